package com.example.datacenter.registry;

import com.example.datacenter.component.FanItem;
import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.component.ProcessorItem;
import com.example.datacenter.component.ProcessorKind;
import com.example.datacenter.component.RamGeneration;
import com.example.datacenter.component.Socket;
import com.example.datacenter.component.StorageItem;
import com.example.datacenter.server.ServerItem;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

// Registers the mod's items: storage drives, fans, the server, mainboards and processors,
// each built with its own constructor arguments.
public class ModItems {

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("datacenter");

    // ── Storage ───────────────────────────────────────────────────────────────

    public static final DeferredHolder<Item, StorageItem> SAMCORE_EVO_500GB =
            ITEMS.register("samcore_evo_500gb",
                    () -> new StorageItem(new Item.Properties(), 500L, true));

    public static final DeferredHolder<Item, StorageItem> SAMCORE_EVO_NVME_1TB =
            ITEMS.register("samcore_evo_nvme_1tb",
                    () -> new StorageItem(new Item.Properties(), 1000L, true));

    public static final DeferredHolder<Item, StorageItem> SAMCORE_PRO_NVME_2TB =
            ITEMS.register("samcore_pro_nvme_2tb",
                    () -> new StorageItem(new Item.Properties(), 2000L, true));

    public static final DeferredHolder<Item, StorageItem> WESTDRIVE_BLACK_SSD_4TB =
            ITEMS.register("westdrive_black_ssd_4tb",
                    () -> new StorageItem(new Item.Properties(), 4000L, true));

    // ── Fans ──────────────────────────────────────────────────────────────────

    public static final DeferredHolder<Item, FanItem> FLOWTEK_120MM =
            ITEMS.register("flowtek_120mm",
                    () -> new FanItem(new Item.Properties(), 55));

    public static final DeferredHolder<Item, FanItem> FLOWTEK_120MM_PRO =
            ITEMS.register("flowtek_120mm_pro",
                    () -> new FanItem(new Item.Properties(), 75));

    public static final DeferredHolder<Item, FanItem> FLOWTEK_140MM_INDUSTRIAL =
            ITEMS.register("flowtek_140mm_industrial",
                    () -> new FanItem(new Item.Properties(), 150));

    // ── Fan tiers ─────────────────────────────────────────────────────────────

    public static final DeferredHolder<Item, FanItem> FLOWTEK_80MM =
            ITEMS.register("flowtek_80mm",
                    () -> new FanItem(new Item.Properties(), 25));

    public static final DeferredHolder<Item, FanItem> FLOWTEK_92MM =
            ITEMS.register("flowtek_92mm",
                    () -> new FanItem(new Item.Properties(), 33));

    public static final DeferredHolder<Item, FanItem> FLOWTEK_120MM_QUIET =
            ITEMS.register("flowtek_120mm_quiet",
                    () -> new FanItem(new Item.Properties(), 42));

    public static final DeferredHolder<Item, FanItem> FLOWTEK_140MM_STANDARD =
            ITEMS.register("flowtek_140mm_standard",
                    () -> new FanItem(new Item.Properties(), 65));

    public static final DeferredHolder<Item, FanItem> FLOWTEK_SERVER_BLOWER =
            ITEMS.register("flowtek_server_blower",
                    () -> new FanItem(new Item.Properties(), 200));

    public static final DeferredHolder<Item, FanItem> FLOWTEK_120MM_EXTREME =
            ITEMS.register("flowtek_120mm_extreme",
                    () -> new FanItem(new Item.Properties(), 253));

    public static final DeferredHolder<Item, FanItem> FLOWTEK_INDUSTRIAL =
            ITEMS.register("flowtek_industrial",
                    () -> new FanItem(new Item.Properties(), 400));

    public static final DeferredHolder<Item, FanItem> FLOWTEK_INDUSTRIAL_HD =
            ITEMS.register("flowtek_industrial_hd",
                    () -> new FanItem(new Item.Properties(), 700));

    public static final DeferredHolder<Item, FanItem> FLOWTEK_DRUM_FAN =
            ITEMS.register("flowtek_drum_fan",
                    () -> new FanItem(new Item.Properties(), 1200));

    public static final DeferredHolder<Item, FanItem> FLOWTEK_120MM_BASIC =
            ITEMS.register("flowtek_120mm_basic",
                    () -> new FanItem(new Item.Properties(), 38));

    public static final DeferredHolder<Item, FanItem> FLOWTEK_INDUSTRIAL_BASIC =
            ITEMS.register("flowtek_industrial_basic",
                    () -> new FanItem(new Item.Properties(), 100));

    // ── Server ────────────────────────────────────────────────────────────────

    public static final DeferredHolder<Item, ServerItem> SERVER =
            ITEMS.register("server",
                    () -> new ServerItem(new Item.Properties()));

    // ── Mainboards ────────────────────────────────────────────────────────────

    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE =
            ITEMS.register("vertex_core",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 4, 2,
                            Socket.SOCKET_939,
                            RamGeneration.DDR1));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_AM2 =
            ITEMS.register("vertex_core_am2",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 4, 2,
                            Socket.SOCKET_AM2,
                            RamGeneration.DDR2));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_AM2_PLUS =
            ITEMS.register("vertex_core_am2plus",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 4, 2,
                            Socket.SOCKET_AM2_PLUS,
                            RamGeneration.DDR2));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_AM3 =
            ITEMS.register("vertex_core_am3",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 4, 2,
                            Socket.SOCKET_AM3,
                            RamGeneration.DDR3));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_AM3_PLUS =
            ITEMS.register("vertex_core_am3plus",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 4, 2,
                            Socket.SOCKET_AM3_PLUS,
                            RamGeneration.DDR3));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_AM4 =
            ITEMS.register("vertex_core_am4",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 6, 2,
                            Socket.SOCKET_AM4,
                            RamGeneration.DDR4));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_AM5 =
            ITEMS.register("vertex_core_am5",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 6, 2,
                            Socket.SOCKET_AM5,
                            RamGeneration.DDR5));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_LGA775 =
            ITEMS.register("vertex_core_lga775",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 4, 2,
                            Socket.LGA775,
                            RamGeneration.DDR2));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_LGA1366 =
            ITEMS.register("vertex_core_lga1366",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 6, 4, 2,
                            Socket.LGA1366,
                            RamGeneration.DDR3));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_LGA1156 =
            ITEMS.register("vertex_core_lga1156",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 4, 2,
                            Socket.LGA1156,
                            RamGeneration.DDR3));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_LGA1155 =
            ITEMS.register("vertex_core_lga1155",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 4, 2,
                            Socket.LGA1155,
                            RamGeneration.DDR3));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_LGA1150 =
            ITEMS.register("vertex_core_lga1150",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 4, 2,
                            Socket.LGA1150,
                            RamGeneration.DDR3));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_LGA1151_V1 =
            ITEMS.register("vertex_core_lga1151_v1",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 6, 2,
                            Socket.LGA1151_V1,
                            RamGeneration.DDR4));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_LGA1151_V2 =
            ITEMS.register("vertex_core_lga1151_v2",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 6, 2,
                            Socket.LGA1151_V2,
                            RamGeneration.DDR4));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_LGA1200 =
            ITEMS.register("vertex_core_lga1200",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 6, 2,
                            Socket.LGA1200,
                            RamGeneration.DDR4));

    // Accepts both DDR4 and DDR5
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_LGA1700 =
            ITEMS.register("vertex_core_lga1700",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 6, 2,
                            Socket.LGA1700,
                            RamGeneration.DDR4, RamGeneration.DDR5));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_LGA1851 =
            ITEMS.register("vertex_core_lga1851",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 6, 2,
                            Socket.LGA1851,
                            RamGeneration.DDR5));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL =
            ITEMS.register("vertex_dual",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 2, 2, 8, 8, 3,
                            Socket.SOCKET_940,
                            RamGeneration.DDR1));

    // ── Processors ────────────────────────────────────────────────────────────

    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_OPTERON_275 =
            ITEMS.register("amp_threadwhip_opteron_275",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 1592L, 95, 0L, 0L, 0L, Socket.SOCKET_940, 0.05f));

    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_OPTERON_2350 =
            ITEMS.register("amp_threadwhip_opteron_2350",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 2893L, 95, 0L, 0L, 0L, Socket.SOCKET_F_1207, 0.07f));

    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_OPTERON_6272 =
            ITEMS.register("amp_threadwhip_opteron_6272",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 17358L, 115, 0L, 0L, 0L, Socket.SOCKET_G34, 0.1f, 1.03f));

    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_EPYC_7601 =
            ITEMS.register("amp_threadwhip_epyc_7601",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 37031L, 180, 0L, 0L, 0L, Socket.SOCKET_SP3, 0.15f, 1.09f));

    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_EPYC_9654 =
            ITEMS.register("amp_threadwhip_epyc_9654",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 128449L, 360, 0L, 0L, 0L, Socket.SOCKET_SP5, 0.19f, 1.15f));

    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_5160 =
            ITEMS.register("flint_forge_xeon_5160",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 2170L, 80, 0L, 0L, 0L, Socket.LGA771, 0.06f));

    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_X5570 =
            ITEMS.register("flint_forge_xeon_x5570",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 4817L, 95, 0L, 0L, 0L, Socket.LGA1366_XEON, 0.08f, 1.015f));

    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_E5_2690 =
            ITEMS.register("flint_forge_xeon_e5_2690",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 10994L, 135, 0L, 0L, 0L, Socket.LGA2011, 0.11f, 1.03f));

    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_E5_2699_V4 =
            ITEMS.register("flint_forge_xeon_e5_2699_v4",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 28642L, 145, 0L, 0L, 0L, Socket.LGA2011_3, 0.14f, 1.03f));

    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_PLATINUM_8180 =
            ITEMS.register("flint_forge_xeon_platinum_8180",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 38478L, 205, 0L, 0L, 0L, Socket.LGA3647, 0.15f, 1.06f));

    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_PLATINUM_8380 =
            ITEMS.register("flint_forge_xeon_platinum_8380",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 49182L, 270, 0L, 0L, 0L, Socket.LGA4189, 0.18f, 1.09f));

    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_PLATINUM_8480_PLUS =
            ITEMS.register("flint_forge_xeon_platinum_8480_plus",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 76957L, 350, 0L, 0L, 0L, Socket.LGA4677, 0.20f, 1.09f));

    // ── Server mainboards ───────────────────────────────────────────────────────────

    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_SOCKETF =
            ITEMS.register("vertex_dual_socketf",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 2, 2, 8, 8, 3, Socket.SOCKET_F_1207, RamGeneration.DDR2));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_G34 =
            ITEMS.register("vertex_dual_g34",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 2, 1, 16, 8, 3, Socket.SOCKET_G34, RamGeneration.DDR3));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_SP3 =
            ITEMS.register("vertex_dual_sp3",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            2, 2, 5, 16, 12, 3, Socket.SOCKET_SP3, RamGeneration.DDR4));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_SP5 =
            ITEMS.register("vertex_dual_sp5",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            2, 2, 4, 24, 12, 3, Socket.SOCKET_SP5, RamGeneration.DDR5));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_LGA771 =
            ITEMS.register("vertex_dual_lga771",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                             1, 2, 3, 8, 8, 3, Socket.LGA771, RamGeneration.DDR2));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_LGA1366_XEON =
            ITEMS.register("vertex_dual_lga1366_xeon",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            3, 2, 7, 12, 8, 3, Socket.LGA1366_XEON, RamGeneration.DDR3));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_LGA2011 =
            ITEMS.register("vertex_dual_lga2011",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),  
                            2, 2, 6, 24, 8, 3, Socket.LGA2011, RamGeneration.DDR3));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_LGA2011_3 =
            ITEMS.register("vertex_dual_lga2011_3",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            2, 2, 6, 16, 12, 3, Socket.LGA2011_3, RamGeneration.DDR4));
        
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_LGA3647 =
            ITEMS.register("vertex_dual_lga3647",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            2, 2, 6, 16, 12, 3, Socket.LGA3647, RamGeneration.DDR4));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_LGA4189 =
            ITEMS.register("vertex_dual_lga4189",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            2, 2, 6, 18, 12, 3, Socket.LGA4189, RamGeneration.DDR4));

    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_LGA4677 =
            ITEMS.register("vertex_dual_lga4677",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            3, 2, 6, 16, 12, 3, Socket.LGA4677, RamGeneration.DDR5));

    // ── BioForge mainboards ─────────────────────────────────────────────────────────

    public static final DeferredHolder<Item, MainboardItem> BIOFORGE_LGA1150 =
            ITEMS.register("bioforge_lga1150",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            2, 1, 6, 2, 1, 4,
                            Socket.LGA1150,
                            RamGeneration.DDR3));

    public static final DeferredHolder<Item, MainboardItem> BIOFORGE_AM4 =
            ITEMS.register("bioforge_am4",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            2, 1, 6, 2, 1, 4,
                            Socket.SOCKET_AM4,
                            RamGeneration.DDR4));

    public static final DeferredHolder<Item, MainboardItem> BIOFORGE_RIG_8 =
            ITEMS.register("bioforge_rig_8",
                   () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            4, 1, 12, 2, 1, 4,
                            Socket.LGA1151_V2,
                            RamGeneration.DDR4));


}
