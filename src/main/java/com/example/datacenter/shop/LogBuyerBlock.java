package com.example.datacenter.shop;

import com.example.datacenter.Config;
import com.example.datacenter.util.UsdFormat;
import com.example.datacenter.wallet.Wallet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.BlockHitResult;

/** The log buyer: takes a held stack of logs and pays for it into the player's wallet, at the world's timber demand. */
public class LogBuyerBlock extends Block {
    /** Opening price of one log in dollars, before the world has sold any wood. */
    public static final double OPENING_USD_PER_LOG = 5.0;

    public LogBuyerBlock(Properties properties) {
        super(properties);
    }

    /** Whether the stack is a log (any item whose id ends in {@code _log}). */
    public static boolean isLog(ItemStack stack) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return !stack.isEmpty() && id != null && id.getPath().endsWith("_log");
    }

    /** Price of one log in dollars once the world has sold {@code soldUsd} of wood at opening prices: the
     *  distance to the floor halves every {@code economy.timberHalfLifeUsd}. */
    public static double usdPerLog(double soldUsd) {
        double floor = Config.TIMBER_DEMAND_FLOOR.get();
        return OPENING_USD_PER_LOG * (floor + (1 - floor) * Math.pow(2, -soldUsd / Config.TIMBER_HALF_LIFE_USD.get()));
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        if (!isLog(stack)) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        if (level.isClientSide) return ItemInteractionResult.SUCCESS;
        int count = stack.getCount();
        Demand demand = Demand.get((ServerLevel) level);
        double usd = 0;
        // Each log at the price after the ones before it.
        for (int i = 0; i < count; i++, demand.soldUsd += OPENING_USD_PER_LOG) usd += usdPerLog(demand.soldUsd);
        demand.setDirty();
        long cents = Math.round(usd * 100);
        Wallet.of(player).addUsdCents(cents);
        stack.shrink(count);
        player.displayClientMessage(Component.translatable("block.datacenter.log_buyer.sold",
                count, UsdFormat.format(cents)), true);
        return ItemInteractionResult.SUCCESS;
    }

    /** The world's dollars of wood sold at opening prices, in the overworld. */
    private static final class Demand extends SavedData {
        private static final String ID = "datacenter_timber_demand";

        double soldUsd;

        static Demand get(ServerLevel level) {
            return level.getServer().overworld().getDataStorage()
                    .computeIfAbsent(new Factory<>(Demand::new, Demand::load), ID);
        }

        private static Demand load(CompoundTag tag, HolderLookup.Provider registries) {
            Demand demand = new Demand();
            demand.soldUsd = tag.getDouble("soldUsd");
            return demand;
        }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
            tag.putDouble("soldUsd", soldUsd);
            return tag;
        }
    }
}
