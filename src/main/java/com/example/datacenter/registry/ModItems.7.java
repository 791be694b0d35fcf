package com.example.datacenter.registry;
import com.example.datacenter.component.ProcessorItem;
import com.example.datacenter.component.ProcessorKind;
import com.example.datacenter.component.Socket;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("datacenter");

    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_3000PLUS_SOCKET_754 = ITEMS.register(
            "amp_piston_athlon_64_3000plus_socket_754",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 723L, 89, 0L, 0L, Socket.SOCKET_754));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_PENTIUM_4_HT_3_4 = ITEMS.register(
            "flint_ridge_pentium_4_ht_3_4",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1230L, 89, 0L, 0L, Socket.SOCKET_478));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_3400PLUS_SOCKET_754 = ITEMS.register(
            "amp_piston_athlon_64_3400plus_socket_754",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 796L, 89, 0L, 0L, Socket.SOCKET_754));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_PENTIUM_4_HT_560 = ITEMS.register(
            "flint_ridge_pentium_4_ht_560",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1302L, 115, 0L, 0L, Socket.LGA775));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_3700PLUS_SOCKET_754 = ITEMS.register(
            "amp_piston_athlon_64_3700plus_socket_754",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 868L, 89, 0L, 0L, Socket.SOCKET_754));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CELERON_D_340 = ITEMS.register(
            "flint_ridge_celeron_d_340",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1061L, 73, 0L, 0L, Socket.SOCKET_478));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_SEMPRON_3100PLUS = ITEMS.register(
            "amp_piston_sempron_3100plus",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 651L, 62, 0L, 0L, Socket.SOCKET_754));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_PENTIUM_4_HT_520J = ITEMS.register(
            "flint_ridge_pentium_4_ht_520j",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1013L, 84, 0L, 0L, Socket.LGA775));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_3200PLUS_SOCKET_939 = ITEMS.register(
            "amp_piston_athlon_64_3200plus_socket_939",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 723L, 67, 0L, 0L, Socket.SOCKET_939));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_SEMPRON_3000PLUS_SOCKET_754 = ITEMS.register(
            "amp_piston_sempron_3000plus_socket_754",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 651L, 62, 0L, 0L, Socket.SOCKET_754));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_PENTIUM_D_840 = ITEMS.register(
            "flint_ridge_pentium_d_840",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 2314L, 130, 0L, 0L, Socket.LGA775));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_PENTIUM_4_HT_524 = ITEMS.register(
            "flint_ridge_pentium_4_ht_524",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1107L, 84, 0L, 0L, Socket.LGA775));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_SEMPRON_3400PLUS_SOCKET_754 = ITEMS.register(
            "amp_piston_sempron_3400plus_socket_754",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 723L, 62, 0L, 0L, Socket.SOCKET_754));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_PENTIUM_D_805 = ITEMS.register(
            "flint_ridge_pentium_d_805",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1924L, 95, 0L, 0L, Socket.LGA775));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_SEMPRON_3500PLUS_SOCKET_939 = ITEMS.register(
            "amp_piston_sempron_3500plus_socket_939",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 723L, 62, 0L, 0L, Socket.SOCKET_939));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_PENTIUM_D_920 = ITEMS.register(
            "flint_ridge_pentium_d_920",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 2025L, 95, 2_100_000L, 0L, Socket.LGA775));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_FX_60 = ITEMS.register(
            "amp_piston_athlon_64_fx_60",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1881L, 110, 2_390_000L, 0L, Socket.SOCKET_939));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CELERON_D_356 = ITEMS.register(
            "flint_ridge_celeron_d_356",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1205L, 86, 1_250_000L, 0L, Socket.LGA775));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_DUO_E6300 = ITEMS.register(
            "flint_ridge_core_2_duo_e6300",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1353L, 65, 4_300_000L, 0L, Socket.LGA775));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_X2_5200PLUS_SOCKET_AM2_WINDSOR = ITEMS
            .register(
                    "amp_piston_athlon_64_x2_5200plus_socket_am2_windsor",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 1881L, 89, 2_390_000L, 0L, Socket.SOCKET_AM2));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_EXTREME_QX6700 = ITEMS.register(
            "flint_ridge_core_2_extreme_qx6700",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 3862L, 130, 12_280_000L, 0L, Socket.LGA775));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_X2_3600PLUS_SOCKET_AM2_BRISBANE = ITEMS
            .register(
                    "amp_piston_athlon_64_x2_3600plus_socket_am2_brisbane",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 1374L, 65, 1_750_000L, 0L, Socket.SOCKET_AM2));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_DUO_E6420 = ITEMS.register(
            "flint_ridge_core_2_duo_e6420",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1541L, 65, 4_900_000L, 0L, Socket.LGA775));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_DUO_E4500 = ITEMS.register(
            "flint_ridge_core_2_duo_e4500",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1591L, 65, 5_060_000L, 0L, Socket.LGA775));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_X2_5000PLUS_BLACK_EDITION = ITEMS
            .register(
                    "amp_piston_athlon_64_x2_5000plus_black_edition",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 1881L, 65, 2_390_000L, 0L, Socket.SOCKET_AM2));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_EXTREME_QX9650 = ITEMS.register(
            "flint_ridge_core_2_extreme_qx9650",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 4340L, 130, 13_800_000L, 0L, Socket.LGA775));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_X4_9600 = ITEMS.register(
            "amp_piston_phenom_x4_9600",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 3327L, 95, 8_220_000L, 0L, Socket.SOCKET_AM2_PLUS));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_QUAD_Q9550 = ITEMS.register(
            "flint_ridge_core_2_quad_q9550",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 4094L, 95, 13_020_000L, 0L, Socket.LGA775));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_X4_9850_BLACK_EDITION = ITEMS.register(
            "amp_piston_phenom_x4_9850_black_edition",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 3616L, 125, 8_940_000L, 0L, Socket.SOCKET_AM2_PLUS));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_DUO_E7200 = ITEMS.register(
            "flint_ridge_core_2_duo_e7200",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1830L, 65, 5_820_000L, 0L, Socket.LGA775));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_X3_8750 = ITEMS.register(
            "amp_piston_phenom_x3_8750",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 2604L, 95, 6_440_000L, 0L, Socket.SOCKET_AM2_PLUS));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_X4_9150E = ITEMS.register(
            "amp_piston_phenom_x4_9150e",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 2604L, 65, 6_440_000L, 0L, Socket.SOCKET_AM2_PLUS));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_DUO_E7400 = ITEMS.register(
            "flint_ridge_core_2_duo_e7400",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 2025L, 65, 6_440_000L, 0L, Socket.LGA775));
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_X2_7750_BLACK_EDITION = ITEMS.register(
            "amp_piston_athlon_x2_7750_black_edition",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1953L, 95, 4_830_000L, 0L, Socket.SOCKET_AM2_PLUS));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_PENTIUM_II_XEON_450 = ITEMS.register(
            "flint_forge_pentium_ii_xeon_450",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 163L, 34, 0L, 0L, 0L, Socket.SLOT_2, 0.020f));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_PENTIUM_III_XEON_550 = ITEMS.register(
            "flint_forge_pentium_iii_xeon_550",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 199L, 34, 0L, 0L, 0L, Socket.SLOT_2, 0.020f));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_PENTIUM_III_XEON_1_00 = ITEMS.register(
            "flint_forge_pentium_iii_xeon_1_00",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 362L, 31, 0L, 0L, 0L, Socket.SLOT_2, 0.025f));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_1_7 = ITEMS.register(
            "flint_forge_xeon_1_7",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 615L, 66, 0L, 0L, 0L, Socket.SOCKET_603, 0.030f));
    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_ATHLON_MP_1200 = ITEMS.register(
            "amp_threadwhip_athlon_mp_1200",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 434L, 55, 0L, 0L, 0L, Socket.SOCKET_A, 0.030f));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_2_4_SOCKET_603 = ITEMS.register(
            "flint_forge_xeon_2_4_socket_603",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 868L, 65, 0L, 0L, 0L, Socket.SOCKET_603, 0.035f));
    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_ATHLON_MP_2000PLUS = ITEMS.register(
            "amp_threadwhip_athlon_mp_2000plus",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 603L, 66, 0L, 0L, 0L, Socket.SOCKET_A, 0.035f));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_2_8B = ITEMS.register(
            "flint_forge_xeon_2_8b",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1013L, 74, 0L, 0L, 0L, Socket.SOCKET_604, 0.035f));
    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_OPTERON_244 = ITEMS.register(
            "amp_threadwhip_opteron_244",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 651L, 85, 0L, 0L, 0L, Socket.SOCKET_940, 0.040f));
    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_ATHLON_MP_2800PLUS = ITEMS.register(
            "amp_threadwhip_athlon_mp_2800plus",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 771L, 60, 0L, 0L, 0L, Socket.SOCKET_A, 0.040f));
    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_OPTERON_150_SOCKET_940 = ITEMS.register(
            "amp_threadwhip_opteron_150_socket_940",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 868L, 89, 0L, 0L, 0L, Socket.SOCKET_940, 0.045f));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_3_6 = ITEMS.register(
            "flint_forge_xeon_3_6",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1302L, 103, 0L, 0L, 0L, Socket.SOCKET_604, 0.045f));
    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_OPTERON_252 = ITEMS.register(
            "amp_threadwhip_opteron_252",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 940L, 93, 0L, 0L, 0L, Socket.SOCKET_940, 0.050f));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_2_8_SOCKET_604_PAXVILLE_DP = ITEMS
            .register(
                    "flint_forge_xeon_2_8_socket_604_paxville_dp",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 2025L, 135, 0L, 0L, 0L, Socket.SOCKET_604, 0.050f));
    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_OPTERON_285 = ITEMS.register(
            "amp_threadwhip_opteron_285",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1881L, 95, 0L, 0L, 0L, Socket.SOCKET_940, 0.055f));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_5110 = ITEMS.register(
            "flint_forge_xeon_5110",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1157L, 65, 0L, 0L, 0L, Socket.LGA771, 0.055f));
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_E5310 = ITEMS.register(
            "flint_forge_xeon_e5310",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 2314L, 80, 0L, 0L, 0L, Socket.LGA771, 0.055f));

}
