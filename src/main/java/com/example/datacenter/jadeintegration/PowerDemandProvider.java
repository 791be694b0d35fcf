/*
 * Feeds the Jade block tooltip with a machine's power draw in two halves. On the server,
 * appendServerData copies the block entity's last power demand into the synced tag under one key.
 * On the client, appendTooltip reads that key back and adds one yellow translated line. Blocks
 * whose entity is not a PowerDemandSource write nothing, so the client finds no key and adds no
 * line.
 */
package com.example.datacenter.jadeintegration;

import com.example.datacenter.rack.PowerDemandSource;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/** Shows the power a rack, mining rig or hosting rack drew on its last tick. */
public class PowerDemandProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {
    /**
     * The constructor is private, so this is the only instance of the provider.
     */
    public static final PowerDemandProvider INSTANCE = new PowerDemandProvider();
    private static final ResourceLocation UID =
            ResourceLocation.fromNamespaceAndPath("datacenter", "power_demand");
    private static final String KEY = "powerDemand";

    private PowerDemandProvider() {
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public void appendServerData(CompoundTag data, BlockAccessor accessor) {
        if (accessor.getBlockEntity() instanceof PowerDemandSource source) {
            data.putInt(KEY, source.getLastPowerDemand());
        }
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        CompoundTag data = accessor.getServerData();
        if (!data.contains(KEY)) return;
        tooltip.add(Component.translatable("tooltip.datacenter.power_demand", data.getInt(KEY))
                .withStyle(ChatFormatting.YELLOW));
    }
}
