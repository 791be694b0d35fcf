package com.example.datacenter.mining;

import com.example.datacenter.Config;
import com.example.datacenter.DataCenterMod;
import com.example.datacenter.calendarintegration.CalendarBridge;

import java.time.LocalDate;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

/**
 * Das Start-Datum dieser Welt, gespeichert als SavedData: die Basis von Zeit → Datum
 * ({@code MiningEra.startDate}).
 *
 * <p>Auswahl beim Anlegen, durch {@link #decide}:</p>
 * <ol>
 *   <li>das Startdatum des geteilten Kalenders (Tycoon Calendar), falls vorhanden;</li>
 *   <li>sonst, wenn in der Welt schon Zeit vergangen ist, {@link MiningEra#LEGACY_START};</li>
 *   <li>sonst die Config {@link Config#startDateForNewWorlds}.</li>
 * </ol>
 */
public final class WorldStart extends SavedData {

    public static final String NAME = "datacenter_calendar";
    public static final String KEY_START = "startEpochDay";

    /** Pro-Server-Cache, damit nicht jedes Ablesen in den Data-Storage geht. */
    private static volatile MinecraftServer cachedServer;
    /**
     * Keyed by server instance, so a later server in the same JVM reloads its own anchor.
     */
    private static volatile WorldStart cached;

    private LocalDate start;

    private WorldStart(LocalDate start) {
        this.start = start;
    }

    /**
     * Der Auswahl-Grundsatz: geteilter Kalender vor bestehender Welt vor Config.
     */
    public static LocalDate decide(boolean ranBefore, LocalDate common, LocalDate configured) {
        if (common != null) return common;
        return ranBefore ? MiningEra.LEGACY_START : configured;
    }

    public static LocalDate of(MinecraftServer server) {
        WorldStart cachedHit = cached;
        if (cachedHit != null && cachedServer == server) return cachedHit.start;

        ServerLevel overworld = server.overworld();
        // Without an overworld this returns the legacy date and caches nothing.
        if (overworld == null) return MiningEra.LEGACY_START;
        // create only runs when the world has no stored anchor. From then on the saved date wins,
        // even if the config changes.
        WorldStart ws = overworld.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(() -> create(server), WorldStart::load, null), NAME);
        cachedServer = server;
        cached = ws;
        return ws.start;
    }

    /** Legt den Anker an, wenn die Welt noch keinen hat. */
    private static WorldStart create(MinecraftServer server) {
        long gt = server.overworld().getGameTime();
        LocalDate common = CalendarBridge.sharedStart(server.overworld());
        // Any elapsed game time means the world ran before the anchor existed, so it keeps the
        // legacy date rather than shifting.
        LocalDate start = decide(gt > 0, common, Config.startDateForNewWorlds());
        WorldStart created = new WorldStart(start);
        // Marked dirty so a freshly created anchor is written to disk even if it never changes.
        created.setDirty();
        if (common != null) {
            DataCenterMod.LOGGER.info("Data Center: Weltstart {} von Tycoon Calendar uebernommen", start);
        } else if (gt > 0) {
            DataCenterMod.LOGGER.info(
                    "Data Center: bestehende Welt (Spielzeit {}), Start {} festgeschrieben", gt, start);
        } else {
            DataCenterMod.LOGGER.info(
                    "Data Center: neue Welt (Spielzeit {}) beginnt am {} (calendar.startDateForNewWorlds)",
                    gt, start);
        }
        return created;
    }

    private static WorldStart load(CompoundTag tag, HolderLookup.Provider provider) {
        // Data without the key reads as the legacy date.
        return new WorldStart(tag.contains(KEY_START)
                ? LocalDate.ofEpochDay(tag.getLong(KEY_START))
                : MiningEra.LEGACY_START);
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        // Stored as an epoch day (a long), e.g. 1970-01-02 is 1.
        tag.putLong(KEY_START, start.toEpochDay());
        return tag;
    }

    /** Setzt den Anker auf das Startdatum des geteilten Kalenders. */
    public static void follow(MinecraftServer server, LocalDate shared) {
        // of fills the cache with the same instance the data storage holds, so editing it and
        // marking it dirty persists.
        of(server); // Anker cachen
        WorldStart ws = cached;
        // An unchanged date does not mark the data dirty.
        if (ws != null && !ws.start.equals(shared)) {
            ws.start = shared;
            ws.setDirty();
        }
    }

    /**
     * Setzt das Start-Datum des Welt-Ankers direkt.
     * @return das ALTE Datum.
     */
    public static LocalDate setForTest(MinecraftServer server, LocalDate date) {
        LocalDate old = of(server); // laedt/erzeugt UND cached den Anker (cached gesetzt)
        WorldStart ws = cached;
        ws.start = date;
        ws.setDirty();
        return old;
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        MinecraftServer server = event.getServer();
        LocalDate ownStart = of(server);
        // MiningEra.startDate asks the shared calendar before this anchor, so a mismatch is only
        // reported, never written back here.
        LocalDate common = CalendarBridge.sharedStart(server.overworld());
        // Warnen, wenn der geteilte Kalender vom eigenen Anker abweicht.
        if (common != null && !common.equals(ownStart)) {
            DataCenterMod.LOGGER.warn(
                    "Data Center: diese Welt begann am {}, Tycoon Calendar sagt {} - es gilt der Kalender. "
                    + "Zurueck zum alten Datum: /kalender start {} force",
                    ownStart, common, ownStart);
        }
        // Warnen, wenn die Welt vor dem Hardware-Katalog beginnt; der Start wird nicht geaendert.
        LocalDate now = common != null ? common : ownStart;
        if (now.isBefore(Config.EARLIEST_START)) {
            DataCenterMod.LOGGER.warn(
                    "Data Center: diese Welt beginnt am {}, der Hardware-Katalog erst am {} - bis dahin gibt es "
                    + "keine Prozessoren im Shop; Starter-Kit und Standard-System sind die fruehesten vorhandenen "
                    + "(Celeron 333, Linux 2.0).",
                    now, Config.EARLIEST_START);
        }
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // Clearing drops the reference to the stopped server; the next of call reloads from
        // storage.
        cached = null;
        cachedServer = null;
    }
}
