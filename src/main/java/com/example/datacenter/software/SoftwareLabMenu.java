package com.example.datacenter.software;

import com.example.datacenter.rack.MachineMenu;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/**
 * The Software Lab's menu: button {@code os.ordinal()} starts researching that operating system,
 * {@link #CANCEL_BUTTON} drops the running job. The lab's progress reaches the client through its
 * data slots.
 */
public class SoftwareLabMenu extends MachineMenu<SoftwareLabBlockEntity> {

    public static final int CANCEL_BUTTON = 900;

    public static final int PLAYER_INV_X = 60;
    public static final int PLAYER_INV_TOP = 235;

    public SoftwareLabMenu(int id, Inventory playerInv, SoftwareLabBlockEntity lab) {
        super(ModMenuTypes.SOFTWARE_LAB.get(), id, lab);
        addPlayerInventory(playerInv, PLAYER_INV_X, PLAYER_INV_TOP);
        addDataSlots(lab.getDataAccess());
    }

    /** Client side: reads the lab's position from the buffer. */
    public SoftwareLabMenu(int id, Inventory playerInv, RegistryFriendlyByteBuf buf) {
        this(id, playerInv, resolve(playerInv, buf, SoftwareLabBlockEntity.class));
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id == CANCEL_BUTTON) {
            blockEntity.cancelJob();
            return true;
        }
        OperatingSystem[] all = OperatingSystem.values();
        if (id < 0 || id >= all.length || !blockEntity.canResearch(all[id])) return false;
        blockEntity.startJob(all[id]);
        return true;
    }
}
