package com.example.datacenter.registry;

import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("datacenter");

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.MainboardItem> BIOFORGE_LGA1155 = ITEMS.register("bioforge_lga1155",
            () -> new com.example.datacenter.component.MainboardItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(400), 2, 1, 6, 1, 2, 1, 4, com.example.datacenter.component.Socket.LGA1155, com.example.datacenter.component.RamGeneration.DDR3));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.MainboardItem> BIOFORGE_LGA1151_6 = ITEMS.register("bioforge_lga1151_6",
            () -> new com.example.datacenter.component.MainboardItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(400), 2, 1, 6, 1, 2, 1, 4, com.example.datacenter.component.Socket.LGA1151_V1, com.example.datacenter.component.RamGeneration.DDR4));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.MainboardItem> BIOFORGE_LGA1151_13 = ITEMS.register("bioforge_lga1151_13",
            () -> new com.example.datacenter.component.MainboardItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(400), 4, 1, 13, 1, 2, 1, 4, com.example.datacenter.component.Socket.LGA1151_V1, com.example.datacenter.component.RamGeneration.DDR4));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.MainboardItem> BIOFORGE_LGA1151_19 = ITEMS.register("bioforge_lga1151_19",
            () -> new com.example.datacenter.component.MainboardItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(400), 4, 1, 19, 1, 2, 1, 4, com.example.datacenter.component.Socket.LGA1151_V1, com.example.datacenter.component.RamGeneration.DDR4));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.MainboardItem> BIOFORGE_LGA1151V2_20 = ITEMS.register("bioforge_lga1151v2_20",
            () -> new com.example.datacenter.component.MainboardItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(400), 4, 1, 20, 1, 2, 1, 4, com.example.datacenter.component.Socket.LGA1151_V2, com.example.datacenter.component.RamGeneration.DDR4));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.MainboardItem> BIOFORGE_AM4_15 = ITEMS.register("bioforge_am4_15",
            () -> new com.example.datacenter.component.MainboardItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(400), 4, 1, 15, 8, 1, 1, 4, com.example.datacenter.component.Socket.SOCKET_AM4, com.example.datacenter.component.RamGeneration.DDR4));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.MainboardItem> BIOFORGE_LGA1200 = ITEMS.register("bioforge_lga1200",
            () -> new com.example.datacenter.component.MainboardItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(400), 3, 1, 7, 6, 1, 2, 4, com.example.datacenter.component.Socket.LGA1200, com.example.datacenter.component.RamGeneration.DDR4));
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.AirDusterItem> AIR_DUSTER = ITEMS.register("air_duster",
            () -> new com.example.datacenter.component.AirDusterItem(new net.minecraft.world.item.Item.Properties().stacksTo(16)));
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.DustFilterItem> DUST_FILTER = ITEMS.register("dust_filter",
            () -> new com.example.datacenter.component.DustFilterItem(new net.minecraft.world.item.Item.Properties().stacksTo(16)));
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.BlueprintItem> BLUEPRINT = ITEMS.register("blueprint",
            () -> new com.example.datacenter.component.BlueprintItem(new net.minecraft.world.item.Item.Properties().stacksTo(1)));
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.lifecycle.ThermalPasteItem> THERMAL_PASTE = ITEMS.register("thermal_paste",
            () -> new com.example.datacenter.lifecycle.ThermalPasteItem(new net.minecraft.world.item.Item.Properties().stacksTo(16)));
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.incident.SparePartsKitItem> SPARE_PARTS_KIT = ITEMS.register("spare_parts_kit",
            () -> new com.example.datacenter.incident.SparePartsKitItem(new net.minecraft.world.item.Item.Properties().stacksTo(16)));
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.wallet.PaymentVoucherItem> PAYMENT_VOUCHER = ITEMS.register("payment_voucher",
            () -> new com.example.datacenter.wallet.PaymentVoucherItem(new net.minecraft.world.item.Item.Properties().stacksTo(16)));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_II_450 = ITEMS.register("flint_ridge_pentium_ii_450",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 163, 27, 0, 0, com.example.datacenter.component.Socket.SLOT_1));
            
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_CELERON_333 = ITEMS.register("flint_ridge_celeron_333",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 120, 20, 0, 0, com.example.datacenter.component.Socket.SLOT_1));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_K6_2_400 = ITEMS.register("amp_piston_k6_2_400",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 145, 23, 0, 0, com.example.datacenter.component.Socket.SUPER_SOCKET_7));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_III_500 = ITEMS.register("flint_ridge_pentium_iii_500",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 181, 28, 0, 0, com.example.datacenter.component.Socket.SLOT_1));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_K6_2_450 = ITEMS.register("amp_piston_k6_2_450",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 163, 28, 0, 0, com.example.datacenter.component.Socket.SUPER_SOCKET_7));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_III_550 = ITEMS.register("flint_ridge_pentium_iii_550",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 199, 31, 0, 0, com.example.datacenter.component.Socket.SLOT_1));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_600_SLOT_A = ITEMS.register("amp_piston_athlon_600_slot_a",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 217, 50, 0, 0, com.example.datacenter.component.Socket.SLOT_A));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_CELERON_500 = ITEMS.register("flint_ridge_celeron_500",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 181, 27, 0, 0, com.example.datacenter.component.Socket.SOCKET_370));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_K6_2_500 = ITEMS.register("amp_piston_k6_2_500",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 181, 21, 0, 0, com.example.datacenter.component.Socket.SUPER_SOCKET_7));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_III_800_SOCKET_370 = ITEMS.register("flint_ridge_pentium_iii_800_socket_370",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 289, 21, 0, 0, com.example.datacenter.component.Socket.SOCKET_370));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_750_SLOT_A = ITEMS.register("amp_piston_athlon_750_slot_a",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 271, 40, 0, 0, com.example.datacenter.component.Socket.SLOT_A));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_III_1000_SOCKET_370 = ITEMS.register("flint_ridge_pentium_iii_1000_socket_370",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 362, 29, 0, 0, com.example.datacenter.component.Socket.SOCKET_370));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_1000 = ITEMS.register("amp_piston_athlon_1000",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 362, 65, 0, 0, com.example.datacenter.component.Socket.SLOT_A));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_CELERON_700 = ITEMS.register("flint_ridge_celeron_700",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 253, 18, 0, 0, com.example.datacenter.component.Socket.SOCKET_370));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_DURON_700 = ITEMS.register("amp_piston_duron_700",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 253, 31, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_III_1133_SOCKET_370_COPPERMINE = ITEMS.register("flint_ridge_pentium_iii_1133_socket_370_coppermine",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 409, 33, 0, 0, com.example.datacenter.component.Socket.SOCKET_370));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_1100 = ITEMS.register("amp_piston_athlon_1100",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 398, 55, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_4_1_5_SOCKET_423 = ITEMS.register("flint_ridge_pentium_4_1_5_socket_423",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 542, 55, 0, 0, com.example.datacenter.component.Socket.SOCKET_423));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_DURON_800 = ITEMS.register("amp_piston_duron_800",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 289, 35, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_CELERON_800 = ITEMS.register("flint_ridge_celeron_800",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 289, 21, 0, 0, com.example.datacenter.component.Socket.SOCKET_370));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_1333 = ITEMS.register("amp_piston_athlon_1333",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 482, 70, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_4_1_7_SOCKET_423 = ITEMS.register("flint_ridge_pentium_4_1_7_socket_423",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 615, 64, 0, 0, com.example.datacenter.component.Socket.SOCKET_423));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_1400B = ITEMS.register("amp_piston_athlon_1400b",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 506, 72, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_4_2_0_SOCKET_423 = ITEMS.register("flint_ridge_pentium_4_2_0_socket_423",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 723, 72, 0, 0, com.example.datacenter.component.Socket.SOCKET_423));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_DURON_1000 = ITEMS.register("amp_piston_duron_1000",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 362, 46, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_CELERON_1200 = ITEMS.register("flint_ridge_celeron_1200",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 434, 30, 0, 0, com.example.datacenter.component.Socket.SOCKET_370));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_XP_1800PLUS = ITEMS.register("amp_piston_athlon_xp_1800plus",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 554, 66, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_4_2_2 = ITEMS.register("flint_ridge_pentium_4_2_2",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 796, 55, 0, 0, com.example.datacenter.component.Socket.SOCKET_478));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_XP_2000PLUS = ITEMS.register("amp_piston_athlon_xp_2000plus",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 603, 70, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_CELERON_1_7 = ITEMS.register("flint_ridge_celeron_1_7",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 615, 64, 0, 0, com.example.datacenter.component.Socket.SOCKET_478));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_XP_2200PLUS = ITEMS.register("amp_piston_athlon_xp_2200plus",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 651, 68, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_4_2_8 = ITEMS.register("flint_ridge_pentium_4_2_8",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 1013, 68, 0, 0, com.example.datacenter.component.Socket.SOCKET_478));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_XP_2600PLUS_SOCKET_A_THOROUGHBRED_A_B = ITEMS.register("amp_piston_athlon_xp_2600plus_socket_a_thoroughbred_a_b",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 771, 68, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_4_HT_3_06 = ITEMS.register("flint_ridge_pentium_4_ht_3_06",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 1107, 82, 0, 0, com.example.datacenter.component.Socket.SOCKET_478));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_XP_2800PLUS_SOCKET_A_THOROUGHBRED_A_B = ITEMS.register("amp_piston_athlon_xp_2800plus_socket_a_thoroughbred_a_b",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 814, 74, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_CELERON_2_4 = ITEMS.register("flint_ridge_celeron_2_4",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 868, 60, 0, 0, com.example.datacenter.component.Socket.SOCKET_478));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_XP_2500PLUS_SOCKET_A_BARTON_2003 = ITEMS.register("amp_piston_athlon_xp_2500plus_socket_a_barton_2003",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 663, 68, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_4_HT_3_0 = ITEMS.register("flint_ridge_pentium_4_ht_3_0",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 1085, 82, 0, 0, com.example.datacenter.component.Socket.SOCKET_478));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_XP_3200PLUS_SOCKET_A_BARTON_2003_2200MHZ = ITEMS.register("amp_piston_athlon_xp_3200plus_socket_a_barton_2003_2200mhz",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 796, 77, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_CELERON_2_7 = ITEMS.register("flint_ridge_celeron_2_7",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 976, 67, 0, 0, com.example.datacenter.component.Socket.SOCKET_478));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_64_3200PLUS_SOCKET_754 = ITEMS.register("amp_piston_athlon_64_3200plus_socket_754",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 723, 89, 0, 0, com.example.datacenter.component.Socket.SOCKET_754));

    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_4_EXTREME_EDITION_3_2 = ITEMS.register("flint_ridge_pentium_4_extreme_edition_3_2",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 1157, 92, 0, 0, com.example.datacenter.component.Socket.SOCKET_478));

}
