/*
 * Adds hand interaction to a machine block that holds a fixed number of ASIC units. Using a miner
 * item on it racks one unit into the first slot that accepts it and claims the shelf for the
 * player if it has no owner. Using it with an empty hand returns the unit in the highest filled
 * slot. Inventory changes happen only on the server, while both sides report success.
 */
package com.example.datacenter.asic;

import com.example.datacenter.rack.MachineBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A shelf that racks two or four ASIC units side by side on one power feed. Use a unit on it to
 * rack it; use it with an empty hand to take the last unit back.
 */
public class AsicShelfBlock extends MachineBlock {
    /**
     * Fixed per block; the block entity sizes its inventory, buffer and payouts from it.
     */
    private final int slots;

    public AsicShelfBlock(Properties properties, int slots) {
        super(properties, AsicShelfBlockEntity::new, false);
        this.slots = slots;
    }

    /** How many units the shelf holds. */
    public int getSlots() {
        return slots;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Anything other than a miner item, or a position without a shelf entity, falls through to
        // the default block interaction.
        if (AsicMinerBlock.specOf(stack) == null || !(level.getBlockEntity(pos) instanceof AsicShelfBlockEntity shelf)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide) {
            for (int i = 0; i < shelf.getInventory().getSlots(); i++) {
                // Offers a one-item copy; the held stack shrinks only after a slot accepts it, so
                // a full shelf takes nothing and costs the player nothing.
                ItemStack rest = shelf.getInventory().insertItem(i, stack.copyWithCount(1), false);
                if (rest.isEmpty()) {
                    stack.shrink(1);
                    // Ownership is claimed only when a unit was actually racked.
                    shelf.getOwner().claimIfUnowned(player);
                    break;
                }
            }
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof AsicShelfBlockEntity shelf)) return InteractionResult.PASS;
        if (!level.isClientSide) {
            // Scans from the last slot down, so units come off in the reverse of the order they
            // went on.
            for (int i = shelf.getInventory().getSlots() - 1; i >= 0; i--) {
                ItemStack unit = shelf.getInventory().extractItem(i, 1, false);
                if (!unit.isEmpty()) {
                    // placeItemBackInInventory drops the unit in the world if the player's
                    // inventory has no room.
                    player.getInventory().placeItemBackInInventory(unit);
                    break;
                }
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
