package com.example.datacenter.news;

import com.example.datacenter.mining.MiningEra;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Overworld-level persisted record of which {@link NewsEvent}s have already
 * been announced, tracked by event id, plus whether the world has been
 * initialized by {@link NewsBroadcaster}.
 *
 * <p>The retired {@code lastAnnouncedEpochDay} cursor is still honoured on
 * load when no {@code announcedIds} list is present.
 */
public class NewsTracker extends SavedData {
    /**
     * The key under which this record is kept in the overworld's data storage. Renaming it starts
     * a fresh, uninitialized record.
     */
    private static final String ID = "datacenter_news";

    private boolean initialized;
    private final Set<String> announcedIds = new HashSet<>();

    public static NewsTracker get(ServerLevel level) {
        // Always uses the overworld, whichever level is passed in, so there is one record per
        // server.
        return level.getServer().overworld().getDataStorage()
                .computeIfAbsent(new Factory<NewsTracker>(NewsTracker::new, NewsTracker::load), ID);
    }

    /** Whether the broadcaster has already run its first tick for this world. */
    public boolean isInitialized() { return initialized; }

    public void markInitialized() {
        // Avoids marking the data dirty again on every later tick.
        if (initialized) return;
        initialized = true;
        setDirty();
    }

    public boolean hasAnnounced(String eventId) { return announcedIds.contains(eventId); }

    public void markAnnounced(String eventId) {
        // Set.add returns false for an id already present, so repeats never dirty the data.
        if (announcedIds.add(eventId)) setDirty();
    }

    private static NewsTracker load(CompoundTag tag, HolderLookup.Provider provider) {
        NewsTracker tracker = new NewsTracker();
        // A missing key reads as false, so an empty tag loads as a new, uninitialized world.
        tracker.initialized = tag.getBoolean("initialized");
        // A missing key, or a list of another element type, yields an empty list.
        ListTag ids = tag.getList("announcedIds", Tag.TAG_STRING);
        for (int i = 0; i < ids.size(); i++) tracker.announcedIds.add(ids.getString(i));
        // migration: an old save (initialized, no id list yet, legacy cursor present)
        // counts as having announced every event up to the legacy start date
        if (ids.isEmpty() && tracker.initialized && tag.contains("lastAnnouncedEpochDay")) {
            for (NewsEvent event : NewsEvents.all()) {
                // The cutoff is inclusive: an event dated exactly on LEGACY_START counts as
                // announced.
                if (!event.date().isAfter(MiningEra.LEGACY_START)) tracker.announcedIds.add(event.id());
            }
            tracker.setDirty(); // persist the migration itself so it's a one-off
        }
        return tracker;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        // The legacy cursor is never written back, so after the next save the migration condition
        // cannot hold again.
        tag.putBoolean("initialized", initialized);
        ListTag ids = new ListTag();
        // HashSet order is arbitrary, and load does not depend on the stored order.
        for (String id : announcedIds) ids.add(StringTag.valueOf(id));
        tag.put("announcedIds", ids);
        return tag;
    }
}
