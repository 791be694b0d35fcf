package com.example.datacenter.rack;

import com.example.datacenter.wallet.OwnedMachine;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * A facing machine block with a block entity: server-side ticking for {@link Ticking}
 * entities (or a static {@link Tick} method), the menu of a {@link MenuProvider} entity on use
 * (the position as extra data), the owner claimed on placement, and the contents of a {@link Storage} dropped on removal.
 * Used by the room hardware, power and network machines that need no block class of their own.
 */
public class MachineBlock extends HorizontalDirectionalBlock implements EntityBlock, RoomWall {
    /** A block entity that does its work once per server tick. */
    public interface Ticking {
        void serverTick();
    }

    /** A block entity whose inventory is dropped when the block goes. */
    public interface Storage {
        IItemHandler getInventory();
    }

    /** A block entity's static tick method. */
    public interface Tick<E extends BlockEntity> {
        void tick(Level level, BlockPos pos, BlockState state, E be);
    }

    private final BiFunction<BlockPos, BlockState, ? extends BlockEntity> factory;
    private final boolean roomWall;
    @Nullable
    private final Tick<BlockEntity> tick;
    private final boolean clientTicks;

    /**
     * @param roomWall whether the block is mounted in a wall and closes a room off (fans,
     *                 air conditioners), rather than standing in it
     */
    public MachineBlock(Properties properties, BiFunction<BlockPos, BlockState, ? extends BlockEntity> factory,
                        boolean roomWall) {
        this(properties, factory, roomWall, null, false);
    }

    /** A machine ticked by a static method, on the client too when {@code clientTicks}. */
    @SuppressWarnings("unchecked")
    protected <E extends BlockEntity> MachineBlock(Properties properties,
                                                   BiFunction<BlockPos, BlockState, E> factory,
                                                   Tick<? super E> tick, boolean clientTicks) {
        this(properties, factory, false, (Tick<BlockEntity>) (Tick<?>) tick, clientTicks);
    }

    private MachineBlock(Properties properties, BiFunction<BlockPos, BlockState, ? extends BlockEntity> factory,
                         boolean roomWall, @Nullable Tick<BlockEntity> tick, boolean clientTicks) {
        super(properties);
        this.factory = factory;
        this.roomWall = roomWall;
        this.tick = tick;
        this.clientTicks = clientTicks;
        registerDefaultState(stateDefinition.any().setValue(FACING, net.minecraft.core.Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        // Built with a block entity factory: not encodable.
        return null;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public boolean isRoomWall(BlockState state) {
        return roomWall;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return factory.apply(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        if (level.isClientSide && !clientTicks) return null;
        if (tick != null) return tick::tick;
        return (l, pos, s, be) -> {
            if (be instanceof Ticking ticking) ticking.serverTick();
        };
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        if (placer instanceof Player player && level.getBlockEntity(pos) instanceof OwnedMachine owned) {
            owned.getOwner().claimIfUnowned(player);
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof MenuProvider provider)) return InteractionResult.PASS;
        if (player instanceof ServerPlayer serverPlayer) {
            if (provider instanceof OwnedMachine owned) owned.getOwner().claimIfUnowned(player);
            serverPlayer.openMenu(provider, buf -> buf.writeBlockPos(pos));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.is(newState.getBlock())) dropContents(level, pos, level.getBlockEntity(pos));
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    /** Drops what the block entity holds as the block goes: a {@link Storage}'s inventory. */
    protected void dropContents(Level level, BlockPos pos, @Nullable BlockEntity be) {
        if (be instanceof Storage storage) drop(level, pos, storage.getInventory());
    }

    /** Drops every stack of {@code inventories} at {@code pos}. */
    protected static void drop(Level level, BlockPos pos, IItemHandler... inventories) {
        for (IItemHandler items : inventories) {
            for (int i = 0; i < items.getSlots(); i++) drop(level, pos, items.getStackInSlot(i));
        }
    }

    /** Drops a copy of {@code stack} at {@code pos} unless it is empty. */
    protected static void drop(Level level, BlockPos pos, ItemStack stack) {
        if (!stack.isEmpty()) Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), stack.copy());
    }
}
