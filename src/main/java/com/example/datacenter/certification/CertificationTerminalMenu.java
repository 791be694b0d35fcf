/*
 * Menu for the certification terminal. It has no slots or buttons and only carries the terminal's
 * data slots to the client. The server builds it straight from the block entity, while the client
 * constructor finds the block entity through the buffer.
 */
package com.example.datacenter.certification;

import com.example.datacenter.rack.MachineMenu;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** The Certification Terminal's read-out: no slots, no buttons, the audit as data. */
public class CertificationTerminalMenu extends MachineMenu<CertificationTerminalBlockEntity> {
    public CertificationTerminalMenu(int containerId, Inventory playerInventory,
                                     CertificationTerminalBlockEntity blockEntity) {
        super(ModMenuTypes.CERTIFICATION_TERMINAL.get(), containerId, blockEntity);
        addDataSlots(blockEntity.getDataAccess());
    }

    public CertificationTerminalMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf, CertificationTerminalBlockEntity.class));
    }
}
