/*
 * Adds an upkeep line to the Jade tooltip: the server copies the machine's packed upkeep int into
 * the tag, and the client unpacks it with Reliability.Discount.unpack and lets UpkeepText.summary
 * build the text.
 */
package com.example.datacenter.jadeintegration;

import com.example.datacenter.component.Reliability;
import com.example.datacenter.component.UpkeepMachine;
import com.example.datacenter.component.UpkeepText;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public class UpkeepProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {
    public static final UpkeepProvider INSTANCE = new UpkeepProvider();
    private static final ResourceLocation UID =
            ResourceLocation.fromNamespaceAndPath("datacenter", "upkeep");
    private static final String KEY = "upkeep";

    private UpkeepProvider() {
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public void appendServerData(CompoundTag data, BlockAccessor accessor) {
        // Machines with no upkeep return 0 and stay silent.
        if (accessor.getBlockEntity() instanceof UpkeepMachine machine) {
            // The value goes across as is, so it must use the same packing that
            // Reliability.Discount.unpack reads.
            int packed = machine.upkeepPacked();
            // Because 0 is never stored, the key's presence alone tells the client there is upkeep
            // to show.
            if (packed != 0) data.putInt(KEY, packed);
        }
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        CompoundTag data = accessor.getServerData();
        if (!data.contains(KEY)) return;

        // The text itself comes from UpkeepText.
        Component line = UpkeepText.summary(Reliability.Discount.unpack(data.getInt(KEY)));
        // A null summary adds no line.
        if (line != null) tooltip.add(line);
    }
}
