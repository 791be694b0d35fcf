/*
 * Holds a fixed table of mainboard GUI layouts and picks one for a given mainboard item. Each
 * layout is a static constant built once, during class initialization. It is made from a
 * background texture location produced by tex, a width and height, and seven groups of two-number
 * positions. The groups follow the order labelled on MB_VERTEX_CORE: GPU, CPU, RAM, NVMe, PCIe,
 * SATA and expansions. The method of compares the item by identity against the ModItems registry
 * holders in a fixed order and returns the first matching constant, or GENERIC when none matches.
 * Because the layouts are shared static instances, every lookup for the same board yields the same
 * object.
 */
package com.example.datacenter.server;

import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.registry.ModItems;

import net.minecraft.resources.ResourceLocation;

/**
 * Central registry: maps each mainboard item to its GUI layout.
 * To add a new mainboard, add a layout constant and a mapping in {@link #of}.
 */
public final class MainboardLayouts {
    /**
     * Keeps other classes from creating instances; everything here is static and is reached
     * through the class name.
     */
    private MainboardLayouts() {}

    // ---------------- Layouts ----------------

    /** Fallback layout for mainboards without a dedicated layout. */
    public static final MainboardLayout GENERIC = new MainboardLayout(
            tex("motherboard_bg"), 240, 208,
            new int[][]{{206, 12}},
            new int[][]{{44, 38}},
            new int[][]{{20, 108}, {20, 127}, {20, 146}},
            new int[][]{{84, 38}, {103, 38}, {122, 38}, {141, 38}},
            new int[][]{{206, 40}, {206, 59}, {206, 78}, {206, 97}},
            new int[][]{}, new int[][]{});

    /** Vertex Core single-socket board. */
    public static final MainboardLayout MB_VERTEX_CORE = new MainboardLayout(
            tex("mb_vertex_core"), 240, 224,
            new int[][]{{214, 146}},                                            // GPU
            new int[][]{{27, 19}},                                              // CPU (socket)
            new int[][]{{18, 146}, {18, 168}},                                  // RAM 2
            new int[][]{{60, 16}, {78, 16}, {96, 16}, {114, 16}},               // NVMe 4
            new int[][]{{154, 194}, {174, 194}, {194, 194}, {214, 194}},        // PCIe 4
            new int[][]{{18, 194}, {36, 194}},                                  // SATA 2
            new int[][]{});                                                     // no expansions

    /** Socket AM2 base board. Same slot positions as the Vertex Core layout. */
    public static final MainboardLayout MB_VERTEX_CORE_AM2 = new MainboardLayout(
            tex("mb_vertex_core_am2"), 240, 224,
            new int[][]{{214, 146}}, new int[][]{{27, 19}}, new int[][]{{18, 146}, {18, 168}},
            new int[][]{{60, 16}, {78, 16}, {96, 16}, {114, 16}},
            new int[][]{{154, 194}, {174, 194}, {194, 194}, {214, 194}},
            new int[][]{{18, 194}, {36, 194}}, new int[][]{});

    /** Socket AM2+ single board. */
    public static final MainboardLayout MB_VERTEX_CORE_AM2PLUS = new MainboardLayout(
            tex("mb_vertex_core_am2plus"), 240, 224,
            new int[][]{{214, 146}}, new int[][]{{27, 19}}, new int[][]{{18, 146}, {18, 168}},
            new int[][]{{60, 16}, {78, 16}, {96, 16}, {114, 16}},
            new int[][]{{154, 194}, {174, 194}, {194, 194}, {214, 194}},
            new int[][]{{18, 194}, {36, 194}}, new int[][]{});

    /** Socket AM3 single board. */
    public static final MainboardLayout MB_VERTEX_CORE_AM3 = new MainboardLayout(
            tex("mb_vertex_core_am3"), 240, 224,
            new int[][]{{214, 146}}, new int[][]{{27, 19}}, new int[][]{{18, 146}, {18, 168}},
            new int[][]{{60, 16}, {78, 16}, {96, 16}, {114, 16}},
            new int[][]{{154, 194}, {174, 194}, {194, 194}, {214, 194}},
            new int[][]{{18, 194}, {36, 194}}, new int[][]{});

    /** Socket AM3+ single board. */
    public static final MainboardLayout MB_VERTEX_CORE_AM3PLUS = new MainboardLayout(
            tex("mb_vertex_core_am3plus"), 240, 224,
            new int[][]{{214, 146}}, new int[][]{{27, 19}}, new int[][]{{18, 146}, {18, 168}},
            new int[][]{{60, 16}, {78, 16}, {96, 16}, {114, 16}},
            new int[][]{{154, 194}, {174, 194}, {194, 194}, {214, 194}},
            new int[][]{{18, 194}, {36, 194}}, new int[][]{});

    /** Socket AM4 single board: 6 PCIe slots in one row. */
    public static final MainboardLayout MB_VERTEX_CORE_AM4 = new MainboardLayout(
            tex("mb_vertex_core_am4"), 240, 224,
            new int[][]{{214, 146}},                                            // GPU
            new int[][]{{29, 21}},                                              // CPU socket center
            new int[][]{{18, 146}, {18, 168}},                                  // RAM
            new int[][]{{64, 16}, {82, 16}, {100, 16}, {118, 16}},              // NVMe
            new int[][]{{114, 194}, {134, 194}, {154, 194}, {174, 194}, {194, 194}, {214, 194}}, // PCIe x6
            new int[][]{{18, 194}, {36, 194}},                                  // SATA
            new int[][]{});

    /** Socket AM5 single board: 6 PCIe slots in one row. */
    public static final MainboardLayout MB_VERTEX_CORE_AM5 = new MainboardLayout(
            tex("mb_vertex_core_am5"), 240, 224,
            new int[][]{{214, 146}}, new int[][]{{27, 19}}, new int[][]{{18, 146}, {18, 168}},
            new int[][]{{60, 16}, {78, 16}, {96, 16}, {114, 16}},
            new int[][]{{114, 194}, {134, 194}, {154, 194}, {174, 194}, {194, 194}, {214, 194}},
            new int[][]{{18, 194}, {36, 194}}, new int[][]{});

    /**
     * Uses the same size and every coordinate group as MB_VERTEX_CORE and differs only in its
     * texture name, so slots appear in identical places. Like every layout in this class except
     * GENERIC, the height is exactly 30 more than the lowest row of positions: here 224 = 194 +
     * 30. Keep that gap when moving the bottom row or adding a lower one.
     */
    public static final MainboardLayout MB_VERTEX_CORE_LGA775 = new MainboardLayout(
            tex("mb_vertex_core_lga775"), 240, 224,
            new int[][]{{214, 146}}, new int[][]{{27, 19}}, new int[][]{{18, 146}, {18, 168}},
            new int[][]{{60, 16}, {78, 16}, {96, 16}, {114, 16}},
            new int[][]{{154, 194}, {174, 194}, {194, 194}, {214, 194}},
            new int[][]{{18, 194}, {36, 194}}, new int[][]{});

    /**
     * Differs from MB_VERTEX_CORE in two ways. The single CPU position shifts to 30,22. The NVMe
     * group grows to six positions spaced 18 apart from x 66, so the last sits at 66 + 5 × 18 =
     * 156.
     */
    public static final MainboardLayout MB_VERTEX_CORE_LGA1366 = new MainboardLayout(
            tex("mb_vertex_core_lga1366"), 240, 224,
            new int[][]{{214, 146}}, new int[][]{{30, 22}}, new int[][]{{18, 146}, {18, 168}},
            new int[][]{{66, 16}, {84, 16}, {102, 16}, {120, 16}, {138, 16}, {156, 16}},
            new int[][]{{154, 194}, {174, 194}, {194, 194}, {214, 194}},
            new int[][]{{18, 194}, {36, 194}}, new int[][]{});

    /**
     * Its coordinates match MB_VERTEX_CORE exactly. Only the texture name sets it apart.
     */
    public static final MainboardLayout MB_VERTEX_CORE_LGA1156 = new MainboardLayout(
            tex("mb_vertex_core_lga1156"), 240, 224,
            new int[][]{{214, 146}}, new int[][]{{27, 19}}, new int[][]{{18, 146}, {18, 168}},
            new int[][]{{60, 16}, {78, 16}, {96, 16}, {114, 16}},
            new int[][]{{154, 194}, {174, 194}, {194, 194}, {214, 194}},
            new int[][]{{18, 194}, {36, 194}}, new int[][]{});

    /**
     * Its coordinates match MB_VERTEX_CORE exactly. Only the texture name sets it apart.
     */
    public static final MainboardLayout MB_VERTEX_CORE_LGA1155 = new MainboardLayout(
            tex("mb_vertex_core_lga1155"), 240, 224,
            new int[][]{{214, 146}}, new int[][]{{27, 19}}, new int[][]{{18, 146}, {18, 168}},
            new int[][]{{60, 16}, {78, 16}, {96, 16}, {114, 16}},
            new int[][]{{154, 194}, {174, 194}, {194, 194}, {214, 194}},
            new int[][]{{18, 194}, {36, 194}}, new int[][]{});

    /**
     * Its coordinates match MB_VERTEX_CORE exactly. Only the texture name sets it apart.
     */
    public static final MainboardLayout MB_VERTEX_CORE_LGA1150 = new MainboardLayout(
            tex("mb_vertex_core_lga1150"), 240, 224,
            new int[][]{{214, 146}}, new int[][]{{27, 19}}, new int[][]{{18, 146}, {18, 168}},
            new int[][]{{60, 16}, {78, 16}, {96, 16}, {114, 16}},
            new int[][]{{154, 194}, {174, 194}, {194, 194}, {214, 194}},
            new int[][]{{18, 194}, {36, 194}}, new int[][]{});

    /**
     * Has the same positions as MB_VERTEX_CORE_AM5. The PCIe row holds six positions spaced 20
     * apart, from x 114 to 214 on y 194, instead of the four from 154.
     */
    public static final MainboardLayout MB_VERTEX_CORE_LGA1151_V1 = new MainboardLayout(
            tex("mb_vertex_core_lga1151_v1"), 240, 224,
            new int[][]{{214, 146}}, new int[][]{{27, 19}}, new int[][]{{18, 146}, {18, 168}},
            new int[][]{{60, 16}, {78, 16}, {96, 16}, {114, 16}},
            new int[][]{{114, 194}, {134, 194}, {154, 194}, {174, 194}, {194, 194}, {214, 194}},
            new int[][]{{18, 194}, {36, 194}}, new int[][]{});

    /**
     * Its coordinates are the same as MB_VERTEX_CORE_LGA1151_V1 and MB_VERTEX_CORE_AM5; only the
     * texture differs.
     */
    public static final MainboardLayout MB_VERTEX_CORE_LGA1151_V2 = new MainboardLayout(
            tex("mb_vertex_core_lga1151_v2"), 240, 224,
            new int[][]{{214, 146}}, new int[][]{{27, 19}}, new int[][]{{18, 146}, {18, 168}},
            new int[][]{{60, 16}, {78, 16}, {96, 16}, {114, 16}},
            new int[][]{{114, 194}, {134, 194}, {154, 194}, {174, 194}, {194, 194}, {214, 194}},
            new int[][]{{18, 194}, {36, 194}}, new int[][]{});

    /**
     * Its coordinates are the same as MB_VERTEX_CORE_AM5, with six PCIe positions ending at x 214;
     * only the texture differs.
     */
    public static final MainboardLayout MB_VERTEX_CORE_LGA1200 = new MainboardLayout(
            tex("mb_vertex_core_lga1200"), 240, 224,
            new int[][]{{214, 146}}, new int[][]{{27, 19}}, new int[][]{{18, 146}, {18, 168}},
            new int[][]{{60, 16}, {78, 16}, {96, 16}, {114, 16}},
            new int[][]{{114, 194}, {134, 194}, {154, 194}, {174, 194}, {194, 194}, {214, 194}},
            new int[][]{{18, 194}, {36, 194}}, new int[][]{});

    /**
     * Matches MB_VERTEX_CORE_AM5 except that the CPU position sits 3 lower, at 27,22.
     */
    public static final MainboardLayout MB_VERTEX_CORE_LGA1700 = new MainboardLayout(
            tex("mb_vertex_core_lga1700"), 240, 224,
            new int[][]{{214, 146}}, new int[][]{{27, 22}}, new int[][]{{18, 146}, {18, 168}},
            new int[][]{{60, 16}, {78, 16}, {96, 16}, {114, 16}},
            new int[][]{{114, 194}, {134, 194}, {154, 194}, {174, 194}, {194, 194}, {214, 194}},
            new int[][]{{18, 194}, {36, 194}}, new int[][]{});

    /**
     * Matches MB_VERTEX_CORE_LGA1700, including the CPU at 27,22; only the texture differs.
     */
    public static final MainboardLayout MB_VERTEX_CORE_LGA1851 = new MainboardLayout(
            tex("mb_vertex_core_lga1851"), 240, 224,
            new int[][]{{214, 146}}, new int[][]{{27, 22}}, new int[][]{{18, 146}, {18, 168}},
            new int[][]{{60, 16}, {78, 16}, {96, 16}, {114, 16}},
            new int[][]{{114, 194}, {134, 194}, {154, 194}, {174, 194}, {194, 194}, {214, 194}},
            new int[][]{{18, 194}, {36, 194}}, new int[][]{});

    /** Vertex Dual board: dual CPU wells, 8 PCIe slots, no expansions. */
    public static final MainboardLayout MB_VERTEX_DUAL = new MainboardLayout(
            tex("mb_vertex_dual"), 240, 238,
            new int[][]{{214, 160}},                                            // GPU
            new int[][]{{27, 19}, {27, 79}},                                    // 2 CPU wells
            new int[][]{{18, 160}, {18, 182}},                                  // RAM 2
            new int[][]{{60, 16}, {78, 16}, {96, 16}, {114, 16}, {60, 76}, {78, 76}, {96, 76}, {114, 76}}, // NVMe 8
            new int[][]{{74, 208}, {94, 208}, {114, 208}, {134, 208}, {154, 208}, {174, 208}, {194, 208}, {214, 208}}, // PCIe 8
            new int[][]{{18, 208}, {36, 208}, {54, 208}},                       // SATA 3
            new int[][]{});

    /** Socket F (1207) dual-socket board. */
    public static final MainboardLayout MB_VERTEX_DUAL_SOCKETF = new MainboardLayout(
            tex("mb_vertex_dual_socketf"), 240, 238,
            new int[][]{{214, 160}}, new int[][]{{29, 21}, {29, 81}}, new int[][]{{18, 160}, {18, 182}},
            new int[][]{{64, 16}, {82, 16}, {100, 16}, {118, 16}, {64, 76}, {82, 76}, {100, 76}, {118, 76}},
            new int[][]{{74, 208}, {94, 208}, {114, 208}, {134, 208}, {154, 208}, {174, 208}, {194, 208}, {214, 208}},
            new int[][]{{18, 208}, {36, 208}, {54, 208}}, new int[][]{});

    /** Socket G34 dual-socket board. */
    public static final MainboardLayout MB_VERTEX_DUAL_G34 = new MainboardLayout(
            tex("mb_vertex_dual_g34"), 240, 216,
            new int[][]{{214, 160}}, new int[][]{{33, 21}, {33, 81}}, new int[][]{{18, 160}},
            new int[][]{{72, 16}, {90, 16}, {108, 16}, {126, 16}, {144, 16}, {162, 16}, {180, 16}, {198, 16},
                        {72, 76}, {90, 76}, {108, 76}, {126, 76}, {144, 76}, {162, 76}, {180, 76}, {198, 76}},
            new int[][]{{74, 186}, {94, 186}, {114, 186}, {134, 186}, {154, 186}, {174, 186}, {194, 186}, {214, 186}},
            new int[][]{{18, 186}, {36, 186}, {54, 186}}, new int[][]{});

    /**
     * A taller 282-high layout with two GPU positions 22 apart (y 128 and 150) and CPUs 58 apart
     * (y 25 and 83). It has five RAM positions stepping 20 from y 128 to 208. NVMe has two rows of
     * eight at y 16 and 74, x 70 to 196. PCIe has two rows of six at y 232 and 252. The SATA row
     * shares y 232, so the lowest row is 252 and 252 + 30 = 282.
     */
    public static final MainboardLayout MB_VERTEX_DUAL_SP3 = new MainboardLayout(
            tex("mb_vertex_dual_sp3"), 240, 282,
            new int[][]{{214, 128}, {214, 150}},
            new int[][]{{32, 25}, {32, 83}},
            new int[][]{{18, 128}, {18, 148}, {18, 168}, {18, 188}, {18, 208}},
            new int[][]{{70, 16}, {88, 16}, {106, 16}, {124, 16}, {142, 16}, {160, 16}, {178, 16}, {196, 16},
                        {70, 74}, {88, 74}, {106, 74}, {124, 74}, {142, 74}, {160, 74}, {178, 74}, {196, 74}},
            new int[][]{{114, 232}, {134, 232}, {154, 232}, {174, 232}, {194, 232}, {214, 232},
                        {114, 252}, {134, 252}, {154, 252}, {174, 252}, {194, 252}, {214, 252}},
            new int[][]{{18, 232}, {36, 232}, {54, 232}}, new int[][]{});

    /**
     * The 294-high layout has GPUs at y 152 and 174 and CPUs 70 apart (y 25 and 95). Four RAM
     * positions step 22 from y 152. NVMe holds 24 positions: four rows of six at y 16, 47, 86 and
     * 117, with x from 70 to 160 in steps of 18. PCIe has two rows of six at y 244 and 264, and
     * 264 + 30 = 294.
     */
    public static final MainboardLayout MB_VERTEX_DUAL_SP5 = new MainboardLayout(
            tex("mb_vertex_dual_sp5"), 240, 294,
            new int[][]{{214, 152}, {214, 174}},
            new int[][]{{32, 25}, {32, 95}},
            new int[][]{{18, 152}, {18, 174}, {18, 196}, {18, 218}},
            new int[][]{{70, 16}, {88, 16}, {106, 16}, {124, 16}, {142, 16}, {160, 16},
                        {70, 47}, {88, 47}, {106, 47}, {124, 47}, {142, 47}, {160, 47},
                        {70, 86}, {88, 86}, {106, 86}, {124, 86}, {142, 86}, {160, 86},
                        {70, 117}, {88, 117}, {106, 117}, {124, 117}, {142, 117}, {160, 117}},
            new int[][]{{114, 244}, {134, 244}, {154, 244}, {174, 244}, {194, 244}, {214, 244},
                        {114, 264}, {134, 264}, {154, 264}, {174, 264}, {194, 264}, {214, 264}},
            new int[][]{{18, 244}, {36, 244}, {54, 244}}, new int[][]{});

    /**
     * A 260-high layout with one GPU and two CPUs at y 19 and 79. Three RAM positions step 22 from
     * y 160 to 204. NVMe has eight positions, two rows of four. PCIe has eight positions from x 74
     * to 214 on y 230, and SATA has three positions on that same row.
     */
    public static final MainboardLayout MB_VERTEX_DUAL_LGA771 = new MainboardLayout(
            tex("mb_vertex_dual_lga771"), 240, 260,
            new int[][]{{214, 160}}, new int[][]{{27, 19}, {27, 79}},
            new int[][]{{18, 160}, {18, 182}, {18, 204}},
            new int[][]{{60, 16}, {78, 16}, {96, 16}, {114, 16}, {60, 76}, {78, 76}, {96, 76}, {114, 76}},
            new int[][]{{74, 230}, {94, 230}, {114, 230}, {134, 230}, {154, 230}, {174, 230}, {194, 230}, {214, 230}},
            new int[][]{{18, 230}, {36, 230}, {54, 230}}, new int[][]{});

    /**
     * Has three GPU positions stepping 22 (y 116, 138, 160) and seven RAM positions stepping 20
     * from y 116 to 236. The first RAM and GPU entries share y 116 but sit at x 18 and 214. NVMe
     * has two rows of six at y 16 and 68. PCIe and SATA share y 260, giving height 290.
     */
    public static final MainboardLayout MB_VERTEX_DUAL_LGA1366_XEON = new MainboardLayout(
            tex("mb_vertex_dual_lga1366_xeon"), 240, 290,
            new int[][]{{214, 116}, {214, 138}, {214, 160}},
            new int[][]{{30, 22}, {30, 74}},
            new int[][]{{18, 116}, {18, 136}, {18, 156}, {18, 176}, {18, 196}, {18, 216}, {18, 236}},
            new int[][]{{66, 16}, {84, 16}, {102, 16}, {120, 16}, {138, 16}, {156, 16},
                        {66, 68}, {84, 68}, {102, 68}, {120, 68}, {138, 68}, {156, 68}},
            new int[][]{{74, 260}, {94, 260}, {114, 260}, {134, 260}, {154, 260}, {174, 260}, {194, 260}, {214, 260}},
            new int[][]{{18, 260}, {36, 260}, {54, 260}}, new int[][]{});

    /**
     * Has two GPUs and two CPUs 64 apart (y 22 and 86). Six RAM positions step 20 from y 140 to
     * 240. NVMe holds 24 positions in four rows of six at y 16, 44, 80 and 108. PCIe has a single
     * row of eight and SATA has three, both on y 264; height is 264 + 30 = 294.
     */
    public static final MainboardLayout MB_VERTEX_DUAL_LGA2011 = new MainboardLayout(
            tex("mb_vertex_dual_lga2011"), 240, 294,
            new int[][]{{214, 140}, {214, 162}},
            new int[][]{{30, 22}, {30, 86}},
            new int[][]{{18, 140}, {18, 160}, {18, 180}, {18, 200}, {18, 220}, {18, 240}},
            new int[][]{{66, 16}, {84, 16}, {102, 16}, {120, 16}, {138, 16}, {156, 16},
                        {66, 44}, {84, 44}, {102, 44}, {120, 44}, {138, 44}, {156, 44},
                        {66, 80}, {84, 80}, {102, 80}, {120, 80}, {138, 80}, {156, 80},
                        {66, 108}, {84, 108}, {102, 108}, {120, 108}, {138, 108}, {156, 108}},
            new int[][]{{74, 264}, {94, 264}, {114, 264}, {134, 264}, {154, 264}, {174, 264}, {194, 264}, {214, 264}},
            new int[][]{{18, 264}, {36, 264}, {54, 264}}, new int[][]{});

    /**
     * Has GPUs at y 116 and 138 and CPUs at y 22 and 74. Six RAM positions step 20 from y 116.
     * NVMe has two rows of eight at y 16 and 68, reaching x 192. PCIe has two rows of six at y 240
     * and 260, with SATA on 240; height is 260 + 30 = 290.
     */
    public static final MainboardLayout MB_VERTEX_DUAL_LGA2011_3 = new MainboardLayout(
            tex("mb_vertex_dual_lga2011_3"), 240, 290,
            new int[][]{{214, 116}, {214, 138}},
            new int[][]{{30, 22}, {30, 74}},
            new int[][]{{18, 116}, {18, 136}, {18, 156}, {18, 176}, {18, 196}, {18, 216}},
            new int[][]{{66, 16}, {84, 16}, {102, 16}, {120, 16}, {138, 16}, {156, 16}, {174, 16}, {192, 16},
                        {66, 68}, {84, 68}, {102, 68}, {120, 68}, {138, 68}, {156, 68}, {174, 68}, {192, 68}},
            new int[][]{{114, 240}, {134, 240}, {154, 240}, {174, 240}, {194, 240}, {214, 240},
                        {114, 260}, {134, 260}, {154, 260}, {174, 260}, {194, 260}, {214, 260}},
            new int[][]{{18, 240}, {36, 240}, {54, 240}}, new int[][]{});

    /**
     * Has GPUs at y 124 and 146 and CPUs at 31,24 and 31,80. Six RAM positions step 20 from y 124.
     * NVMe has two rows of eight at y 16 and 72, x 68 to 194. PCIe has two rows of six at y 248
     * and 268, giving the 298 height.
     */
    public static final MainboardLayout MB_VERTEX_DUAL_LGA3647 = new MainboardLayout(
            tex("mb_vertex_dual_lga3647"), 240, 298,
            new int[][]{{214, 124}, {214, 146}},
            new int[][]{{31, 24}, {31, 80}},
            new int[][]{{18, 124}, {18, 144}, {18, 164}, {18, 184}, {18, 204}, {18, 224}},
            new int[][]{{68, 16}, {86, 16}, {104, 16}, {122, 16}, {140, 16}, {158, 16}, {176, 16}, {194, 16},
                        {68, 72}, {86, 72}, {104, 72}, {122, 72}, {140, 72}, {158, 72}, {176, 72}, {194, 72}},
            new int[][]{{114, 248}, {134, 248}, {154, 248}, {174, 248}, {194, 248}, {214, 248},
                        {114, 268}, {134, 268}, {154, 268}, {174, 268}, {194, 268}, {214, 268}},
            new int[][]{{18, 248}, {36, 248}, {54, 248}}, new int[][]{});

    /**
     * Matches MB_VERTEX_DUAL_LGA3647 except that each NVMe row gains a ninth position at x 212
     * (194 + 18), for 18 in total.
     */
    public static final MainboardLayout MB_VERTEX_DUAL_LGA4189 = new MainboardLayout(
            tex("mb_vertex_dual_lga4189"), 240, 298,
            new int[][]{{214, 124}, {214, 146}},
            new int[][]{{31, 24}, {31, 80}},
            new int[][]{{18, 124}, {18, 144}, {18, 164}, {18, 184}, {18, 204}, {18, 224}},
            new int[][]{{68, 16}, {86, 16}, {104, 16}, {122, 16}, {140, 16}, {158, 16}, {176, 16}, {194, 16}, {212, 16},
                        {68, 72}, {86, 72}, {104, 72}, {122, 72}, {140, 72}, {158, 72}, {176, 72}, {194, 72}, {212, 72}},
            new int[][]{{114, 248}, {134, 248}, {154, 248}, {174, 248}, {194, 248}, {214, 248},
                        {114, 268}, {134, 268}, {154, 268}, {174, 268}, {194, 268}, {214, 268}},
            new int[][]{{18, 248}, {36, 248}, {54, 248}}, new int[][]{});

    /**
     * Matches MB_VERTEX_DUAL_LGA3647 except for a third GPU position 22 below the second, at
     * 214,168.
     */
    public static final MainboardLayout MB_VERTEX_DUAL_LGA4677 = new MainboardLayout(
            tex("mb_vertex_dual_lga4677"), 240, 298,
            new int[][]{{214, 124}, {214, 146}, {214, 168}},
            new int[][]{{31, 24}, {31, 80}},
            new int[][]{{18, 124}, {18, 144}, {18, 164}, {18, 184}, {18, 204}, {18, 224}},
            new int[][]{{68, 16}, {86, 16}, {104, 16}, {122, 16}, {140, 16}, {158, 16}, {176, 16}, {194, 16},
                        {68, 72}, {86, 72}, {104, 72}, {122, 72}, {140, 72}, {158, 72}, {176, 72}, {194, 72}},
            new int[][]{{114, 248}, {134, 248}, {154, 248}, {174, 248}, {194, 248}, {214, 248},
                        {114, 268}, {134, 268}, {154, 268}, {174, 268}, {194, 268}, {214, 268}},
            new int[][]{{18, 248}, {36, 248}, {54, 248}}, new int[][]{});

    /**
     * A short 138-high layout whose seventh group is not empty. Two GPU positions sit at the top
     * right (y 8 and 30). The RAM group holds six positions on y 74, spaced 34 apart from x 12 to
     * 182. NVMe has two positions. PCIe has a single position at 214,108. SATA has four positions
     * and the one expansion sits at 100,108, all on the bottom row y 108.
     */
    public static final MainboardLayout MB_BIOFORGE_LGA1150 = new MainboardLayout(
            tex("mb_bioforge_lga1150"), 240, 138,
            new int[][]{{214,8},{214,30}}, new int[][]{{27,21}},
            new int[][]{{12,74},{46,74},{80,74},{114,74},{148,74},{182,74}},
            new int[][]{{64,18},{82,18}}, new int[][]{{214,108}},
            new int[][]{{18,108},{36,108},{54,108},{72,108}}, new int[][]{{100,108}});

    /**
     * Matches MB_BIOFORGE_LGA1150 except that the CPU moves to 29,23 and both NVMe positions shift
     * right by 4, to x 68 and 86.
     */
    public static final MainboardLayout MB_BIOFORGE_AM4 = new MainboardLayout(
            tex("mb_bioforge_am4"), 240, 138,
            new int[][]{{214,8},{214,30}}, new int[][]{{29,23}},
            new int[][]{{12,74},{46,74},{80,74},{114,74},{148,74},{182,74}},
            new int[][]{{68,18},{86,18}}, new int[][]{{214,108}},
            new int[][]{{18,108},{36,108},{54,108},{72,108}}, new int[][]{{100,108}});

    /**
     * A 182-high layout with four GPU positions stepping 22 from y 8 to 74. The RAM group has
     * twelve positions on y 118, spaced 18 from x 12 to 210. The bottom row at y 152 holds one
     * PCIe position, four SATA positions and two expansions at x 100 and 120.
     */
    public static final MainboardLayout MB_BIOFORGE_RIG_8 = new MainboardLayout(
            tex("mb_bioforge_rig_8"), 240, 182,
            new int[][]{{214,8},{214,30},{214,52},{214,74}}, new int[][]{{27,21}},
            new int[][]{{12,118},{30,118},{48,118},{66,118},{84,118},{102,118},{120,118},{138,118},{156,118},{174,118},{192,118},{210,118}},
            new int[][]{{64,18},{82,18}}, new int[][]{{214,152}},
            new int[][]{{18,152},{36,152},{54,152},{72,152}}, new int[][]{{100,152},{120,152}});

    /**
     * Its coordinates and size match MB_BIOFORGE_LGA1150 exactly; only the texture differs.
     */
    public static final MainboardLayout MB_BIOFORGE_LGA1155 = new MainboardLayout(
            tex("mb_bioforge_lga1155"), 240, 138,
            new int[][]{{214,8},{214,30}}, new int[][]{{27,21}},
            new int[][]{{12,74},{46,74},{80,74},{114,74},{148,74},{182,74}},
            new int[][]{{64,18},{82,18}}, new int[][]{{214,108}},
            new int[][]{{18,108},{36,108},{54,108},{72,108}}, new int[][]{{100,108}});

    /**
     * Its coordinates and size match MB_BIOFORGE_LGA1150 exactly, including the six RAM positions
     * on y 74; only the texture differs.
     */
    public static final MainboardLayout MB_BIOFORGE_LGA1151_6 = new MainboardLayout(
            tex("mb_bioforge_lga1151_6"), 240, 138,
            new int[][]{{214,8},{214,30}}, new int[][]{{27,21}},
            new int[][]{{12,74},{46,74},{80,74},{114,74},{148,74},{182,74}},
            new int[][]{{64,18},{82,18}}, new int[][]{{214,108}},
            new int[][]{{18,108},{36,108},{54,108},{72,108}}, new int[][]{{100,108}});

    /**
     * Extends the MB_BIOFORGE_RIG_8 arrangement to 218 high. The RAM group has its row of twelve
     * on y 118 plus a thirteenth position starting a second row at 12,154. The bottom row moves
     * down to y 188.
     */
    public static final MainboardLayout MB_BIOFORGE_LGA1151_13 = new MainboardLayout(
            tex("mb_bioforge_lga1151_13"), 240, 218,
            new int[][]{{214,8},{214,30},{214,52},{214,74}}, new int[][]{{27,21}},
            new int[][]{{12,118},{30,118},{48,118},{66,118},{84,118},{102,118},{120,118},{138,118},{156,118},{174,118},{192,118},{210,118},{12,154}},
            new int[][]{{64,18},{82,18}}, new int[][]{{214,188}},
            new int[][]{{18,188},{36,188},{54,188},{72,188}}, new int[][]{{100,188},{120,188}});

    /**
     * Same frame as MB_BIOFORGE_LGA1151_13, but the second RAM row holds seven positions (x 12 to
     * 120), for 19 in total. A third expansion is added at x 140.
     */
    public static final MainboardLayout MB_BIOFORGE_LGA1151_19 = new MainboardLayout(
            tex("mb_bioforge_lga1151_19"), 240, 218,
            new int[][]{{214,8},{214,30},{214,52},{214,74}}, new int[][]{{27,21}},
            new int[][]{{12,118},{30,118},{48,118},{66,118},{84,118},{102,118},{120,118},{138,118},{156,118},{174,118},{192,118},{210,118},
                       {12,154},{30,154},{48,154},{66,154},{84,154},{102,154},{120,154}},
            new int[][]{{64,18},{82,18}}, new int[][]{{214,188}},
            new int[][]{{18,188},{36,188},{54,188},{72,188}}, new int[][]{{100,188},{120,188},{140,188}});

    /**
     * Same frame as MB_BIOFORGE_LGA1151_19, but the second RAM row reaches x 138, for 20
     * positions. Expansions grow to four, stepping 20 from x 100 to 160.
     */
    public static final MainboardLayout MB_BIOFORGE_LGA1151V2_20 = new MainboardLayout(
            tex("mb_bioforge_lga1151v2_20"), 240, 218,
            new int[][]{{214,8},{214,30},{214,52},{214,74}}, new int[][]{{27,21}},
            new int[][]{{12,118},{30,118},{48,118},{66,118},{84,118},{102,118},{120,118},{138,118},{156,118},{174,118},{192,118},{210,118},
                       {12,154},{30,154},{48,154},{66,154},{84,154},{102,154},{120,154},{138,154}},
            new int[][]{{64,18},{82,18}}, new int[][]{{214,188}},
            new int[][]{{18,188},{36,188},{54,188},{72,188}}, new int[][]{{100,188},{120,188},{140,188},{160,188}});

    /**
     * Uses the 218-high frame with the CPU at 29,23. The RAM group has twelve positions plus three
     * on y 154, for 15. There is a single NVMe position at 68,18 and two expansions.
     */
    public static final MainboardLayout MB_BIOFORGE_AM4_15 = new MainboardLayout(
            tex("mb_bioforge_am4_15"), 240, 218,
            new int[][]{{214,8},{214,30},{214,52},{214,74}}, new int[][]{{29,23}},
            new int[][]{{12,118},{30,118},{48,118},{66,118},{84,118},{102,118},{120,118},{138,118},{156,118},{174,118},{192,118},{210,118},
                       {12,154},{30,154},{48,154}},
            new int[][]{{68,18}}, new int[][]{{214,188}},
            new int[][]{{18,188},{36,188},{54,188},{72,188}}, new int[][]{{100,188},{120,188}});

    /**
     * A 160-high layout with three GPU positions (y 8, 30, 52) and the CPU at 27,24. Seven RAM
     * positions sit on y 96, stepping 18 from x 12. There is one NVMe position. Two PCIe positions
     * sit at x 194 and 214 on the bottom row y 130, which it shares with four SATA positions and
     * one expansion.
     */
    public static final MainboardLayout MB_BIOFORGE_LGA1200 = new MainboardLayout(
            tex("mb_bioforge_lga1200"), 240, 160,
            new int[][]{{214,8},{214,30},{214,52}}, new int[][]{{27,24}},
            new int[][]{{12,96},{30,96},{48,96},{66,96},{84,96},{102,96},{120,96}},
            new int[][]{{64,18}}, new int[][]{{194,130},{214,130}},
            new int[][]{{18,130},{36,130},{54,130},{72,130}}, new int[][]{{100,130}});

    /**
     * A 260-high single-CPU layout with one RAM position at 18,146 and three NVMe positions from x
     * 58. PCIe and SATA sit on y 230, which leaves a wide empty band between y 146 and the bottom
     * row.
     */
    public static final MainboardLayout MB_VERTEX_CORE_SUPER7 = new MainboardLayout(
            tex("mb_vertex_core_super7"), 240, 260,
            new int[][]{{214,146}}, new int[][]{{26,18}}, new int[][]{{18,146}},
            new int[][]{{58,16},{76,16},{94,16}}, new int[][]{{154,230},{174,230},{194,230},{214,230}},
            new int[][]{{18,230},{36,230}}, new int[][]{});

    /**
     * Matches MB_VERTEX_CORE_SUPER7 in size and rows, but the CPU sits at 19,23. The three NVMe
     * positions move left to x 44, 62 and 80.
     */
    public static final MainboardLayout MB_VERTEX_CORE_SLOT1 = new MainboardLayout(
            tex("mb_vertex_core_slot1"), 240, 260,
            new int[][]{{214,146}}, new int[][]{{19,23}}, new int[][]{{18,146}},
            new int[][]{{44,16},{62,16},{80,16}}, new int[][]{{154,230},{174,230},{194,230},{214,230}},
            new int[][]{{18,230},{36,230}}, new int[][]{});

    /**
     * A 268-high dual layout with CPUs at 21,26 and 21,86 and a single RAM position. NVMe has four
     * positions in a 2 × 2 block (x 48 and 66, y 16 and 76). PCIe has eight positions and SATA
     * three, all on y 238.
     */
    public static final MainboardLayout MB_VERTEX_DUAL_SLOT2 = new MainboardLayout(
            tex("mb_vertex_dual_slot2"), 240, 268,
            new int[][]{{214,160}}, new int[][]{{21,26},{21,86}}, new int[][]{{18,160}},
            new int[][]{{48,16},{66,16},{48,76},{66,76}},
            new int[][]{{74,238},{94,238},{114,238},{134,238},{154,238},{174,238},{194,238},{214,238}},
            new int[][]{{18,238},{36,238},{54,238}}, new int[][]{});

    /**
     * Its coordinates and size match MB_VERTEX_CORE_SLOT1 exactly; only the texture differs.
     */
    public static final MainboardLayout MB_VERTEX_CORE_SLOTA = new MainboardLayout(
            tex("mb_vertex_core_slota"), 240, 260,
            new int[][]{{214,146}}, new int[][]{{19,23}}, new int[][]{{18,146}},
            new int[][]{{44,16},{62,16},{80,16}}, new int[][]{{154,230},{174,230},{194,230},{214,230}},
            new int[][]{{18,230},{36,230}}, new int[][]{});

    /**
     * A 274-high dual layout with one RAM position. It has only two NVMe positions, stacked at x
     * 58 on y 16 and 76. PCIe has eight positions and SATA three, on y 244.
     */
    public static final MainboardLayout MB_VERTEX_DUAL_S370 = new MainboardLayout(
            tex("mb_vertex_dual_s370"), 240, 274,
            new int[][]{{214,160}}, new int[][]{{26,18},{26,78}}, new int[][]{{18,160}},
            new int[][]{{58,16},{58,76}},
            new int[][]{{74,244},{94,244},{114,244},{134,244},{154,244},{174,244},{194,244},{214,244}},
            new int[][]{{18,244},{36,244},{54,244}}, new int[][]{});

    /**
     * A 244-high single-CPU layout with the CPU at 26,18, one RAM position and three NVMe
     * positions stepping 18 from x 58. Four PCIe and two SATA positions sit on y 214.
     */
    public static final MainboardLayout MB_VERTEX_CORE_SOCKETA = new MainboardLayout(
            tex("mb_vertex_core_socketa"), 240, 244,
            new int[][]{{214,146}}, new int[][]{{26,18}}, new int[][]{{18,146}},
            new int[][]{{58,16},{76,16},{94,16}},
            new int[][]{{154,214},{174,214},{194,214},{214,214}}, new int[][]{{18,214},{36,214}}, new int[][]{});

    /**
     * Its coordinates and size match MB_VERTEX_CORE_SOCKETA exactly; only the texture differs.
     */
    public static final MainboardLayout MB_VERTEX_CORE_S370 = new MainboardLayout(
            tex("mb_vertex_core_s370"), 240, 244,
            new int[][]{{214,146}}, new int[][]{{26,18}}, new int[][]{{18,146}},
            new int[][]{{58,16},{76,16},{94,16}},
            new int[][]{{154,214},{174,214},{194,214},{214,214}}, new int[][]{{18,214},{36,214}}, new int[][]{});

    /**
     * Matches MB_VERTEX_CORE_SOCKETA with a fourth NVMe position at x 112.
     */
    public static final MainboardLayout MB_VERTEX_CORE_S423 = new MainboardLayout(
            tex("mb_vertex_core_s423"), 240, 244,
            new int[][]{{214,146}}, new int[][]{{26,18}}, new int[][]{{18,146}},
            new int[][]{{58,16},{76,16},{94,16},{112,16}},
            new int[][]{{154,214},{174,214},{194,214},{214,214}}, new int[][]{{18,214},{36,214}}, new int[][]{});

    /**
     * A 268-high dual layout with CPUs at y 18 and 78 and one RAM position. NVMe forms a 2 × 2
     * block at x 58 and 76. PCIe has eight positions and SATA three, on y 238.
     */
    public static final MainboardLayout MB_VERTEX_DUAL_S603 = new MainboardLayout(
            tex("mb_vertex_dual_s603"), 240, 268,
            new int[][]{{214,160}}, new int[][]{{26,18},{26,78}}, new int[][]{{18,160}},
            new int[][]{{58,16},{76,16},{58,76},{76,76}},
            new int[][]{{74,238},{94,238},{114,238},{134,238},{154,238},{174,238},{194,238},{214,238}},
            new int[][]{{18,238},{36,238},{54,238}}, new int[][]{});

    /**
     * Its coordinates and size match MB_VERTEX_DUAL_S603 exactly; only the texture differs.
     */
    public static final MainboardLayout MB_VERTEX_DUAL_SOCKETA = new MainboardLayout(
            tex("mb_vertex_dual_socketa"), 240, 268,
            new int[][]{{214,160}}, new int[][]{{26,18},{26,78}}, new int[][]{{18,160}},
            new int[][]{{58,16},{76,16},{58,76},{76,76}},
            new int[][]{{74,238},{94,238},{114,238},{134,238},{154,238},{174,238},{194,238},{214,238}},
            new int[][]{{18,238},{36,238},{54,238}}, new int[][]{});

    /**
     * Its coordinates and size match MB_VERTEX_CORE_S423, with four NVMe positions; only the
     * texture differs.
     */
    public static final MainboardLayout MB_VERTEX_CORE_SOCKETA_VALUE = new MainboardLayout(
            tex("mb_vertex_core_socketa_value"), 240, 244,
            new int[][]{{214,146}}, new int[][]{{26,18}}, new int[][]{{18,146}},
            new int[][]{{58,16},{76,16},{94,16},{112,16}},
            new int[][]{{154,214},{174,214},{194,214},{214,214}}, new int[][]{{18,214},{36,214}}, new int[][]{});

    /**
     * Its coordinates and size match MB_VERTEX_CORE_SOCKETA exactly; only the texture differs.
     */
    public static final MainboardLayout MB_VERTEX_CORE_S478 = new MainboardLayout(
            tex("mb_vertex_core_s478"), 240, 244,
            new int[][]{{214,146}}, new int[][]{{26,18}}, new int[][]{{18,146}},
            new int[][]{{58,16},{76,16},{94,16}},
            new int[][]{{154,214},{174,214},{194,214},{214,214}}, new int[][]{{18,214},{36,214}}, new int[][]{});

    /**
     * A 252-high dual layout whose RAM group is an empty array, so this layout supplies no RAM
     * positions at all. NVMe holds eight positions in two rows of four, at y 16 and 76. PCIe and
     * SATA sit on y 222.
     */
    public static final MainboardLayout MB_VERTEX_DUAL_S604 = new MainboardLayout(
            tex("mb_vertex_dual_s604"), 240, 252,
            new int[][]{{214,160}}, new int[][]{{26,18},{26,78}}, new int[][]{},
            new int[][]{{58,16},{76,16},{94,16},{112,16},{58,76},{76,76},{94,76},{112,76}},
            new int[][]{{74,222},{94,222},{114,222},{134,222},{154,222},{174,222},{194,222},{214,222}},
            new int[][]{{18,222},{36,222},{54,222}}, new int[][]{});

    /**
     * Its coordinates and size match MB_VERTEX_CORE_SOCKETA exactly; only the texture differs.
     */
    public static final MainboardLayout MB_VERTEX_CORE_SOCKETA_DDR = new MainboardLayout(
            tex("mb_vertex_core_socketa_ddr"), 240, 244,
            new int[][]{{214,146}}, new int[][]{{26,18}}, new int[][]{{18,146}},
            new int[][]{{58,16},{76,16},{94,16}},
            new int[][]{{154,214},{174,214},{194,214},{214,214}}, new int[][]{{18,214},{36,214}}, new int[][]{});

    /**
     * Its coordinates and size match MB_VERTEX_CORE_S423, with four NVMe positions ending at x
     * 112; only the texture differs.
     */
    public static final MainboardLayout MB_VERTEX_CORE_S478_CANTERWOOD = new MainboardLayout(
            tex("mb_vertex_core_s478_canterwood"), 240, 244,
            new int[][]{{214,146}}, new int[][]{{26,18}}, new int[][]{{18,146}},
            new int[][]{{58,16},{76,16},{94,16},{112,16}},
            new int[][]{{154,214},{174,214},{194,214},{214,214}}, new int[][]{{18,214},{36,214}}, new int[][]{});

    /**
     * Like MB_VERTEX_DUAL_S604, the RAM group is empty. Here the CPUs sit at 27,19 and 27,79 and
     * the eight NVMe positions start at x 60 rather than 58.
     */
    public static final MainboardLayout MB_VERTEX_DUAL_S940 = new MainboardLayout(
            tex("mb_vertex_dual_s940"), 240, 252,
            new int[][]{{214,160}}, new int[][]{{27,19},{27,79}}, new int[][]{},
            new int[][]{{60,16},{78,16},{96,16},{114,16},{60,76},{78,76},{96,76},{114,76}},
            new int[][]{{74,222},{94,222},{114,222},{134,222},{154,222},{174,222},{194,222},{214,222}},
            new int[][]{{18,222},{36,222},{54,222}}, new int[][]{});

    /**
     * A 244-high single-CPU layout with the CPU at 27,19, one RAM position and three NVMe
     * positions at x 60, 78 and 96. PCIe and SATA sit on y 214.
     */
    public static final MainboardLayout MB_VERTEX_CORE_S754 = new MainboardLayout(
            tex("mb_vertex_core_s754"), 240, 244,
            new int[][]{{214,146}}, new int[][]{{27,19}}, new int[][]{{18,146}},
            new int[][]{{60,16},{78,16},{96,16}},
            new int[][]{{154,214},{174,214},{194,214},{214,214}}, new int[][]{{18,214},{36,214}}, new int[][]{});

    /**
     * The shortest single-CPU layout at 202 high. It has one RAM position and four NVMe positions.
     * PCIe and SATA sit on y 172, only 26 below the RAM position at y 146.
     */
    public static final MainboardLayout MB_VERTEX_CORE_LGA775_925 = new MainboardLayout(
            tex("mb_vertex_core_lga775_925"), 240, 202,
            new int[][]{{214,146}}, new int[][]{{27,19}}, new int[][]{{18,146}},
            new int[][]{{60,16},{78,16},{96,16},{114,16}},
            new int[][]{{154,172},{174,172},{194,172},{214,172}}, new int[][]{{18,172},{36,172}}, new int[][]{});

    /**
     * Its coordinates and size match MB_VERTEX_DUAL_S604 exactly, including the empty RAM group;
     * only the texture differs.
     */
    public static final MainboardLayout MB_VERTEX_DUAL_S604_LINDENHURST = new MainboardLayout(
            tex("mb_vertex_dual_s604_lindenhurst"), 240, 252,
            new int[][]{{214,160}}, new int[][]{{26,18},{26,78}}, new int[][]{},
            new int[][]{{58,16},{76,16},{94,16},{112,16},{58,76},{76,76},{94,76},{112,76}},
            new int[][]{{74,222},{94,222},{114,222},{134,222},{154,222},{174,222},{194,222},{214,222}},
            new int[][]{{18,222},{36,222},{54,222}}, new int[][]{});

    /**
     * A 242-high dual layout with CPUs at 29,21 and 29,81 and an empty RAM group. NVMe has two
     * rows of eight from x 64 to 190, at y 16 and 76. PCIe has eight positions and SATA three, on
     * y 212.
     */
    public static final MainboardLayout MB_VERTEX_DUAL_SOCKETF_EARLY = new MainboardLayout(
            tex("mb_vertex_dual_socketf_early"), 240, 242,
            new int[][]{{214,160}}, new int[][]{{29,21},{29,81}}, new int[][]{},
            new int[][]{{64,16},{82,16},{100,16},{118,16},{136,16},{154,16},{172,16},{190,16},
                       {64,76},{82,76},{100,76},{118,76},{136,76},{154,76},{172,76},{190,76}},
            new int[][]{{74,212},{94,212},{114,212},{134,212},{154,212},{174,212},{194,212},{214,212}},
            new int[][]{{18,212},{36,212},{54,212}}, new int[][]{});

    /**
     * Its coordinates and size match MB_VERTEX_CORE exactly; only the texture differs.
     */
    public static final MainboardLayout MB_VERTEX_CORE_AM2PLUS_790X = new MainboardLayout(
            tex("mb_vertex_core_am2plus_790x"), 240, 224,
            new int[][]{{214,146}}, new int[][]{{27,19}}, new int[][]{{18,146},{18,168}},
            new int[][]{{60,16},{78,16},{96,16},{114,16}},
            new int[][]{{154,194},{174,194},{194,194},{214,194}}, new int[][]{{18,194},{36,194}}, new int[][]{});

    // ---------------- Mapping ----------------

    public static MainboardLayout of(MainboardItem board) {
        // Each line compares the board with a registry holder's current item using ==, so a match
        // requires the very same item object, not an equal one. The first matching line wins and
        // the scan stops there. A null board matches no line and falls through to GENERIC. A board
        // near the end costs up to 60 get calls and comparisons per lookup.
        if (board == ModItems.VERTEX_CORE.get()) return MB_VERTEX_CORE;
        if (board == ModItems.VERTEX_CORE_AM2.get()) return MB_VERTEX_CORE_AM2;
        if (board == ModItems.VERTEX_CORE_AM2_PLUS.get()) return MB_VERTEX_CORE_AM2PLUS;
        if (board == ModItems.VERTEX_CORE_AM3.get()) return MB_VERTEX_CORE_AM3;
        if (board == ModItems.VERTEX_CORE_AM3_PLUS.get()) return MB_VERTEX_CORE_AM3PLUS;
        if (board == ModItems.VERTEX_CORE_AM4.get()) return MB_VERTEX_CORE_AM4;
        if (board == ModItems.VERTEX_CORE_AM5.get()) return MB_VERTEX_CORE_AM5;
        if (board == ModItems.VERTEX_CORE_LGA775.get()) return MB_VERTEX_CORE_LGA775;
        if (board == ModItems.VERTEX_CORE_LGA1366.get()) return MB_VERTEX_CORE_LGA1366;
        if (board == ModItems.VERTEX_CORE_LGA1156.get()) return MB_VERTEX_CORE_LGA1156;
        if (board == ModItems.VERTEX_CORE_LGA1155.get()) return MB_VERTEX_CORE_LGA1155;
        if (board == ModItems.VERTEX_CORE_LGA1150.get()) return MB_VERTEX_CORE_LGA1150;
        if (board == ModItems.VERTEX_CORE_LGA1151_V1.get()) return MB_VERTEX_CORE_LGA1151_V1;
        if (board == ModItems.VERTEX_CORE_LGA1151_V2.get()) return MB_VERTEX_CORE_LGA1151_V2;
        if (board == ModItems.VERTEX_CORE_LGA1200.get()) return MB_VERTEX_CORE_LGA1200;
        if (board == ModItems.VERTEX_CORE_LGA1700.get()) return MB_VERTEX_CORE_LGA1700;
        if (board == ModItems.VERTEX_CORE_LGA1851.get()) return MB_VERTEX_CORE_LGA1851;
        // From here the checks cover the dual-CPU layouts. Their CPU group holds two positions, so
        // the returned layout carries two CPU entries.
        if (board == ModItems.VERTEX_DUAL.get()) return MB_VERTEX_DUAL;
        if (board == ModItems.VERTEX_DUAL_SOCKETF.get()) return MB_VERTEX_DUAL_SOCKETF;
        if (board == ModItems.VERTEX_DUAL_G34.get()) return MB_VERTEX_DUAL_G34;
        if (board == ModItems.VERTEX_DUAL_SP3.get()) return MB_VERTEX_DUAL_SP3;
        if (board == ModItems.VERTEX_DUAL_SP5.get()) return MB_VERTEX_DUAL_SP5;
        if (board == ModItems.VERTEX_DUAL_LGA771.get()) return MB_VERTEX_DUAL_LGA771;
        if (board == ModItems.VERTEX_DUAL_LGA1366_XEON.get()) return MB_VERTEX_DUAL_LGA1366_XEON;
        if (board == ModItems.VERTEX_DUAL_LGA2011.get()) return MB_VERTEX_DUAL_LGA2011;
        if (board == ModItems.VERTEX_DUAL_LGA2011_3.get()) return MB_VERTEX_DUAL_LGA2011_3;
        if (board == ModItems.VERTEX_DUAL_LGA3647.get()) return MB_VERTEX_DUAL_LGA3647;
        if (board == ModItems.VERTEX_DUAL_LGA4189.get()) return MB_VERTEX_DUAL_LGA4189;
        if (board == ModItems.VERTEX_DUAL_LGA4677.get()) return MB_VERTEX_DUAL_LGA4677;
        // These checks return the BIOFORGE layouts, the only ones here besides none whose
        // expansion group has entries. A caller iterating that group gets one to four positions
        // for these boards and zero for the rest.
        if (board == ModItems.BIOFORGE_LGA1150.get()) return MB_BIOFORGE_LGA1150;
        if (board == ModItems.BIOFORGE_AM4.get()) return MB_BIOFORGE_AM4;
        if (board == ModItems.BIOFORGE_RIG_8.get()) return MB_BIOFORGE_RIG_8;
        if (board == ModItems.BIOFORGE_LGA1155.get()) return MB_BIOFORGE_LGA1155;
        if (board == ModItems.BIOFORGE_LGA1151_6.get()) return MB_BIOFORGE_LGA1151_6;
        if (board == ModItems.BIOFORGE_LGA1151_13.get()) return MB_BIOFORGE_LGA1151_13;
        if (board == ModItems.BIOFORGE_LGA1151_19.get()) return MB_BIOFORGE_LGA1151_19;
        if (board == ModItems.BIOFORGE_LGA1151V2_20.get()) return MB_BIOFORGE_LGA1151V2_20;
        if (board == ModItems.BIOFORGE_AM4_15.get()) return MB_BIOFORGE_AM4_15;
        if (board == ModItems.BIOFORGE_LGA1200.get()) return MB_BIOFORGE_LGA1200;
        // Several boards from here on return layouts whose coordinates equal another constant.
        // Each still needs its own constant and line, because the layout also carries its own
        // texture from tex.
        if (board == ModItems.VERTEX_CORE_SUPER7.get()) return MB_VERTEX_CORE_SUPER7;
        if (board == ModItems.VERTEX_CORE_SLOT1.get()) return MB_VERTEX_CORE_SLOT1;
        if (board == ModItems.VERTEX_DUAL_SLOT2.get()) return MB_VERTEX_DUAL_SLOT2;
        if (board == ModItems.VERTEX_CORE_SLOTA.get()) return MB_VERTEX_CORE_SLOTA;
        if (board == ModItems.VERTEX_DUAL_S370.get()) return MB_VERTEX_DUAL_S370;
        if (board == ModItems.VERTEX_CORE_SOCKETA.get()) return MB_VERTEX_CORE_SOCKETA;
        if (board == ModItems.VERTEX_CORE_S370.get()) return MB_VERTEX_CORE_S370;
        if (board == ModItems.VERTEX_CORE_S423.get()) return MB_VERTEX_CORE_S423;
        if (board == ModItems.VERTEX_DUAL_S603.get()) return MB_VERTEX_DUAL_S603;
        if (board == ModItems.VERTEX_DUAL_SOCKETA.get()) return MB_VERTEX_DUAL_SOCKETA;
        if (board == ModItems.VERTEX_CORE_SOCKETA_VALUE.get()) return MB_VERTEX_CORE_SOCKETA_VALUE;
        if (board == ModItems.VERTEX_CORE_S478.get()) return MB_VERTEX_CORE_S478;
        if (board == ModItems.VERTEX_DUAL_S604.get()) return MB_VERTEX_DUAL_S604;
        if (board == ModItems.VERTEX_CORE_SOCKETA_DDR.get()) return MB_VERTEX_CORE_SOCKETA_DDR;
        if (board == ModItems.VERTEX_CORE_S478_CANTERWOOD.get()) return MB_VERTEX_CORE_S478_CANTERWOOD;
        if (board == ModItems.VERTEX_DUAL_S940.get()) return MB_VERTEX_DUAL_S940;
        if (board == ModItems.VERTEX_CORE_S754.get()) return MB_VERTEX_CORE_S754;
        if (board == ModItems.VERTEX_CORE_LGA775_925.get()) return MB_VERTEX_CORE_LGA775_925;
        if (board == ModItems.VERTEX_DUAL_S604_LINDENHURST.get()) return MB_VERTEX_DUAL_S604_LINDENHURST;
        if (board == ModItems.VERTEX_DUAL_SOCKETF_EARLY.get()) return MB_VERTEX_DUAL_SOCKETF_EARLY;
        // A newly registered board needs both a constant above and a line before the fallback
        // below. Without the line, of returns GENERIC for it and its dedicated constant is never
        // reached.
        if (board == ModItems.VERTEX_CORE_AM2PLUS_790X.get()) return MB_VERTEX_CORE_AM2PLUS_790X;
        // Reached for any item not listed above, and for null. GENERIC is 240 × 208, with one
        // position in each of the first two groups, three RAM positions, four NVMe, four PCIe, and
        // empty SATA and expansion groups.
        return GENERIC;
    }

    /**
     * Called from static field initializers before its own declaration, which Java allows for
     * methods. Any failure here surfaces as a failure to initialize the whole class.
     */
    private static ResourceLocation tex(String name) {
        // Builds a location in the datacenter namespace under textures/gui/workbench. For example,
        // tex("mb_vertex_core") gives datacenter:textures/gui/workbench/mb_vertex_core.png. The
        // name must contain only characters that ResourceLocation accepts in a path, or
        // construction throws.
        return ResourceLocation.fromNamespaceAndPath("datacenter", "textures/gui/workbench/" + name + ".png");
    }
}
