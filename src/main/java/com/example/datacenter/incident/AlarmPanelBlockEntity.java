/*
 * Every 20 game ticks the server copies the open incidents of the panel's level, plus the
 * overworld's site-wide ones when the panel is elsewhere, into an immutable list. A change is
 * saved and pushed to clients through an update tag built by the same saveAdditional, and clients
 * read both the list and the flag back through loadAdditional. The flag drops when an incident
 * appears that was not shown before, and it is raised again when the menu is created.
 */
package com.example.datacenter.incident;

import com.example.datacenter.rack.MachineBlock;
import com.example.datacenter.registry.ModBlockEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The alarm panel: a copy of the site's open incidents, refreshed every second and sent to
 * clients. A new incident raises the alarm until someone opens the panel to acknowledge it.
 */
public class AlarmPanelBlockEntity extends BlockEntity implements MenuProvider, MachineBlock.Ticking {
    private static final int REFRESH_TICKS = 20;

    private List<Incident> incidents = List.of();
    /**
     * Starts acknowledged, so a new panel stays quiet until something new opens.
     */
    private boolean acknowledged = true;

    public AlarmPanelBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ALARM_PANEL.get(), pos, state);
    }

    /** The open incidents of the site and this level, oldest first. */
    public List<Incident> getIncidents() {
        return incidents;
    }

    /** Whether every incident shown has been seen at the panel. */
    public boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public void serverTick() {
        if (!(level instanceof ServerLevel sl) || sl.getGameTime() % REFRESH_TICKS != 0) return;
        // Copied because all() gives a read-only view that must not be appended to.
        List<Incident> now = new ArrayList<>(IncidentManager.get(sl).all());
        ServerLevel overworld = sl.getServer().overworld();
        // Site-wide incidents live in the overworld's manager. In the overworld they are already
        // in the list above, so they are added only in other levels.
        if (overworld != sl) {
            for (Incident i : IncidentManager.get(overworld).all()) if (i.pos() == null) now.add(i);
        }
        // Records compare by value and lists by order, so an unchanged feed sends nothing.
        if (now.equals(incidents)) return;
        // Only an incident not already shown drops the acknowledgement. For example, with [A, B]
        // shown, a new feed of [A] stays acknowledged, while [A, B, C] does not.
        if (!incidents.containsAll(now)) acknowledged = false;
        incidents = List.copyOf(now);
        setChanged();
        // Sending the update makes the client fetch getUpdatePacket.
        sl.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ListTag list = new ListTag();
        for (Incident i : incidents) list.add(i.save());
        tag.put("incidents", list);
        tag.putBoolean("acknowledged", acknowledged);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        List<Incident> loaded = new ArrayList<>();
        ListTag list = tag.getList("incidents", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            Incident incident = Incident.load(list.getCompound(i));
            if (incident != null) loaded.add(incident);
        }
        incidents = List.copyOf(loaded);
        // A tag without the flag counts as acknowledged.
        acknowledged = !tag.contains("acknowledged") || tag.getBoolean("acknowledged");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.datacenter.alarm_panel");
    }

    /** Opening the panel acknowledges the alarm. */
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        if (!acknowledged) {
            acknowledged = true;
            setChanged();
            // Pushes the cleared alarm to clients at once instead of waiting for the next change
            // in incidents.
            if (level != null) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
        return new AlarmPanelMenu(containerId, inventory, this);
    }
}
