/*
 * Keeps one level's open incidents in a list saved as level data, in the order they were opened.
 * get loads or creates the single instance per level, every query scans the list, and each change
 * marks the data dirty so it is written with the level.
 */
package com.example.datacenter.incident;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/** The open incidents of one level, saved with it. */
public class IncidentManager extends SavedData {
    private static final String NAME = "datacenter_incidents";

    private final List<Incident> open = new ArrayList<>();

    public static IncidentManager get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(IncidentManager::new, IncidentManager::load), NAME);
    }

    private static IncidentManager load(CompoundTag tag, HolderLookup.Provider registries) {
        IncidentManager manager = new IncidentManager();
        // Entries whose type does not parse come back null from Incident.load and are dropped.
        ListTag list = tag.getList("incidents", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            Incident incident = Incident.load(list.getCompound(i));
            if (incident != null) manager.open.add(incident);
        }
        return manager;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (Incident incident : open) list.add(incident.save());
        tag.put("incidents", list);
        return tag;
    }

    /** Every open incident, oldest first. */
    public List<Incident> all() {
        // A read-only view, not a copy, so callers see later changes and must copy it before
        // keeping or extending it.
        return Collections.unmodifiableList(open);
    }

    public boolean isOpen(ServerLevel level, BlockPos pos, IncidentType type) {
        for (Incident i : open) if (i.type() == type && i.isAt(pos)) return true;
        return false;
    }

    /** Whether a site-wide incident of this type is open (for {@code owner}, if given). */
    boolean isSiteOpen(IncidentType type, @Nullable UUID owner) {
        for (Incident i : open) {
            // A null owner matches any owner. Machine incidents never count here because their pos
            // is set.
            if (i.type() == type && i.pos() == null && (owner == null || owner.equals(i.owner()))) return true;
        }
        return false;
    }

    /** The bay of the machine's tripped supply, or -1. */
    public int trippedBay(ServerLevel level, BlockPos pos) {
        // Returns the first tripped bay found.
        for (Incident i : open) if (i.type() == IncidentType.PSU_TRIP && i.isAt(pos)) return i.bay();
        return -1;
    }

    boolean anyAt(BlockPos pos) {
        for (Incident i : open) if (i.isAt(pos)) return true;
        return false;
    }

    void open(Incident incident) {
        open.add(incident);
        setDirty();
    }

    /** Closes the incident of that type at the machine (and bay, unless -1); true if one was open. */
    public boolean resolve(ServerLevel level, IncidentType type, BlockPos pos, int bay) {
        // A bay below zero matches every bay, so resolve with -1 clears all incidents of the type
        // at the machine.
        boolean removed = open.removeIf(i -> i.type() == type && i.isAt(pos) && (bay < 0 || i.bay() == bay));
        if (removed) setDirty();
        return removed;
    }

    /** Ends timed incidents that ran out and those of machines that are gone. */
    void tick(ServerLevel level) {
        long now = level.getGameTime();
        // Timed incidents whose endTick is at or before now close. Untimed ones stay until
        // resolved or until their machine's block entity is gone in a loaded chunk; those in
        // unloaded chunks are kept.
        boolean removed = open.removeIf(i -> (i.endTick() >= 0 && i.endTick() <= now)
                || (i.pos() != null && level.isLoaded(i.pos()) && level.getBlockEntity(i.pos()) == null));
        if (removed) setDirty();
    }

    boolean hasOpen(IncidentType type, @Nullable UUID owner) {
        // Unlike isSiteOpen, a null owner here matches only incidents without an owner, and the
        // position is not checked.
        for (Incident i : open) if (i.type() == type && Objects.equals(owner, i.owner())) return true;
        return false;
    }
}
