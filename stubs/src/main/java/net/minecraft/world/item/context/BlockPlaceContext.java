// Stand-in for Minecraft's BlockPlaceContext (not the real class): only what this mod calls.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/** Placing against the clicked face: the new block goes next to the clicked one. */
public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack itemStack, BlockHitResult hitResult) {
        super(level, player, hand, itemStack, hitResult);
    }

    @Override
    public BlockPos getClickedPos() {
        return getLevel().getBlockState(super.getClickedPos()).isAir()
                ? super.getClickedPos() : super.getClickedPos().relative(getClickedFace());
    }
}
