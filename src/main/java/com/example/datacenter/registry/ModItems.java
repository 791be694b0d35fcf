package com.example.datacenter.registry;
import com.example.datacenter.component.ProcessorItem;
import com.example.datacenter.component.ProcessorKind;
import com.example.datacenter.component.Socket;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Item registry. Processors carry their stats and socket as
 * constructor params — that's our stat registry.
 */
public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("datacenter");

    // ========================================================================
    // AMP Piston — budget/entry, Athlons (Socket 939 / AM2 / AM2+)
    // ========================================================================
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_3500PLUS = ITEMS.register("amp_piston_athlon_64_3500plus", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 796, 89, 1_180_000L, 0L, Socket.SOCKET_939));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_X2_3800PLUS = ITEMS.register("amp_piston_athlon_64_x2_3800plus", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 1447, 65, 1_730_000L, 0L, Socket.SOCKET_939));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_X2_4400PLUS = ITEMS.register("amp_piston_athlon_64_x2_4400plus", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 1592, 65, 2_090_000L, 0L, Socket.SOCKET_939));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_X2_4000PLUS = ITEMS.register("amp_piston_athlon_64_x2_4000plus", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 1519, 65, 1_900_000L, 0L, Socket.SOCKET_AM2));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_X2_6000PLUS = ITEMS.register("amp_piston_athlon_64_x2_6000plus", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 2170, 125, 2_810_000L, 0L, Socket.SOCKET_AM2));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_X2_6400PLUS_BLACK_EDITION = ITEMS.register("amp_piston_athlon_64_x2_6400plus_black_edition", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 2315, 125, 2_900_000L, 0L, Socket.SOCKET_AM2));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_X4_9950_BLACK_EDITION = ITEMS.register("amp_piston_phenom_x4_9950_black_edition", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 3760, 126, 9_300_000L, 0L, Socket.SOCKET_AM2_PLUS));

    // ========================================================================
    // AMP Piston — mid tier, AM3 desktop
    // ========================================================================
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_II_X2_250 = ITEMS.register("amp_piston_athlon_ii_x2_250", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 2170, 65, 5_600_000L, 0L, Socket.SOCKET_AM3));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_II_X4_810 = ITEMS.register("amp_piston_phenom_ii_x4_810", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 3760, 95, 8_000_000L, 0L, Socket.SOCKET_AM3));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_II_X4_630 = ITEMS.register("amp_piston_athlon_ii_x4_630", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 4050, 95, 10_700_000L, 0L, Socket.SOCKET_AM3));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_II_X4_955 = ITEMS.register("amp_piston_phenom_ii_x4_955", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 4629, 125, 11_000_000L, 0L, Socket.SOCKET_AM3));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_II_X3_720 = ITEMS.register("amp_piston_phenom_ii_x3_720", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 3038, 95, 5_500_000L, 0L, Socket.SOCKET_AM3));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_II_X2_240E = ITEMS.register("amp_piston_athlon_ii_x2_240e", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 2025, 45, 2_710_000L, 0L, Socket.SOCKET_AM3));

    // ========================================================================
    // AMP Piston — premium, Phenom II X6 / FX / Ryzen
    // ========================================================================
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_II_X6_1055T = ITEMS.register("amp_piston_phenom_ii_x6_1055t", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 6075, 95, 19_700_000L, 0L, Socket.SOCKET_AM3));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_II_X6_1090T_BLACK_EDITION = ITEMS.register("amp_piston_phenom_ii_x6_1090t_black_edition", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 7811, 141, 18_000_000L, 0L, Socket.SOCKET_AM3));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_II_X4_965_BLACK_EDITION = ITEMS.register("amp_piston_phenom_ii_x4_965_black_edition", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 4919, 140, 12_000_000L, 0L, Socket.SOCKET_AM3));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_II_X6_1075T = ITEMS.register("amp_piston_phenom_ii_x6_1075t", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 7595, 125, 21_300_000L, 0L, Socket.SOCKET_AM3));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_II_X6_1100T_BLACK_EDITION = ITEMS.register("amp_piston_phenom_ii_x6_1100t_black_edition", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 8028, 125, 22_000_000L, 0L, Socket.SOCKET_AM3));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_FX_8150 = ITEMS.register("amp_piston_fx-8150", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 10566, 125, 0L, 0L, Socket.SOCKET_AM3_PLUS));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_FX_8350 = ITEMS.register("amp_piston_fx-8350", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 10566, 125, 0L, 0L, Socket.SOCKET_AM3_PLUS));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_FX_9590 = ITEMS.register("amp_piston_fx-9590", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 12579, 220, 0L, 0L, Socket.SOCKET_AM3_PLUS));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_RYZEN_5_1600 = ITEMS.register("amp_piston_ryzen_5_1600", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 7811, 65, 0L, 0L, Socket.SOCKET_AM4));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_RYZEN_7_1800X = ITEMS.register("amp_piston_ryzen_7_1800x", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 11572, 95, 0L, 0L, Socket.SOCKET_AM4));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_RYZEN_7_2700X = ITEMS.register("amp_piston_ryzen_7_2700x", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 12441, 105, 0L, 0L, Socket.SOCKET_AM4));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_RYZEN_9_3900X = ITEMS.register("amp_piston_ryzen_9_3900x", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 19962, 105, 0L, 0L, Socket.SOCKET_AM4));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_RYZEN_9_3950X = ITEMS.register("amp_piston_ryzen_9_3950x", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 27195, 105, 0L, 0L, Socket.SOCKET_AM4));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_RYZEN_9_5900X = ITEMS.register("amp_piston_ryzen_9_5900x", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 20830, 105, 0L, 0L, Socket.SOCKET_AM4));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_RYZEN_9_5950X = ITEMS.register("amp_piston_ryzen_9_5950x", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 28352, 105, 0L, 0L, Socket.SOCKET_AM4));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_RYZEN_9_7900X = ITEMS.register("amp_piston_ryzen_9_7900x", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 24302, 170, 0L, 0L, Socket.SOCKET_AM5));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_RYZEN_9_7950X = ITEMS.register("amp_piston_ryzen_9_7950x", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 32981, 170, 870_000_000L, 0L, Socket.SOCKET_AM5));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_RYZEN_9_9950X = ITEMS.register("amp_piston_ryzen_9_9950x", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 32981, 170, 0L, 0L, Socket.SOCKET_AM5));
    // ========================================================================
    // Flint Ridge — entry, Pentiums / Core 2 / LGA775
    // ========================================================================
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_PENTIUM_4_640 = ITEMS.register("flint_ridge_pentium_4_640", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 1000, 84, 1_200_000L, 0L, Socket.LGA775));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_DUO_E6600 = ITEMS.register("flint_ridge_core_2_duo_e6600", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 1650, 65, 5_500_000L, 0L, Socket.LGA775));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_DUO_E8400 = ITEMS.register("flint_ridge_core_2_duo_e8400", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 2060, 65, 6_900_000L, 0L, Socket.LGA775));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_QUAD_Q6600 = ITEMS.register("flint_ridge_core_2_quad_q6600", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 3472, 105, 11_000_000L, 0L, Socket.LGA775));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_QUAD_Q8200 = ITEMS.register("flint_ridge_core_2_quad_q8200", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 3371, 95, 10_900_000L, 0L, Socket.LGA775));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_QUAD_Q9400 = ITEMS.register("flint_ridge_core_2_quad_q9400", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 3848, 95, 11_000_000L, 0L, Socket.LGA775));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_QUAD_Q9650 = ITEMS.register("flint_ridge_core_2_quad_q9650", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 4340, 95, 18_670_000L, 0L, Socket.LGA775));

    // ========================================================================
    // Flint Ridge — premium, Core i3/i5/i7/i9 / LGA1366/1156/1155/1150/1151/1200
    // ========================================================================
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I7_920 = ITEMS.register("flint_ridge_core_i7-920", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 3686, 130, 40_000_000L, 0L, Socket.LGA1366));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I5_750 = ITEMS.register("flint_ridge_core_i5-750", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 4025, 95, 14_000_000L, 0L, Socket.LGA1156));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I3_530 = ITEMS.register("flint_ridge_core_i3-530", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 1843, 73, 8_310_000L, 0L, Socket.LGA1156));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I5_650 = ITEMS.register("flint_ridge_core_i5-650", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 2176, 73, 5_100_000L, 0L, Socket.LGA1156));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I5_2400 = ITEMS.register("flint_ridge_core_i5-2400", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 4277, 95, 4_500_000L, 0L, Socket.LGA1155));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I5_2500K = ITEMS.register("flint_ridge_core_i5-2500k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 4654, 95, 14_200_000L, 0L, Socket.LGA1155));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I7_2600K = ITEMS.register("flint_ridge_core_i7-2600k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 4780, 95, 17_800_000L, 0L, Socket.LGA1155));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I7_2700K = ITEMS.register("flint_ridge_core_i7-2700k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 4906, 95, 19_200_000L, 0L, Socket.LGA1155));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I7_3770K = ITEMS.register("flint_ridge_core_i7-3770k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 4906, 77, 18_500_000L, 0L, Socket.LGA1155));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I7_4790K = ITEMS.register("flint_ridge_core_i7-4790k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 5535, 88, 0L, 0L, Socket.LGA1150));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I7_6700K = ITEMS.register("flint_ridge_core_i7-6700k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 5283, 91, 0L, 0L, Socket.LGA1151_V1));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I7_8700K = ITEMS.register("flint_ridge_core_i7-8700k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 8868, 95, 0L, 0L, Socket.LGA1151_V2));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I9_9900K = ITEMS.register("flint_ridge_core_i9-9900k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 12579, 95, 0L, 0L, Socket.LGA1151_V2));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I9_10900K = ITEMS.register("flint_ridge_core_i9-10900k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 16667, 125, 0L, 0L, Socket.LGA1200));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I9_11900K = ITEMS.register("flint_ridge_core_i9-11900k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 13333, 125, 0L, 0L, Socket.LGA1200));

}
