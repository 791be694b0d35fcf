/*
 * Plugs the mod's tooltip providers into Jade, which finds the class by its @WailaPlugin
 * annotation. register attaches each provider's server data half to block classes, and
 * registerClient attaches the matching tooltip half. The two lists name the same pairs, so each
 * block that sends data also shows it. Rack, mining rig and hosting rack get power demand, upkeep
 * and service contract lines; the assembly controller and robot arm get the assembly line; the
 * parts depot gets its stock line.
 */
package com.example.datacenter.jadeintegration;

import com.example.datacenter.assembly.AssemblyControllerBlock;
import com.example.datacenter.assembly.AssemblyRobotArmBlock;
import com.example.datacenter.hosting.HostingRackBlock;
import com.example.datacenter.mining.MiningRigBlock;
import com.example.datacenter.rack.RackBlock;
import com.example.datacenter.staff.PartsDepotBlock;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

@WailaPlugin
public class DataCenterJadePlugin implements IWailaPlugin {
    @Override
    public void register(IWailaCommonRegistration registration) {
        // Each call makes Jade run the provider's appendServerData for blocks of that class.
        registration.registerBlockDataProvider(PowerDemandProvider.INSTANCE, RackBlock.class);
        registration.registerBlockDataProvider(PowerDemandProvider.INSTANCE, MiningRigBlock.class);
        registration.registerBlockDataProvider(PowerDemandProvider.INSTANCE, HostingRackBlock.class);
        registration.registerBlockDataProvider(UpkeepProvider.INSTANCE, RackBlock.class);
        registration.registerBlockDataProvider(ServiceContractProvider.INSTANCE, RackBlock.class);
        registration.registerBlockDataProvider(UpkeepProvider.INSTANCE, MiningRigBlock.class);
        registration.registerBlockDataProvider(ServiceContractProvider.INSTANCE, MiningRigBlock.class);
        registration.registerBlockDataProvider(UpkeepProvider.INSTANCE, HostingRackBlock.class);
        registration.registerBlockDataProvider(ServiceContractProvider.INSTANCE, HostingRackBlock.class);
        // Both assembly blocks share one provider, which finds the controller from any block of
        // the line.
        registration.registerBlockDataProvider(AssemblyLineProvider.INSTANCE, AssemblyControllerBlock.class);
        registration.registerBlockDataProvider(AssemblyLineProvider.INSTANCE, AssemblyRobotArmBlock.class);
        registration.registerBlockDataProvider(PartsDepotProvider.INSTANCE, PartsDepotBlock.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        // Must mirror register: a pair missing here sends data that is never shown, and one
        // missing there leaves appendTooltip with no data, so its contains check adds nothing.
        registration.registerBlockComponent(PowerDemandProvider.INSTANCE, RackBlock.class);
        registration.registerBlockComponent(PowerDemandProvider.INSTANCE, MiningRigBlock.class);
        registration.registerBlockComponent(PowerDemandProvider.INSTANCE, HostingRackBlock.class);
        registration.registerBlockComponent(UpkeepProvider.INSTANCE, RackBlock.class);
        registration.registerBlockComponent(ServiceContractProvider.INSTANCE, RackBlock.class);
        registration.registerBlockComponent(UpkeepProvider.INSTANCE, MiningRigBlock.class);
        registration.registerBlockComponent(ServiceContractProvider.INSTANCE, MiningRigBlock.class);
        registration.registerBlockComponent(UpkeepProvider.INSTANCE, HostingRackBlock.class);
        registration.registerBlockComponent(ServiceContractProvider.INSTANCE, HostingRackBlock.class);
        registration.registerBlockComponent(AssemblyLineProvider.INSTANCE, AssemblyControllerBlock.class);
        registration.registerBlockComponent(AssemblyLineProvider.INSTANCE, AssemblyRobotArmBlock.class);
        registration.registerBlockComponent(PartsDepotProvider.INSTANCE, PartsDepotBlock.class);
    }
}
