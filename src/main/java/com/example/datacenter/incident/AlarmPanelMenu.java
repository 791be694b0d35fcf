/*
 * A menu with no slots or buttons that only ties the screen to an alarm panel. The client
 * constructor finds the panel from the position in the buffer, then goes through the server
 * constructor.
 */
package com.example.datacenter.incident;

import com.example.datacenter.rack.MachineMenu;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** The alarm panel's read-only incident feed: no slots, no buttons. */
public class AlarmPanelMenu extends MachineMenu<AlarmPanelBlockEntity> {
    public AlarmPanelMenu(int containerId, Inventory playerInventory, AlarmPanelBlockEntity blockEntity) {
        super(ModMenuTypes.ALARM_PANEL.get(), containerId, blockEntity);
    }

    public AlarmPanelMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf, AlarmPanelBlockEntity.class));
    }
}
