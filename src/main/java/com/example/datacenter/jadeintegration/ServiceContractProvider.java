/*
 * Adds a service contract line to the Jade tooltip. The server writes the machine's contract
 * status and fee only when its contract state is nonzero. The client passes both numbers to
 * ServiceContractText.summary and adds the result when it is not null.
 */
package com.example.datacenter.jadeintegration;

import com.example.datacenter.staff.ServiceContractMachine;
import com.example.datacenter.staff.ServiceContractText;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public class ServiceContractProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {
    public static final ServiceContractProvider INSTANCE = new ServiceContractProvider();
    private static final ResourceLocation UID =
            ResourceLocation.fromNamespaceAndPath("datacenter", "service_contract");

    private static final String STATUS = "serviceContract";
    private static final String FEE = "serviceContractFee";

    private ServiceContractProvider() {
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public void appendServerData(CompoundTag data, BlockAccessor accessor) {
        // A contract state of 0 writes no keys, so the tooltip's STATUS check shows nothing for
        // that machine.
        if (accessor.getBlockEntity() instanceof ServiceContractMachine machine
                && machine.getServiceContract().state() != 0) {
            data.putInt(STATUS, machine.serviceContractStatus());
            data.putInt(FEE, machine.serviceContractFee());
        }
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        CompoundTag data = accessor.getServerData();
        if (!data.contains(STATUS)) return;

        // The text itself comes from ServiceContractText.
        Component line = ServiceContractText.summary(data.getInt(STATUS), data.getInt(FEE));
        // A null summary adds no line.
        if (line != null) tooltip.add(line);
    }
}
