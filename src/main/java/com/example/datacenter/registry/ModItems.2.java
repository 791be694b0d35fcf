package com.example.datacenter.registry;

import com.example.datacenter.component.ProcessorItem;
import com.example.datacenter.component.ProcessorKind;
import com.example.datacenter.component.Socket;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

// Deferred registrations of processor items, covering CPUs and GPUs with their stats
// and, for CPUs, their sockets.
public class ModItems {
	public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("datacenter");
	// ── CPUs ───────────────────────────────────────────────────────────────── //
	public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I9_12900K = ITEMS.register("flint_ridge_core_i9-12900k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.CPU,
			26_164,
			125,
			0, 0, Socket.LGA1700));

	public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I5_13600K = ITEMS.register("flint_ridge_core_i5-13600k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.CPU,
			22_453,
			181,
			0, 0, Socket.LGA1700));

	public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I7_13700K = ITEMS.register("flint_ridge_core_i7-13700k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.CPU,
			27_170,
			253,
			0, 0, Socket.LGA1700));

	public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I9_13900K = ITEMS.register("flint_ridge_core_i9-13900k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.CPU,
			43_774,
			253,
			0, 0, Socket.LGA1700));

	public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I9_13900KS = ITEMS.register("flint_ridge_core_i9-13900ks", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.CPU,
			45_283,
			280,
			0, 0, Socket.LGA1700));

	public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I7_14700K = ITEMS.register("flint_ridge_core_i7-14700k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.CPU,
			35_220,
			253,
			0, 0, Socket.LGA1700));

	public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I9_14900KS = ITEMS.register("flint_ridge_core_i9-14900ks", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.CPU,
			46_792,
			320,
			0, 0, Socket.LGA1700));

	public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_ULTRA_9_285K = ITEMS.register("flint_ridge_core_ultra_9_285k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.CPU,
			49_472,
			250,
			0, 0, Socket.LGA1851));

	// ── GPUs ───────────────────────────────────────────────────────────────── //
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_8800_GTX = ITEMS.register("invidia_vtx_8800_gtx", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			401,
			155,
			28_000_000, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_8800_GT = ITEMS.register("invidia_vtx_8800_gt", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			389,
			105,
			25_000_000, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_280 = ITEMS.register("invidia_vtx_gtx_280", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			719,
			236,
			55_600_000, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_285 = ITEMS.register("invidia_vtx_gtx_285", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			1228,
			204,
			59_100_000, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_260 = ITEMS.register("invidia_vtx_gtx_260", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			590,
			182,
			45_600_000, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_295 = ITEMS.register("invidia_vtx_gtx_295", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			1180,
			289,
			91_200_000, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTS_250 = ITEMS.register("invidia_vtx_gts_250", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			450,
			150,
			35_000_000, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_480 = ITEMS.register("invidia_vtx_gtx_480", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			1553,
			250,
			120_900_000, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_470 = ITEMS.register("invidia_vtx_gtx_470", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			1263,
			215,
			98_500_000, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_460 = ITEMS.register("invidia_vtx_gtx_460", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			1055,
			160,
			73_600_000, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_580 = ITEMS.register("invidia_vtx_gtx_580", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			1831,
			244,
			156_600_000, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_570 = ITEMS.register("invidia_vtx_gtx_570", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			1623,
			219,
			135_400_000, 21_160_000, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_560_TI = ITEMS.register("invidia_vtx_gtx_560_ti", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			1460,
			170,
			83_900_000, 27_380_000, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_680 = ITEMS.register("invidia_vtx_gtx_680", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			3581,
			195,
			118_700_000, 17_400_000, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_670 = ITEMS.register("invidia_vtx_gtx_670", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			2851,
			170,
			112_000_000, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_780 = ITEMS.register("invidia_vtx_gtx_780", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			4821,
			250,
			0, 18_500_000, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_780_TI = ITEMS.register("invidia_vtx_gtx_780_ti", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			5841,
			250,
			0, 22_000_000, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_770 = ITEMS.register("invidia_vtx_gtx_770", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			3859,
			230,
			0, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_760 = ITEMS.register("invidia_vtx_gtx_760", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			2619,
			170,
			0, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_980_TI = ITEMS.register("invidia_vtx_gtx_980_ti", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			6525,
			250,
			6_426_800_000L, 22_000_000, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_970 = ITEMS.register("invidia_vtx_gtx_970", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			4543,
			145,
			1_367_700_000, 19_000_000, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_980 = ITEMS.register("invidia_vtx_gtx_980", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			5772,
			165,
			0, 19_800_000, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_960 = ITEMS.register("invidia_vtx_gtx_960", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			2793,
			120,
			0, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_1080_TI = ITEMS.register("invidia_vtx_gtx_1080_ti", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			13142,
			250,
			12_336_900_000L, 48_000_000, 480_000_000));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_1080 = ITEMS.register("invidia_vtx_gtx_1080", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			10280,
			180,
			0, 37_000_000, 350_000_000));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_1070 = ITEMS.register("invidia_vtx_gtx_1070", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			7487,
			150,
			0, 29_170_000, 230_000_000));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_1060_6GB = ITEMS.register("invidia_vtx_gtx_1060_6gb", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			5065,
			120,
			0, 24_000_000, 210_000_000));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_2080_TI = ITEMS.register("invidia_vtx_rtx_2080_ti", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			15588,
			250,
			0, 0, 750_000_000));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_2080 = ITEMS.register("invidia_vtx_rtx_2080", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			11671,
			215,
			5_519_100_000L, 42_000_000, 510_000_000));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_2070 = ITEMS.register("invidia_vtx_rtx_2070", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			8646,
			175,
			9_989_200_000L, 40_000_000, 400_000_000));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_2060 = ITEMS.register("invidia_vtx_rtx_2060", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			7475,
			160,
			3_966_900_000L, 27_920_000, 340_000_000));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_3090 = ITEMS.register("invidia_vtx_rtx_3090", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			41235,
			350,
			9_713_200_000L, 121_000_000, 910_000_000));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_3080 = ITEMS.register("invidia_vtx_rtx_3080", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			34502,
			320,
			0, 100_000_000, 750_000_000));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_3070 = ITEMS.register("invidia_vtx_rtx_3070", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			23538,
			220,
			5_349_100_000L, 62_000_000, 510_000_000));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_3060 = ITEMS.register("invidia_vtx_rtx_3060", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			14765,
			170,
			3_394_600_000L, 49_640_000, 370_000_000));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_4090 = ITEMS.register("invidia_vtx_rtx_4090", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			95728,
			450,
			21_975_500_000L, 0, 2_000_000_000));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_4080 = ITEMS.register("invidia_vtx_rtx_4080", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			56440,
			320,
			12_895_300_000L, 0, 1_200_000_000));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_4070 = ITEMS.register("invidia_vtx_rtx_4070", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			33725,
			200,
			7_828_400_000L, 0, 870_000_000));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_4060 = ITEMS.register("invidia_vtx_rtx_4060", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			17500,
			115,
			0, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_5090 = ITEMS.register("invidia_vtx_rtx_5090", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			121457,
			575,
			27_190_700_000L, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_5080 = ITEMS.register("invidia_vtx_rtx_5080", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			65248,
			360,
			26_823_300_000L, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_5070_TI = ITEMS.register("invidia_vtx_rtx_5070_ti", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			50877,
			300,
			0, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_5070 = ITEMS.register("invidia_vtx_rtx_5070", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			35811,
			250,
			0, 0, 0));

	// ── AMP GPUs ──────────────────────────────────────────────────────────── //
	public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_2900_XT = ITEMS.register("amp_meridian_hd_2900_xt", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			551,
			215,
			45_000_000, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_3870 = ITEMS.register("amp_meridian_hd_3870", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			576,
			106,
			55_000_000, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_3850 = ITEMS.register("amp_meridian_hd_3850", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			497,
			75,
			45_000_000, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_4870 = ITEMS.register("amp_meridian_hd_4870", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			1391,
			150,
			95_000_000, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_4850 = ITEMS.register("amp_meridian_hd_4850", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			1159,
			110,
			88_200_000, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_4670 = ITEMS.register("amp_meridian_hd_4670", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			556,
			59,
			43_100_000, 0, 0));

	public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_4350 = ITEMS.register("amp_meridian_hd_4350", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			74,
			22,
			8_800_000, 0, 0));

}
