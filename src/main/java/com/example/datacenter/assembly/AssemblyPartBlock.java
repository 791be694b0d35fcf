/*
 * Shared behaviour for the conveyor, robot arm and output blocks: each state carries a horizontal
 * FACING and the FORMED flag, which AssemblyLine.mark rewrites when a line forms or breaks. While
 * a part is formed, a bare-hand use on the server looks up the driving controller with
 * AssemblyLine.controllerOf. It then opens that controller's menu and sends the controller
 * position, which the client menu constructor reads back. Subclasses supply the tooltip lang key.
 */
package com.example.datacenter.assembly;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Base for the assembly-line part blocks (conveyor, robot arm, output): horizontal {@code FACING}
 * set at placement, a {@code formed} flag driven by the controller, and right-click routing to the
 * driving controller when the line is formed.
 */
public abstract class AssemblyPartBlock extends HorizontalDirectionalBlock {

	/**
	 * Lang key of the extra grey tooltip line shown on the item.
	 */
	private final String tooltipKey;

	protected AssemblyPartBlock(BlockBehaviour.Properties properties, String tooltipKey) {
		super(properties);
		this.tooltipKey = tooltipKey;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING, AssemblyLine.FORMED);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// Faces the player's horizontal look direction; FORMED keeps the default state's value
		// until a controller marks the line.
		return defaultBlockState().setValue(FACING, context.getHorizontalDirection());
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		// Unformed parts pass, leaving the use to default handling.
		if (!state.getValue(AssemblyLine.FORMED)) return InteractionResult.PASS;
		if (!level.isClientSide) {
			AssemblyControllerBlockEntity controller = AssemblyLine.controllerOf(level, pos);
			if (controller != null) player.openMenu(controller, controller.getBlockPos());
		}
		// Returns SUCCESS on both sides, even when no matching controller was found and no menu
		// opened.
		return InteractionResult.SUCCESS;
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		super.appendHoverText(stack, context, tooltip, flag);
		tooltip.add(Component.translatable(tooltipKey).withStyle(ChatFormatting.GRAY));
	}

	/** Axis of a placed part's facing. */
	protected static Direction.Axis axis(BlockState state) {
		// Opposite facings share an axis; for example, EAST and WEST both give X.
		return state.getValue(FACING).getAxis();
	}
}
