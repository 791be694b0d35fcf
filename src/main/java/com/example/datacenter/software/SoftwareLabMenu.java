package com.example.datacenter.software;

import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The Software Lab's menu: button {@code os.ordinal()} starts researching that operating system,
 * {@link #CANCEL_BUTTON} drops the running job. The lab's progress reaches the client through its
 * data slots.
 */
public class SoftwareLabMenu extends AbstractContainerMenu {

    public static final int CANCEL_BUTTON = 900;

    public static final int PLAYER_INV_X = 60;
    public static final int PLAYER_INV_TOP = 235;

    private final SoftwareLabBlockEntity lab;
    private final ContainerLevelAccess access;

    public SoftwareLabMenu(int id, Inventory playerInv, SoftwareLabBlockEntity lab) {
        super(ModMenuTypes.SOFTWARE_LAB.get(), id);
        this.lab = lab;
        this.access = lab.getLevel() != null
                ? ContainerLevelAccess.create(lab.getLevel(), lab.getBlockPos())
                : ContainerLevelAccess.NULL;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(playerInv, col + row * 9 + 9, PLAYER_INV_X + col * 18, PLAYER_INV_TOP + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInv, col, PLAYER_INV_X + col * 18, PLAYER_INV_TOP + 58));
        }
        addDataSlots(lab.getDataAccess());
    }

    /** Client side: reads the lab's position from the buffer. */
    public SoftwareLabMenu(int id, Inventory playerInv, RegistryFriendlyByteBuf buf) {
        this(id, playerInv, resolve(playerInv, buf.readBlockPos()));
    }

    private static SoftwareLabBlockEntity resolve(Inventory playerInv, BlockPos pos) {
        if (playerInv.player.level().getBlockEntity(pos) instanceof SoftwareLabBlockEntity be) {
            return be;
        }
        throw new IllegalStateException("No SoftwareLabBlockEntity at " + pos);
    }

    public SoftwareLabBlockEntity getBlockEntity() {
        return lab;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id == CANCEL_BUTTON) {
            lab.cancelJob();
            return true;
        }
        OperatingSystem[] all = OperatingSystem.values();
        if (id < 0 || id >= all.length || !lab.canResearch(all[id])) return false;
        lab.startJob(all[id]);
        return true;
    }

    /** The lab has no slots of its own: nothing to move. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return AbstractContainerMenu.stillValid(access, player, ModBlocks.SOFTWARE_LAB.get());
    }
}
