package com.example.datacenter.news;

import com.example.datacenter.mining.MiningEra;

import java.time.LocalDate;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

/**
 * Drives the {@linkplain NewsEvents news feed}: once a second it finds dated
 * events that have come due by today and broadcasts each one to all players,
 * exactly once (the persisted {@link NewsTracker} remembers what has already
 * been announced).
 *
 * <p>On the first tick of a world, and whenever the world start date changes
 * while the same server keeps running, every event already due is marked as
 * announced without broadcasting, so players don't get a flood of old news.
 * Backlog events (see {@link #isBacklog}) are likewise marked silently.
 */
public final class NewsBroadcaster {
    /**
     * How many days before today a pre-crypto-era event may be dated and
     * still be broadcast rather than treated as backlog.
     */
    public static final int PRE_CRYPTO_BACKLOG_DAYS = 30;

    /** The server whose start date is being tracked for changes. */
    private static MinecraftServer lastServer;
    /** The start date seen on the previous tick of that server. */
    private static LocalDate lastStart;

    private NewsBroadcaster() {}

    /**
     * Runs on every server tick but only acts every 20th. A due event is always marked announced,
     * whether or not it was sent, so no event is ever considered twice.
     */
    public static void tick(MinecraftServer server) {
        if (server.getTickCount() % 20 != 0) return; // about once a second is plenty for daily granularity

        ServerLevel level = server.overworld();
        NewsTracker tracker = NewsTracker.get(level);
        LocalDate today = MiningEra.currentDate(level);
        LocalDate start = MiningEra.startDate(level);

        // The world start changed since the last tick on this same server
        boolean startMoved = lastServer == server && lastStart != null && !start.equals(lastStart);
        // This must stay after startMoved is computed, because that check reads the previous
        // tick's values.
        lastServer = server;
        lastStart = start;

        // When this is true, every event due by today is marked silently.
        boolean firstEverTick = !tracker.isInitialized() || startMoved;

        for (NewsEvent event : NewsEvents.all()) {
            if (!event.date().isAfter(today) && !tracker.hasAnnounced(event.id())) {
                if (!firstEverTick && !isBacklog(event.date(), start, today)) {
                    broadcast(server, event);
                }
                tracker.markAnnounced(event.id());
            }
        }
        // The first pass has already run silently above, so later ticks broadcast normally.
        tracker.markInitialized();
    }

    /** True if the event is dated on or before world start, or lies before
     *  the crypto era and more than {@link #PRE_CRYPTO_BACKLOG_DAYS} days
     *  before today. Such events are marked announced without being sent
     *  to chat. */
    public static boolean isBacklog(LocalDate eventDate, LocalDate worldStart, LocalDate today) {
        // An event dated exactly on the world start counts as backlog.
        if (!eventDate.isAfter(worldStart)) return true;
        // For an event before CRYPTO_ERA, with today at 2014-03-01 the cutoff is 2014-01-30: an
        // event on 2014-01-29 is backlog, one on 2014-01-30 is not.
        return eventDate.isBefore(MiningEra.CRYPTO_ERA)
                && eventDate.isBefore(today.minusDays(PRE_CRYPTO_BACKLOG_DAYS));
    }

    private static void broadcast(MinecraftServer server, NewsEvent event) {
        Component line = Component.translatable("news.prefix").append(event.message());
        // False sends the line to chat rather than the action-bar overlay.
        server.getPlayerList().broadcastSystemMessage(line, false);
    }
}
