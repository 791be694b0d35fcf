/*
 * Declares every item of the mod and registers it under the "datacenter" namespace through one
 * NeoForge DeferredRegister: processors, mining cards, memory, power supplies, storage, fans,
 * mainboards, the server item and several single-purpose items. Each public static field is a
 * DeferredHolder, created while the class initializes. The lambda beside each holder is stored,
 * not run, so no item object exists until the item registry event fires. The mod has to pass its
 * event bus to register. The deferred register then calls each supplier and binds the matching
 * holder, and the rest of the code reads items through the holders. Every number and enum here is
 * a constructor argument, and these arguments are the only per-item values this class gives.
 */
package com.example.datacenter.registry;
import com.example.datacenter.component.FanItem;
import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.component.MiningGpuItem;
import com.example.datacenter.component.ProcessorItem;
import com.example.datacenter.component.ProcessorKind;
import com.example.datacenter.component.PsuItem;
import com.example.datacenter.component.RamGeneration;
import com.example.datacenter.component.RamItem;
import com.example.datacenter.component.RiserKitItem;
import com.example.datacenter.component.Socket;
import com.example.datacenter.component.StorageItem;
import com.example.datacenter.server.ServerItem;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Item registry. Processors carry their stats and socket as
 * constructor params — that's our stat registry.
 */
public class ModItems {
    /**
     * Every field below calls register on this object in its initializer, and static initializers
     * run top to bottom, so this declaration has to stay first. Moved below them, the plain name
     * ITEMS would be an illegal forward reference and the class would not compile. The string
     * becomes the namespace of every id, so the path "riser_kit" is registered as
     * datacenter:riser_kit. Each path may be used once; registering a name a second time is
     * rejected by the deferred register while the class loads.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("datacenter");

    // ========================================================================
    // AMP Piston — budget/entry, Athlons (Socket 939 / AM2 / AM2+)
    // ========================================================================
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_3500PLUS = ITEMS.register("amp_piston_athlon_64_3500plus", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 796, 89, 1_180_000L, 0L, Socket.SOCKET_939));
    /**
     * The item is built inside the lambda, not in the field initializer, so its constructor runs
     * only when the deferred register calls the supplier during the registry event. This short CPU
     * form passes the kind, a long, an int, two longs and then a Socket. The second long is 0L
     * here, as it is in every short-form CPU entry in this class.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_X2_3800PLUS = ITEMS.register("amp_piston_athlon_64_x2_3800plus", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 1447, 65, 1_730_000L, 0L, Socket.SOCKET_939));
    /**
     * Same Socket.SOCKET_939 and same int (65) as the X2 3800+ entry. The first value is larger,
     * 1592 against 1447, and so is the first long, 2_090_000L against 1_730_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_X2_4400PLUS = ITEMS.register("amp_piston_athlon_64_x2_4400plus", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 1592, 65, 2_090_000L, 0L, Socket.SOCKET_939));
    /**
     * First Socket.SOCKET_AM2 processor. The same constant is handed to the VERTEX_CORE_AM2
     * mainboard, which is registered with RamGeneration.DDR2.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_X2_4000PLUS = ITEMS.register("amp_piston_athlon_64_x2_4000plus", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 1519, 65, 1_900_000L, 0L, Socket.SOCKET_AM2));
    /**
     * The int jumps from 65 on the 4000+ to 125 here while the first value rises from 1519 to
     * 2170. AMP_PISTON_ATHLON_II_X2_250 later passes the same 2170.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_X2_6000PLUS = ITEMS.register("amp_piston_athlon_64_x2_6000plus", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 2170, 125, 2_810_000L, 0L, Socket.SOCKET_AM2));
    /**
     * Shares socket and int (125) with the 6000+ above; only the first value (2315) and the first
     * long (2_900_000L) differ.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_X2_6400PLUS_BLACK_EDITION = ITEMS.register("amp_piston_athlon_64_x2_6400plus_black_edition", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 2315, 125, 2_900_000L, 0L, Socket.SOCKET_AM2));
    /**
     * Socket.SOCKET_AM2_PLUS is also given to two mainboards, VERTEX_CORE_AM2_PLUS and
     * VERTEX_CORE_AM2PLUS_790X. The first long, 9_300_000L, is the largest in this opening block
     * of seven AMP Piston CPUs.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_X4_9950_BLACK_EDITION = ITEMS.register("amp_piston_phenom_x4_9950_black_edition", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 3760, 126, 9_300_000L, 0L, Socket.SOCKET_AM2_PLUS));

    // ========================================================================
    // AMP Piston — mid tier, AM3 desktop
    // ========================================================================
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_II_X2_250 = ITEMS.register("amp_piston_athlon_ii_x2_250", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 2170, 65, 5_600_000L, 0L, Socket.SOCKET_AM3));
    /**
     * The first value 3760 is the same number the Phenom X4 9950 BE passes, but the int is 95
     * instead of 126 and the socket is Socket.SOCKET_AM3, the socket of VERTEX_CORE_AM3.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_II_X4_810 = ITEMS.register("amp_piston_phenom_ii_x4_810", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 3760, 95, 8_000_000L, 0L, Socket.SOCKET_AM3));
    /**
     * Underscores in numeric literals are only digit separators, so 10_700_000L is the long
     * 10700000; the compiler drops them.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_II_X4_630 = ITEMS.register("amp_piston_athlon_ii_x4_630", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 4050, 95, 10_700_000L, 0L, Socket.SOCKET_AM3));
    /**
     * The int 125 is higher than the 95 of the 810 and 630 above; the first value is 4629.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_II_X4_955 = ITEMS.register("amp_piston_phenom_ii_x4_955", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 4629, 125, 11_000_000L, 0L, Socket.SOCKET_AM3));
    /**
     * Its first long (5_500_000L) is a little below that of the Athlon II X2 250 (5_600_000L)
     * registered above it.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_II_X3_720 = ITEMS.register("amp_piston_phenom_ii_x3_720", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 3038, 95, 5_500_000L, 0L, Socket.SOCKET_AM3));
    /**
     * Its int, 45, is the lowest passed by any Socket.SOCKET_AM3 processor in this class; the next
     * lowest is 65.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_II_X2_240E = ITEMS.register("amp_piston_athlon_ii_x2_240e", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 2025, 45, 2_710_000L, 0L, Socket.SOCKET_AM3));

    // ========================================================================
    // AMP Piston — premium, Phenom II X6 / FX / Ryzen
    // ========================================================================
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_II_X6_1055T = ITEMS.register("amp_piston_phenom_ii_x6_1055t", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 6075, 95, 19_700_000L, 0L, Socket.SOCKET_AM3));
    /**
     * Int 141 is the highest among the Socket.SOCKET_AM3 entries. The first value 7811 equals that
     * of AMP_PISTON_RYZEN_5_1600 further down.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_II_X6_1090T_BLACK_EDITION = ITEMS.register("amp_piston_phenom_ii_x6_1090t_black_edition", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 7811, 141, 18_000_000L, 0L, Socket.SOCKET_AM3));
    /**
     * Int 140, one below the 1090T above, with first value 4919 and first long 12_000_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_II_X4_965_BLACK_EDITION = ITEMS.register("amp_piston_phenom_ii_x4_965_black_edition", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 4919, 140, 12_000_000L, 0L, Socket.SOCKET_AM3));
    /**
     * Same int, 125, as the 955 and the 1100T. In both first value and first long it sits between
     * the 1055T and the 1100T.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_II_X6_1075T = ITEMS.register("amp_piston_phenom_ii_x6_1075t", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 7595, 125, 21_300_000L, 0L, Socket.SOCKET_AM3));
    /**
     * Its first long, 22_000_000L, is the largest among the Socket.SOCKET_AM3 CPUs, and all of
     * them keep the second long at 0L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_II_X6_1100T_BLACK_EDITION = ITEMS.register("amp_piston_phenom_ii_x6_1100t_black_edition", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 8028, 125, 22_000_000L, 0L, Socket.SOCKET_AM3));
    /**
     * The registry path "amp_piston_fx-8150" contains a hyphen while the Java field uses an
     * underscore. Hyphens are legal in resource location paths, and the path string, not the field
     * name, becomes the item id. From here to the end of the AMP Piston block the first long is
     * 0L, except for the 7950X.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_FX_8150 = ITEMS.register("amp_piston_fx-8150", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 10566, 125, 0L, 0L, Socket.SOCKET_AM3_PLUS));
    /**
     * Passes exactly the same arguments as the FX-8150. The two remain separate items only because
     * their paths differ, since registry entries are keyed by path.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_FX_8350 = ITEMS.register("amp_piston_fx-8350", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 10566, 125, 0L, 0L, Socket.SOCKET_AM3_PLUS));
    /**
     * Int 220 is the largest of the three Socket.SOCKET_AM3_PLUS processors, which are the only
     * ones with that socket. VERTEX_CORE_AM3_PLUS is the mainboard given the same constant.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_FX_9590 = ITEMS.register("amp_piston_fx-9590", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 12579, 220, 0L, 0L, Socket.SOCKET_AM3_PLUS));
    /**
     * Socket.SOCKET_AM4 also appears on VERTEX_CORE_AM4, BIOFORGE_AM4 and BIOFORGE_AM4_15, all of
     * them registered with RamGeneration.DDR4.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_RYZEN_5_1600 = ITEMS.register("amp_piston_ryzen_5_1600", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 7811, 65, 0L, 0L, Socket.SOCKET_AM4));
    /**
     * First value 11572 at int 95, against 7811 at int 65 for the Ryzen 5 1600 above.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_RYZEN_7_1800X = ITEMS.register("amp_piston_ryzen_7_1800x", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 11572, 95, 0L, 0L, Socket.SOCKET_AM4));
    /**
     * Int 105, a value the next four Socket.SOCKET_AM4 entries repeat.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_RYZEN_7_2700X = ITEMS.register("amp_piston_ryzen_7_2700x", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 12441, 105, 0L, 0L, Socket.SOCKET_AM4));
    /**
     * First value 19962, below the 27195 of the 3950X registered next at the same int of 105.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_RYZEN_9_3900X = ITEMS.register("amp_piston_ryzen_9_3900x", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 19962, 105, 0L, 0L, Socket.SOCKET_AM4));
    /**
     * Same socket and int as the 3900X, with first value 27195.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_RYZEN_9_3950X = ITEMS.register("amp_piston_ryzen_9_3950x", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 27195, 105, 0L, 0L, Socket.SOCKET_AM4));
    /**
     * Its first value, 20830, is below the 3950X's although it is registered after it; field order
     * here does not follow value order.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_RYZEN_9_5900X = ITEMS.register("amp_piston_ryzen_9_5900x", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 20830, 105, 0L, 0L, Socket.SOCKET_AM4));
    /**
     * 28352 is the largest first value among the Socket.SOCKET_AM4 processors in this class.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_RYZEN_9_5950X = ITEMS.register("amp_piston_ryzen_9_5950x", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 28352, 105, 0L, 0L, Socket.SOCKET_AM4));
    /**
     * Moves to Socket.SOCKET_AM5, whose only mainboard here is VERTEX_CORE_AM5 with
     * RamGeneration.DDR5; the int rises to 170.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_RYZEN_9_7900X = ITEMS.register("amp_piston_ryzen_9_7900x", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 24302, 170, 0L, 0L, Socket.SOCKET_AM5));
    /**
     * The only Ryzen entry with a nonzero first long. 870_000_000L carries an L although 870000000
     * is below Integer.MAX_VALUE (2147483647), so the suffix is not needed to compile; it only
     * makes the literal a long from the start.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_RYZEN_9_7950X = ITEMS.register("amp_piston_ryzen_9_7950x", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 32981, 170, 870_000_000L, 0L, Socket.SOCKET_AM5));
    /**
     * Same first value (32981) and int (170) as the 7950X, but its first long is 0L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_RYZEN_9_9950X = ITEMS.register("amp_piston_ryzen_9_9950x", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 32981, 170, 0L, 0L, Socket.SOCKET_AM5));
    // ========================================================================
    // Flint Ridge — entry, Pentiums / Core 2 / LGA775
    // ========================================================================
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_PENTIUM_4_640 = ITEMS.register("flint_ridge_pentium_4_640", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 1000, 84, 1_200_000L, 0L, Socket.LGA775));
    /**
     * Socket.LGA775 is shared with VERTEX_CORE_LGA775 and VERTEX_CORE_LGA775_925, both of which
     * are registered with RamGeneration.DDR2.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_DUO_E6600 = ITEMS.register("flint_ridge_core_2_duo_e6600", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 1650, 65, 5_500_000L, 0L, Socket.LGA775));
    /**
     * The first value rises from the E6600's 1650 to 2060 at the same int, 65, and on the same
     * socket.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_DUO_E8400 = ITEMS.register("flint_ridge_core_2_duo_e8400", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 2060, 65, 6_900_000L, 0L, Socket.LGA775));
    /**
     * Int 105 is the highest among the seven Flint Ridge LGA775 entries of this block; the first
     * long is 11_000_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_QUAD_Q6600 = ITEMS.register("flint_ridge_core_2_quad_q6600", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 3472, 105, 11_000_000L, 0L, Socket.LGA775));
    /**
     * A lower first value (3371) than the Q6600 above (3472), although it is registered after it.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_QUAD_Q8200 = ITEMS.register("flint_ridge_core_2_quad_q8200", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 3371, 95, 10_900_000L, 0L, Socket.LGA775));
    /**
     * First value 3848 at int 95, with first long 11_000_000L, the same first long the Q6600
     * passes.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_QUAD_Q9400 = ITEMS.register("flint_ridge_core_2_quad_q9400", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 3848, 95, 11_000_000L, 0L, Socket.LGA775));
    /**
     * 18_670_000L is the largest first long in this LGA775 block. The first value 4340 is also
     * passed later by FLINT_RIDGE_CORE_2_EXTREME_QX9650.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_QUAD_Q9650 = ITEMS.register("flint_ridge_core_2_quad_q9650", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 4340, 95, 18_670_000L, 0L, Socket.LGA775));

    // ========================================================================
    // Flint Ridge — premium, Core i3/i5/i7/i9 / LGA1366/1156/1155/1150/1151/1200
    // ========================================================================
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I7_920 = ITEMS.register("flint_ridge_core_i7-920", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 3686, 130, 40_000_000L, 0L, Socket.LGA1366));
    /**
     * Socket.LGA1156 is also passed to VERTEX_CORE_LGA1156, which is registered with
     * RamGeneration.DDR3.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I5_750 = ITEMS.register("flint_ridge_core_i5-750", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 4025, 95, 14_000_000L, 0L, Socket.LGA1156));
    /**
     * Int 73, shared with the i5-650 below. Its first value, 1843, is the lowest of the three
     * LGA1156 CPUs.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I3_530 = ITEMS.register("flint_ridge_core_i3-530", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 1843, 73, 8_310_000L, 0L, Socket.LGA1156));
    /**
     * 2176 at int 73, with the smallest first long of the LGA1156 group, 5_100_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I5_650 = ITEMS.register("flint_ridge_core_i5-650", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 2176, 73, 5_100_000L, 0L, Socket.LGA1156));
    /**
     * Socket.LGA1155 also goes to VERTEX_CORE_LGA1155 and BIOFORGE_LGA1155. This entry's first
     * long, 4_500_000L, is the lowest among the LGA1155 CPUs.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I5_2400 = ITEMS.register("flint_ridge_core_i5-2400", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 4277, 95, 4_500_000L, 0L, Socket.LGA1155));
    /**
     * 4654 at int 95, with first long 14_200_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I5_2500K = ITEMS.register("flint_ridge_core_i5-2500k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 4654, 95, 14_200_000L, 0L, Socket.LGA1155));
    /**
     * First value 4780, just below the 2700K's 4906 registered next.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I7_2600K = ITEMS.register("flint_ridge_core_i7-2600k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 4780, 95, 17_800_000L, 0L, Socket.LGA1155));
    /**
     * 4906 at int 95, the same first value the 3770K passes next.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I7_2700K = ITEMS.register("flint_ridge_core_i7-2700k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 4906, 95, 19_200_000L, 0L, Socket.LGA1155));
    /**
     * Same first value as the 2700K (4906) but int 77 instead of 95, the only LGA1155 CPU with an
     * int below 95.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I7_3770K = ITEMS.register("flint_ridge_core_i7-3770k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 4906, 77, 18_500_000L, 0L, Socket.LGA1155));
    /**
     * Socket.LGA1150 is shared with VERTEX_CORE_LGA1150 and BIOFORGE_LGA1150. The first long
     * returns to 0L here and stays 0L through the Core Ultra 9 285K.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I7_4790K = ITEMS.register("flint_ridge_core_i7-4790k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 5535, 88, 0L, 0L, Socket.LGA1150));
    /**
     * Socket.LGA1151_V1 is a separate constant from LGA1151_V2. Its mainboards here are
     * VERTEX_CORE_LGA1151_V1 and the three BIOFORGE_LGA1151 boards.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I7_6700K = ITEMS.register("flint_ridge_core_i7-6700k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 5283, 91, 0L, 0L, Socket.LGA1151_V1));
    /**
     * Socket.LGA1151_V2 is distinct from LGA1151_V1, so the 8700K and 9900K share their socket
     * with VERTEX_CORE_LGA1151_V2, BIOFORGE_RIG_8 and BIOFORGE_LGA1151V2_20 rather than with the
     * V1 boards.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I7_8700K = ITEMS.register("flint_ridge_core_i7-8700k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 8868, 95, 0L, 0L, Socket.LGA1151_V2));
    /**
     * 12579 at int 95, the same first value AMP_PISTON_FX_9590 passes with int 220.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I9_9900K = ITEMS.register("flint_ridge_core_i9-9900k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 12579, 95, 0L, 0L, Socket.LGA1151_V2));
    /**
     * Socket.LGA1200 is shared with VERTEX_CORE_LGA1200 and BIOFORGE_LGA1200.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I9_10900K = ITEMS.register("flint_ridge_core_i9-10900k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 16667, 125, 0L, 0L, Socket.LGA1200));
    /**
     * A lower first value (13333) than the 10900K above (16667), at the same int of 125.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I9_11900K = ITEMS.register("flint_ridge_core_i9-11900k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.CPU, 13333, 125, 0L, 0L, Socket.LGA1200));

	// ── CPUs ───────────────────────────────────────────────────────────────── //
	public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I9_12900K = ITEMS.register("flint_ridge_core_i9-12900k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.CPU,
			26_164,
			125,
			0, 0, Socket.LGA1700));

	/**
	 * This block puts each argument on its own line and writes the two values the one-line entries
	 * spell 0L as int literals 0, 0. Java widens an int literal to long where the parameter is
	 * long, so both spellings build the same kind of item.
	 */
	public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I5_13600K = ITEMS.register("flint_ridge_core_i5-13600k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.CPU,
			22_453,
			181,
			0, 0, Socket.LGA1700));

	/**
	 * Int 253, the same as the i9-13900K and the i7-14700K below.
	 */
	public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I7_13700K = ITEMS.register("flint_ridge_core_i7-13700k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.CPU,
			27_170,
			253,
			0, 0, Socket.LGA1700));

	/**
	 * 43_774 is the largest first value so far among the Socket.LGA1700 CPUs.
	 */
	public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I9_13900K = ITEMS.register("flint_ridge_core_i9-13900k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.CPU,
			43_774,
			253,
			0, 0, Socket.LGA1700));

	/**
	 * Int 280, above the 253 of the 13900K, with first value 45_283.
	 */
	public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I9_13900KS = ITEMS.register("flint_ridge_core_i9-13900ks", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.CPU,
			45_283,
			280,
			0, 0, Socket.LGA1700));

	/**
	 * Registered after the 13900KS, yet its first value (35_220) is below both i9 entries above.
	 */
	public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I7_14700K = ITEMS.register("flint_ridge_core_i7-14700k", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.CPU,
			35_220,
			253,
			0, 0, Socket.LGA1700));

	/**
	 * Int 320 is the highest among the Socket.LGA1700 processors, and 46_792 is the largest first
	 * value among them.
	 */
	public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_I9_14900KS = ITEMS.register("flint_ridge_core_i9-14900ks", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.CPU,
			46_792,
			320,
			0, 0, Socket.LGA1700));

	/**
	 * Socket.LGA1851 also goes to VERTEX_CORE_LGA1851, which takes RamGeneration.DDR5. 49_472 is
	 * the largest first value among the Flint Ridge and AMP Piston CPUs.
	 */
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

	/**
	 * GPU entries use a different seven-argument form: the kind, a long, an int and three more
	 * numeric values, with no Socket. The int literals 25_000_000, 0 and 0 fill slots that
	 * L-suffixed calls further down fill with longs, so they are widened.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_8800_GT = ITEMS.register("invidia_vtx_8800_gt", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			389,
			105,
			25_000_000, 0, 0));

	/**
	 * 719 at int 236; the first of the three trailing values is 55_600_000.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_280 = ITEMS.register("invidia_vtx_gtx_280", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			719,
			236,
			55_600_000, 0, 0));

	/**
	 * A higher first value (1228) than the GTX 280 but a lower int (204).
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_285 = ITEMS.register("invidia_vtx_gtx_285", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			1228,
			204,
			59_100_000, 0, 0));

	/**
	 * 590 at int 182, with 45_600_000 as the first trailing value.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_260 = ITEMS.register("invidia_vtx_gtx_260", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			590,
			182,
			45_600_000, 0, 0));

	/**
	 * 91_200_000 as the first trailing value. Int 289 is the highest in the group from the 8800
	 * GTX to the GTS 250.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_295 = ITEMS.register("invidia_vtx_gtx_295", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			1180,
			289,
			91_200_000, 0, 0));

	/**
	 * 450 at int 150. The second and third trailing values stay 0, as in every INVIDIA VTX entry
	 * registered before the GTX 570.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTS_250 = ITEMS.register("invidia_vtx_gts_250", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			450,
			150,
			35_000_000, 0, 0));

	/**
	 * 120_900_000 still fits in an int, whose largest value is 2_147_483_647, so it needs no L
	 * suffix.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_480 = ITEMS.register("invidia_vtx_gtx_480", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			1553,
			250,
			120_900_000, 0, 0));

	/**
	 * 1263 at int 215, between the GTX 480 and the GTX 460 in both values.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_470 = ITEMS.register("invidia_vtx_gtx_470", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			1263,
			215,
			98_500_000, 0, 0));

	/**
	 * 1055 at int 160, with first trailing value 73_600_000.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_460 = ITEMS.register("invidia_vtx_gtx_460", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			1055,
			160,
			73_600_000, 0, 0));

	/**
	 * 156_600_000 is the largest first trailing value among the INVIDIA entries registered before
	 * the GTX 980 Ti.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_580 = ITEMS.register("invidia_vtx_gtx_580", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			1831,
			244,
			156_600_000, 0, 0));

	/**
	 * First INVIDIA entry whose second trailing value is nonzero, 21_160_000.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_570 = ITEMS.register("invidia_vtx_gtx_570", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			1623,
			219,
			135_400_000, 21_160_000, 0));

	/**
	 * Its second trailing value, 27_380_000, is higher than the GTX 570's, although its first
	 * trailing value is lower.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_560_TI = ITEMS.register("invidia_vtx_gtx_560_ti", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			1460,
			170,
			83_900_000, 27_380_000, 0));

	/**
	 * 3581 at int 195; the first two trailing values are both nonzero, 118_700_000 and 17_400_000.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_680 = ITEMS.register("invidia_vtx_gtx_680", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			3581,
			195,
			118_700_000, 17_400_000, 0));

	/**
	 * The second trailing value is 0 again, unlike the GTX 680 registered just above.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_670 = ITEMS.register("invidia_vtx_gtx_670", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			2851,
			170,
			112_000_000, 0, 0));

	/**
	 * The first trailing value is 0 while the second is 18_500_000, the reverse of the GTX 670.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_780 = ITEMS.register("invidia_vtx_gtx_780", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			4821,
			250,
			0, 18_500_000, 0));

	/**
	 * 5841 at int 250, with trailing values 0, 22_000_000 and 0.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_780_TI = ITEMS.register("invidia_vtx_gtx_780_ti", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			5841,
			250,
			0, 22_000_000, 0));

	/**
	 * All three trailing values are 0; only the first value (3859) and the int (230) are set.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_770 = ITEMS.register("invidia_vtx_gtx_770", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			3859,
			230,
			0, 0, 0));

	/**
	 * Like the GTX 770, it passes 0 for all three trailing values.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_760 = ITEMS.register("invidia_vtx_gtx_760", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			2619,
			170,
			0, 0, 0));

	/**
	 * 6_426_800_000 is larger than Integer.MAX_VALUE (2_147_483_647), so the literal must carry
	 * the L suffix; without it the source does not compile.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_980_TI = ITEMS.register("invidia_vtx_gtx_980_ti", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			6525,
			250,
			6_426_800_000L, 22_000_000, 0));

	/**
	 * 1_367_700_000 is under 2_147_483_647, so it compiles as an int literal and is widened to
	 * long.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_970 = ITEMS.register("invidia_vtx_gtx_970", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			4543,
			145,
			1_367_700_000, 19_000_000, 0));

	/**
	 * 5772 at int 165; only the second trailing value, 19_800_000, is nonzero.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_980 = ITEMS.register("invidia_vtx_gtx_980", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			5772,
			165,
			0, 19_800_000, 0));

	/**
	 * Another entry with all three trailing values 0.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_960 = ITEMS.register("invidia_vtx_gtx_960", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			2793,
			120,
			0, 0, 0));

	/**
	 * First INVIDIA entry with a nonzero third trailing value, 480_000_000. 12_336_900_000L needs
	 * its L because it exceeds the int range.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_1080_TI = ITEMS.register("invidia_vtx_gtx_1080_ti", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			13142,
			250,
			12_336_900_000L, 48_000_000, 480_000_000));

	/**
	 * Trailing values 0, 37_000_000 and 350_000_000.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_1080 = ITEMS.register("invidia_vtx_gtx_1080", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			10280,
			180,
			0, 37_000_000, 350_000_000));

	/**
	 * 7487 at int 150. INVIDIA_MX_P104 in the mining list passes the same first value.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_1070 = ITEMS.register("invidia_vtx_gtx_1070", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			7487,
			150,
			0, 29_170_000, 230_000_000));

	/**
	 * 5065 at int 120, the same pair INVIDIA_MX_P106 passes in the mining list.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_GTX_1060_6GB = ITEMS.register("invidia_vtx_gtx_1060_6gb", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			5065,
			120,
			0, 24_000_000, 210_000_000));

	/**
	 * Only the third trailing value, 750_000_000, is set.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_2080_TI = ITEMS.register("invidia_vtx_rtx_2080_ti", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			15588,
			250,
			0, 0, 750_000_000));

	/**
	 * 5_519_100_000L needs the L because it lies above the int range.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_2080 = ITEMS.register("invidia_vtx_rtx_2080", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			11671,
			215,
			5_519_100_000L, 42_000_000, 510_000_000));

	/**
	 * 9_989_200_000L is a larger first trailing value than the RTX 2080's, even though the first
	 * value (8646) is smaller.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_2070 = ITEMS.register("invidia_vtx_rtx_2070", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			8646,
			175,
			9_989_200_000L, 40_000_000, 400_000_000));

	/**
	 * 7475 at int 160, the same first value INVIDIA_CMX_40 passes in the mining list.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_2060 = ITEMS.register("invidia_vtx_rtx_2060", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			7475,
			160,
			3_966_900_000L, 27_920_000, 340_000_000));

	/**
	 * 41235 at int 350. Its second trailing value, 121_000_000, is the largest among the INVIDIA
	 * VTX entries.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_3090 = ITEMS.register("invidia_vtx_rtx_3090", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			41235,
			350,
			9_713_200_000L, 121_000_000, 910_000_000));

	/**
	 * First trailing value 0, followed by 100_000_000 and 750_000_000.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_3080 = ITEMS.register("invidia_vtx_rtx_3080", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			34502,
			320,
			0, 100_000_000, 750_000_000));

	/**
	 * 23538 at int 220, with all three trailing values nonzero.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_3070 = ITEMS.register("invidia_vtx_rtx_3070", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			23538,
			220,
			5_349_100_000L, 62_000_000, 510_000_000));

	/**
	 * 14765 at int 170, with trailing values 3_394_600_000L, 49_640_000 and 370_000_000.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_3060 = ITEMS.register("invidia_vtx_rtx_3060", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			14765,
			170,
			3_394_600_000L, 49_640_000, 370_000_000));

	/**
	 * 2_000_000_000 is written without L and still compiles, because Integer.MAX_VALUE is
	 * 2_147_483_647; a value above that would need the suffix. The second trailing value is 0.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_4090 = ITEMS.register("invidia_vtx_rtx_4090", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			95728,
			450,
			21_975_500_000L, 0, 2_000_000_000));

	/**
	 * 1_200_000_000 compiles as an int literal, while the 12_895_300_000L before it could not.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_4080 = ITEMS.register("invidia_vtx_rtx_4080", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			56440,
			320,
			12_895_300_000L, 0, 1_200_000_000));

	/**
	 * 33725 at int 200, with second trailing value 0.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_4070 = ITEMS.register("invidia_vtx_rtx_4070", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			33725,
			200,
			7_828_400_000L, 0, 870_000_000));

	/**
	 * 17500 at int 115, with all three trailing values 0.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_4060 = ITEMS.register("invidia_vtx_rtx_4060", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			17500,
			115,
			0, 0, 0));

	/**
	 * 121457 is the largest first value and 575 the largest int among the INVIDIA VTX entries.
	 * Only the first trailing value is nonzero.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_5090 = ITEMS.register("invidia_vtx_rtx_5090", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			121457,
			575,
			27_190_700_000L, 0, 0));

	/**
	 * 65248 at int 360. Only the first trailing value, 26_823_300_000L, is nonzero.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_5080 = ITEMS.register("invidia_vtx_rtx_5080", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			65248,
			360,
			26_823_300_000L, 0, 0));

	/**
	 * 50877 at int 300, with no nonzero trailing values.
	 */
	public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_RTX_5070_TI = ITEMS.register("invidia_vtx_rtx_5070_ti", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			50877,
			300,
			0, 0, 0));

	/**
	 * 35811 at int 250; every trailing value is 0.
	 */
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

	/**
	 * 576 at int 106 with first trailing value 55_000_000. That is above the HD 2900 XT's
	 * 45_000_000 at less than half its int.
	 */
	public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_3870 = ITEMS.register("amp_meridian_hd_3870", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			576,
			106,
			55_000_000, 0, 0));

	/**
	 * 497 at int 75, with the same first trailing value (45_000_000) as the HD 2900 XT.
	 */
	public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_3850 = ITEMS.register("amp_meridian_hd_3850", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			497,
			75,
			45_000_000, 0, 0));

	/**
	 * 1391 at int 150, with first trailing value 95_000_000.
	 */
	public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_4870 = ITEMS.register("amp_meridian_hd_4870", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			1391,
			150,
			95_000_000, 0, 0));

	/**
	 * 1159 at int 110, with first trailing value 88_200_000.
	 */
	public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_4850 = ITEMS.register("amp_meridian_hd_4850", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			1159,
			110,
			88_200_000, 0, 0));

	/**
	 * 556 at int 59, with first trailing value 43_100_000.
	 */
	public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_4670 = ITEMS.register("amp_meridian_hd_4670", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			556,
			59,
			43_100_000, 0, 0));

	/**
	 * 74 and 22 are the smallest first value and int in this AMP GPU block; the first trailing
	 * value is 8_800_000.
	 */
	public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_4350 = ITEMS.register("amp_meridian_hd_4350", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200),
			ProcessorKind.GPU,
			74,
			22,
			8_800_000, 0, 0));

    // ── GPUs ───────────────────────────────────────────────────────────────
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_5870 = ITEMS.register("amp_meridian_hd_5870",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 3152L, 188,
                    397_000_000L, 0L, 0L));
    /**
     * This group writes every numeric argument except the int with an L. The slot filled by 2422L
     * here takes plain ints such as 401 elsewhere, so the suffix only sets the literal's type.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_5850 = ITEMS.register("amp_meridian_hd_5850",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 2422L, 151,
                    336_500_000L, 0L, 0L));
    /**
     * 1576 at int 108, with first trailing value 200_400_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_5770 = ITEMS.register("amp_meridian_hd_5770",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 1576L, 108,
                    200_400_000L, 0L, 0L));
    /**
     * 714 at int 61, the lowest pair among these eight HD 5xxx and 6xxx entries.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_5670 = ITEMS.register("amp_meridian_hd_5670",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 714L, 61,
                    99_600_000L, 0L, 0L));
    /**
     * 3129 at int 250, slightly below the HD 5870's 3152 despite a higher int.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_6970 = ITEMS.register("amp_meridian_hd_6970",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 3129L, 250,
                    378_000_000L, 0L, 0L));
    /**
     * 2608 at int 200, with first trailing value 363_200_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_6950 = ITEMS.register("amp_meridian_hd_6950",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 2608L, 200,
                    363_200_000L, 0L, 0L));
    /**
     * 2341 at int 151, the same int as the HD 5850.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_6870 = ITEMS.register("amp_meridian_hd_6870",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 2341L, 151,
                    303_700_000L, 0L, 0L));
    /**
     * 890 at int 66, with first trailing value 113_100_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_6670 = ITEMS.register("amp_meridian_hd_6670",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 890L, 66,
                    113_100_000L, 0L, 0L));
    /**
     * First AMP Meridian entry with a nonzero second trailing value, 20_710_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_7970 = ITEMS.register("amp_meridian_hd_7970",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 4392L, 210,
                    690_000_000L, 20_710_000L, 0L));
    /**
     * 3917 at int 200, with trailing values 557_500_000L and 13_860_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_7950 = ITEMS.register("amp_meridian_hd_7950",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 3917L, 200,
                    557_500_000L, 13_860_000L, 0L));
    /**
     * 2967 at int 175, with second trailing value 16_600_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_7870 = ITEMS.register("amp_meridian_hd_7870",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 2967L, 175,
                    462_500_000L, 16_600_000L, 0L));
    /**
     * 1483 at int 80; the second trailing value is back to 0L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_7770 = ITEMS.register("amp_meridian_hd_7770",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 1483L, 80,
                    197_500_000L, 0L, 0L));
    /**
     * 1_404_800_000L would also fit an int, but with the L it is a long literal from the start.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_R9_290X = ITEMS.register("amp_meridian_r9_290x",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 6525L, 290,
                    1_404_800_000L, 25_750_000L, 0L));
    /**
     * First trailing value 0L, with 14_420_000L second.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_R9_280X = ITEMS.register("amp_meridian_r9_280x",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 4752L, 250,
                    0L, 14_420_000L, 0L));
    /**
     * 3118 at int 180, with second trailing value 14_000_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_R9_270X = ITEMS.register("amp_meridian_r9_270x",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 3118L, 180,
                    0L, 14_000_000L, 0L));
    /**
     * 6838 at int 275, with second trailing value 27_500_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_R9_390X = ITEMS.register("amp_meridian_r9_390x",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 6838L, 275,
                    0L, 27_500_000L, 0L));
    /**
     * 9967 at int 275, the same int as the R9 390X; the second trailing value is 33_400_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_FURY_X = ITEMS.register("amp_meridian_fury_x",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 9967L, 275,
                    0L, 33_400_000L, 0L));
    /**
     * 4613 at int 190, with second trailing value 20_630_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_R9_380X = ITEMS.register("amp_meridian_r9_380x",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 4613L, 190,
                    0L, 20_630_000L, 0L));
    /**
     * First AMP Meridian entry with a nonzero third trailing value, 200_000_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_480 = ITEMS.register("amp_meridian_rx_480",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 5911L, 150,
                    0L, 27_000_000L, 200_000_000L));
    /**
     * Same third trailing value as the RX 480 (200_000_000L), and its first trailing value is
     * nonzero as well.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_580 = ITEMS.register("amp_meridian_rx_580",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 7151L, 185,
                    1_303_700_000L, 32_000_000L, 200_000_000L));
    /**
     * Same first value (5911) and int (150) as the RX 480, but smaller second and third trailing
     * values.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_570 = ITEMS.register("amp_meridian_rx_570",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 5911L, 150,
                    0L, 24_000_000L, 180_000_000L));
    /**
     * 14_672L at int 295. The first trailing value, 8_843_600_000L, needs the L because it is
     * beyond the int range.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_VEGA_64 = ITEMS.register("amp_meridian_vega_64",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 14_672L, 295,
                    8_843_600_000L, 31_500_000L, 300_000_000L));
    /**
     * 12_169L at int 210, with trailing values 3_356_300_000L, 28_500_000L and 270_000_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_VEGA_56 = ITEMS.register("amp_meridian_vega_56",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 12_169L, 210,
                    3_356_300_000L, 28_500_000L, 270_000_000L));
    /**
     * 11_300L at int 225, with all three trailing values set.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_5700_XT = ITEMS.register("amp_meridian_rx_5700_xt",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 11_300L, 225,
                    4_052_300_000L, 55_000_000L, 330_000_000L));
    /**
     * 9214L at int 180, with first trailing value 0L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_5700 = ITEMS.register("amp_meridian_rx_5700",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 9214L, 180,
                    0L, 54_000_000L, 250_000_000L));
    /**
     * 8333L at int 150, with trailing values 0L, 40_500_000L and 250_000_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_5600_XT = ITEMS.register("amp_meridian_rx_5600_xt",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 8333L, 150,
                    0L, 40_500_000L, 250_000_000L));
    /**
     * 26_702L at int 300; only the second and third trailing values are set.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_6900_XT = ITEMS.register("amp_meridian_rx_6900_xt",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 26_702L, 300,
                    0L, 64_000_000L, 960_000_000L));
    /**
     * 24_036L at int 300, the same int as the RX 6900 XT, but with a first trailing value of
     * 8_743_500_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_6800_XT = ITEMS.register("amp_meridian_rx_6800_xt",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 24_036L, 300,
                    8_743_500_000L, 63_500_000L, 870_000_000L));
    /**
     * 18_740L at int 250, with all three trailing values set.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_6800 = ITEMS.register("amp_meridian_rx_6800",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 18_740L, 250,
                    7_260_700_000L, 62_000_000L, 730_000_000L));
    /**
     * 71_159L is the largest first value among the AMP Meridian cards, and int 355 is also the
     * highest of them.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_7900_XTX = ITEMS.register("amp_meridian_rx_7900_xtx",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 71_159L, 355,
                    12_575_400_000L, 0L, 1_200_000_000L));
    /**
     * 59_801L at int 315; only the third trailing value is set.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_7900_XT = ITEMS.register("amp_meridian_rx_7900_xt",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 59_801L, 315,
                    0L, 0L, 940_000_000L));
    /**
     * 43_228L at int 263, with every trailing value 0L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_7800_XT = ITEMS.register("amp_meridian_rx_7800_xt",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 43_228L, 263,
                    0L, 0L, 0L));
    /**
     * 25_207L at int 165, with no nonzero trailing values.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_7600 = ITEMS.register("amp_meridian_rx_7600",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 25_207L, 165,
                    0L, 0L, 0L));
    /**
     * Only the first trailing value, 9_307_200_000L, is nonzero.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_9070_XT = ITEMS.register("amp_meridian_rx_9070_xt",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 56_440L, 304,
                    9_307_200_000L, 0L, 0L));
    /**
     * 41_838L at int 220, with no nonzero trailing values.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_9070 = ITEMS.register("amp_meridian_rx_9070",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 41_838L, 220,
                    0L, 0L, 0L));
    /**
     * 29_669L at int 182, with no nonzero trailing values.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_RX_9060_XT = ITEMS.register("amp_meridian_rx_9060_xt",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 29_669L, 182,
                    0L, 0L, 0L));
    /**
     * A longer ten-argument form: after the three trailing values come a Socket and two floats.
     * The cast gives null the static type Socket, which binds the call to a constructor whose
     * eighth parameter is a Socket.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_TENSOR_K20X = ITEMS.register("invidia_tensor_k20x",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 4578L, 235,
                    152_000_000L, 22_200_000L, 0L, (Socket) null, 0.05f, 1.00f));
    /**
     * Both floats rise along this INVIDIA TENSOR list, the first from 0.05f to 0.18f and the
     * second from 1.00f to 1.25f. Here they are 0.06f and 1.00f.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_TENSOR_K80 = ITEMS.register("invidia_tensor_k80",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 10_117L, 300,
                    0L, 38_000_000L, 0L, (Socket) null, 0.06f, 1.00f));
    /**
     * 0.08f and 1.06f; this is the first tensor entry whose second float is above 1.00f.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_TENSOR_P100 = ITEMS.register("invidia_tensor_p100",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 10_778L, 250,
                    0L, 38_800_000L, 367_000_000L, (Socket) null, 0.08f, 1.06f));
    /**
     * 15_300_000_000L is beyond the int range and needs its L. The floats are 0.10f and 1.08f.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_TENSOR_V100 = ITEMS.register("invidia_tensor_v100",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 16_225L, 250,
                    15_300_000_000L, 94_000_000L, 595_000_000L, (Socket) null, 0.10f, 1.08f));
    /**
     * 22_599L at int 250, the same int as the P100 and V100, with floats 0.12f and 1.12f.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_TENSOR_A100 = ITEMS.register("invidia_tensor_a100",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 22_599L, 250,
                    5_300_000_000L, 170_000_000L, 500_000_000L, (Socket) null, 0.12f, 1.12f));
    /**
     * Floats 0.15f and 1.18f; the second trailing value is 0L.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_TENSOR_H100 = ITEMS.register("invidia_tensor_h100",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 59_106L, 350,
                    13_600_000_000L, 0L, 1_230_000_000L, (Socket) null, 0.15f, 1.18f));
    /**
     * Int 1000 is the largest int passed to any ProcessorItem here. Its floats, 0.18f and 1.25f,
     * end the INVIDIA TENSOR series.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_TENSOR_B200 = ITEMS.register("invidia_tensor_b200",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 92_715L, 1000,
                    20_700_000_000L, 0L, 0L, (Socket) null, 0.18f, 1.25f));
    /**
     * The AMP Impulse entries use the same ten-argument form with a null Socket; the floats here
     * are 0.06f and 1.04f.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_IMPULSE_MI25 = ITEMS.register("amp_impulse_mi25",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 14_255L, 300,
                    8_600_000_000L, 30_600_000L, 291_000_000L, (Socket) null, 0.06f, 1.04f));
    /**
     * Floats 0.10f and 1.10f, with first trailing value 0L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_IMPULSE_MI100 = ITEMS.register("amp_impulse_mi100",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 26_772L, 300,
                    0L, 64_000_000L, 960_000_000L, (Socket) null, 0.10f, 1.10f));
    /**
     * Int 560 and third trailing value 2_000_000_000L, written with an L although it would fit an
     * int.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_IMPULSE_MI250X = ITEMS.register("amp_impulse_mi250x",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 55_513L, 560,
                    0L, 133_000_000L, 2_000_000_000L, (Socket) null, 0.14f, 1.20f));
    /**
     * 189_370L is the largest first value passed to any ProcessorItem in this class. 1.28f is the
     * largest second float among the GPUs.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_IMPULSE_MI300X = ITEMS.register("amp_impulse_mi300x",
            () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 189_370L, 750,
                    33_400_000_000L, 0L, 3_200_000_000L, (Socket) null, 0.17f, 1.28f));

    // ── GPUs: Mining-only ─────────────────────────────────────────────────
    public static final DeferredHolder<Item, MiningGpuItem> INVIDIA_MX_P106 = ITEMS.register("invidia_mx_p106",
            () -> new MiningGpuItem(new Item.Properties().stacksTo(1).durability(200), 5_065L, 120,
                    0L, 21_330_000L, 190_000_000L));
    /**
     * MiningGpuItem takes no ProcessorKind: after the properties come a long, an int and three
     * more longs. Every mining entry passes 0L as the first of those three.
     */
    public static final DeferredHolder<Item, MiningGpuItem> INVIDIA_MX_P104 = ITEMS.register("invidia_mx_p104",
            () -> new MiningGpuItem(new Item.Properties().stacksTo(1).durability(200), 7_487L, 180,
                    0L, 35_000_000L, 340_000_000L));
    /**
     * 11_734L at int 250, followed by 44_550_000L and 440_000_000L.
     */
    public static final DeferredHolder<Item, MiningGpuItem> INVIDIA_MX_P102 = ITEMS.register("invidia_mx_p102",
            () -> new MiningGpuItem(new Item.Properties().stacksTo(1).durability(200), 11_734L, 250,
                    0L, 44_550_000L, 440_000_000L));
    /**
     * 5_830L at int 125, followed by 26_000_000L and 250_000_000L.
     */
    public static final DeferredHolder<Item, MiningGpuItem> INVIDIA_CMX_30 = ITEMS.register("invidia_cmx_30",
            () -> new MiningGpuItem(new Item.Properties().stacksTo(1).durability(200), 5_830L, 125,
                    0L, 26_000_000L, 250_000_000L));
    /**
     * 7_475L at int 185, the same first value as INVIDIA_VTX_RTX_2060.
     */
    public static final DeferredHolder<Item, MiningGpuItem> INVIDIA_CMX_40 = ITEMS.register("invidia_cmx_40",
            () -> new MiningGpuItem(new Item.Properties().stacksTo(1).durability(200), 7_475L, 185,
                    0L, 36_000_000L, 350_000_000L));
    /**
     * 12_630L at int 250. Its third trailing value, 620_000_000L, is the largest among the mining
     * cards.
     */
    public static final DeferredHolder<Item, MiningGpuItem> INVIDIA_CMX_50 = ITEMS.register("invidia_cmx_50",
            () -> new MiningGpuItem(new Item.Properties().stacksTo(1).durability(200), 12_630L, 250,
                    0L, 45_000_000L, 620_000_000L));
    /**
     * 25_150L at int 320 are the largest first value and the largest int among the mining cards.
     */
    public static final DeferredHolder<Item, MiningGpuItem> INVIDIA_CMX_90 = ITEMS.register("invidia_cmx_90",
            () -> new MiningGpuItem(new Item.Properties().stacksTo(1).durability(200), 25_150L, 320,
                    0L, 86_000_000L, 530_000_000L));
    /**
     * 164_000_000L is the largest second trailing value among the mining cards.
     */
    public static final DeferredHolder<Item, MiningGpuItem> INVIDIA_CMX_170 = ITEMS.register("invidia_cmx_170",
            () -> new MiningGpuItem(new Item.Properties().stacksTo(1).durability(200), 14_640L, 250,
                    0L, 164_000_000L, 310_000_000L));
    /**
     * An AMP Meridian card registered as a MiningGpuItem, so it goes through the mining
     * constructor without a ProcessorKind.
     */
    public static final DeferredHolder<Item, MiningGpuItem> AMP_MERIDIAN_RX_470_MINING = ITEMS.register("amp_meridian_rx_470_mining",
            () -> new MiningGpuItem(new Item.Properties().stacksTo(1).durability(200), 5_679L, 120,
                    0L, 24_000_000L, 170_000_000L));
    /**
     * 3_013L at int 80 are the smallest first value and int in the mining list.
     */
    public static final DeferredHolder<Item, MiningGpuItem> AMP_MERIDIAN_RX_560_MINING = ITEMS.register("amp_meridian_rx_560_mining",
            () -> new MiningGpuItem(new Item.Properties().stacksTo(1).durability(200), 3_013L, 80,
                    0L, 12_500_000L, 90_000_000L));

    // ── RAM ──────────────────────────────────────────────────────────────────

    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR1_256 = ITEMS.register("kingsley_ddr1_256",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200),
                    0.0f, 1.00f, RamGeneration.DDR1));

    // RAM
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR1_256 = ITEMS.register("gforce_ddr1_256",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.0F, 1.0F, RamGeneration.DDR1));
    /**
     * RamItem takes two floats and a RamGeneration. All six DDR1 modules in this run pass 0.0F and
     * 1.0F, so they differ only by id.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR1_512 = ITEMS.register("kingsley_ddr1_512",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.0F, 1.0F, RamGeneration.DDR1));
    /**
     * Same arguments as KINGSLEY_DDR1_512 above; only the brand prefix of the id differs.
     */
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR1_512 = ITEMS.register("gforce_ddr1_512",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.0F, 1.0F, RamGeneration.DDR1));
    /**
     * The 1024 module gets the same 0.0F and 1.0F as the 256 one; the numbers in the id are not
     * passed to the constructor.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR1_1024 = ITEMS.register("kingsley_ddr1_1024",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.0F, 1.0F, RamGeneration.DDR1));
    /**
     * RamGeneration.DDR1 is the generation given to VERTEX_CORE, VERTEX_DUAL and the later Socket
     * A, 478, 604, 754 and 940 mainboards.
     */
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR1_1024 = ITEMS.register("gforce_ddr1_1024",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.0F, 1.0F, RamGeneration.DDR1));

    /**
     * DDR2 starts here; the small modules keep 0.0F and 1.0F.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR2_1 = ITEMS.register("kingsley_ddr2_1",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.0F, 1.0F, RamGeneration.DDR2));
    /**
     * Same values as KINGSLEY_DDR2_1.
     */
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR2_1 = ITEMS.register("gforce_ddr2_1",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.0F, 1.0F, RamGeneration.DDR2));
    /**
     * 0.0F and 1.0F again.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR2_2 = ITEMS.register("kingsley_ddr2_2",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.0F, 1.0F, RamGeneration.DDR2));
    /**
     * Same values as KINGSLEY_DDR2_2.
     */
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR2_2 = ITEMS.register("gforce_ddr2_2",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.0F, 1.0F, RamGeneration.DDR2));
    /**
     * First nonzero first float, 0.05F. From here the Kingsley first float grows by 0.10 for each
     * doubling of the size in the id: 0.05, 0.15, 0.25, 0.35, 0.45 and 0.55 for sizes 4 through
     * 128.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR2_4 = ITEMS.register("kingsley_ddr2_4",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.05F, 1.0F, RamGeneration.DDR2));
    /**
     * The GFORCE 4 module stays at 0.0F, below the Kingsley 4's 0.05F.
     */
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR2_4 = ITEMS.register("gforce_ddr2_4",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.0F, 1.0F, RamGeneration.DDR2));
    /**
     * 0.15F for the Kingsley 8 module, the same in DDR2, DDR3 and DDR4.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR2_8 = ITEMS.register("kingsley_ddr2_8",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.15F, 1.0F, RamGeneration.DDR2));
    /**
     * For sizes 8 and up, each GFORCE first float is 0.08 below the Kingsley one of the same size;
     * here 0.15F − 0.08 = 0.07F.
     */
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR2_8 = ITEMS.register("gforce_ddr2_8",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.07F, 1.0F, RamGeneration.DDR2));

    /**
     * DDR3 repeats the DDR2 values for equal sizes: 0.05F for the Kingsley 4.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR3_4 = ITEMS.register("kingsley_ddr3_4",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.05F, 1.0F, RamGeneration.DDR3));
    /**
     * 0.0F, as for GFORCE_DDR2_4.
     */
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR3_4 = ITEMS.register("gforce_ddr3_4",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.0F, 1.0F, RamGeneration.DDR3));
    /**
     * 0.15F, the same as KINGSLEY_DDR2_8.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR3_8 = ITEMS.register("kingsley_ddr3_8",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.15F, 1.0F, RamGeneration.DDR3));
    /**
     * 0.07F and 1.0F, the same as GFORCE_DDR2_8.
     */
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR3_8 = ITEMS.register("gforce_ddr3_8",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.07F, 1.0F, RamGeneration.DDR3));
    /**
     * 0.25F at size 16. The Kingsley second float stays 1.0F for every size.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR3_16 = ITEMS.register("kingsley_ddr3_16",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.25F, 1.0F, RamGeneration.DDR3));
    /**
     * First second float above 1.0F. GFORCE modules add 0.03 for each doubling above 8, so size 16
     * gets 1.03F, 32 gets 1.06F, 64 gets 1.09F and 128 gets 1.12F.
     */
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR3_16 = ITEMS.register("gforce_ddr3_16",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.17F, 1.03F, RamGeneration.DDR3));
    /**
     * 0.35F, the largest DDR3 first float.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR3_32 = ITEMS.register("kingsley_ddr3_32",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.35F, 1.0F, RamGeneration.DDR3));
    /**
     * 0.27F is 0.35F − 0.08, paired with 1.06F for size 32.
     */
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR3_32 = ITEMS.register("gforce_ddr3_32",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.27F, 1.06F, RamGeneration.DDR3));

    /**
     * DDR4 starts at size 8, with the same 0.15F that DDR2 and DDR3 use.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR4_8 = ITEMS.register("kingsley_ddr4_8",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.15F, 1.0F, RamGeneration.DDR4));
    /**
     * 0.07F and 1.0F, as in the other GFORCE 8 modules.
     */
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR4_8 = ITEMS.register("gforce_ddr4_8",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.07F, 1.0F, RamGeneration.DDR4));
    /**
     * 0.25F, matching KINGSLEY_DDR3_16.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR4_16 = ITEMS.register("kingsley_ddr4_16",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.25F, 1.0F, RamGeneration.DDR4));
    /**
     * 0.17F and 1.03F, matching GFORCE_DDR3_16.
     */
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR4_16 = ITEMS.register("gforce_ddr4_16",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.17F, 1.03F, RamGeneration.DDR4));
    /**
     * 0.35F, matching KINGSLEY_DDR3_32.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR4_32 = ITEMS.register("kingsley_ddr4_32",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.35F, 1.0F, RamGeneration.DDR4));
    /**
     * 0.27F and 1.06F, matching GFORCE_DDR3_32.
     */
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR4_32 = ITEMS.register("gforce_ddr4_32",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.27F, 1.06F, RamGeneration.DDR4));
    /**
     * Size 64 appears only in DDR4 and DDR5, and takes 0.45F.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR4_64 = ITEMS.register("kingsley_ddr4_64",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.45F, 1.0F, RamGeneration.DDR4));
    /**
     * 0.37F is 0.45F − 0.08, paired with 1.09F.
     */
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR4_64 = ITEMS.register("gforce_ddr4_64",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.37F, 1.09F, RamGeneration.DDR4));

    /**
     * DDR5 starts at size 16 with 0.25F. RamGeneration.DDR5 is given to VERTEX_CORE_AM5,
     * VERTEX_CORE_LGA1700, VERTEX_CORE_LGA1851, VERTEX_DUAL_SP5 and VERTEX_DUAL_LGA4677.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR5_16 = ITEMS.register("kingsley_ddr5_16",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.25F, 1.0F, RamGeneration.DDR5));
    /**
     * 0.17F and 1.03F, the same pair as the DDR3 and DDR4 GFORCE 16 modules.
     */
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR5_16 = ITEMS.register("gforce_ddr5_16",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.17F, 1.03F, RamGeneration.DDR5));
    /**
     * 0.35F, as for the other Kingsley 32 modules.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR5_32 = ITEMS.register("kingsley_ddr5_32",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.35F, 1.0F, RamGeneration.DDR5));
    /**
     * 0.27F and 1.06F.
     */
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR5_32 = ITEMS.register("gforce_ddr5_32",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.27F, 1.06F, RamGeneration.DDR5));
    /**
     * 0.45F, as for KINGSLEY_DDR4_64.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR5_64 = ITEMS.register("kingsley_ddr5_64",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.45F, 1.0F, RamGeneration.DDR5));
    /**
     * 0.37F and 1.09F.
     */
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR5_64 = ITEMS.register("gforce_ddr5_64",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.37F, 1.09F, RamGeneration.DDR5));
    /**
     * Size 128 exists only in DDR5 and has the largest first float among the memory items, 0.55F.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_DDR5_128 = ITEMS.register("kingsley_ddr5_128",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.55F, 1.0F, RamGeneration.DDR5));
    /**
     * 0.47F and 1.12F; 1.12F is the largest second float among the memory items.
     */
    public static final DeferredHolder<Item, RamItem> GFORCE_DDR5_128 = ITEMS.register("gforce_ddr5_128",
            () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.47F, 1.12F, RamGeneration.DDR5));

    // PSU
    public static final DeferredHolder<Item, PsuItem> SEASTONE_BRONZE_550 = ITEMS.register("seastone_bronze_550",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 550, 0.01001F, 0.85F));
    /**
     * In every PsuItem here the second float equals one minus fifteen times the first, to
     * rounding: 1 − 15 × 0.01134 = 0.8299, rounded to 0.83F. The pair depends on the brand and the
     * tier word in the id, not on the int.
     */
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_BRONZE_650 = ITEMS.register("corsaire_bronze_650",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 650, 0.01134F, 0.83F));
    /**
     * 15 × 0.00667 ≈ 0.10, so the second float is 1 − 0.10 = 0.90F.
     */
    public static final DeferredHolder<Item, PsuItem> SEASTONE_GOLD_650 = ITEMS.register("seastone_gold_650",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 650, 0.00667F, 0.90F));
    /**
     * 15 × 0.00800 = 0.12, giving 0.88F.
     */
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_GOLD_750 = ITEMS.register("corsaire_gold_750",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 750, 0.00800F, 0.88F));
    /**
     * 15 × 0.00534 ≈ 0.08, giving 0.92F.
     */
    public static final DeferredHolder<Item, PsuItem> SEASTONE_PLATINUM_750 = ITEMS.register("seastone_platinum_750",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 750, 0.00534F, 0.92F));
    /**
     * Corsaire platinum uses the pair Seastone gold uses, 0.00667F and 0.90F.
     */
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_PLATINUM_850 = ITEMS.register("corsaire_platinum_850",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 850, 0.00667F, 0.90F));
    /**
     * 15 × 0.00400 = 0.06, giving 0.94F, the highest second float of any PSU.
     */
    public static final DeferredHolder<Item, PsuItem> SEASTONE_TITANIUM_850 = ITEMS.register("seastone_titanium_850",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 850, 0.00400F, 0.94F));
    /**
     * Corsaire titanium uses the Seastone platinum pair, 0.00534F and 0.92F, at int 1000.
     */
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_TITANIUM_1000 = ITEMS.register("corsaire_titanium_1000",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 1000, 0.00534F, 0.92F));
    /**
     * Same floats as SEASTONE_BRONZE_550; only the int changes, to 650.
     */
    public static final DeferredHolder<Item, PsuItem> SEASTONE_BRONZE_650 = ITEMS.register("seastone_bronze_650",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 650, 0.01001F, 0.85F));
    /**
     * Same floats as CORSAIRE_BRONZE_650, with int 750.
     */
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_BRONZE_750 = ITEMS.register("corsaire_bronze_750",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 750, 0.01134F, 0.83F));
    /**
     * Same floats as SEASTONE_GOLD_650, with int 750.
     */
    public static final DeferredHolder<Item, PsuItem> SEASTONE_GOLD_750 = ITEMS.register("seastone_gold_750",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 750, 0.00667F, 0.90F));
    /**
     * Same floats as CORSAIRE_GOLD_750, with int 850.
     */
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_GOLD_850 = ITEMS.register("corsaire_gold_850",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 850, 0.00800F, 0.88F));
    /**
     * Same floats as SEASTONE_PLATINUM_750, with int 850.
     */
    public static final DeferredHolder<Item, PsuItem> SEASTONE_PLATINUM_850 = ITEMS.register("seastone_platinum_850",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 850, 0.00534F, 0.92F));
    /**
     * Same floats as CORSAIRE_PLATINUM_850, with int 1000.
     */
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_PLATINUM_1000 = ITEMS.register("corsaire_platinum_1000",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 1000, 0.00667F, 0.90F));
    /**
     * Same floats as SEASTONE_TITANIUM_850, with int 1000.
     */
    public static final DeferredHolder<Item, PsuItem> SEASTONE_TITANIUM_1000 = ITEMS.register("seastone_titanium_1000",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 1000, 0.00400F, 0.94F));
    /**
     * Same floats as CORSAIRE_TITANIUM_1000, with int 1200.
     */
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_TITANIUM_1200 = ITEMS.register("corsaire_titanium_1200",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 1200, 0.00534F, 0.92F));
    /**
     * Third Seastone gold entry, at int 850.
     */
    public static final DeferredHolder<Item, PsuItem> SEASTONE_GOLD_850 = ITEMS.register("seastone_gold_850",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 850, 0.00667F, 0.90F));
    /**
     * Third Corsaire gold entry, at int 1000.
     */
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_GOLD_1000 = ITEMS.register("corsaire_gold_1000",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 1000, 0.00800F, 0.88F));
    /**
     * Third Seastone platinum entry, at int 1000.
     */
    public static final DeferredHolder<Item, PsuItem> SEASTONE_PLATINUM_1000 = ITEMS.register("seastone_platinum_1000",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 1000, 0.00534F, 0.92F));
    /**
     * Third Corsaire platinum entry, at int 1200.
     */
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_PLATINUM_1200 = ITEMS.register("corsaire_platinum_1200",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 1200, 0.00667F, 0.90F));
    /**
     * Seastone titanium at int 1200.
     */
    public static final DeferredHolder<Item, PsuItem> SEASTONE_TITANIUM_1200 = ITEMS.register("seastone_titanium_1200",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 1200, 0.00400F, 0.94F));
    /**
     * Corsaire titanium at int 1500.
     */
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_TITANIUM_1500 = ITEMS.register("corsaire_titanium_1500",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 1500, 0.00534F, 0.92F));
    /**
     * Seastone titanium at int 1600.
     */
    public static final DeferredHolder<Item, PsuItem> SEASTONE_TITANIUM_1600 = ITEMS.register("seastone_titanium_1600",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 1600, 0.00400F, 0.94F));
    /**
     * 2000 is the largest int among the PSUs built without the trailing boolean.
     */
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_TITANIUM_2000 = ITEMS.register("corsaire_titanium_2000",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 2000, 0.00534F, 0.92F));

    // PSU server
    public static final DeferredHolder<Item, PsuItem> RAILFORGE_SERVER_750 = ITEMS.register("railforge_server_750",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 750, 0.00400F, 0.94F, true));
    /**
     * Passes the Seastone titanium floats (0.00400F, 0.94F) with int 1200 and the extra boolean
     * true, as all three server entries do.
     */
    public static final DeferredHolder<Item, PsuItem> RAILFORGE_SERVER_1200 = ITEMS.register("railforge_server_1200",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 1200, 0.00400F, 0.94F, true));
    /**
     * 2400 is the largest int among the PSU items; the floats match the other two server entries.
     */
    public static final DeferredHolder<Item, PsuItem> RAILFORGE_SERVER_2400 = ITEMS.register("railforge_server_2400",
            () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 2400, 0.00400F, 0.94F, true));

    /**
     * No durability is set, so stacksTo(16) is allowed. Minecraft rejects an item that is both
     * damageable and stackable above one, which is why every item here with a durability also has
     * stacksTo(1).
     */
    public static final DeferredHolder<Item, RiserKitItem> RISER_KIT = ITEMS.register("riser_kit",
            () -> new RiserKitItem(new Item.Properties().stacksTo(16)));

    // Storage
    public static final DeferredHolder<Item, StorageItem> SEACREST_BARRACUDA_80GB = ITEMS.register("seacrest_barracuda_80gb",
            () -> new StorageItem(new Item.Properties(), 80L, false));
    /**
     * StorageItem gets plain Item.Properties, with no durability and no stack limit, so the
     * default stack size of 64 applies. This entry passes 500L and false.
     */
    public static final DeferredHolder<Item, StorageItem> SEACREST_BARRACUDA_500GB = ITEMS.register("seacrest_barracuda_500gb",
            () -> new StorageItem(new Item.Properties(), 500L, false));
    /**
     * 3000L; ids ending in tb pass a thousand times the number in the id.
     */
    public static final DeferredHolder<Item, StorageItem> SEACREST_BARRACUDA_3TB = ITEMS.register("seacrest_barracuda_3tb",
            () -> new StorageItem(new Item.Properties(), 3000L, false));
    /**
     * 8000L, a thousand times the 8 in the id, with false.
     */
    public static final DeferredHolder<Item, StorageItem> SEACREST_BARRACUDA_8TB = ITEMS.register("seacrest_barracuda_8tb",
            () -> new StorageItem(new Item.Properties(), 8000L, false));
    /**
     * 250L and false.
     */
    public static final DeferredHolder<Item, StorageItem> WESTDRIVE_CAVIAR_250GB = ITEMS.register("westdrive_caviar_250gb",
            () -> new StorageItem(new Item.Properties(), 250L, false));
    /**
     * 1000L for the 1tb id, with false.
     */
    public static final DeferredHolder<Item, StorageItem> WESTDRIVE_BLACK_1TB = ITEMS.register("westdrive_black_1tb",
            () -> new StorageItem(new Item.Properties(), 1000L, false));
    /**
     * 4000L and false.
     */
    public static final DeferredHolder<Item, StorageItem> WESTDRIVE_RED_4TB = ITEMS.register("westdrive_red_4tb",
            () -> new StorageItem(new Item.Properties(), 4000L, false));
    /**
     * 16000L, the largest long among the storage items.
     */
    public static final DeferredHolder<Item, StorageItem> WESTDRIVE_GOLD_16TB = ITEMS.register("westdrive_gold_16tb",
            () -> new StorageItem(new Item.Properties(), 16000L, false));
    /**
     * First storage entry with the boolean true. Every samcore_evo, samcore_pro,
     * westdrive_black_ssd and flint_ridge_x25 id passes true; every other storage id passes false.
     */
    public static final DeferredHolder<Item, StorageItem> SAMCORE_EVO_250GB = ITEMS.register("samcore_evo_250gb",
            () -> new StorageItem(new Item.Properties(), 250L, true));

    // ── Storage ───────────────────────────────────────────────────────────────

    public static final DeferredHolder<Item, StorageItem> SAMCORE_EVO_500GB =
            ITEMS.register("samcore_evo_500gb",
                    () -> new StorageItem(new Item.Properties(), 500L, true));

    /**
     * 1000L and true.
     */
    public static final DeferredHolder<Item, StorageItem> SAMCORE_EVO_NVME_1TB =
            ITEMS.register("samcore_evo_nvme_1tb",
                    () -> new StorageItem(new Item.Properties(), 1000L, true));

    /**
     * 2000L and true.
     */
    public static final DeferredHolder<Item, StorageItem> SAMCORE_PRO_NVME_2TB =
            ITEMS.register("samcore_pro_nvme_2tb",
                    () -> new StorageItem(new Item.Properties(), 2000L, true));

    /**
     * 4000L and true; WESTDRIVE_RED_4TB passes the same long with false.
     */
    public static final DeferredHolder<Item, StorageItem> WESTDRIVE_BLACK_SSD_4TB =
            ITEMS.register("westdrive_black_ssd_4tb",
                    () -> new StorageItem(new Item.Properties(), 4000L, true));

    // ── Fans ──────────────────────────────────────────────────────────────────

    public static final DeferredHolder<Item, FanItem> FLOWTEK_120MM =
            ITEMS.register("flowtek_120mm",
                    () -> new FanItem(new Item.Properties(), 55));

    /**
     * FanItem takes plain properties and a single int. This entry passes 75, against 55 for
     * FLOWTEK_120MM.
     */
    public static final DeferredHolder<Item, FanItem> FLOWTEK_120MM_PRO =
            ITEMS.register("flowtek_120mm_pro",
                    () -> new FanItem(new Item.Properties(), 75));

    /**
     * 150 for the 140mm industrial fan.
     */
    public static final DeferredHolder<Item, FanItem> FLOWTEK_140MM_INDUSTRIAL =
            ITEMS.register("flowtek_140mm_industrial",
                    () -> new FanItem(new Item.Properties(), 150));

    // ── Fan tiers ─────────────────────────────────────────────────────────────

    public static final DeferredHolder<Item, FanItem> FLOWTEK_80MM =
            ITEMS.register("flowtek_80mm",
                    () -> new FanItem(new Item.Properties(), 25));

    /**
     * 33, between the 80mm's 25 and the quiet 120mm's 42.
     */
    public static final DeferredHolder<Item, FanItem> FLOWTEK_92MM =
            ITEMS.register("flowtek_92mm",
                    () -> new FanItem(new Item.Properties(), 33));

    /**
     * 42, below the plain 120mm's 55.
     */
    public static final DeferredHolder<Item, FanItem> FLOWTEK_120MM_QUIET =
            ITEMS.register("flowtek_120mm_quiet",
                    () -> new FanItem(new Item.Properties(), 42));

    /**
     * 65.
     */
    public static final DeferredHolder<Item, FanItem> FLOWTEK_140MM_STANDARD =
            ITEMS.register("flowtek_140mm_standard",
                    () -> new FanItem(new Item.Properties(), 65));

    /**
     * 200.
     */
    public static final DeferredHolder<Item, FanItem> FLOWTEK_SERVER_BLOWER =
            ITEMS.register("flowtek_server_blower",
                    () -> new FanItem(new Item.Properties(), 200));

    /**
     * 253, above the server blower's 200.
     */
    public static final DeferredHolder<Item, FanItem> FLOWTEK_120MM_EXTREME =
            ITEMS.register("flowtek_120mm_extreme",
                    () -> new FanItem(new Item.Properties(), 253));

    /**
     * 400.
     */
    public static final DeferredHolder<Item, FanItem> FLOWTEK_INDUSTRIAL =
            ITEMS.register("flowtek_industrial",
                    () -> new FanItem(new Item.Properties(), 400));

    /**
     * 700.
     */
    public static final DeferredHolder<Item, FanItem> FLOWTEK_INDUSTRIAL_HD =
            ITEMS.register("flowtek_industrial_hd",
                    () -> new FanItem(new Item.Properties(), 700));

    /**
     * 1200 is the largest int among the fans.
     */
    public static final DeferredHolder<Item, FanItem> FLOWTEK_DRUM_FAN =
            ITEMS.register("flowtek_drum_fan",
                    () -> new FanItem(new Item.Properties(), 1200));

    /**
     * 38, between the quiet model's 42 and the 92mm's 33.
     */
    public static final DeferredHolder<Item, FanItem> FLOWTEK_120MM_BASIC =
            ITEMS.register("flowtek_120mm_basic",
                    () -> new FanItem(new Item.Properties(), 38));

    /**
     * 100.
     */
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

    /**
     * MainboardItem takes durable properties, then six ints, one Socket and one or more
     * RamGeneration values. The durability of 400 is twice the 200 used by the processors, memory
     * and power supplies. Every VERTEX_CORE board passes 1 as its second int, and every
     * VERTEX_DUAL board passes 2.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_AM2 =
            ITEMS.register("vertex_core_am2",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 4, 2,
                            Socket.SOCKET_AM2,
                            RamGeneration.DDR2));

    /**
     * Same six ints as VERTEX_CORE_AM2; only the socket differs, Socket.SOCKET_AM2_PLUS.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_AM2_PLUS =
            ITEMS.register("vertex_core_am2plus",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 4, 2,
                            Socket.SOCKET_AM2_PLUS,
                            RamGeneration.DDR2));

    /**
     * Moves to RamGeneration.DDR3 with the same six ints.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_AM3 =
            ITEMS.register("vertex_core_am3",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 4, 2,
                            Socket.SOCKET_AM3,
                            RamGeneration.DDR3));

    /**
     * Identical to VERTEX_CORE_AM3 except for Socket.SOCKET_AM3_PLUS.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_AM3_PLUS =
            ITEMS.register("vertex_core_am3plus",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 4, 2,
                            Socket.SOCKET_AM3_PLUS,
                            RamGeneration.DDR3));

    /**
     * The fifth int rises from 4 to 6 here. The AM5, LGA1151, LGA1200, LGA1700 and LGA1851
     * VERTEX_CORE boards also pass 6.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_AM4 =
            ITEMS.register("vertex_core_am4",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 6, 2,
                            Socket.SOCKET_AM4,
                            RamGeneration.DDR4));

    /**
     * Same ints as the AM4 board, with Socket.SOCKET_AM5 and RamGeneration.DDR5.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_AM5 =
            ITEMS.register("vertex_core_am5",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 6, 2,
                            Socket.SOCKET_AM5,
                            RamGeneration.DDR5));

    /**
     * Socket.LGA775 with RamGeneration.DDR2. VERTEX_CORE_LGA775_925 takes the same socket with a
     * third int of 1 instead of 2.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_LGA775 =
            ITEMS.register("vertex_core_lga775",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 4, 2,
                            Socket.LGA775,
                            RamGeneration.DDR2));

    /**
     * The only VERTEX_CORE board whose fourth int is 6; the others pass 4 or 3.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_LGA1366 =
            ITEMS.register("vertex_core_lga1366",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 6, 4, 2,
                            Socket.LGA1366,
                            RamGeneration.DDR3));

    /**
     * Socket.LGA1156 with DDR3, with the common 1, 1, 2, 4, 4, 2 ints.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_LGA1156 =
            ITEMS.register("vertex_core_lga1156",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 4, 2,
                            Socket.LGA1156,
                            RamGeneration.DDR3));

    /**
     * Socket.LGA1155 with DDR3; BIOFORGE_LGA1155 shares the socket.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_LGA1155 =
            ITEMS.register("vertex_core_lga1155",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 4, 2,
                            Socket.LGA1155,
                            RamGeneration.DDR3));

    /**
     * Socket.LGA1150 with DDR3 and fifth int 4; BIOFORGE_LGA1150 shares the socket.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_LGA1150 =
            ITEMS.register("vertex_core_lga1150",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 4, 2,
                            Socket.LGA1150,
                            RamGeneration.DDR3));

    /**
     * Socket.LGA1151_V1 with DDR4 and fifth int 6.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_LGA1151_V1 =
            ITEMS.register("vertex_core_lga1151_v1",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 6, 2,
                            Socket.LGA1151_V1,
                            RamGeneration.DDR4));

    /**
     * Identical to the V1 board except for Socket.LGA1151_V2.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_LGA1151_V2 =
            ITEMS.register("vertex_core_lga1151_v2",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 6, 2,
                            Socket.LGA1151_V2,
                            RamGeneration.DDR4));

    /**
     * Socket.LGA1200 with DDR4.
     */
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

    /**
     * Socket.LGA1851 with DDR5 only.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_LGA1851 =
            ITEMS.register("vertex_core_lga1851",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 1, 2, 4, 6, 2,
                            Socket.LGA1851,
                            RamGeneration.DDR5));

    /**
     * First VERTEX_DUAL board: ints 1, 2, 2, 8, 8, 3, Socket.SOCKET_940 and DDR1. Every
     * VERTEX_DUAL board ends its ints with 3, every VERTEX_CORE board with 2, and every BIOFORGE
     * board with 4.
     */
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

    /**
     * The nine-argument form: three trailing longs, then a Socket and one float. Its 0.07f follows
     * the 0.05f of the Opteron 275 above.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_OPTERON_2350 =
            ITEMS.register("amp_threadwhip_opteron_2350",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 2893L, 95, 0L, 0L, 0L, Socket.SOCKET_F_1207, 0.07f));

    /**
     * Ten-argument form with two floats, 0.1f and 1.03f. Socket.SOCKET_G34 is given only to the
     * VERTEX_DUAL_G34 mainboard.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_OPTERON_6272 =
            ITEMS.register("amp_threadwhip_opteron_6272",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 17358L, 115, 0L, 0L, 0L, Socket.SOCKET_G34, 0.1f, 1.03f));

    /**
     * Socket.SOCKET_SP3, also given to VERTEX_DUAL_SP3; the floats are 0.15f and 1.09f.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_EPYC_7601 =
            ITEMS.register("amp_threadwhip_epyc_7601",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 37031L, 180, 0L, 0L, 0L, Socket.SOCKET_SP3, 0.15f, 1.09f));

    /**
     * 128449L is the largest first value among the CPUs in this class. Socket.SOCKET_SP5 is shared
     * with VERTEX_DUAL_SP5, and the floats are 0.19f and 1.15f.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_EPYC_9654 =
            ITEMS.register("amp_threadwhip_epyc_9654",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 128449L, 360, 0L, 0L, 0L, Socket.SOCKET_SP5, 0.19f, 1.15f));

    /**
     * Nine-argument form with a single float, 0.06f, on Socket.LGA771, the socket of
     * VERTEX_DUAL_LGA771.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_5160 =
            ITEMS.register("flint_forge_xeon_5160",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 2170L, 80, 0L, 0L, 0L, Socket.LGA771, 0.06f));

    /**
     * Socket.LGA1366_XEON is its own constant, separate from the LGA1366 used by the Core i7-920
     * and VERTEX_CORE_LGA1366; its board is VERTEX_DUAL_LGA1366_XEON. The second float is 1.015f.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_X5570 =
            ITEMS.register("flint_forge_xeon_x5570",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 4817L, 95, 0L, 0L, 0L, Socket.LGA1366_XEON, 0.08f, 1.015f));

    /**
     * Socket.LGA2011, with floats 0.11f and 1.03f.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_E5_2690 =
            ITEMS.register("flint_forge_xeon_e5_2690",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 10994L, 135, 0L, 0L, 0L, Socket.LGA2011, 0.11f, 1.03f));

    /**
     * Socket.LGA2011_3 is distinct from LGA2011 and matches VERTEX_DUAL_LGA2011_3.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_E5_2699_V4 =
            ITEMS.register("flint_forge_xeon_e5_2699_v4",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 28642L, 145, 0L, 0L, 0L, Socket.LGA2011_3, 0.14f, 1.03f));

    /**
     * Socket.LGA3647, with floats 0.15f and 1.06f.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_PLATINUM_8180 =
            ITEMS.register("flint_forge_xeon_platinum_8180",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 38478L, 205, 0L, 0L, 0L, Socket.LGA3647, 0.15f, 1.06f));

    /**
     * Socket.LGA4189, with floats 0.18f and 1.09f.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_PLATINUM_8380 =
            ITEMS.register("flint_forge_xeon_platinum_8380",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 49182L, 270, 0L, 0L, 0L, Socket.LGA4189, 0.18f, 1.09f));

    /**
     * 0.20f is the largest first float among the Flint Forge CPUs. Socket.LGA4677 matches
     * VERTEX_DUAL_LGA4677.
     */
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

    /**
     * Its third int, 1, is lower than the 2 of VERTEX_DUAL_SOCKETF, and its fourth, 16, is higher
     * than that board's 8.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_G34 =
            ITEMS.register("vertex_dual_g34",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            1, 2, 1, 16, 8, 3, Socket.SOCKET_G34, RamGeneration.DDR3));

    /**
     * The first server board here whose first int is 2; its fifth int is 12.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_SP3 =
            ITEMS.register("vertex_dual_sp3",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            2, 2, 5, 16, 12, 3, Socket.SOCKET_SP3, RamGeneration.DDR4));

    /**
     * Fourth int 24, with RamGeneration.DDR5.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_SP5 =
            ITEMS.register("vertex_dual_sp5",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            2, 2, 4, 24, 12, 3, Socket.SOCKET_SP5, RamGeneration.DDR5));

    /**
     * Ints 1, 2, 3, 8, 8, 3 on Socket.LGA771 with DDR2.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_LGA771 =
            ITEMS.register("vertex_dual_lga771",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                             1, 2, 3, 8, 8, 3, Socket.LGA771, RamGeneration.DDR2));

    /**
     * First int 3 and third int 7; 7 is the largest third int among the VERTEX_DUAL boards.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_LGA1366_XEON =
            ITEMS.register("vertex_dual_lga1366_xeon",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            3, 2, 7, 12, 8, 3, Socket.LGA1366_XEON, RamGeneration.DDR3));

    /**
     * Fourth int 24, the same as VERTEX_DUAL_SP5, on Socket.LGA2011 with DDR3.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_LGA2011 =
            ITEMS.register("vertex_dual_lga2011",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),  
                            2, 2, 6, 24, 8, 3, Socket.LGA2011, RamGeneration.DDR3));

    /**
     * Ints 2, 2, 6, 16, 12, 3, which VERTEX_DUAL_LGA3647 repeats exactly.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_LGA2011_3 =
            ITEMS.register("vertex_dual_lga2011_3",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            2, 2, 6, 16, 12, 3, Socket.LGA2011_3, RamGeneration.DDR4));
        
    /**
     * Same ints as VERTEX_DUAL_LGA2011_3; only the socket differs.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_LGA3647 =
            ITEMS.register("vertex_dual_lga3647",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            2, 2, 6, 16, 12, 3, Socket.LGA3647, RamGeneration.DDR4));

    /**
     * Fourth int 18; otherwise the same as the LGA3647 board.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_LGA4189 =
            ITEMS.register("vertex_dual_lga4189",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            2, 2, 6, 18, 12, 3, Socket.LGA4189, RamGeneration.DDR4));

    /**
     * First int 3, with RamGeneration.DDR5.
     */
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

    /**
     * Same six ints as BIOFORGE_LGA1150: 2, 1, 6, 2, 1, 4.
     */
    public static final DeferredHolder<Item, MainboardItem> BIOFORGE_AM4 =
            ITEMS.register("bioforge_am4",
                    () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            2, 1, 6, 2, 1, 4,
                            Socket.SOCKET_AM4,
                            RamGeneration.DDR4));

    /**
     * Ints 4, 1, 12, 2, 1, 4: the first and third ints are doubled from the two smaller BIOFORGE
     * boards.
     */
    public static final DeferredHolder<Item, MainboardItem> BIOFORGE_RIG_8 =
            ITEMS.register("bioforge_rig_8",
                   () -> new MainboardItem(
                            new Item.Properties().stacksTo(1).durability(400),
                            4, 1, 12, 2, 1, 4,
                            Socket.LGA1151_V2,
                            RamGeneration.DDR4));

    /**
     * This BIOFORGE entry and the ones after it pass seven ints before the Socket instead of six,
     * so they reach a different MainboardItem constructor. The fully qualified names resolve to
     * the same classes the imports name.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.MainboardItem> BIOFORGE_LGA1155 = ITEMS.register("bioforge_lga1155",
            () -> new com.example.datacenter.component.MainboardItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(400), 2, 1, 6, 1, 2, 1, 4, com.example.datacenter.component.Socket.LGA1155, com.example.datacenter.component.RamGeneration.DDR3));

    /**
     * Seven ints 2, 1, 6, 1, 2, 1, 4, like BIOFORGE_LGA1155, on Socket.LGA1151_V1 with DDR4.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.MainboardItem> BIOFORGE_LGA1151_6 = ITEMS.register("bioforge_lga1151_6",
            () -> new com.example.datacenter.component.MainboardItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(400), 2, 1, 6, 1, 2, 1, 4, com.example.datacenter.component.Socket.LGA1151_V1, com.example.datacenter.component.RamGeneration.DDR4));

    /**
     * First int 4 and third int 13; the other ints match the board above.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.MainboardItem> BIOFORGE_LGA1151_13 = ITEMS.register("bioforge_lga1151_13",
            () -> new com.example.datacenter.component.MainboardItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(400), 4, 1, 13, 1, 2, 1, 4, com.example.datacenter.component.Socket.LGA1151_V1, com.example.datacenter.component.RamGeneration.DDR4));

    /**
     * Third int 19; everything else as in BIOFORGE_LGA1151_13.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.MainboardItem> BIOFORGE_LGA1151_19 = ITEMS.register("bioforge_lga1151_19",
            () -> new com.example.datacenter.component.MainboardItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(400), 4, 1, 19, 1, 2, 1, 4, com.example.datacenter.component.Socket.LGA1151_V1, com.example.datacenter.component.RamGeneration.DDR4));

    /**
     * Third int 20 on Socket.LGA1151_V2, the largest third int among the mainboards.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.MainboardItem> BIOFORGE_LGA1151V2_20 = ITEMS.register("bioforge_lga1151v2_20",
            () -> new com.example.datacenter.component.MainboardItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(400), 4, 1, 20, 1, 2, 1, 4, com.example.datacenter.component.Socket.LGA1151_V2, com.example.datacenter.component.RamGeneration.DDR4));

    /**
     * Fourth int 8, where the LGA1155 and LGA1151 seven-int boards pass 1, and fifth and sixth
     * ints 1, 1.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.MainboardItem> BIOFORGE_AM4_15 = ITEMS.register("bioforge_am4_15",
            () -> new com.example.datacenter.component.MainboardItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(400), 4, 1, 15, 8, 1, 1, 4, com.example.datacenter.component.Socket.SOCKET_AM4, com.example.datacenter.component.RamGeneration.DDR4));

    /**
     * Ints 3, 1, 7, 6, 1, 2, 4 on Socket.LGA1200 with DDR4.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.MainboardItem> BIOFORGE_LGA1200 = ITEMS.register("bioforge_lga1200",
            () -> new com.example.datacenter.component.MainboardItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(400), 3, 1, 7, 6, 1, 2, 4, com.example.datacenter.component.Socket.LGA1200, com.example.datacenter.component.RamGeneration.DDR4));
    /**
     * AirDusterItem is not imported, so the fully qualified name is needed here. There is no
     * durability, so stacksTo(16) is accepted.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.AirDusterItem> AIR_DUSTER = ITEMS.register("air_duster",
            () -> new com.example.datacenter.component.AirDusterItem(new net.minecraft.world.item.Item.Properties().stacksTo(16)));
    /**
     * Stacks to 16 with no durability, like the air duster.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.DustFilterItem> DUST_FILTER = ITEMS.register("dust_filter",
            () -> new com.example.datacenter.component.DustFilterItem(new net.minecraft.world.item.Item.Properties().stacksTo(16)));
    /**
     * Capped at one per stack by stacksTo(1) alone; there is no durability.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.BlueprintItem> BLUEPRINT = ITEMS.register("blueprint",
            () -> new com.example.datacenter.component.BlueprintItem(new net.minecraft.world.item.Item.Properties().stacksTo(1)));
    /**
     * ThermalPasteItem lives in the lifecycle package, so it is written with its full package
     * name.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.lifecycle.ThermalPasteItem> THERMAL_PASTE = ITEMS.register("thermal_paste",
            () -> new com.example.datacenter.lifecycle.ThermalPasteItem(new net.minecraft.world.item.Item.Properties().stacksTo(16)));
    /**
     * SparePartsKitItem comes from the incident package and stacks to 16.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.incident.SparePartsKitItem> SPARE_PARTS_KIT = ITEMS.register("spare_parts_kit",
            () -> new com.example.datacenter.incident.SparePartsKitItem(new net.minecraft.world.item.Item.Properties().stacksTo(16)));
    /**
     * PaymentVoucherItem comes from the wallet package and stacks to 16.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.wallet.PaymentVoucherItem> PAYMENT_VOUCHER = ITEMS.register("payment_voucher",
            () -> new com.example.datacenter.wallet.PaymentVoucherItem(new net.minecraft.world.item.Item.Properties().stacksTo(16)));

    /**
     * Short CPU form written with plain int literals; 163, 27, 0 and 0 are widened where longs are
     * expected. Socket.SLOT_1 is the socket of VERTEX_CORE_SLOT1, which is registered with
     * RamGeneration.SDRAM.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_II_450 = ITEMS.register("flint_ridge_pentium_ii_450",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 163, 27, 0, 0, com.example.datacenter.component.Socket.SLOT_1));
            
    /**
     * 120 at int 20, the lowest first value among the Slot 1 CPUs.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_CELERON_333 = ITEMS.register("flint_ridge_celeron_333",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 120, 20, 0, 0, com.example.datacenter.component.Socket.SLOT_1));

    /**
     * Socket.SUPER_SOCKET_7 is shared with VERTEX_CORE_SUPER7, the board registered with both
     * FPM_EDO and SDRAM.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_K6_2_400 = ITEMS.register("amp_piston_k6_2_400",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 145, 23, 0, 0, com.example.datacenter.component.Socket.SUPER_SOCKET_7));

    /**
     * 181 at int 28 on Socket.SLOT_1.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_III_500 = ITEMS.register("flint_ridge_pentium_iii_500",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 181, 28, 0, 0, com.example.datacenter.component.Socket.SLOT_1));

    /**
     * 163 at int 28, the same first value as the Pentium II 450.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_K6_2_450 = ITEMS.register("amp_piston_k6_2_450",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 163, 28, 0, 0, com.example.datacenter.component.Socket.SUPER_SOCKET_7));

    /**
     * 199 at int 31, the highest first value among the Slot 1 entries.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_III_550 = ITEMS.register("flint_ridge_pentium_iii_550",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 199, 31, 0, 0, com.example.datacenter.component.Socket.SLOT_1));

    /**
     * Socket.SLOT_A, shared with VERTEX_CORE_SLOTA; the int is 50.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_600_SLOT_A = ITEMS.register("amp_piston_athlon_600_slot_a",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 217, 50, 0, 0, com.example.datacenter.component.Socket.SLOT_A));

    /**
     * Socket.SOCKET_370 appears on VERTEX_CORE_S370 and VERTEX_DUAL_S370.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_CELERON_500 = ITEMS.register("flint_ridge_celeron_500",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 181, 27, 0, 0, com.example.datacenter.component.Socket.SOCKET_370));

    /**
     * 181 at int 21, the same first value as the Celeron 500 above.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_K6_2_500 = ITEMS.register("amp_piston_k6_2_500",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 181, 21, 0, 0, com.example.datacenter.component.Socket.SUPER_SOCKET_7));

    /**
     * 289 at int 21 on Socket.SOCKET_370.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_III_800_SOCKET_370 = ITEMS.register("flint_ridge_pentium_iii_800_socket_370",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 289, 21, 0, 0, com.example.datacenter.component.Socket.SOCKET_370));

    /**
     * 271 at int 40, a lower int than the Athlon 600's 50.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_750_SLOT_A = ITEMS.register("amp_piston_athlon_750_slot_a",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 271, 40, 0, 0, com.example.datacenter.component.Socket.SLOT_A));

    /**
     * 362 at int 29. The Athlon 1000 below passes the same first value with int 65.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_III_1000_SOCKET_370 = ITEMS.register("flint_ridge_pentium_iii_1000_socket_370",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 362, 29, 0, 0, com.example.datacenter.component.Socket.SOCKET_370));

    /**
     * Socket.SLOT_A with int 65, the highest of the three Slot A entries.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_1000 = ITEMS.register("amp_piston_athlon_1000",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 362, 65, 0, 0, com.example.datacenter.component.Socket.SLOT_A));

    /**
     * 253 at int 18; 18 is the lowest int among the CPUs in this class.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_CELERON_700 = ITEMS.register("flint_ridge_celeron_700",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 253, 18, 0, 0, com.example.datacenter.component.Socket.SOCKET_370));

    /**
     * Socket.SOCKET_A appears on VERTEX_CORE_SOCKETA, VERTEX_CORE_SOCKETA_VALUE,
     * VERTEX_CORE_SOCKETA_DDR and VERTEX_DUAL_SOCKETA. The first value 253 matches the Celeron
     * 700's.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_DURON_700 = ITEMS.register("amp_piston_duron_700",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 253, 31, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    /**
     * 409 at int 33 on Socket.SOCKET_370.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_III_1133_SOCKET_370_COPPERMINE = ITEMS.register("flint_ridge_pentium_iii_1133_socket_370_coppermine",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 409, 33, 0, 0, com.example.datacenter.component.Socket.SOCKET_370));

    /**
     * 398 at int 55 on Socket.SOCKET_A.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_1100 = ITEMS.register("amp_piston_athlon_1100",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 398, 55, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    /**
     * Socket.SOCKET_423 is shared only with VERTEX_CORE_S423, which takes RamGeneration.RDRAM.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_4_1_5_SOCKET_423 = ITEMS.register("flint_ridge_pentium_4_1_5_socket_423",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 542, 55, 0, 0, com.example.datacenter.component.Socket.SOCKET_423));

    /**
     * 289 at int 35, the same first value as the Pentium III 800.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_DURON_800 = ITEMS.register("amp_piston_duron_800",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 289, 35, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    /**
     * 289 at int 21 on Socket.SOCKET_370, identical to the Pentium III 800 apart from the id.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_CELERON_800 = ITEMS.register("flint_ridge_celeron_800",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 289, 21, 0, 0, com.example.datacenter.component.Socket.SOCKET_370));

    /**
     * 482 at int 70 on Socket.SOCKET_A.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_1333 = ITEMS.register("amp_piston_athlon_1333",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 482, 70, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    /**
     * 615 at int 64. The Celeron 1.7 below passes the same pair on Socket.SOCKET_478.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_4_1_7_SOCKET_423 = ITEMS.register("flint_ridge_pentium_4_1_7_socket_423",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 615, 64, 0, 0, com.example.datacenter.component.Socket.SOCKET_423));

    /**
     * 506 at int 72 on Socket.SOCKET_A.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_1400B = ITEMS.register("amp_piston_athlon_1400b",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 506, 72, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    /**
     * 723 at int 72, the highest first value among the Socket.SOCKET_423 CPUs.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_4_2_0_SOCKET_423 = ITEMS.register("flint_ridge_pentium_4_2_0_socket_423",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 723, 72, 0, 0, com.example.datacenter.component.Socket.SOCKET_423));

    /**
     * 362 at int 46.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_DURON_1000 = ITEMS.register("amp_piston_duron_1000",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 362, 46, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    /**
     * 434 at int 30, the highest first value among the Socket.SOCKET_370 CPUs.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_CELERON_1200 = ITEMS.register("flint_ridge_celeron_1200",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 434, 30, 0, 0, com.example.datacenter.component.Socket.SOCKET_370));

    /**
     * 554 at int 66.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_XP_1800PLUS = ITEMS.register("amp_piston_athlon_xp_1800plus",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 554, 66, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    /**
     * Socket.SOCKET_478 is shared with VERTEX_CORE_S478 and VERTEX_CORE_S478_CANTERWOOD, both of
     * which take DDR1.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_4_2_2 = ITEMS.register("flint_ridge_pentium_4_2_2",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 796, 55, 0, 0, com.example.datacenter.component.Socket.SOCKET_478));

    /**
     * 603 at int 70. AMP_THREADWHIP_ATHLON_MP_2000PLUS later passes the same 603.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_XP_2000PLUS = ITEMS.register("amp_piston_athlon_xp_2000plus",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 603, 70, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    /**
     * 615 at int 64, the same pair as the Pentium 4 1.7 on Socket.SOCKET_423.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_CELERON_1_7 = ITEMS.register("flint_ridge_celeron_1_7",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 615, 64, 0, 0, com.example.datacenter.component.Socket.SOCKET_478));

    /**
     * 651 at int 68.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_XP_2200PLUS = ITEMS.register("amp_piston_athlon_xp_2200plus",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 651, 68, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    /**
     * 1013 at int 68 on Socket.SOCKET_478.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_4_2_8 = ITEMS.register("flint_ridge_pentium_4_2_8",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 1013, 68, 0, 0, com.example.datacenter.component.Socket.SOCKET_478));

    /**
     * 771 at int 68. AMP_THREADWHIP_ATHLON_MP_2800PLUS later passes 771 too.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_XP_2600PLUS_SOCKET_A_THOROUGHBRED_A_B = ITEMS.register("amp_piston_athlon_xp_2600plus_socket_a_thoroughbred_a_b",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 771, 68, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    /**
     * 1107 at int 82.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_4_HT_3_06 = ITEMS.register("flint_ridge_pentium_4_ht_3_06",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 1107, 82, 0, 0, com.example.datacenter.component.Socket.SOCKET_478));

    /**
     * 814 at int 74, the largest first value among the Socket.SOCKET_A processors.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_XP_2800PLUS_SOCKET_A_THOROUGHBRED_A_B = ITEMS.register("amp_piston_athlon_xp_2800plus_socket_a_thoroughbred_a_b",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 814, 74, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    /**
     * 868 at int 60.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_CELERON_2_4 = ITEMS.register("flint_ridge_celeron_2_4",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 868, 60, 0, 0, com.example.datacenter.component.Socket.SOCKET_478));

    /**
     * 663 at int 68.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_XP_2500PLUS_SOCKET_A_BARTON_2003 = ITEMS.register("amp_piston_athlon_xp_2500plus_socket_a_barton_2003",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 663, 68, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    /**
     * 1085 at int 82, the same int as the 3.06 entry.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_4_HT_3_0 = ITEMS.register("flint_ridge_pentium_4_ht_3_0",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 1085, 82, 0, 0, com.example.datacenter.component.Socket.SOCKET_478));

    /**
     * 796 at int 77, below the XP 2800+'s 814 despite a higher int.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_XP_3200PLUS_SOCKET_A_BARTON_2003_2200MHZ = ITEMS.register("amp_piston_athlon_xp_3200plus_socket_a_barton_2003_2200mhz",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 796, 77, 0, 0, com.example.datacenter.component.Socket.SOCKET_A));

    /**
     * 976 at int 67.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_CELERON_2_7 = ITEMS.register("flint_ridge_celeron_2_7",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 976, 67, 0, 0, com.example.datacenter.component.Socket.SOCKET_478));

    /**
     * Socket.SOCKET_754 is shared with VERTEX_CORE_S754, which takes DDR1.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> AMP_PISTON_ATHLON_64_3200PLUS_SOCKET_754 = ITEMS.register("amp_piston_athlon_64_3200plus_socket_754",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 723, 89, 0, 0, com.example.datacenter.component.Socket.SOCKET_754));

    /**
     * 1157 at int 92, the highest first value among the Socket.SOCKET_478 entries in this
     * plain-int block.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, com.example.datacenter.component.ProcessorItem> FLINT_RIDGE_PENTIUM_4_EXTREME_EDITION_3_2 = ITEMS.register("flint_ridge_pentium_4_extreme_edition_3_2",
            () -> new com.example.datacenter.component.ProcessorItem(new net.minecraft.world.item.Item.Properties().stacksTo(1).durability(200), com.example.datacenter.component.ProcessorKind.CPU, 1157, 92, 0, 0, com.example.datacenter.component.Socket.SOCKET_478));

    /**
     * Back to the imported short names and long literals. 723L at int 89 is the same pair as the
     * 3200+ above on Socket.SOCKET_754.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_3000PLUS_SOCKET_754 = ITEMS.register(
            "amp_piston_athlon_64_3000plus_socket_754",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 723L, 89, 0L, 0L, Socket.SOCKET_754));
    /**
     * 1230L at int 89, the largest first value among the Socket.SOCKET_478 processors.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_PENTIUM_4_HT_3_4 = ITEMS.register(
            "flint_ridge_pentium_4_ht_3_4",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1230L, 89, 0L, 0L, Socket.SOCKET_478));
    /**
     * 796L at int 89 on Socket.SOCKET_754.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_3400PLUS_SOCKET_754 = ITEMS.register(
            "amp_piston_athlon_64_3400plus_socket_754",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 796L, 89, 0L, 0L, Socket.SOCKET_754));
    /**
     * 1302L at int 115 on Socket.LGA775.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_PENTIUM_4_HT_560 = ITEMS.register(
            "flint_ridge_pentium_4_ht_560",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1302L, 115, 0L, 0L, Socket.LGA775));
    /**
     * 868L at int 89, the largest first value among the Socket.SOCKET_754 CPUs.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_3700PLUS_SOCKET_754 = ITEMS.register(
            "amp_piston_athlon_64_3700plus_socket_754",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 868L, 89, 0L, 0L, Socket.SOCKET_754));
    /**
     * 1061L at int 73 on Socket.SOCKET_478.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CELERON_D_340 = ITEMS.register(
            "flint_ridge_celeron_d_340",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1061L, 73, 0L, 0L, Socket.SOCKET_478));
    /**
     * 651L at int 62 on Socket.SOCKET_754.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_SEMPRON_3100PLUS = ITEMS.register(
            "amp_piston_sempron_3100plus",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 651L, 62, 0L, 0L, Socket.SOCKET_754));
    /**
     * 1013L at int 84 on Socket.LGA775.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_PENTIUM_4_HT_520J = ITEMS.register(
            "flint_ridge_pentium_4_ht_520j",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1013L, 84, 0L, 0L, Socket.LGA775));
    /**
     * 723L at int 67 on Socket.SOCKET_939, a different socket from the 3200+ on SOCKET_754.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_3200PLUS_SOCKET_939 = ITEMS.register(
            "amp_piston_athlon_64_3200plus_socket_939",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 723L, 67, 0L, 0L, Socket.SOCKET_939));
    /**
     * Same arguments as the Sempron 3100+; only the id differs.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_SEMPRON_3000PLUS_SOCKET_754 = ITEMS.register(
            "amp_piston_sempron_3000plus_socket_754",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 651L, 62, 0L, 0L, Socket.SOCKET_754));
    /**
     * 2314L at int 130. FLINT_FORGE_XEON_E5310 later passes the same first value.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_PENTIUM_D_840 = ITEMS.register(
            "flint_ridge_pentium_d_840",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 2314L, 130, 0L, 0L, Socket.LGA775));
    /**
     * 1107L at int 84.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_PENTIUM_4_HT_524 = ITEMS.register(
            "flint_ridge_pentium_4_ht_524",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1107L, 84, 0L, 0L, Socket.LGA775));
    /**
     * 723L at int 62.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_SEMPRON_3400PLUS_SOCKET_754 = ITEMS.register(
            "amp_piston_sempron_3400plus_socket_754",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 723L, 62, 0L, 0L, Socket.SOCKET_754));
    /**
     * 1924L at int 95.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_PENTIUM_D_805 = ITEMS.register(
            "flint_ridge_pentium_d_805",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1924L, 95, 0L, 0L, Socket.LGA775));
    /**
     * 723L at int 62 on Socket.SOCKET_939.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_SEMPRON_3500PLUS_SOCKET_939 = ITEMS.register(
            "amp_piston_sempron_3500plus_socket_939",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 723L, 62, 0L, 0L, Socket.SOCKET_939));
    /**
     * First entry in this run with a nonzero first long, 2_100_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_PENTIUM_D_920 = ITEMS.register(
            "flint_ridge_pentium_d_920",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 2025L, 95, 2_100_000L, 0L, Socket.LGA775));
    /**
     * 1881L at int 110 with 2_390_000L. The X2 5200+ and 5000+ Black Edition below pass the same
     * first value and first long.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_FX_60 = ITEMS.register(
            "amp_piston_athlon_64_fx_60",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1881L, 110, 2_390_000L, 0L, Socket.SOCKET_939));
    /**
     * 1205L at int 86, with 1_250_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CELERON_D_356 = ITEMS.register(
            "flint_ridge_celeron_d_356",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1205L, 86, 1_250_000L, 0L, Socket.LGA775));
    /**
     * 1353L at int 65, with 4_300_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_DUO_E6300 = ITEMS.register(
            "flint_ridge_core_2_duo_e6300",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1353L, 65, 4_300_000L, 0L, Socket.LGA775));
    /**
     * The register call is split after ITEMS but is the same ITEMS.register; it passes 1881L at
     * int 89 with 2_390_000L on Socket.SOCKET_AM2.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_X2_5200PLUS_SOCKET_AM2_WINDSOR = ITEMS
            .register(
                    "amp_piston_athlon_64_x2_5200plus_socket_am2_windsor",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 1881L, 89, 2_390_000L, 0L, Socket.SOCKET_AM2));
    /**
     * 3862L at int 130, with 12_280_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_EXTREME_QX6700 = ITEMS.register(
            "flint_ridge_core_2_extreme_qx6700",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 3862L, 130, 12_280_000L, 0L, Socket.LGA775));
    /**
     * 1374L at int 65, with 1_750_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_X2_3600PLUS_SOCKET_AM2_BRISBANE = ITEMS
            .register(
                    "amp_piston_athlon_64_x2_3600plus_socket_am2_brisbane",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 1374L, 65, 1_750_000L, 0L, Socket.SOCKET_AM2));
    /**
     * 1541L at int 65, with 4_900_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_DUO_E6420 = ITEMS.register(
            "flint_ridge_core_2_duo_e6420",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1541L, 65, 4_900_000L, 0L, Socket.LGA775));
    /**
     * 1591L at int 65, with 5_060_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_DUO_E4500 = ITEMS.register(
            "flint_ridge_core_2_duo_e4500",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1591L, 65, 5_060_000L, 0L, Socket.LGA775));
    /**
     * Same numbers as the X2 5200+ except the int, 65 instead of 89.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_64_X2_5000PLUS_BLACK_EDITION = ITEMS
            .register(
                    "amp_piston_athlon_64_x2_5000plus_black_edition",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 1881L, 65, 2_390_000L, 0L, Socket.SOCKET_AM2));
    /**
     * 4340L at int 130. The Q9650 passes the same first value but has a larger first long.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_EXTREME_QX9650 = ITEMS.register(
            "flint_ridge_core_2_extreme_qx9650",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 4340L, 130, 13_800_000L, 0L, Socket.LGA775));
    /**
     * Socket.SOCKET_AM2_PLUS, with 3327L at int 95.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_X4_9600 = ITEMS.register(
            "amp_piston_phenom_x4_9600",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 3327L, 95, 8_220_000L, 0L, Socket.SOCKET_AM2_PLUS));
    /**
     * 4094L at int 95, with 13_020_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_QUAD_Q9550 = ITEMS.register(
            "flint_ridge_core_2_quad_q9550",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 4094L, 95, 13_020_000L, 0L, Socket.LGA775));
    /**
     * 3616L at int 125, with 8_940_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_X4_9850_BLACK_EDITION = ITEMS.register(
            "amp_piston_phenom_x4_9850_black_edition",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 3616L, 125, 8_940_000L, 0L, Socket.SOCKET_AM2_PLUS));
    /**
     * 1830L at int 65, with 5_820_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_DUO_E7200 = ITEMS.register(
            "flint_ridge_core_2_duo_e7200",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1830L, 65, 5_820_000L, 0L, Socket.LGA775));
    /**
     * 2604L at int 95, with 6_440_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_X3_8750 = ITEMS.register(
            "amp_piston_phenom_x3_8750",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 2604L, 95, 6_440_000L, 0L, Socket.SOCKET_AM2_PLUS));
    /**
     * Same first value and first long as the X3 8750, but int 65.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_PHENOM_X4_9150E = ITEMS.register(
            "amp_piston_phenom_x4_9150e",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 2604L, 65, 6_440_000L, 0L, Socket.SOCKET_AM2_PLUS));
    /**
     * 2025L at int 65, again with 6_440_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_RIDGE_CORE_2_DUO_E7400 = ITEMS.register(
            "flint_ridge_core_2_duo_e7400",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 2025L, 65, 6_440_000L, 0L, Socket.LGA775));
    /**
     * 1953L at int 95, with 4_830_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_PISTON_ATHLON_X2_7750_BLACK_EDITION = ITEMS.register(
            "amp_piston_athlon_x2_7750_black_edition",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1953L, 95, 4_830_000L, 0L, Socket.SOCKET_AM2_PLUS));
    /**
     * Nine-argument form with one float, 0.020f, on Socket.SLOT_2, the socket of
     * VERTEX_DUAL_SLOT2.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_PENTIUM_II_XEON_450 = ITEMS.register(
            "flint_forge_pentium_ii_xeon_450",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 163L, 34, 0L, 0L, 0L, Socket.SLOT_2, 0.020f));
    /**
     * 199L at int 34, with 0.020f.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_PENTIUM_III_XEON_550 = ITEMS.register(
            "flint_forge_pentium_iii_xeon_550",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 199L, 34, 0L, 0L, 0L, Socket.SLOT_2, 0.020f));
    /**
     * 362L at int 31, with 0.025f.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_PENTIUM_III_XEON_1_00 = ITEMS.register(
            "flint_forge_pentium_iii_xeon_1_00",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 362L, 31, 0L, 0L, 0L, Socket.SLOT_2, 0.025f));
    /**
     * Socket.SOCKET_603 is shared with VERTEX_DUAL_S603, which takes RamGeneration.RDRAM; the
     * float is 0.030f.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_1_7 = ITEMS.register(
            "flint_forge_xeon_1_7",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 615L, 66, 0L, 0L, 0L, Socket.SOCKET_603, 0.030f));
    /**
     * An AMP Threadwhip part on Socket.SOCKET_A, the socket the single- and dual-socket Socket A
     * boards share; the float is 0.030f.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_ATHLON_MP_1200 = ITEMS.register(
            "amp_threadwhip_athlon_mp_1200",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 434L, 55, 0L, 0L, 0L, Socket.SOCKET_A, 0.030f));
    /**
     * 868L at int 65, with 0.035f.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_2_4_SOCKET_603 = ITEMS.register(
            "flint_forge_xeon_2_4_socket_603",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 868L, 65, 0L, 0L, 0L, Socket.SOCKET_603, 0.035f));
    /**
     * 603L at int 66, with 0.035f.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_ATHLON_MP_2000PLUS = ITEMS.register(
            "amp_threadwhip_athlon_mp_2000plus",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 603L, 66, 0L, 0L, 0L, Socket.SOCKET_A, 0.035f));
    /**
     * Socket.SOCKET_604 appears on VERTEX_DUAL_S604 and VERTEX_DUAL_S604_LINDENHURST.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_2_8B = ITEMS.register(
            "flint_forge_xeon_2_8b",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1013L, 74, 0L, 0L, 0L, Socket.SOCKET_604, 0.035f));
    /**
     * Socket.SOCKET_940, with 0.040f.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_OPTERON_244 = ITEMS.register(
            "amp_threadwhip_opteron_244",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 651L, 85, 0L, 0L, 0L, Socket.SOCKET_940, 0.040f));
    /**
     * 771L at int 60, with 0.040f.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_ATHLON_MP_2800PLUS = ITEMS.register(
            "amp_threadwhip_athlon_mp_2800plus",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 771L, 60, 0L, 0L, 0L, Socket.SOCKET_A, 0.040f));
    /**
     * 868L at int 89, with 0.045f.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_OPTERON_150_SOCKET_940 = ITEMS.register(
            "amp_threadwhip_opteron_150_socket_940",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 868L, 89, 0L, 0L, 0L, Socket.SOCKET_940, 0.045f));
    /**
     * 1302L at int 103, with 0.045f.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_3_6 = ITEMS.register(
            "flint_forge_xeon_3_6",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1302L, 103, 0L, 0L, 0L, Socket.SOCKET_604, 0.045f));
    /**
     * 940L at int 93, with 0.050f.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_OPTERON_252 = ITEMS.register(
            "amp_threadwhip_opteron_252",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 940L, 93, 0L, 0L, 0L, Socket.SOCKET_940, 0.050f));
    /**
     * 2025L at int 135, the highest int among the Socket.SOCKET_604 entries; the float is 0.050f.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_2_8_SOCKET_604_PAXVILLE_DP = ITEMS
            .register(
                    "flint_forge_xeon_2_8_socket_604_paxville_dp",
                    () -> new ProcessorItem(
                            new Item.Properties().stacksTo(1).durability(200),
                            ProcessorKind.CPU, 2025L, 135, 0L, 0L, 0L, Socket.SOCKET_604, 0.050f));
    /**
     * 1881L at int 95, with 0.055f.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_OPTERON_285 = ITEMS.register(
            "amp_threadwhip_opteron_285",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1881L, 95, 0L, 0L, 0L, Socket.SOCKET_940, 0.055f));
    /**
     * 1157L at int 65 on Socket.LGA771, with 0.055f.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_5110 = ITEMS.register(
            "flint_forge_xeon_5110",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 1157L, 65, 0L, 0L, 0L, Socket.LGA771, 0.055f));
    /**
     * 2314L at int 80, with 0.055f.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_E5310 = ITEMS.register(
            "flint_forge_xeon_e5310",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    ProcessorKind.CPU, 2314L, 80, 0L, 0L, 0L, Socket.LGA771, 0.055f));

    // ===== CPUs =====
    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_OPTERON_2220 = ITEMS.register(
            "amp_threadwhip_opteron_2220",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.CPU, 1013L, 95, 0, 0, 0,
                    com.example.datacenter.component.Socket.SOCKET_F_1207, 0.06f
            )
    );
    /**
     * Plain int literals 0, 0, 0 fill the three long slots. The float 0.06f matches the Opteron
     * 2220 above.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_E5405 = ITEMS.register(
            "flint_forge_xeon_e5405",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.CPU, 2893L, 80, 0, 0, 0,
                    com.example.datacenter.component.Socket.LGA771, 0.06f
            )
    );

    /**
     * 3038L at int 95, with 0.065f.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_THREADWHIP_OPTERON_2352 = ITEMS.register(
            "amp_threadwhip_opteron_2352",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.CPU, 3038L, 95, 0, 0, 0,
                    com.example.datacenter.component.Socket.SOCKET_F_1207, 0.065f
            )
    );
    /**
     * 4918L at int 150 on Socket.LGA771, with 0.065f.
     */
    public static final DeferredHolder<Item, ProcessorItem> FLINT_FORGE_XEON_X5492 = ITEMS.register(
            "flint_forge_xeon_x5492",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.CPU, 4918L, 150, 0, 0, 0,
                    com.example.datacenter.component.Socket.LGA771, 0.065f
            )
    );
    /**
     * 3906L at int 115, with 0.065f.
     */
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
    /**
     * Ints 1, 1, 1, 3, 4, 2 on Socket.SLOT_1, with SDRAM only.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_SLOT1 = ITEMS.register("vertex_core_slot1", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 1, 3, 4, 2, com.example.datacenter.component.Socket.SLOT_1, com.example.datacenter.component.RamGeneration.SDRAM));
    /**
     * Dual board for Socket.SLOT_2, with fourth int 4 and fifth int 8.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_SLOT2 = ITEMS.register("vertex_dual_slot2", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 2, 1, 4, 8, 3, com.example.datacenter.component.Socket.SLOT_2, com.example.datacenter.component.RamGeneration.SDRAM));
    /**
     * Same ints as the Slot 1 board, on Socket.SLOT_A.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_SLOTA = ITEMS.register("vertex_core_slota", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 1, 3, 4, 2, com.example.datacenter.component.Socket.SLOT_A, com.example.datacenter.component.RamGeneration.SDRAM));
    /**
     * Fourth int 3, the lowest fourth int among the VERTEX_DUAL boards.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_S370 = ITEMS.register("vertex_dual_s370", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 2, 1, 3, 8, 3, com.example.datacenter.component.Socket.SOCKET_370, com.example.datacenter.component.RamGeneration.SDRAM));
    /**
     * Same ints as VERTEX_CORE_S370 below; Socket A with SDRAM.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_SOCKETA = ITEMS.register("vertex_core_socketa", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 1, 3, 4, 2, com.example.datacenter.component.Socket.SOCKET_A, com.example.datacenter.component.RamGeneration.SDRAM));
    /**
     * Ints 1, 1, 1, 3, 4, 2 on Socket.SOCKET_370.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_S370 = ITEMS.register("vertex_core_s370", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 1, 3, 4, 2, com.example.datacenter.component.Socket.SOCKET_370, com.example.datacenter.component.RamGeneration.SDRAM));
    /**
     * Fourth int 4 and RamGeneration.RDRAM, which only this board and VERTEX_DUAL_S603 take.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_S423 = ITEMS.register("vertex_core_s423", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 1, 4, 4, 2, com.example.datacenter.component.Socket.SOCKET_423, com.example.datacenter.component.RamGeneration.RDRAM));
    /**
     * Dual Socket 603 board with RDRAM.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_S603 = ITEMS.register("vertex_dual_s603", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 2, 1, 4, 8, 3, com.example.datacenter.component.Socket.SOCKET_603, com.example.datacenter.component.RamGeneration.RDRAM));
    /**
     * Dual Socket A board with DDR1 instead of SDRAM.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_SOCKETA = ITEMS.register("vertex_dual_socketa", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 2, 1, 4, 8, 3, com.example.datacenter.component.Socket.SOCKET_A, com.example.datacenter.component.RamGeneration.DDR1));
    /**
     * Takes two RamGeneration values, SDRAM and DDR1, as VERTEX_CORE_SUPER7 and
     * VERTEX_CORE_LGA1700 also take two.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_SOCKETA_VALUE = ITEMS.register("vertex_core_socketa_value", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 1, 4, 4, 2, com.example.datacenter.component.Socket.SOCKET_A, com.example.datacenter.component.RamGeneration.SDRAM, com.example.datacenter.component.RamGeneration.DDR1));
    /**
     * Socket.SOCKET_478 with DDR1 and fourth int 3.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_S478 = ITEMS.register("vertex_core_s478", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 1, 3, 4, 2, com.example.datacenter.component.Socket.SOCKET_478, com.example.datacenter.component.RamGeneration.DDR1));
    /**
     * Third int 0, as on VERTEX_DUAL_S940, VERTEX_DUAL_S604_LINDENHURST and
     * VERTEX_DUAL_SOCKETF_EARLY.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_S604 = ITEMS.register("vertex_dual_s604", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 2, 0, 8, 8, 3, com.example.datacenter.component.Socket.SOCKET_604, com.example.datacenter.component.RamGeneration.DDR1));
    /**
     * Same ints as VERTEX_CORE_SOCKETA, but with DDR1.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_SOCKETA_DDR = ITEMS.register("vertex_core_socketa_ddr", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 1, 3, 4, 2, com.example.datacenter.component.Socket.SOCKET_A, com.example.datacenter.component.RamGeneration.DDR1));
    /**
     * Fourth int 4 instead of the 3 on VERTEX_CORE_S478.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_S478_CANTERWOOD = ITEMS.register("vertex_core_s478_canterwood", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 1, 4, 4, 2, com.example.datacenter.component.Socket.SOCKET_478, com.example.datacenter.component.RamGeneration.DDR1));
    /**
     * Dual Socket 940 board with DDR1; VERTEX_DUAL uses the same socket with third int 2.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_S940 = ITEMS.register("vertex_dual_s940", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 2, 0, 8, 8, 3, com.example.datacenter.component.Socket.SOCKET_940, com.example.datacenter.component.RamGeneration.DDR1));
    /**
     * Socket.SOCKET_754 with DDR1.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_S754 = ITEMS.register("vertex_core_s754", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 1, 3, 4, 2, com.example.datacenter.component.Socket.SOCKET_754, com.example.datacenter.component.RamGeneration.DDR1));
    /**
     * LGA775 with DDR2, fourth int 4 and third int 1, against 2 on VERTEX_CORE_LGA775.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_LGA775_925 = ITEMS.register("vertex_core_lga775_925", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 1, 4, 4, 2, com.example.datacenter.component.Socket.LGA775, com.example.datacenter.component.RamGeneration.DDR2));
    /**
     * Same arguments as VERTEX_DUAL_S604; only the id differs.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_S604_LINDENHURST = ITEMS.register("vertex_dual_s604_lindenhurst", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 2, 0, 8, 8, 3, com.example.datacenter.component.Socket.SOCKET_604, com.example.datacenter.component.RamGeneration.DDR1));
    /**
     * Fourth int 16 and third int 0, against 8 and 2 on VERTEX_DUAL_SOCKETF.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_DUAL_SOCKETF_EARLY = ITEMS.register("vertex_dual_socketf_early", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 2, 0, 16, 8, 3, com.example.datacenter.component.Socket.SOCKET_F_1207, com.example.datacenter.component.RamGeneration.DDR2));
    /**
     * Same arguments as VERTEX_CORE_AM2_PLUS.
     */
    public static final DeferredHolder<Item, MainboardItem> VERTEX_CORE_AM2PLUS_790X = ITEMS.register("vertex_core_am2plus_790x", () -> new MainboardItem(new Item.Properties().stacksTo(1).durability(400), 1, 1, 2, 4, 4, 2, com.example.datacenter.component.Socket.SOCKET_AM2_PLUS, com.example.datacenter.component.RamGeneration.DDR2));

    // ===== INVIDIA GPUs =====
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_3 = ITEMS.register(
            "invidia_vtx_3",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 2L, 24, 0, 0, 0
            )
    );

    /**
     * 3L at int 29, followed by three plain int zeros and no Socket, as with the other short GPU
     * entries.
     */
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

    /**
     * 7L at int 36.
     */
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

    /**
     * 7L at int 40.
     */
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

    /**
     * 33L at int 50.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_9500_PRO = ITEMS.register(
            "amp_meridian_9500_pro",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 33L, 50, 0, 0, 0
            )
    );

    /**
     * 39L at int 50.
     */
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

    /**
     * 36L at int 66.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_FX_5800_ULTRA = ITEMS.register(
            "invidia_vtx_fx_5800_ultra",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 36L, 66, 0, 0, 0
            )
    );

    /**
     * 32L at int 59, lower than the FX 5800 Ultra in both values.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_FX_5900_ULTRA = ITEMS.register(
            "invidia_vtx_fx_5900_ultra",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 32L, 59, 0, 0, 0
            )
    );

    /**
     * 29L at int 52.
     */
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

    /**
     * 30L at int 20, the lowest int among these early GPUs.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_9600_XT = ITEMS.register(
            "amp_meridian_9600_xt",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 30L, 20, 0, 0, 0
            )
    );

    /**
     * 50L at int 74.
     */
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

    /**
     * 102L at int 67.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_6800_GT = ITEMS.register(
            "invidia_vtx_6800_gt",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 102L, 67, 0, 0, 0
            )
    );

    /**
     * 73L at int 47.
     */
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

    /**
     * 113L at int 87.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_X800_XT_PE = ITEMS.register(
            "amp_meridian_x800_xt_pe",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 113L, 87, 0, 0, 0
            )
    );

    /**
     * 118L at int 87, the same int as the X800 XT PE.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_X850_XT_PE = ITEMS.register(
            "amp_meridian_x850_xt_pe",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 118L, 87, 0, 0, 0
            )
    );

    /**
     * 231L at int 86.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_7800_GTX = ITEMS.register(
            "invidia_vtx_7800_gtx",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 231L, 86, 0, 0, 0
            )
    );

    /**
     * 36L at int 31.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_X1300_PRO = ITEMS.register(
            "amp_meridian_x1300_pro",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 36L, 31, 0, 0, 0
            )
    );

    /**
     * 100L at int 42.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_X1600_XT = ITEMS.register(
            "amp_meridian_x1600_xt",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 100L, 42, 0, 0, 0
            )
    );

    /**
     * 151L at int 113.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_X1800_XT = ITEMS.register(
            "amp_meridian_x1800_xt",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 151L, 113, 0, 0, 0
            )
    );

    /**
     * 49L at int 23.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_7300_GS = ITEMS.register(
            "invidia_vtx_7300_gs",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 49L, 23, 0, 0, 0
            )
    );

    /**
     * 157L at int 40.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_7600_GT = ITEMS.register(
            "invidia_vtx_7600_gt",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 157L, 40, 0, 0, 0
            )
    );

    /**
     * 350L at int 84.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_7900_GTX = ITEMS.register(
            "invidia_vtx_7900_gtx",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 350L, 84, 0, 0, 0
            )
    );

    /**
     * 538L at int 110, the largest first value among these GPUs with all-zero trailing values.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_7950_GX2 = ITEMS.register(
            "invidia_vtx_7950_gx2",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 538L, 110, 0, 0, 0
            )
    );

    /**
     * 350L at int 135, the highest int in this group.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_X1900_XTX = ITEMS.register(
            "amp_meridian_x1900_xtx",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 350L, 135, 0, 0, 0
            )
    );

    /**
     * 245L at int 66.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_X1950_PRO = ITEMS.register(
            "amp_meridian_x1950_pro",
            () -> new ProcessorItem(
                    new Item.Properties().stacksTo(1).durability(200),
                    com.example.datacenter.component.ProcessorKind.GPU, 245L, 66, 0, 0, 0
            )
    );

    // ==== Processors (GPU kind) ==== //
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_X1950_XTX =
            ITEMS.register("amp_meridian_x1950_xtx", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 350L, 125, 0L, 0L, 0L));

    /**
     * Back to one-line L-suffixed calls. The first trailing value, 18_400_000L, is nonzero again.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_8800_GTS_640 =
            ITEMS.register("invidia_vtx_8800_gts_640", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 264L, 143, 18_400_000L, 0L, 0L));

    /**
     * 34L at int 30, with 2_400_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_8500_GT =
            ITEMS.register("invidia_vtx_8500_gt", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 34L, 30, 2_400_000L, 0L, 0L));

    /**
     * 108L at int 60, with 7_500_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_8600_GTS =
            ITEMS.register("invidia_vtx_8600_gts", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 108L, 60, 7_500_000L, 0L, 0L));

    /**
     * 449L at int 171, with 31_300_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_8800_ULTRA =
            ITEMS.register("invidia_vtx_8800_ultra", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 449L, 171, 31_300_000L, 0L, 0L));

    /**
     * 482L at int 135, with 34_200_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_8800_GTS_512 =
            ITEMS.register("invidia_vtx_8800_gts_512", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 482L, 135, 34_200_000L, 0L, 0L));

    /**
     * Same first value and trailing values as INVIDIA_VTX_8800_GTX, but int 171 instead of 155.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_QUADRA_FX_5600 =
            ITEMS.register("invidia_quadra_fx_5600", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 401L, 171, 28_000_000L, 0L, 0L));

    /**
     * Identical arguments to INVIDIA_QUADRA_FX_5600; only the id differs.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_TENSOR_C870 =
            ITEMS.register("invidia_tensor_c870", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 401L, 171, 28_000_000L, 0L, 0L));

    /**
     * 223L at int 45, with 20_200_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_2600_XT =
            ITEMS.register("amp_meridian_hd_2600_xt", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 223L, 45, 20_200_000L, 0L, 0L));

    /**
     * 241L at int 95, with 17_100_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_9600_GT =
            ITEMS.register("invidia_vtx_9600_gt", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 241L, 95, 17_100_000L, 0L, 0L));

    /**
     * 501L at int 140, with 35_600_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_9800_GTX =
            ITEMS.register("invidia_vtx_9800_gtx", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 501L, 140, 35_600_000L, 0L, 0L));

    /**
     * 890L at int 197, with 63_200_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_VTX_9800_GX2 =
            ITEMS.register("invidia_vtx_9800_gx2", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 890L, 197, 63_200_000L, 0L, 0L));

    /**
     * 721L at int 189, with 55_700_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> INVIDIA_QUADRA_FX_5800 =
            ITEMS.register("invidia_quadra_fx_5800", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 721L, 189, 55_700_000L, 0L, 0L));

    /**
     * 1224L at int 165, with 110_800_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_3870_X2 =
            ITEMS.register("amp_meridian_hd_3870_x2", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 1224L, 165, 110_800_000L, 0L, 0L));

    /**
     * 2781L at int 286 with 211_600_000L, the largest values in this group.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_4870_X2 =
            ITEMS.register("amp_meridian_hd_4870_x2", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 2781L, 286, 211_600_000L, 0L, 0L));

    /**
     * 853L at int 95, with 64_900_000L.
     */
    public static final DeferredHolder<Item, ProcessorItem> AMP_MERIDIAN_HD_4830 =
            ITEMS.register("amp_meridian_hd_4830", () -> new ProcessorItem(new Item.Properties().stacksTo(1).durability(200), ProcessorKind.GPU, 853L, 95, 64_900_000L, 0L, 0L));

    // ==== Memory ==== //
    public static final DeferredHolder<Item, RamItem> KINGSLEY_SDRAM_32 =
            ITEMS.register("kingsley_sdram_32", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.SDRAM));

    /**
     * RamGeneration.FPM_EDO, which VERTEX_CORE_SUPER7 is the only mainboard to list.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_SIMM_32 =
            ITEMS.register("kingsley_simm_32", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.FPM_EDO));

    /**
     * 0f and 1f; the f and F suffixes are interchangeable, so 1f is the same float as the 1.0F
     * above.
     */
    public static final DeferredHolder<Item, RamItem> GFORCE_PC100_64 =
            ITEMS.register("gforce_pc100_64", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.SDRAM));

    /**
     * SDRAM with 0f and 1f.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_PC100_128 =
            ITEMS.register("kingsley_pc100_128", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.SDRAM));

    /**
     * RamGeneration.RDRAM, accepted by VERTEX_CORE_S423 and VERTEX_DUAL_S603.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_RDRAM_128 =
            ITEMS.register("kingsley_rdram_128", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.RDRAM));

    /**
     * SDRAM with 0f and 1f.
     */
    public static final DeferredHolder<Item, RamItem> GFORCE_PC133_256 =
            ITEMS.register("gforce_pc133_256", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.SDRAM));

    /**
     * RDRAM with 0f and 1f.
     */
    public static final DeferredHolder<Item, RamItem> GFORCE_RDRAM_256 =
            ITEMS.register("gforce_rdram_256", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.RDRAM));

    /**
     * 0.05f for an id containing ecc. Every ecc module in this block passes 0.05f and every other
     * module 0f.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_PC100_ECC_128 =
            ITEMS.register("kingsley_pc100_ecc_128", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.05f, 1f, RamGeneration.SDRAM));

    /**
     * 0f; there is no ecc in the id.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_PC133_512 =
            ITEMS.register("kingsley_pc133_512", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.SDRAM));

    /**
     * An ecc module again, with 0.05f.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_PC133_ECC_1024 =
            ITEMS.register("kingsley_pc133_ecc_1024", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.05f, 1f, RamGeneration.SDRAM));

    /**
     * DDR1 with 0f.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_PC1600_128 =
            ITEMS.register("kingsley_pc1600_128", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.DDR1));

    /**
     * DDR1 with 0f.
     */
    public static final DeferredHolder<Item, RamItem> GFORCE_PC2100_256 =
            ITEMS.register("gforce_pc2100_256", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.DDR1));

    /**
     * ecc DDR1 module with 0.05f.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_PC2100_ECC_1024 =
            ITEMS.register("kingsley_pc2100_ecc_1024", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.05f, 1f, RamGeneration.DDR1));

    /**
     * DDR1 with 0f.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_PC2100_512 =
            ITEMS.register("kingsley_pc2100_512", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.DDR1));

    /**
     * DDR2 with 0f.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_PC2_4200_512 =
            ITEMS.register("kingsley_pc2_4200_512", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.DDR2));

    /**
     * ecc DDR2 module with 0.05f.
     */
    public static final DeferredHolder<Item, RamItem> KINGSLEY_PC2_5300_ECC_2048 =
            ITEMS.register("kingsley_pc2_5300_ecc_2048", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0.05f, 1f, RamGeneration.DDR2));

    /**
     * DDR3 with 0f and 1f, the same values as GFORCE_DDR3_4.
     */
    public static final DeferredHolder<Item, RamItem> GFORCE_PC3_10600_2048 =
            ITEMS.register("gforce_pc3_10600_2048", () -> new RamItem(new Item.Properties().stacksTo(1).durability(200), 0f, 1f, RamGeneration.DDR3));

    // ==== HDD ==== //
    public static final DeferredHolder<Item, StorageItem> SAMCORE_HDD_6GB =
            ITEMS.register("samcore_hdd_6gb", () -> new StorageItem(new Item.Properties(), 6L, false));

    /**
     * 17L and false.
     */
    public static final DeferredHolder<Item, StorageItem> SEACREST_MEDALIST_17GB =
            ITEMS.register("seacrest_medalist_17gb", () -> new StorageItem(new Item.Properties(), 17L, false));

    /**
     * 47L and false.
     */
    public static final DeferredHolder<Item, StorageItem> SEACREST_ELITE_47GB =
            ITEMS.register("seacrest_elite_47gb", () -> new StorageItem(new Item.Properties(), 47L, false));

    /**
     * 31L and false.
     */
    public static final DeferredHolder<Item, StorageItem> SEACREST_BARRACUDA_ATA_II_31GB =
            ITEMS.register("seacrest_barracuda_ata_ii_31gb", () -> new StorageItem(new Item.Properties(), 31L, false));

    /**
     * 18L and false.
     */
    public static final DeferredHolder<Item, StorageItem> SEACREST_CHEETAH_X15_18GB =
            ITEMS.register("seacrest_cheetah_x15_18gb", () -> new StorageItem(new Item.Properties(), 18L, false));

    /**
     * 181L and false.
     */
    public static final DeferredHolder<Item, StorageItem> SEACREST_BARRACUDA_180GB_SCSI =
            ITEMS.register("seacrest_barracuda_180gb_scsi", () -> new StorageItem(new Item.Properties(), 181L, false));

    /**
     * 60L and false.
     */
    public static final DeferredHolder<Item, StorageItem> WESTDRIVE_CAVIAR_60GB =
            ITEMS.register("westdrive_caviar_60gb", () -> new StorageItem(new Item.Properties(), 60L, false));

    /**
     * 73L and false.
     */
    public static final DeferredHolder<Item, StorageItem> SEACREST_CHEETAH_73LP_73GB =
            ITEMS.register("seacrest_cheetah_73lp_73gb", () -> new StorageItem(new Item.Properties(), 73L, false));

    /**
     * 73L and false, the same arguments as SEACREST_CHEETAH_73LP_73GB; only the id differs.
     */
    public static final DeferredHolder<Item, StorageItem> SEACREST_CHEETAH_15K3_73GB =
            ITEMS.register("seacrest_cheetah_15k3_73gb", () -> new StorageItem(new Item.Properties(), 73L, false));

    /**
     * 120L and false.
     */
    public static final DeferredHolder<Item, StorageItem> SEACREST_BARRACUDA_SATA_120GB =
            ITEMS.register("seacrest_barracuda_sata_120gb", () -> new StorageItem(new Item.Properties(), 120L, false));

    /**
     * 36L and false.
     */
    public static final DeferredHolder<Item, StorageItem> WESTDRIVE_RAPTOR_36GB =
            ITEMS.register("westdrive_raptor_36gb", () -> new StorageItem(new Item.Properties(), 36L, false));

    /**
     * 120L and false, the same arguments as SEACREST_BARRACUDA_SATA_120GB.
     */
    public static final DeferredHolder<Item, StorageItem> SEACREST_BARRACUDA_7200_7_120GB =
            ITEMS.register("seacrest_barracuda_7200_7_120gb", () -> new StorageItem(new Item.Properties(), 120L, false));

    /**
     * 73L and false.
     */
    public static final DeferredHolder<Item, StorageItem> SEACREST_SAVVIO_73GB =
            ITEMS.register("seacrest_savvio_73gb", () -> new StorageItem(new Item.Properties(), 73L, false));

    /**
     * 147L and false.
     */
    public static final DeferredHolder<Item, StorageItem> SEACREST_CHEETAH_15K4_147GB =
            ITEMS.register("seacrest_cheetah_15k4_147gb", () -> new StorageItem(new Item.Properties(), 147L, false));

    /**
     * 400L and false.
     */
    public static final DeferredHolder<Item, StorageItem> SEACREST_BARRACUDA_7200_8_400GB =
            ITEMS.register("seacrest_barracuda_7200_8_400gb", () -> new StorageItem(new Item.Properties(), 400L, false));

    /**
     * 150L and false.
     */
    public static final DeferredHolder<Item, StorageItem> WESTDRIVE_RAPTOR_X_150GB =
            ITEMS.register("westdrive_raptor_x_150gb", () -> new StorageItem(new Item.Properties(), 150L, false));

    /**
     * 750L and false.
     */
    public static final DeferredHolder<Item, StorageItem> SEACREST_BARRACUDA_7200_10_750GB =
            ITEMS.register("seacrest_barracuda_7200_10_750gb", () -> new StorageItem(new Item.Properties(), 750L, false));

    /**
     * 300L and false.
     */
    public static final DeferredHolder<Item, StorageItem> SEACREST_CHEETAH_15K5_300GB =
            ITEMS.register("seacrest_cheetah_15k5_300gb", () -> new StorageItem(new Item.Properties(), 300L, false));

    /**
     * 500L and false.
     */
    public static final DeferredHolder<Item, StorageItem> WESTDRIVE_CAVIAR_SE16_500GB =
            ITEMS.register("westdrive_caviar_se16_500gb", () -> new StorageItem(new Item.Properties(), 500L, false));

    /**
     * 1000L and false.
     */
    public static final DeferredHolder<Item, StorageItem> SEACREST_BARRACUDA_7200_11_1TB =
            ITEMS.register("seacrest_barracuda_7200_11_1tb", () -> new StorageItem(new Item.Properties(), 1000L, false));

    /**
     * 500L and false, the same arguments as WESTDRIVE_CAVIAR_SE16_500GB.
     */
    public static final DeferredHolder<Item, StorageItem> WESTDRIVE_CAVIAR_500GB =
            ITEMS.register("westdrive_caviar_500gb", () -> new StorageItem(new Item.Properties(), 500L, false));

    /**
     * 300L and false.
     */
    public static final DeferredHolder<Item, StorageItem> WESTDRIVE_VELOCIRAPTOR_300GB =
            ITEMS.register("westdrive_velociraptor_300gb", () -> new StorageItem(new Item.Properties(), 300L, false));

    /**
     * 1500L and false.
     */
    public static final DeferredHolder<Item, StorageItem> SEACREST_BARRACUDA_7200_11_1500GB =
            ITEMS.register("seacrest_barracuda_7200_11_1500gb", () -> new StorageItem(new Item.Properties(), 1500L, false));

    /**
     * 640L and false.
     */
    public static final DeferredHolder<Item, StorageItem> WESTDRIVE_CAVIAR_640GB =
            ITEMS.register("westdrive_caviar_640gb", () -> new StorageItem(new Item.Properties(), 640L, false));

    /**
     * 450L and false.
     */
    public static final DeferredHolder<Item, StorageItem> SEACREST_CHEETAH_15K6_450GB =
            ITEMS.register("seacrest_cheetah_15k6_450gb", () -> new StorageItem(new Item.Properties(), 450L, false));

    // Flash section
    public static final DeferredHolder<Item, StorageItem> FLINT_RIDGE_X25_M_80GB =
            ITEMS.register("flint_ridge_x25_m_80gb", () -> new StorageItem(new Item.Properties(), 80L, true));

    /**
     * 32L and true, like FLINT_RIDGE_X25_M_80GB.
     */
    public static final DeferredHolder<Item, StorageItem> FLINT_RIDGE_X25_E_32GB =
            ITEMS.register("flint_ridge_x25_e_32gb", () -> new StorageItem(new Item.Properties(), 32L, true));

    // ==== Power Supplies (durability shared across tiers) ==== //
    public static final DeferredHolder<Item, PsuItem> SEASTONE_ATX_250 =
            ITEMS.register("seastone_atx_250", () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 250, 0.02333f, 0.65f));

    /**
     * 15 × 0.02133 = 0.32, and 1 − 0.32 gives 0.68f.
     */
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_ATX_300 =
            ITEMS.register("corsaire_atx_300", () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 300, 0.02133f, 0.68f));

    /**
     * 15 × 0.02 = 0.30, giving 0.70f.
     */
    public static final DeferredHolder<Item, PsuItem> SEASTONE_ATX_350 =
            ITEMS.register("seastone_atx_350", () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 350, 0.02f, 0.70f));

    /**
     * Same floats as SEASTONE_ATX_350, at int 400.
     */
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_ATX_400 =
            ITEMS.register("corsaire_atx_400", () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 400, 0.02f, 0.70f));

    /**
     * 15 × 0.01867 ≈ 0.28, giving 0.72f.
     */
    public static final DeferredHolder<Item, PsuItem> SEASTONE_ATX_450 =
            ITEMS.register("seastone_atx_450", () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 450, 0.01867f, 0.72f));

    /**
     * 15 × 0.01667 ≈ 0.25, giving 0.75f.
     */
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_ATX_500 =
            ITEMS.register("corsaire_atx_500", () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 500, 0.01667f, 0.75f));

    /**
     * 15 × 0.01333 ≈ 0.20, giving 0.80f.
     */
    public static final DeferredHolder<Item, PsuItem> SEASTONE_PLUS_400 =
            ITEMS.register("seastone_plus_400", () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 400, 0.01333f, 0.80f));

    /**
     * Same floats as SEASTONE_PLUS_400, at int 500.
     */
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_PLUS_500 =
            ITEMS.register("corsaire_plus_500", () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 500, 0.01333f, 0.80f));

    /**
     * 15 × 0.012 = 0.18, giving 0.82f.
     */
    public static final DeferredHolder<Item, PsuItem> SEASTONE_PLUS_600 =
            ITEMS.register("seastone_plus_600", () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 600, 0.012f, 0.82f));

    /**
     * Same floats as SEASTONE_PLUS_600, at int 750.
     */
    public static final DeferredHolder<Item, PsuItem> CORSAIRE_PLUS_750 =
            ITEMS.register("corsaire_plus_750", () -> new PsuItem(new Item.Properties().stacksTo(1).durability(200), 750, 0.012f, 0.82f));

    // ==== Fan ==== //
    public static final DeferredHolder<Item, FanItem> FLOWTEK_40MM =
            ITEMS.register("flowtek_40mm", () -> new FanItem(new Item.Properties(), 27));

    /**
     * Must be called once, with the mod event bus, while the mod is being constructed and before
     * the registry event fires; a second call is rejected by the deferred register. Until it has
     * run and the event has fired, calling get on any holder above fails because the holder is
     * still unbound.
     */
    public static void register(IEventBus modEventBus) {
        // Subscribes the deferred register to the registry event on this bus. When the item
        // registry's event arrives, it runs each stored supplier and binds the matching holder to
        // the new item.
        ITEMS.register(modEventBus);
    }
}
