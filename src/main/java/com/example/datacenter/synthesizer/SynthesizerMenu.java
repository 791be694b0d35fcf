/*
 * A menu with no machine slots of its own: it adds the player's inventory and stays valid while a
 * synthesizer or advanced synthesizer stands at its position. The server builds it from a level
 * access. The client builds it from the position in the open packet, so the buffer layout must
 * match what SynthesizerBlock writes.
 */
package com.example.datacenter.synthesizer;

import com.example.datacenter.rack.MachineMenu;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/** The synthesizer's panel, opened at the block's position; it shows the player inventory. */
public class SynthesizerMenu extends MachineMenu<BlockEntity> {
    /**
     * Y coordinate of the player inventory's top row; it is handed to addPlayerInventory together
     * with x 8.
     */
    public static final int PLAYER_INV_TOP = 84;

    public SynthesizerMenu(int containerId, Inventory playerInventory, ContainerLevelAccess access) {
        super(ModMenuTypes.SYNTHESIZER.get(), containerId, access);
        addPlayerInventory(playerInventory, 8, PLAYER_INV_TOP);
    }

    /**
     * Client constructor: the buffer holds just the block position, which becomes a level access
     * in the client's own level.
     */
    public SynthesizerMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, at(playerInventory, buf.readBlockPos()));
    }

    private static ContainerLevelAccess at(Inventory playerInventory, BlockPos pos) {
        return ContainerLevelAccess.create(playerInventory.player.level(), pos);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // The menu has no machine slots, so the slot range given to moveStack is 0 to 0.
        return moveStack(index, 0, 0);
    }

    @Override
    public boolean stillValid(Player player) {
        // Either block type at the position keeps the menu open, so this one menu serves both
        // synthesizer variants.
        return stillValid(access, player, ModBlocks.SYNTHESIZER.get())
                || stillValid(access, player, ModBlocks.SYNTHESIZER_ADVANCED.get());
    }
}
