package com.example.datacenter.registry;

import com.example.datacenter.component.MiningGpuItem;
import com.example.datacenter.component.ProcessorItem;
import com.example.datacenter.component.ProcessorKind;
import com.example.datacenter.component.RamGeneration;
import com.example.datacenter.component.RamItem;
import com.example.datacenter.component.Socket;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("datacenter");


    // ── GPUs ───────────────────────────────────────────────────────────────
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_5870 = ITEMS.register("amp_meridian_hd_5870",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 3152L, 188,
                    397_000_000L, 0L, 0L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_5850 = ITEMS.register("amp_meridian_hd_5850",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 2422L, 151,
                    336_500_000L, 0L, 0L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_5770 = ITEMS.register("amp_meridian_hd_5770",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 1576L, 108,
                    200_400_000L, 0L, 0L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_5670 = ITEMS.register("amp_meridian_hd_5670",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 714L, 61,
                    99_600_000L, 0L, 0L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_6970 = ITEMS.register("amp_meridian_hd_6970",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 3129L, 250,
                    378_000_000L, 0L, 0L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_6950 = ITEMS.register("amp_meridian_hd_6950",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 2608L, 200,
                    363_200_000L, 0L, 0L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_6870 = ITEMS.register("amp_meridian_hd_6870",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 2341L, 151,
                    303_700_000L, 0L, 0L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_6670 = ITEMS.register("amp_meridian_hd_6670",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 890L, 66,
                    113_100_000L, 0L, 0L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_7970 = ITEMS.register("amp_meridian_hd_7970",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 4392L, 210,
                    690_000_000L, 20_710_000L, 0L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_7950 = ITEMS.register("amp_meridian_hd_7950",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 3917L, 200,
                    557_500_000L, 13_860_000L, 0L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_7870 = ITEMS.register("amp_meridian_hd_7870",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 2967L, 175,
                    462_500_000L, 16_600_000L, 0L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_7770 = ITEMS.register("amp_meridian_hd_7770",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 1483L, 80,
                    197_500_000L, 0L, 0L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_R9_290X = ITEMS.register("amp_meridian_r9_290x",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 6525L, 290,
                    1_404_800_000L, 25_750_000L, 0L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_R9_280X = ITEMS.register("amp_meridian_r9_280x",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 4752L, 250,
                    0L, 14_420_000L, 0L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_R9_270X = ITEMS.register("amp_meridian_r9_270x",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 3118L, 180,
                    0L, 14_000_000L, 0L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_R9_390X = ITEMS.register("amp_meridian_r9_390x",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 6838L, 275,
                    0L, 27_500_000L, 0L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_FURY_X = ITEMS.register("amp_meridian_fury_x",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 9967L, 275,
                    0L, 33_400_000L, 0L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_R9_380X = ITEMS.register("amp_meridian_r9_380x",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 4613L, 190,
                    0L, 20_630_000L, 0L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_480 = ITEMS.register("amp_meridian_rx_480",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 5911L, 150,
                    0L, 27_000_000L, 200_000_000L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_580 = ITEMS.register("amp_meridian_rx_580",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 7151L, 185,
                    1_303_700_000L, 32_000_000L, 200_000_000L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_570 = ITEMS.register("amp_meridian_rx_570",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 5911L, 150,
                    0L, 24_000_000L, 180_000_000L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_VEGA_64 = ITEMS.register("amp_meridian_vega_64",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 14_672L, 295,
                    8_843_600_000L, 31_500_000L, 300_000_000L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_VEGA_56 = ITEMS.register("amp_meridian_vega_56",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 12_169L, 210,
                    3_356_300_000L, 28_500_000L, 270_000_000L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_5700_XT = ITEMS.register("amp_meridian_rx_5700_xt",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 11_300L, 225,
                    4_052_300_000L, 55_000_000L, 330_000_000L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_5700 = ITEMS.register("amp_meridian_rx_5700",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 9214L, 180,
                    0L, 54_000_000L, 250_000_000L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_5600_XT = ITEMS.register("amp_meridian_rx_5600_xt",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 8333L, 150,
                    0L, 40_500_000L, 250_000_000L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_6900_XT = ITEMS.register("amp_meridian_rx_6900_xt",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 26_702L, 300,
                    0L, 64_000_000L, 960_000_000L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_6800_XT = ITEMS.register("amp_meridian_rx_6800_xt",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 24_036L, 300,
                    8_743_500_000L, 63_500_000L, 870_000_000L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_6800 = ITEMS.register("amp_meridian_rx_6800",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 18_740L, 250,
                    7_260_700_000L, 62_000_000L, 730_000_000L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_7900_XTX = ITEMS.register("amp_meridian_rx_7900_xtx",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 71_159L, 355,
                    12_575_400_000L, 0L, 1_200_000_000L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_7900_XT = ITEMS.register("amp_meridian_rx_7900_xt",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 59_801L, 315,
                    0L, 0L, 940_000_000L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_7800_XT = ITEMS.register("amp_meridian_rx_7800_xt",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 43_228L, 263,
                    0L, 0L, 0L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_7600 = ITEMS.register("amp_meridian_rx_7600",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 25_207L, 165,
                    0L, 0L, 0L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_9070_XT = ITEMS.register("amp_meridian_rx_9070_xt",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 56_440L, 304,
                    9_307_200_000L, 0L, 0L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_9070 = ITEMS.register("amp_meridian_rx_9070",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 41_838L, 220,
                    0L, 0L, 0L));
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_9060_XT = ITEMS.register("amp_meridian_rx_9060_xt",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 29_669L, 182,
                    0L, 0L, 0L));
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_TENSOR_K20X = ITEMS.register("invidia_tensor_k20x",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 4578L, 235,
                    152_000_000L, 22_200_000L, 0L, (Socket) null, 0.05f, 1.00f));
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_TENSOR_K80 = ITEMS.register("invidia_tensor_k80",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 10_117L, 300,
                    0L, 38_000_000L, 0L, (Socket) null, 0.06f, 1.00f));
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_TENSOR_P100 = ITEMS.register("invidia_tensor_p100",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 10_778L, 250,
                    0L, 38_800_000L, 367_000_000L, (Socket) null, 0.08f, 1.06f));
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_TENSOR_V100 = ITEMS.register("invidia_tensor_v100",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 16_225L, 250,
                    15_300_000_000L, 94_000_000L, 595_000_000L, (Socket) null, 0.10f, 1.08f));
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_TENSOR_A100 = ITEMS.register("invidia_tensor_a100",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 22_599L, 250,
                    5_300_000_000L, 170_000_000L, 500_000_000L, (Socket) null, 0.12f, 1.12f));
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_TENSOR_H100 = ITEMS.register("invidia_tensor_h100",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 59_106L, 350,
                    13_600_000_000L, 0L, 1_230_000_000L, (Socket) null, 0.15f, 1.18f));
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_TENSOR_B200 = ITEMS.register("invidia_tensor_b200",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 92_715L, 1000,
                    20_700_000_000L, 0L, 0L, (Socket) null, 0.18f, 1.25f));
    public static final DeferredHolder<Item, ProcessorItem> AMP_IMPULSE_MI25 = ITEMS.register("amp_impulse_mi25",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 14_255L, 300,
                    8_600_000_000L, 30_600_000L, 291_000_000L, (Socket) null, 0.06f, 1.04f));
    public static final DeferredHolder<Item, ProcessorItem> AMP_IMPULSE_MI100 = ITEMS.register("amp_impulse_mi100",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 26_772L, 300,
                    0L, 64_000_000L, 960_000_000L, (Socket) null, 0.10f, 1.10f));
    public static final DeferredHolder<Item, ProcessorItem> AMP_IMPULSE_MI250X = ITEMS.register("amp_impulse_mi250x",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 55_513L, 560,
                    0L, 133_000_000L, 2_000_000_000L, (Socket) null, 0.14f, 1.20f));
    public static final DeferredHolder<Item, ProcessorItem> AMP_IMPULSE_MI300X = ITEMS.register("amp_impulse_mi300x",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 189_370L, 750,
                    33_400_000_000L, 0L, 3_200_000_000L, (Socket) null, 0.17f, 1.28f));

    // ── GPUs: Mining-only ─────────────────────────────────────────────────
    public static final DeferredHolder<Item, MiningGpuItem> INVIDIA_MX_P106 = ITEMS.register("invidia_mx_p106",
            () -> new MiningGpuItem(new Item.Properties().stacksTo(1).durability(200), 5_065L, 120,
                    0L, 21_330_000L, 190_000_000L));
    public static final DeferredHolder<Item, MiningGpuItem> INVIDIA_MX_P104 = ITEMS.register("invidia_mx_p104",
            () -> new MiningGpuItem(new Item.Properties().stacksTo(1).durability(200), 7_487L, 180,
                    0L, 35_000_000L, 340_000_000L));
    public static final DeferredHolder<Item, MiningGpuItem> INVIDIA_MX_P102 = ITEMS.register("invidia_mx_p102",
            () -> new MiningGpuItem(new Item.Properties().stacksTo(1).durability(200), 11_734L, 250,
                    0L, 44_550_000L, 440_000_000L));
    public static final DeferredHolder<Item, MiningGpuItem> INVIDIA_CMX_30 = ITEMS.register("invidia_cmx_30",
            () -> new MiningGpuItem(new Item.Properties().stacksTo(1).durability(200), 5_830L, 125,
                    0L, 26_000_000L, 250_000_000L));
    public static final DeferredHolder<Item, MiningGpuItem> INVIDIA_CMX_40 = ITEMS.register("invidia_cmx_40",
            () -> new MiningGpuItem(new Item.Properties().stacksTo(1).durability(200), 7_475L, 185,
                    0L, 36_000_000L, 350_000_000L));
    public static final DeferredHolder<Item, MiningGpuItem> INVIDIA_CMX_50 = ITEMS.register("invidia_cmx_50",
            () -> new MiningGpuItem(new Item.Properties().stacksTo(1).durability(200), 12_630L, 250,
                    0L, 45_000_000L, 620_000_000L));
    public static final DeferredHolder<Item, MiningGpuItem> INVIDIA_CMX_90 = ITEMS.register("invidia_cmx_90",
            () -> new MiningGpuItem(new Item.Properties().stacksTo(1).durability(200), 25_150L, 320,
                    0L, 86_000_000L, 530_000_000L));
    public static final DeferredHolder<Item, MiningGpuItem> INVIDIA_CMX_170 = ITEMS.register("invidia_cmx_170",
            () -> new MiningGpuItem(new Item.Properties().stacksTo(1).durability(200), 14_640L, 250,
                    0L, 164_000_000L, 310_000_000L));
    public static final DeferredHolder<Item, MiningGpuItem> AMP_MERIDIAN_RX_470_MINING = ITEMS.register("amp_meridian_rx_470_mining",
            () -> new MiningGpuItem(new Item.Properties().stacksTo(1).durability(200), 5_679L, 120,
                    0L, 24_000_000L, 170_000_000L));
    public static final DeferredHolder<Item, MiningGpuItem> AMP_MERIDIAN_RX_560_MINING = ITEMS.register("amp_meridian_rx_560_mining",
            () -> new MiningGpuItem(new Item.Properties().stacksTo(1).durability(200), 3_013L, 80,
                    0L, 12_500_000L, 90_000_000L));

    // ── RAM ──────────────────────────────────────────────────────────────────

    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR1_256 = ITEMS.register("kingsley_ddr1_256",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200),
                    0.0f, 1.00f, RamGeneration.DDR1));

}
