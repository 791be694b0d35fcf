/*
 * Adds a parts depot stock line to the Jade tooltip. The server counts the depot's bins, how many
 * are short, and the total number of items missing. The client turns these three numbers into an
 * empty, complete or shortage line.
 */
package com.example.datacenter.jadeintegration;

import com.example.datacenter.staff.PartsDepotBlockEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public class PartsDepotProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {
    public static final PartsDepotProvider INSTANCE = new PartsDepotProvider();
    private static final ResourceLocation UID =
            ResourceLocation.fromNamespaceAndPath("datacenter", "parts_depot");

    private static final String KINDS = "depotKinds";
    private static final String SHORT_KINDS = "depotShortKinds";
    private static final String MISSING = "depotMissing";

    private PartsDepotProvider() {
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public void appendServerData(CompoundTag data, BlockAccessor accessor) {
        // Other block entities write nothing, so appendTooltip's KINDS check hides the line.
        if (!(accessor.getBlockEntity() instanceof PartsDepotBlockEntity depot)) return;
        int kinds = 0;
        int shortKinds = 0;
        int missing = 0;
        // Each bin counts as one kind, and only bins with a positive shortfall add to the other
        // two counts; bins missing 0, 2 and 3 give kinds 3, shortKinds 2, missing 5.
        for (var bin : depot.view()) {
            kinds++;
            if (bin.missing() > 0) {
                shortKinds++;
                missing += bin.missing();
            }
        }
        data.putInt(KINDS, kinds);
        data.putInt(SHORT_KINDS, shortKinds);
        data.putInt(MISSING, missing);
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        CompoundTag data = accessor.getServerData();
        // A missing KINDS key means the server wrote nothing for this block.
        if (!data.contains(KINDS)) return;
        int kinds = data.getInt(KINDS);
        int missing = data.getInt(MISSING);
        // An empty depot shows "none", a depot with nothing missing shows the kind count in green,
        // and otherwise the gold line gets the total missing and the short kind count, 5 and 2 in
        // the example above.
        if (kinds == 0) {
            tooltip.add(Component.translatable("tooltip.datacenter.parts_depot.none").withStyle(ChatFormatting.GRAY));
        } else if (missing == 0) {
            tooltip.add(Component.translatable("tooltip.datacenter.parts_depot.complete", kinds)
                    .withStyle(ChatFormatting.GREEN));
        } else {
            tooltip.add(Component.translatable("tooltip.datacenter.parts_depot.missing", missing, data.getInt(SHORT_KINDS))
                    .withStyle(ChatFormatting.GOLD));
        }
    }
}
