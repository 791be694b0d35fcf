/*
 * Shows an assembly line's state in the Jade tooltip. On the server it finds the line's controller
 * and writes into the tag the status ordinal, installed and total part counts, the arm count and
 * the id of any missing item. On the client it rebuilds a coloured status line, plus a parts
 * counter for formed lines, from those same keys. The key strings are shared by both halves, so
 * renaming one on either side drops that piece of the tooltip.
 */
package com.example.datacenter.jadeintegration;

import com.example.datacenter.assembly.AssemblyControllerBlockEntity;
import com.example.datacenter.assembly.AssemblyLine;
import com.example.datacenter.assembly.AssemblyStatus;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public class AssemblyLineProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {
    /**
     * Single shared instance, registered for both server data and tooltip in DataCenterJadePlugin.
     */
    public static final AssemblyLineProvider INSTANCE = new AssemblyLineProvider();
    private static final ResourceLocation UID =
            ResourceLocation.fromNamespaceAndPath("datacenter", "assembly_line");

    /**
     * Tag keys written by appendServerData and read back by appendTooltip.
     */
    private static final String STATUS = "assemblyStatus";
    private static final String MISSING = "assemblyMissing";
    private static final String INSTALLED = "assemblyInstalled";
    private static final String TOTAL = "assemblyTotal";
    private static final String ARMS = "assemblyArms";

    private AssemblyLineProvider() {
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public void appendServerData(CompoundTag data, BlockAccessor accessor) {
        // The controller reports itself; any other block of the line looks its controller up.
        var controller = accessor.getBlockEntity() instanceof AssemblyControllerBlockEntity self
                ? self : AssemblyLine.controllerOf(accessor.getLevel(), accessor.getPosition());
        // With no controller nothing is written, and appendTooltip then finds no STATUS and adds
        // nothing.
        if (controller == null) return;
        // The status goes across as its ordinal and is turned back into a status with
        // AssemblyStatus.byOrdinal.
        data.putInt(STATUS, controller.status().ordinal());
        data.putInt(INSTALLED, controller.installed());
        data.putInt(TOTAL, controller.total());
        // A controller with no shape reports 0 arms.
        data.putInt(ARMS, controller.shape() == null ? 0 : controller.shape().arms());
        if (controller.missingItem() != null) {
            // MISSING is written only when a part is missing; without it appendTooltip cannot name
            // the part.
            data.putString(MISSING, BuiltInRegistries.ITEM.getKey(controller.missingItem()).toString());
        }
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        CompoundTag data = accessor.getServerData();
        if (!data.contains(STATUS)) return;

        var status = AssemblyStatus.byOrdinal(data.getInt(STATUS));
        Component line;
        // Both conditions are needed: MISSING_PART without a MISSING key falls to the last branch
        // and uses status.key() with no argument.
        if (status == AssemblyStatus.MISSING_PART && data.contains(MISSING)) {
            // Name the part the line still wants.
            var id = ResourceLocation.tryParse(data.getString(MISSING));
            // An id that does not parse gives a null item and the missing_part_unknown text.
            var item = id == null ? null : BuiltInRegistries.ITEM.get(id);
            line = item == null
                    ? Component.translatable("gui.datacenter.assembly.status.missing_part_unknown")
                    : Component.translatable(status.key(), item.getDescription());
        } else if (status == AssemblyStatus.WORKING) {
            // Show how many arms the line is running.
            line = Component.translatable(status.key(), data.getInt(ARMS));
        } else {
            line = Component.translatable(status.key());
        }
        // Colour: WORKING is green, any other formed status gold, an unformed status red.
        tooltip.add(line.copy().withStyle(status == AssemblyStatus.WORKING ? ChatFormatting.GREEN
                : status.formed() ? ChatFormatting.GOLD : ChatFormatting.RED));

        int total = data.getInt(TOTAL);
        // The parts line needs a positive total, a formed line and a status other than NO_CHASSIS;
        // 3 installed of 5 passes 3 and 5 to the lang key.
        if (total > 0 && status.formed() && status != AssemblyStatus.NO_CHASSIS) {
            tooltip.add(Component.translatable("tooltip.datacenter.assembly.parts",
                    data.getInt(INSTALLED), total).withStyle(ChatFormatting.GRAY));
        }
    }
}
