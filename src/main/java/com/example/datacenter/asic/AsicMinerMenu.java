package com.example.datacenter.asic;

import com.example.datacenter.mining.ChainSpec;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.registry.ModMenuTypes;
import com.example.datacenter.trading.CoinMarket;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * ASIC miner panel: status lines, a coin selector row for models that can mine more than one
 * coin, and the player inventory below. Button {@code 300 + coin ordinal} switches the coin.
 */
public class AsicMinerMenu extends AbstractContainerMenu {
    public static final int CHAIN_BUTTON_BASE = 300;
    /** Top of the player inventory with and without the coin selector row (which ends at y 102). */
    private static final int PLAYER_INV_TOP_SELECTOR = 120;
    private static final int PLAYER_INV_TOP_PLAIN = 96;

    private final AsicMinerBlockEntity blockEntity;
    private final ContainerLevelAccess access;

    /** Server-side constructor. */
    public AsicMinerMenu(int containerId, Inventory playerInventory, AsicMinerBlockEntity blockEntity) {
        super(ModMenuTypes.ASIC_MINER.get(), containerId);
        this.blockEntity = blockEntity;
        this.access = blockEntity.getLevel() != null
                ? ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos())
                : ContainerLevelAccess.NULL;
        int top = getPlayerInvTop();
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, top + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInventory, col, 8 + col * 18, top + 58));
        }
        addDataSlots(blockEntity.getDataAccess());
    }

    /** Client-side constructor: the position the server wrote. */
    public AsicMinerMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf.readBlockPos()));
    }

    private static AsicMinerBlockEntity resolve(Inventory playerInventory, BlockPos pos) {
        BlockEntity be = playerInventory.player.level().getBlockEntity(pos);
        if (be instanceof AsicMinerBlockEntity miner) return miner;
        throw new IllegalStateException("No AsicMinerBlockEntity found at " + pos);
    }

    public AsicMinerBlockEntity getBlockEntity() { return blockEntity; }

    /** Whether the panel has the coin selector row. */
    public boolean hasSelectorRow() {
        return AsicMining.hasChoice(blockEntity.getSpec());
    }

    public int getPlayerInvTop() {
        return hasSelectorRow() ? PLAYER_INV_TOP_SELECTOR : PLAYER_INV_TOP_PLAIN;
    }

    /** Coin selection: only a coin minable today whose algorithm the model runs. */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id < CHAIN_BUTTON_BASE) return false;
        CoinMarket coin = CoinMarket.byOrdinal(id - CHAIN_BUTTON_BASE);
        if (coin == null) return false;
        if (!player.level().isClientSide
                && ChainSpec.of(coin).minableOn(MiningEra.currentDate(player.level()))) {
            blockEntity.setChain(coin);
        }
        return true;
    }

    /** Within the player inventory: main rows ↔ hotbar. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        boolean moved = index < 27 ? moveItemStackTo(stack, 27, 36, false) : moveItemStackTo(stack, 0, 27, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, blockEntity.getBlockState().getBlock());
    }
}
