package com.example.datacenter.registry;

import com.example.datacenter.component.PsuItem;
import com.example.datacenter.component.RamGeneration;
import com.example.datacenter.component.RamItem;
import com.example.datacenter.component.RiserKitItem;
import com.example.datacenter.component.StorageItem;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("datacenter");

    // RAM
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR1_256 = ITEMS.register("gforce_ddr1_256",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.0F, 1.0F, RamGeneration.DDR1));
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR1_512 = ITEMS.register("kingsley_ddr1_512",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.0F, 1.0F, RamGeneration.DDR1));
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR1_512 = ITEMS.register("gforce_ddr1_512",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.0F, 1.0F, RamGeneration.DDR1));
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR1_1024 = ITEMS.register("kingsley_ddr1_1024",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.0F, 1.0F, RamGeneration.DDR1));
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR1_1024 = ITEMS.register("gforce_ddr1_1024",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.0F, 1.0F, RamGeneration.DDR1));

    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR2_1 = ITEMS.register("kingsley_ddr2_1",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.0F, 1.0F, RamGeneration.DDR2));
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR2_1 = ITEMS.register("gforce_ddr2_1",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.0F, 1.0F, RamGeneration.DDR2));
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR2_2 = ITEMS.register("kingsley_ddr2_2",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.0F, 1.0F, RamGeneration.DDR2));
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR2_2 = ITEMS.register("gforce_ddr2_2",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.0F, 1.0F, RamGeneration.DDR2));
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR2_4 = ITEMS.register("kingsley_ddr2_4",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.05F, 1.0F, RamGeneration.DDR2));
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR2_4 = ITEMS.register("gforce_ddr2_4",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.0F, 1.0F, RamGeneration.DDR2));
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR2_8 = ITEMS.register("kingsley_ddr2_8",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.15F, 1.0F, RamGeneration.DDR2));
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR2_8 = ITEMS.register("gforce_ddr2_8",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.07F, 1.0F, RamGeneration.DDR2));

    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR3_4 = ITEMS.register("kingsley_ddr3_4",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.05F, 1.0F, RamGeneration.DDR3));
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR3_4 = ITEMS.register("gforce_ddr3_4",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.0F, 1.0F, RamGeneration.DDR3));
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR3_8 = ITEMS.register("kingsley_ddr3_8",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.15F, 1.0F, RamGeneration.DDR3));
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR3_8 = ITEMS.register("gforce_ddr3_8",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.07F, 1.0F, RamGeneration.DDR3));
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR3_16 = ITEMS.register("kingsley_ddr3_16",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.25F, 1.0F, RamGeneration.DDR3));
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR3_16 = ITEMS.register("gforce_ddr3_16",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.17F, 1.03F, RamGeneration.DDR3));
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR3_32 = ITEMS.register("kingsley_ddr3_32",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.35F, 1.0F, RamGeneration.DDR3));
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR3_32 = ITEMS.register("gforce_ddr3_32",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.27F, 1.06F, RamGeneration.DDR3));

    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR4_8 = ITEMS.register("kingsley_ddr4_8",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.15F, 1.0F, RamGeneration.DDR4));
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR4_8 = ITEMS.register("gforce_ddr4_8",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.07F, 1.0F, RamGeneration.DDR4));
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR4_16 = ITEMS.register("kingsley_ddr4_16",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.25F, 1.0F, RamGeneration.DDR4));
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR4_16 = ITEMS.register("gforce_ddr4_16",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.17F, 1.03F, RamGeneration.DDR4));
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR4_32 = ITEMS.register("kingsley_ddr4_32",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.35F, 1.0F, RamGeneration.DDR4));
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR4_32 = ITEMS.register("gforce_ddr4_32",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.27F, 1.06F, RamGeneration.DDR4));
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR4_64 = ITEMS.register("kingsley_ddr4_64",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.45F, 1.0F, RamGeneration.DDR4));
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR4_64 = ITEMS.register("gforce_ddr4_64",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.37F, 1.09F, RamGeneration.DDR4));

    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR5_16 = ITEMS.register("kingsley_ddr5_16",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.25F, 1.0F, RamGeneration.DDR5));
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR5_16 = ITEMS.register("gforce_ddr5_16",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.17F, 1.03F, RamGeneration.DDR5));
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR5_32 = ITEMS.register("kingsley_ddr5_32",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.35F, 1.0F, RamGeneration.DDR5));
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR5_32 = ITEMS.register("gforce_ddr5_32",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.27F, 1.06F, RamGeneration.DDR5));
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR5_64 = ITEMS.register("kingsley_ddr5_64",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.45F, 1.0F, RamGeneration.DDR5));
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR5_64 = ITEMS.register("gforce_ddr5_64",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.37F, 1.09F, RamGeneration.DDR5));
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR5_128 = ITEMS.register("kingsley_ddr5_128",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.55F, 1.0F, RamGeneration.DDR5));
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR5_128 = ITEMS.register("gforce_ddr5_128",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.47F, 1.12F, RamGeneration.DDR5));

    // PSU
    public static final DeferredHolder<Item, PsuItem> SEASTONE_BRONZE_550 = ITEMS.register("seastone_bronze_550",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 550, 0.01001F, 0.85F));
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_BRONZE_650 = ITEMS.register("corsaire_bronze_650",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 650, 0.01134F, 0.83F));
    public static final DeferredHolder<Item, PsuItem> SEASTONE_GOLD_650 = ITEMS.register("seastone_gold_650",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 650, 0.00667F, 0.90F));
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_GOLD_750 = ITEMS.register("corsaire_gold_750",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 750, 0.00800F, 0.88F));
    public static final DeferredHolder<Item, PsuItem> SEASTONE_PLATINUM_750 = ITEMS.register("seastone_platinum_750",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 750, 0.00534F, 0.92F));
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_PLATINUM_850 = ITEMS.register("corsaire_platinum_850",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 850, 0.00667F, 0.90F));
    public static final DeferredHolder<Item, PsuItem> SEASTONE_TITANIUM_850 = ITEMS.register("seastone_titanium_850",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 850, 0.00400F, 0.94F));
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_TITANIUM_1000 = ITEMS.register("corsaire_titanium_1000",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 1000, 0.00534F, 0.92F));
    public static final DeferredHolder<Item, PsuItem> SEASTONE_BRONZE_650 = ITEMS.register("seastone_bronze_650",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 650, 0.01001F, 0.85F));
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_BRONZE_750 = ITEMS.register("corsaire_bronze_750",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 750, 0.01134F, 0.83F));
    public static final DeferredHolder<Item, PsuItem> SEASTONE_GOLD_750 = ITEMS.register("seastone_gold_750",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 750, 0.00667F, 0.90F));
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_GOLD_850 = ITEMS.register("corsaire_gold_850",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 850, 0.00800F, 0.88F));
    public static final DeferredHolder<Item, PsuItem> SEASTONE_PLATINUM_850 = ITEMS.register("seastone_platinum_850",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 850, 0.00534F, 0.92F));
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_PLATINUM_1000 = ITEMS.register("corsaire_platinum_1000",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 1000, 0.00667F, 0.90F));
    public static final DeferredHolder<Item, PsuItem> SEASTONE_TITANIUM_1000 = ITEMS.register("seastone_titanium_1000",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 1000, 0.00400F, 0.94F));
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_TITANIUM_1200 = ITEMS.register("corsaire_titanium_1200",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 1200, 0.00534F, 0.92F));
    public static final DeferredHolder<Item, PsuItem> SEASTONE_GOLD_850 = ITEMS.register("seastone_gold_850",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 850, 0.00667F, 0.90F));
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_GOLD_1000 = ITEMS.register("corsaire_gold_1000",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 1000, 0.00800F, 0.88F));
    public static final DeferredHolder<Item, PsuItem> SEASTONE_PLATINUM_1000 = ITEMS.register("seastone_platinum_1000",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 1000, 0.00534F, 0.92F));
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_PLATINUM_1200 = ITEMS.register("corsaire_platinum_1200",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 1200, 0.00667F, 0.90F));
    public static final DeferredHolder<Item, PsuItem> SEASTONE_TITANIUM_1200 = ITEMS.register("seastone_titanium_1200",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 1200, 0.00400F, 0.94F));
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_TITANIUM_1500 = ITEMS.register("corsaire_titanium_1500",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 1500, 0.00534F, 0.92F));
    public static final DeferredHolder<Item, PsuItem> SEASTONE_TITANIUM_1600 = ITEMS.register("seastone_titanium_1600",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 1600, 0.00400F, 0.94F));
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_TITANIUM_2000 = ITEMS.register("corsaire_titanium_2000",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 2000, 0.00534F, 0.92F));

    // PSU server
    public static final DeferredHolder<Item, PsuItem> RAILFORGE_SERVER_750 = ITEMS.register("railforge_server_750",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 750, 0.00400F, 0.94F, true));
    public static final DeferredHolder<Item, PsuItem> RAILFORGE_SERVER_1200 = ITEMS.register("railforge_server_1200",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 1200, 0.00400F, 0.94F, true));
    public static final DeferredHolder<Item, PsuItem> RAILFORGE_SERVER_2400 = ITEMS.register("railforge_server_2400",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 2400, 0.00400F, 0.94F, true));

    public static final DeferredHolder<Item, RiserKitItem> RISER_KIT = ITEMS.register("riser_kit",
            () -> new RiserKitItem(new Item.Properties().stacksTo(16)));

    // Storage
    public static final DeferredHolder<Item, StorageItem> SEACREST_BARRACUDA_80GB = ITEMS.register("seacrest_barracuda_80gb",
            () -> new StorageItem(new Item.Properties(), 80L, false));
    public static final DeferredHolder<Item, StorageItem> SEACREST_BARRACUDA_500GB = ITEMS.register("seacrest_barracuda_500gb",
            () -> new StorageItem(new Item.Properties(), 500L, false));
    public static final DeferredHolder<Item, StorageItem> SEACREST_BARRACUDA_3TB = ITEMS.register("seacrest_barracuda_3tb",
            () -> new StorageItem(new Item.Properties(), 3000L, false));
    public static final DeferredHolder<Item, StorageItem> SEACREST_BARRACUDA_8TB = ITEMS.register("seacrest_barracuda_8tb",
            () -> new StorageItem(new Item.Properties(), 8000L, false));
    public static final DeferredHolder<Item, StorageItem> WESTDRIVE_CAVIAR_250GB = ITEMS.register("westdrive_caviar_250gb",
            () -> new StorageItem(new Item.Properties(), 250L, false));
    public static final DeferredHolder<Item, StorageItem> WESTDRIVE_BLACK_1TB = ITEMS.register("westdrive_black_1tb",
            () -> new StorageItem(new Item.Properties(), 1000L, false));
    public static final DeferredHolder<Item, StorageItem> WESTDRIVE_RED_4TB = ITEMS.register("westdrive_red_4tb",
            () -> new StorageItem(new Item.Properties(), 4000L, false));
    public static final DeferredHolder<Item, StorageItem> WESTDRIVE_GOLD_16TB = ITEMS.register("westdrive_gold_16tb",
            () -> new StorageItem(new Item.Properties(), 16000L, false));
    public static final DeferredHolder<Item, StorageItem> SAMCORE_EVO_250GB = ITEMS.register("samcore_evo_250gb",
            () -> new StorageItem(new Item.Properties(), 250L, true));
}
