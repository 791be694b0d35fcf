package com.example.datacenter.asic;

import com.example.datacenter.mining.ChainSpec;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.rack.MachineMenu;
import com.example.datacenter.registry.ModMenuTypes;
import com.example.datacenter.trading.CoinMarket;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * ASIC miner panel: status lines, a coin selector row for models that can mine more than one
 * coin, and the player inventory below. Button {@code 300 + coin ordinal} switches the coin.
 */
public class AsicMinerMenu extends MachineMenu<AsicMinerBlockEntity> {
    public static final int CHAIN_BUTTON_BASE = 300;
    /** Top of the player inventory with and without the coin selector row (which ends at y 102). */
    private static final int PLAYER_INV_TOP_SELECTOR = 120;
    private static final int PLAYER_INV_TOP_PLAIN = 96;

    /** Server-side constructor. */
    public AsicMinerMenu(int containerId, Inventory playerInventory, AsicMinerBlockEntity blockEntity) {
        super(ModMenuTypes.ASIC_MINER.get(), containerId, blockEntity);
        addPlayerInventory(playerInventory, 8, getPlayerInvTop());
        addDataSlots(blockEntity.getDataAccess());
    }

    /** Client-side constructor: the position the server wrote. */
    public AsicMinerMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf, AsicMinerBlockEntity.class));
    }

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
        return moveStack(index, 0, 0);
    }
}
