package com.example.datacenter.registry;

import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.component.ProcessorItem;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ModItems {
    public static final net.neoforged.neoforge.registries.DeferredRegister.Items ITEMS = net.neoforged.neoforge.registries.DeferredRegister.createItems("datacenter");

    // ===== CPUs =====
    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_OPTERON_2220 = ITEMS.register(
            "amp_threadwhip_opteron_2220",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.CPU, 1013L, 95, 0, 0, 0,
                    com.example.datacenter.component.Socket.SOCKET_F_1207, 0.06f
            )
    );
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_E5405 = ITEMS.register(
            "flint_forge_xeon_e5405",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.CPU, 2893L, 80, 0, 0, 0,
                    com.example.datacenter.component.Socket.LGA771, 0.06f
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_OPTERON_2352 = ITEMS.register(
            "amp_threadwhip_opteron_2352",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.CPU, 3038L, 95, 0, 0, 0,
                    com.example.datacenter.component.Socket.SOCKET_F_1207, 0.065f
            )
    );
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_X5492 = ITEMS.register(
            "flint_forge_xeon_x5492",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.CPU, 4918L, 150, 0, 0, 0,
                    com.example.datacenter.component.Socket.LGA771, 0.065f
            )
    );
    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_OPTERON_2384 = ITEMS.register(
            "amp_threadwhip_opteron_2384",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.CPU, 3906L, 115, 0, 0, 0,
                    com.example.datacenter.component.Socket.SOCKET_F_1207, 0.065f
            )
    );

    // ===== VERTEX Mainboards =====
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_SUPER7 = ITEMS.register("vertex_core_super7", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 1, 3, 4, 2, com.example.datacenter.component.Socket.SUPER_SOCKET_7, com.example.datacenter.component.RamGeneration.FPM_EDO, com.example.datacenter.component.RamGeneration.SDRAM));
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_SLOT1 = ITEMS.register("vertex_core_slot1", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 1, 3, 4, 2, com.example.datacenter.component.Socket.SLOT_1, com.example.datacenter.component.RamGeneration.SDRAM));
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_SLOT2 = ITEMS.register("vertex_dual_slot2", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 2, 1, 4, 8, 3, com.example.datacenter.component.Socket.SLOT_2, com.example.datacenter.component.RamGeneration.SDRAM));
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_SLOTA = ITEMS.register("vertex_core_slota", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 1, 3, 4, 2, com.example.datacenter.component.Socket.SLOT_A, com.example.datacenter.component.RamGeneration.SDRAM));
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_S370 = ITEMS.register("vertex_dual_s370", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 2, 1, 3, 8, 3, com.example.datacenter.component.Socket.SOCKET_370, com.example.datacenter.component.RamGeneration.SDRAM));
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_SOCKETA = ITEMS.register("vertex_core_socketa", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 1, 3, 4, 2, com.example.datacenter.component.Socket.SOCKET_A, com.example.datacenter.component.RamGeneration.SDRAM));
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_S370 = ITEMS.register("vertex_core_s370", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 1, 3, 4, 2, com.example.datacenter.component.Socket.SOCKET_370, com.example.datacenter.component.RamGeneration.SDRAM));
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_S423 = ITEMS.register("vertex_core_s423", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 1, 4, 4, 2, com.example.datacenter.component.Socket.SOCKET_423, com.example.datacenter.component.RamGeneration.RDRAM));
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_S603 = ITEMS.register("vertex_dual_s603", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 2, 1, 4, 8, 3, com.example.datacenter.component.Socket.SOCKET_603, com.example.datacenter.component.RamGeneration.RDRAM));
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_SOCKETA = ITEMS.register("vertex_dual_socketa", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 2, 1, 4, 8, 3, com.example.datacenter.component.Socket.SOCKET_A, com.example.datacenter.component.RamGeneration.DDR1));
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_SOCKETA_VALUE = ITEMS.register("vertex_core_socketa_value", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 1, 4, 4, 2, com.example.datacenter.component.Socket.SOCKET_A, com.example.datacenter.component.RamGeneration.SDRAM, com.example.datacenter.component.RamGeneration.DDR1));
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_S478 = ITEMS.register("vertex_core_s478", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 1, 3, 4, 2, com.example.datacenter.component.Socket.SOCKET_478, com.example.datacenter.component.RamGeneration.DDR1));
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_S604 = ITEMS.register("vertex_dual_s604", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 2, 0, 8, 8, 3, com.example.datacenter.component.Socket.SOCKET_604, com.example.datacenter.component.RamGeneration.DDR1));
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_SOCKETA_DDR = ITEMS.register("vertex_core_socketa_ddr", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 1, 3, 4, 2, com.example.datacenter.component.Socket.SOCKET_A, com.example.datacenter.component.RamGeneration.DDR1));
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_S478_CANTERWOOD = ITEMS.register("vertex_core_s478_canterwood", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 1, 4, 4, 2, com.example.datacenter.component.Socket.SOCKET_478, com.example.datacenter.component.RamGeneration.DDR1));
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_S940 = ITEMS.register("vertex_dual_s940", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 2, 0, 8, 8, 3, com.example.datacenter.component.Socket.SOCKET_940, com.example.datacenter.component.RamGeneration.DDR1));
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_S754 = ITEMS.register("vertex_core_s754", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 1, 3, 4, 2, com.example.datacenter.component.Socket.SOCKET_754, com.example.datacenter.component.RamGeneration.DDR1));
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_LGA775_925 = ITEMS.register("vertex_core_lga775_925", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 1, 4, 4, 2, com.example.datacenter.component.Socket.LGA775, com.example.datacenter.component.RamGeneration.DDR2));
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_S604_LINDENHURST = ITEMS.register("vertex_dual_s604_lindenhurst", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 2, 0, 8, 8, 3, com.example.datacenter.component.Socket.SOCKET_604, com.example.datacenter.component.RamGeneration.DDR1));
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_SOCKETF_EARLY = ITEMS.register("vertex_dual_socketf_early", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 2, 0, 16, 8, 3, com.example.datacenter.component.Socket.SOCKET_F_1207, com.example.datacenter.component.RamGeneration.DDR2));
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_AM2PLUS_790X = ITEMS.register("vertex_core_am2plus_790x", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 2, 4, 4, 2, com.example.datacenter.component.Socket.SOCKET_AM2_PLUS, com.example.datacenter.component.RamGeneration.DDR2));

    // ===== INVIDIA GPUs =====
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_3 = ITEMS.register(
            "invidia_vtx_3",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 2L, 24, 0, 0, 0
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_3_TI_500 = ITEMS.register(
            "invidia_vtx_3_ti_500",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 3L, 29, 0, 0, 0
            )
    );

    // ===== AMP GPUs (Meridian) =====
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_8500 = ITEMS.register(
            "amp_meridian_8500",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 6L, 33, 0, 0, 0
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_FIREGRID_8800 = ITEMS.register(
            "amp_meridian_firegrid_8800",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 7L, 36, 0, 0, 0
            )
    );

    // ===== MORE INVIDIA GPUs =====
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_TI_4200 = ITEMS.register(
            "invidia_vtx_ti_4200",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 6L, 33, 0, 0, 0
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_TI_4600 = ITEMS.register(
            "invidia_vtx_ti_4600",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 7L, 40, 0, 0, 0
            )
    );

    // ===== MORE AMP GPUs (Meridian) =====
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_9000_PRO = ITEMS.register(
            "amp_meridian_9000_pro",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 3L, 33, 0, 0, 0
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_9500_PRO = ITEMS.register(
            "amp_meridian_9500_pro",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 33L, 50, 0, 0, 0
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_9700_PRO = ITEMS.register(
            "amp_meridian_9700_pro",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 39L, 50, 0, 0, 0
            )
    );

    // ===== EVEN MORE INVIDIA GPUs =====
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_FX_5200 = ITEMS.register(
            "invidia_vtx_fx_5200",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 15L, 21, 0, 0, 0
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_FX_5800_ULTRA = ITEMS.register(
            "invidia_vtx_fx_5800_ultra",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 36L, 66, 0, 0, 0
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_FX_5900_ULTRA = ITEMS.register(
            "invidia_vtx_fx_5900_ultra",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 32L, 59, 0, 0, 0
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_QUADRA_FX_3000 = ITEMS.register(
            "invidia_quadra_fx_3000",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 29L, 52, 0, 0, 0
            )
    );

    // ===== EVEN MORE AMP GPUs (Meridian) =====
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_9800_PRO = ITEMS.register(
            "amp_meridian_9800_pro",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 46L, 53, 0, 0, 0
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_9600_XT = ITEMS.register(
            "amp_meridian_9600_xt",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 30L, 20, 0, 0, 0
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_9800_XT = ITEMS.register(
            "amp_meridian_9800_xt",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 50L, 74, 0, 0, 0
            )
    );

    // ===== EVEN MORE INVIDIA GPUs =====
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_6800_ULTRA = ITEMS.register(
            "invidia_vtx_6800_ultra",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 124L, 52, 0, 0, 0
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_6800_GT = ITEMS.register(
            "invidia_vtx_6800_gt",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 102L, 67, 0, 0, 0
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_6600_GT = ITEMS.register(
            "invidia_vtx_6600_gt",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 73L, 47, 0, 0, 0
            )
    );

    // ===== EVEN MORE AMP GPUs (Meridian) =====
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_X800_PRO = ITEMS.register(
            "amp_meridian_x800_pro",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 86L, 49, 0, 0, 0
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_X800_XT_PE = ITEMS.register(
            "amp_meridian_x800_xt_pe",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 113L, 87, 0, 0, 0
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_X850_XT_PE = ITEMS.register(
            "amp_meridian_x850_xt_pe",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 118L, 87, 0, 0, 0
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_7800_GTX = ITEMS.register(
            "invidia_vtx_7800_gtx",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 231L, 86, 0, 0, 0
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_X1300_PRO = ITEMS.register(
            "amp_meridian_x1300_pro",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 36L, 31, 0, 0, 0
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_X1600_XT = ITEMS.register(
            "amp_meridian_x1600_xt",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 100L, 42, 0, 0, 0
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_X1800_XT = ITEMS.register(
            "amp_meridian_x1800_xt",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 151L, 113, 0, 0, 0
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_7300_GS = ITEMS.register(
            "invidia_vtx_7300_gs",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 49L, 23, 0, 0, 0
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_7600_GT = ITEMS.register(
            "invidia_vtx_7600_gt",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 157L, 40, 0, 0, 0
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_7900_GTX = ITEMS.register(
            "invidia_vtx_7900_gtx",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 350L, 84, 0, 0, 0
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_7950_GX2 = ITEMS.register(
            "invidia_vtx_7950_gx2",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 538L, 110, 0, 0, 0
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_X1900_XTX = ITEMS.register(
            "amp_meridian_x1900_xtx",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 350L, 135, 0, 0, 0
            )
    );

    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_X1950_PRO = ITEMS.register(
            "amp_meridian_x1950_pro",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 245L, 66, 0, 0, 0
            )
    );

}
