package com.example.datacenter.registry;
import com.example.datacenter.component.FanItem;
import com.example.datacenter.component.ProcessorItem;
import com.example.datacenter.component.ProcessorKind;
import com.example.datacenter.component.PsuItem;
import com.example.datacenter.component.RamGeneration;
import com.example.datacenter.component.RamItem;
import com.example.datacenter.component.StorageItem;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers item entries (graphics processors, memory modules, storage
 * drives, power supplies and fans) with the shared deferred register and
 * hands that register to the mod event bus.
 */
public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("datacenter");

    // ==== Processors (GPU kind) ==== //
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_X1950_XTX =
            ITEMS.register("amp_meridian_x1950_xtx", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 350L, 125, 0L, 0L, 0L));

    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_8800_GTS_640 =
            ITEMS.register("invidia_vtx_8800_gts_640", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 264L, 143, 18_400_000L, 0L, 0L));

    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_8500_GT =
            ITEMS.register("invidia_vtx_8500_gt", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 34L, 30, 2_400_000L, 0L, 0L));

    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_8600_GTS =
            ITEMS.register("invidia_vtx_8600_gts", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 108L, 60, 7_500_000L, 0L, 0L));

    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_8800_ULTRA =
            ITEMS.register("invidia_vtx_8800_ultra", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 449L, 171, 31_300_000L, 0L, 0L));

    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_8800_GTS_512 =
            ITEMS.register("invidia_vtx_8800_gts_512", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 482L, 135, 34_200_000L, 0L, 0L));

    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_QUADRA_FX_5600 =
            ITEMS.register("invidia_quadra_fx_5600", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 401L, 171, 28_000_000L, 0L, 0L));

    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_TENSOR_C870 =
            ITEMS.register("invidia_tensor_c870", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 401L, 171, 28_000_000L, 0L, 0L));

    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_2600_XT =
            ITEMS.register("amp_meridian_hd_2600_xt", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 223L, 45, 20_200_000L, 0L, 0L));

    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_9600_GT =
            ITEMS.register("invidia_vtx_9600_gt", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 241L, 95, 17_100_000L, 0L, 0L));

    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_9800_GTX =
            ITEMS.register("invidia_vtx_9800_gtx", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 501L, 140, 35_600_000L, 0L, 0L));

    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_9800_GX2 =
            ITEMS.register("invidia_vtx_9800_gx2", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 890L, 197, 63_200_000L, 0L, 0L));

    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_QUADRA_FX_5800 =
            ITEMS.register("invidia_quadra_fx_5800", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 721L, 189, 55_700_000L, 0L, 0L));

    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_3870_X2 =
            ITEMS.register("amp_meridian_hd_3870_x2", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 1224L, 165, 110_800_000L, 0L, 0L));

    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_4870_X2 =
            ITEMS.register("amp_meridian_hd_4870_x2", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 2781L, 286, 211_600_000L, 0L, 0L));

    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_4830 =
            ITEMS.register("amp_meridian_hd_4830", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 853L, 95, 64_900_000L, 0L, 0L));

    // ==== Memory ==== //
    public static final DeferredHolder<Item, RamItem> KINGSLEY_SDRAM_32 =
            ITEMS.register("kingsley_sdram_32", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.SDRAM));

    public static final DeferredHolder<Item, RamItem> KINGSLEY_SIMM_32 =
            ITEMS.register("kingsley_simm_32", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.FPM_EDO));

    public static final DeferredHolder<Item, RamItem> GFORCE_PC100_64 =
            ITEMS.register("gforce_pc100_64", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.SDRAM));

    public static final DeferredHolder<Item, RamItem> KINGSLEY_PC100_128 =
            ITEMS.register("kingsley_pc100_128", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.SDRAM));

    public static final DeferredHolder<Item, RamItem> KINGSLEY_RDRAM_128 =
            ITEMS.register("kingsley_rdram_128", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.RDRAM));

    public static final DeferredHolder<Item, RamItem> GFORCE_PC133_256 =
            ITEMS.register("gforce_pc133_256", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.SDRAM));

    public static final DeferredHolder<Item, RamItem> GFORCE_RDRAM_256 =
            ITEMS.register("gforce_rdram_256", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.RDRAM));

    public static final DeferredHolder<Item, RamItem> KINGSLEY_PC100_ECC_128 =
            ITEMS.register("kingsley_pc100_ecc_128", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.05f, 1f, RamGeneration.SDRAM));

    public static final DeferredHolder<Item, RamItem> KINGSLEY_PC133_512 =
            ITEMS.register("kingsley_pc133_512", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.SDRAM));

    public static final DeferredHolder<Item, RamItem> KINGSLEY_PC133_ECC_1024 =
            ITEMS.register("kingsley_pc133_ecc_1024", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.05f, 1f, RamGeneration.SDRAM));

    public static final DeferredHolder<Item, RamItem> KINGSLEY_PC1600_128 =
            ITEMS.register("kingsley_pc1600_128", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.DDR1));

    public static final DeferredHolder<Item, RamItem> GFORCE_PC2100_256 =
            ITEMS.register("gforce_pc2100_256", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.DDR1));

    public static final DeferredHolder<Item, RamItem> KINGSLEY_PC2100_ECC_1024 =
            ITEMS.register("kingsley_pc2100_ecc_1024", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.05f, 1f, RamGeneration.DDR1));

    public static final DeferredHolder<Item, RamItem> KINGSLEY_PC2100_512 =
            ITEMS.register("kingsley_pc2100_512", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.DDR1));

    public static final DeferredHolder<Item, RamItem> KINGSLEY_PC2_4200_512 =
            ITEMS.register("kingsley_pc2_4200_512", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.DDR2));

    public static final DeferredHolder<Item, RamItem> KINGSLEY_PC2_5300_ECC_2048 =
            ITEMS.register("kingsley_pc2_5300_ecc_2048", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.05f, 1f, RamGeneration.DDR2));

    public static final DeferredHolder<Item, RamItem> GFORCE_PC3_10600_2048 =
            ITEMS.register("gforce_pc3_10600_2048", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.DDR3));

    // ==== HDD ==== //
    public static final DeferredHolder<Item, StorageItem> SAMCORE_HDD_6GB =
            ITEMS.register("samcore_hdd_6gb", () -> new StorageItem(new Item.Properties(), 6L, false));

    public static final DeferredHolder<Item, StorageItem> SEACREST_MEDALIST_17GB =
            ITEMS.register("seacrest_medalist_17gb", () -> new StorageItem(new Item.Properties(), 17L, false));

    public static final DeferredHolder<Item, StorageItem> SEACREST_ELITE_47GB =
            ITEMS.register("seacrest_elite_47gb", () -> new StorageItem(new Item.Properties(), 47L, false));

    public static final DeferredHolder<Item, StorageItem> SEACREST_BARRACUDA_ATA_II_31GB =
            ITEMS.register("seacrest_barracuda_ata_ii_31gb", () -> new StorageItem(new Item.Properties(), 31L, false));

    public static final DeferredHolder<Item, StorageItem> SEACREST_CHEETAH_X15_18GB =
            ITEMS.register("seacrest_cheetah_x15_18gb", () -> new StorageItem(new Item.Properties(), 18L, false));

    public static final DeferredHolder<Item, StorageItem> SEACREST_BARRACUDA_180GB_SCSI =
            ITEMS.register("seacrest_barracuda_180gb_scsi", () -> new StorageItem(new Item.Properties(), 181L, false));

    public static final DeferredHolder<Item, StorageItem> WESTDRIVE_CAVIAR_60GB =
            ITEMS.register("westdrive_caviar_60gb", () -> new StorageItem(new Item.Properties(), 60L, false));

    public static final DeferredHolder<Item, StorageItem> SEACREST_CHEETAH_73LP_73GB =
            ITEMS.register("seacrest_cheetah_73lp_73gb", () -> new StorageItem(new Item.Properties(), 73L, false));

    public static final DeferredHolder<Item, StorageItem> SEACREST_CHEETAH_15K3_73GB =
            ITEMS.register("seacrest_cheetah_15k3_73gb", () -> new StorageItem(new Item.Properties(), 73L, false));

    public static final DeferredHolder<Item, StorageItem> SEACREST_BARRACUDA_SATA_120GB =
            ITEMS.register("seacrest_barracuda_sata_120gb", () -> new StorageItem(new Item.Properties(), 120L, false));

    public static final DeferredHolder<Item, StorageItem> WESTDRIVE_RAPTOR_36GB =
            ITEMS.register("westdrive_raptor_36gb", () -> new StorageItem(new Item.Properties(), 36L, false));

    public static final DeferredHolder<Item, StorageItem> SEACREST_BARRACUDA_7200_7_120GB =
            ITEMS.register("seacrest_barracuda_7200_7_120gb", () -> new StorageItem(new Item.Properties(), 120L, false));

    public static final DeferredHolder<Item, StorageItem> SEACREST_SAVVIO_73GB =
            ITEMS.register("seacrest_savvio_73gb", () -> new StorageItem(new Item.Properties(), 73L, false));

    public static final DeferredHolder<Item, StorageItem> SEACREST_CHEETAH_15K4_147GB =
            ITEMS.register("seacrest_cheetah_15k4_147gb", () -> new StorageItem(new Item.Properties(), 147L, false));

    public static final DeferredHolder<Item, StorageItem> SEACREST_BARRACUDA_7200_8_400GB =
            ITEMS.register("seacrest_barracuda_7200_8_400gb", () -> new StorageItem(new Item.Properties(), 400L, false));

    public static final DeferredHolder<Item, StorageItem> WESTDRIVE_RAPTOR_X_150GB =
            ITEMS.register("westdrive_raptor_x_150gb", () -> new StorageItem(new Item.Properties(), 150L, false));

    public static final DeferredHolder<Item, StorageItem> SEACREST_BARRACUDA_7200_10_750GB =
            ITEMS.register("seacrest_barracuda_7200_10_750gb", () -> new StorageItem(new Item.Properties(), 750L, false));

    public static final DeferredHolder<Item, StorageItem> SEACREST_CHEETAH_15K5_300GB =
            ITEMS.register("seacrest_cheetah_15k5_300gb", () -> new StorageItem(new Item.Properties(), 300L, false));

    public static final DeferredHolder<Item, StorageItem> WESTDRIVE_CAVIAR_SE16_500GB =
            ITEMS.register("westdrive_caviar_se16_500gb", () -> new StorageItem(new Item.Properties(), 500L, false));

    public static final DeferredHolder<Item, StorageItem> SEACREST_BARRACUDA_7200_11_1TB =
            ITEMS.register("seacrest_barracuda_7200_11_1tb", () -> new StorageItem(new Item.Properties(), 1000L, false));

    public static final DeferredHolder<Item, StorageItem> WESTDRIVE_CAVIAR_500GB =
            ITEMS.register("westdrive_caviar_500gb", () -> new StorageItem(new Item.Properties(), 500L, false));

    public static final DeferredHolder<Item, StorageItem> WESTDRIVE_VELOCIRAPTOR_300GB =
            ITEMS.register("westdrive_velociraptor_300gb", () -> new StorageItem(new Item.Properties(), 300L, false));

    public static final DeferredHolder<Item, StorageItem> SEACREST_BARRACUDA_7200_11_1500GB =
            ITEMS.register("seacrest_barracuda_7200_11_1500gb", () -> new StorageItem(new Item.Properties(), 1500L, false));

    public static final DeferredHolder<Item, StorageItem> WESTDRIVE_CAVIAR_640GB =
            ITEMS.register("westdrive_caviar_640gb", () -> new StorageItem(new Item.Properties(), 640L, false));

    public static final DeferredHolder<Item, StorageItem> SEACREST_CHEETAH_15K6_450GB =
            ITEMS.register("seacrest_cheetah_15k6_450gb", () -> new StorageItem(new Item.Properties(), 450L, false));

    // Flash section
    public static final DeferredHolder<Item, StorageItem> FLINT_RIDGE_X25_M_80GB =
            ITEMS.register("flint_ridge_x25_m_80gb", () -> new StorageItem(new Item.Properties(), 80L, true));

    public static final DeferredHolder<Item, StorageItem> FLINT_RIDGE_X25_E_32GB =
            ITEMS.register("flint_ridge_x25_e_32gb", () -> new StorageItem(new Item.Properties(), 32L, true));

    // ==== Power Supplies (durability shared across tiers) ==== //
    public static final DeferredHolder<Item, PsuItem> SEASTONE_ATX_250 =
            ITEMS.register("seastone_atx_250", () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 250, 0.02333f, 0.65f));

    public static final DeferredHolder<Item, PsuItem> CORSAIRE_ATX_300 =
            ITEMS.register("corsaire_atx_300", () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 300, 0.02133f, 0.68f));

    public static final DeferredHolder<Item, PsuItem> SEASTONE_ATX_350 =
            ITEMS.register("seastone_atx_350", () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 350, 0.02f, 0.70f));

    public static final DeferredHolder<Item, PsuItem> CORSAIRE_ATX_400 =
            ITEMS.register("corsaire_atx_400", () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 400, 0.02f, 0.70f));

    public static final DeferredHolder<Item, PsuItem> SEASTONE_ATX_450 =
            ITEMS.register("seastone_atx_450", () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 450, 0.01867f, 0.72f));

    public static final DeferredHolder<Item, PsuItem> CORSAIRE_ATX_500 =
            ITEMS.register("corsaire_atx_500", () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 500, 0.01667f, 0.75f));

    public static final DeferredHolder<Item, PsuItem> SEASTONE_PLUS_400 =
            ITEMS.register("seastone_plus_400", () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 400, 0.01333f, 0.80f));

    public static final DeferredHolder<Item, PsuItem> CORSAIRE_PLUS_500 =
            ITEMS.register("corsaire_plus_500", () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 500, 0.01333f, 0.80f));

    public static final DeferredHolder<Item, PsuItem> SEASTONE_PLUS_600 =
            ITEMS.register("seastone_plus_600", () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 600, 0.012f, 0.82f));

    public static final DeferredHolder<Item, PsuItem> CORSAIRE_PLUS_750 =
            ITEMS.register("corsaire_plus_750", () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 750, 0.012f, 0.82f));

    // ==== Fan ==== //
    public static final DeferredHolder<Item, FanItem> FLOWTEK_40MM =
            ITEMS.register("flowtek_40mm", () -> new FanItem(new Item.Properties(), 27));

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
