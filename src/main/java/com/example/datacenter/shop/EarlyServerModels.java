/*
 * Holds a fixed catalogue of 28 server models. Each is a Model record with an id, a display name,
 * a form factor, a sale window given as two LocalDate values, a list price in cents, an estimated
 * flag and a list of Part records, each pairing an item supplier with a fitted count. The only
 * entry point, all(), builds every record anew on each call and returns the catalogue as an
 * unmodifiable list; nothing is cached or shared between calls. Parts reach items through method
 * references bound to ModItems fields. Each field is read when all() runs, while its get() is only
 * called when a caller invokes the supplier.
 */
package com.example.datacenter.shop;

import com.example.datacenter.registry.ModItems;

import java.time.LocalDate;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;

/**
 * The fixed catalogue of early server models: each with its sale window, list price in cents
 * and the parts it is built from.
 */
public final class EarlyServerModels {
    /**
     * Private and empty, so the class cannot be instantiated; with the class final and holding no
     * instance members, the catalogue is reached only through the static all().
     */
    private EarlyServerModels() {}

    /** One component slot in a model: the member item and how many of that item are fitted. */
    public record Part(Supplier<Item> item, int count) {}

    /** One early server model. */
    public record Model(String id, String name, String form, LocalDate from, LocalDate until,
            long listCents, boolean estimated, List<Part> parts) {}

    /** Returns every early server model. */
    public static List<Model> all() {
        // List.of returns an unmodifiable list, so callers must copy it before sorting or removing
        // entries. Entries sit under year comments by start date but are not strictly sorted: in
        // the last-but-one group, the 2950 is listed before two models whose from dates are
        // earlier. Every from date precedes its until date, and some windows meet exactly; for
        // example, the 2300 model's until equals the 2400 model's from. The 28 ids are distinct.
        // Prices run from 40_900 cents (409.00) to 392_900 cents (3,929.00). Each model has six
        // parts, the first a VERTEX_ item and the last FLOWTEK_40MM, with counts from 1 to 4.
        return List.of(
                // ---- 1998 ----
                new Model("dellmar_poweredge_2300", "Dellmar PowerLedge 2300", "tower",
                        LocalDate.of(1998, 10, 2), LocalDate.of(1999, 10, 2),
                        139_900L, true, List.of(
                        new Part(ModItems.VERTEX_CORE_SLOT1::get, 1),
                        new Part(ModItems.FLINT_RIDGE_PENTIUM_II_450::get, 1),
                        new Part(ModItems.KINGSLEY_SDRAM_32::get, 2),
                        new Part(ModItems.SAMCORE_HDD_6GB::get, 1),
                        new Part(ModItems.CORSAIRE_ATX_300::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 1))),
                // ---- 1999 ----
                new Model("dellmar_poweredge_1300", "Dellmar PowerLedge 1300", "tower",
                        LocalDate.of(1999, 3, 4), LocalDate.of(2001, 3, 27),
                        124_900L, true, List.of(
                        new Part(ModItems.VERTEX_CORE_SLOT1::get, 1),
                        new Part(ModItems.FLINT_RIDGE_PENTIUM_II_450::get, 1),
                        new Part(ModItems.GFORCE_PC100_64::get, 1),
                        new Part(ModItems.SAMCORE_HDD_6GB::get, 1),
                        new Part(ModItems.CORSAIRE_ATX_300::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 1))),
                new Model("dellmar_poweredge_4300", "Dellmar PowerLedge 4300", "7U",
                        LocalDate.of(1999, 3, 4), LocalDate.of(2000, 1, 1),
                        157_900L, true, List.of(
                        new Part(ModItems.VERTEX_CORE_SLOT1::get, 1),
                        new Part(ModItems.FLINT_RIDGE_PENTIUM_II_450::get, 1),
                        new Part(ModItems.GFORCE_PC100_64::get, 2),
                        new Part(ModItems.SAMCORE_HDD_6GB::get, 2),
                        new Part(ModItems.CORSAIRE_ATX_300::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 2))),
                new Model("dellmar_poweredge_2400", "Dellmar PowerLedge 2400", "tower",
                        LocalDate.of(1999, 10, 2), LocalDate.of(2001, 3, 27),
                        219_900L, false, List.of(
                        new Part(ModItems.VERTEX_CORE_SLOT1::get, 1),
                        new Part(ModItems.FLINT_RIDGE_PENTIUM_III_550::get, 1),
                        new Part(ModItems.KINGSLEY_PC100_128::get, 1),
                        new Part(ModItems.SEACREST_MEDALIST_17GB::get, 1),
                        new Part(ModItems.CORSAIRE_ATX_300::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 1))),
                // ---- 2000 ----
                new Model("dellmar_poweredge_2450", "Dellmar PowerLedge 2450", "2U",
                        LocalDate.of(2000, 1, 1), LocalDate.of(2001, 3, 27),
                        252_100L, false, List.of(
                        new Part(ModItems.VERTEX_DUAL_S370::get, 1),
                        new Part(ModItems.FLINT_RIDGE_PENTIUM_III_800_SOCKET_370::get, 1),
                        new Part(ModItems.KINGSLEY_PC100_128::get, 1),
                        new Part(ModItems.SEACREST_MEDALIST_17GB::get, 1),
                        new Part(ModItems.SEASTONE_ATX_350::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 2))),
                new Model("compack_proliant_dl380_g1", "Compack ProLyant DL380", "3U",
                        LocalDate.of(2000, 1, 31), LocalDate.of(2001, 6, 1),
                        379_900L, true, List.of(
                        new Part(ModItems.VERTEX_DUAL_S370::get, 1),
                        new Part(ModItems.FLINT_RIDGE_PENTIUM_III_800_SOCKET_370::get, 2),
                        new Part(ModItems.KINGSLEY_PC100_128::get, 2),
                        new Part(ModItems.SEACREST_ELITE_47GB::get, 1),
                        new Part(ModItems.SEASTONE_ATX_350::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 2))),
                new Model("compack_proliant_dl360_g1", "Compack ProLyant DL360", "1U",
                        LocalDate.of(2000, 6, 16), LocalDate.of(2001, 10, 1),
                        392_900L, true, List.of(
                        new Part(ModItems.VERTEX_DUAL_S370::get, 1),
                        new Part(ModItems.FLINT_RIDGE_PENTIUM_III_1000_SOCKET_370::get, 2),
                        new Part(ModItems.GFORCE_PC133_256::get, 2),
                        new Part(ModItems.SEACREST_CHEETAH_X15_18GB::get, 1),
                        new Part(ModItems.SEASTONE_ATX_350::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 3))),
                // ---- 2001 ----
                new Model("dellmar_poweredge_350", "Dellmar PowerLedge 350", "1U",
                        LocalDate.of(2001, 1, 3), LocalDate.of(2003, 4, 1),
                        171_900L, true, List.of(
                        new Part(ModItems.VERTEX_CORE_S370::get, 1),
                        new Part(ModItems.FLINT_RIDGE_PENTIUM_III_1000_SOCKET_370::get, 1),
                        new Part(ModItems.GFORCE_PC133_256::get, 1),
                        new Part(ModItems.SEACREST_BARRACUDA_ATA_II_31GB::get, 1),
                        new Part(ModItems.SEASTONE_ATX_250::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 2))),
                new Model("dellmar_poweredge_300sc", "Dellmar PowerLedge 300SC", "tower",
                        LocalDate.of(2001, 3, 27), LocalDate.of(2002, 6, 1),
                        89_900L, false, List.of(
                        new Part(ModItems.VERTEX_CORE_S370::get, 1),
                        new Part(ModItems.FLINT_RIDGE_CELERON_800::get, 1),
                        new Part(ModItems.KINGSLEY_PC100_128::get, 1),
                        new Part(ModItems.SEACREST_MEDALIST_17GB::get, 1),
                        new Part(ModItems.SEASTONE_ATX_250::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 1))),
                new Model("dellmar_poweredge_1400sc", "Dellmar PowerLedge 1400SC", "tower",
                        LocalDate.of(2001, 3, 27), LocalDate.of(2002, 6, 1),
                        119_900L, false, List.of(
                        new Part(ModItems.VERTEX_DUAL_S370::get, 1),
                        new Part(ModItems.FLINT_RIDGE_PENTIUM_III_1000_SOCKET_370::get, 1),
                        new Part(ModItems.GFORCE_PC133_256::get, 1),
                        new Part(ModItems.SEACREST_BARRACUDA_ATA_II_31GB::get, 1),
                        new Part(ModItems.CORSAIRE_ATX_300::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 2))),
                new Model("dellmar_poweredge_2500", "Dellmar PowerLedge 2500", "tower",
                        LocalDate.of(2001, 3, 27), LocalDate.of(2002, 6, 1),
                        239_900L, false, List.of(
                        new Part(ModItems.VERTEX_DUAL_S370::get, 1),
                        new Part(ModItems.FLINT_RIDGE_PENTIUM_III_1000_SOCKET_370::get, 1),
                        new Part(ModItems.KINGSLEY_PC100_ECC_128::get, 1),
                        new Part(ModItems.SEACREST_CHEETAH_X15_18GB::get, 2),
                        new Part(ModItems.SEASTONE_ATX_350::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 2))),
                new Model("dellmar_poweredge_2550", "Dellmar PowerLedge 2550", "2U",
                        LocalDate.of(2001, 3, 27), LocalDate.of(2002, 6, 1),
                        239_900L, false, List.of(
                        new Part(ModItems.VERTEX_DUAL_S370::get, 1),
                        new Part(ModItems.FLINT_RIDGE_PENTIUM_III_1000_SOCKET_370::get, 1),
                        new Part(ModItems.KINGSLEY_PC100_ECC_128::get, 1),
                        new Part(ModItems.SEACREST_CHEETAH_X15_18GB::get, 1),
                        new Part(ModItems.SEASTONE_ATX_350::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 2))),
                new Model("dellmar_poweredge_1550", "Dellmar PowerLedge 1550", "1U",
                        LocalDate.of(2001, 7, 1), LocalDate.of(2002, 1, 7),
                        359_900L, true, List.of(
                        new Part(ModItems.VERTEX_DUAL_S370::get, 1),
                        new Part(ModItems.FLINT_RIDGE_PENTIUM_III_1133_SOCKET_370_COPPERMINE::get, 2),
                        new Part(ModItems.GFORCE_PC133_256::get, 2),
                        new Part(ModItems.SEACREST_CHEETAH_73LP_73GB::get, 1),
                        new Part(ModItems.SEASTONE_ATX_250::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 3))),
                // ---- 2002 ----
                new Model("sol_kobalt_raq_550", "Sol Kobalt RaK 550", "1U",
                        LocalDate.of(2002, 1, 7), LocalDate.of(2003, 12, 31),
                        169_900L, false, List.of(
                        new Part(ModItems.VERTEX_CORE_S370::get, 1),
                        new Part(ModItems.FLINT_RIDGE_PENTIUM_III_1133_SOCKET_370_COPPERMINE::get, 1),
                        new Part(ModItems.GFORCE_PC133_256::get, 1),
                        new Part(ModItems.WESTDRIVE_CAVIAR_60GB::get, 1),
                        new Part(ModItems.SEASTONE_ATX_250::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 2))),
                new Model("dellmar_poweredge_1650", "Dellmar PowerLedge 1650", "1U",
                        LocalDate.of(2002, 1, 7), LocalDate.of(2003, 9, 1),
                        169_900L, false, List.of(
                        new Part(ModItems.VERTEX_DUAL_S370::get, 1),
                        new Part(ModItems.FLINT_RIDGE_PENTIUM_III_1133_SOCKET_370_COPPERMINE::get, 1),
                        new Part(ModItems.GFORCE_PC133_256::get, 1),
                        new Part(ModItems.SEACREST_CHEETAH_X15_18GB::get, 1),
                        new Part(ModItems.SEASTONE_ATX_250::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 3))),
                new Model("dellmar_poweredge_2650", "Dellmar PowerLedge 2650", "2U",
                        LocalDate.of(2002, 6, 1), LocalDate.of(2004, 8, 2),
                        239_900L, false, List.of(
                        new Part(ModItems.VERTEX_DUAL_S603::get, 1),
                        new Part(ModItems.FLINT_FORGE_XEON_2_4_SOCKET_603::get, 1),
                        new Part(ModItems.KINGSLEY_RDRAM_128::get, 2),
                        new Part(ModItems.SEACREST_CHEETAH_15K3_73GB::get, 1),
                        new Part(ModItems.SEASTONE_ATX_450::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 2))),
                // ---- 2003 ----
                new Model("dellmar_poweredge_650", "Dellmar PowerLedge 650", "1U",
                        LocalDate.of(2003, 4, 1), LocalDate.of(2004, 11, 1),
                        40_900L, true, List.of(
                        new Part(ModItems.VERTEX_CORE_S478::get, 1),
                        new Part(ModItems.FLINT_RIDGE_CELERON_2_4::get, 1),
                        new Part(ModItems.KINGSLEY_DDR1_256::get, 1),
                        new Part(ModItems.SEACREST_BARRACUDA_80GB::get, 1),
                        new Part(ModItems.SEASTONE_ATX_250::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 2))),
                new Model("dellmar_poweredge_1750", "Dellmar PowerLedge 1750", "1U",
                        LocalDate.of(2003, 9, 1), LocalDate.of(2004, 8, 2),
                        192_900L, true, List.of(
                        new Part(ModItems.VERTEX_DUAL_S604::get, 1),
                        new Part(ModItems.FLINT_FORGE_XEON_2_8B::get, 2),
                        new Part(ModItems.KINGSLEY_PC2100_ECC_1024::get, 1),
                        new Part(ModItems.SEACREST_CHEETAH_15K3_73GB::get, 1),
                        new Part(ModItems.CORSAIRE_ATX_500::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 3))),
                // ---- 2004 ----
                new Model("dellmar_poweredge_1850", "Dellmar PowerLedge 1850", "1U",
                        LocalDate.of(2004, 8, 2), LocalDate.of(2006, 6, 26),
                        180_000L, false, List.of(
                        new Part(ModItems.VERTEX_DUAL_S604_LINDENHURST::get, 1),
                        new Part(ModItems.FLINT_FORGE_XEON_3_6::get, 1),
                        new Part(ModItems.KINGSLEY_DDR1_1024::get, 1),
                        new Part(ModItems.SEACREST_SAVVIO_73GB::get, 1),
                        new Part(ModItems.CORSAIRE_ATX_500::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 3))),
                new Model("dellmar_poweredge_2850", "Dellmar PowerLedge 2850", "2U",
                        LocalDate.of(2004, 8, 2), LocalDate.of(2006, 10, 13),
                        190_000L, false, List.of(
                        new Part(ModItems.VERTEX_DUAL_S604_LINDENHURST::get, 1),
                        new Part(ModItems.FLINT_FORGE_XEON_3_6::get, 1),
                        new Part(ModItems.KINGSLEY_DDR1_1024::get, 1),
                        new Part(ModItems.SEACREST_CHEETAH_15K4_147GB::get, 1),
                        new Part(ModItems.CORSAIRE_ATX_500::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 3))),
                new Model("hq_proliant_dl360_g4", "HQ ProLyant DL360 G4", "1U",
                        LocalDate.of(2004, 11, 1), LocalDate.of(2006, 6, 26),
                        299_900L, true, List.of(
                        new Part(ModItems.VERTEX_DUAL_S604_LINDENHURST::get, 1),
                        new Part(ModItems.FLINT_FORGE_XEON_3_6::get, 2),
                        new Part(ModItems.KINGSLEY_DDR1_1024::get, 2),
                        new Part(ModItems.SEACREST_SAVVIO_73GB::get, 1),
                        new Part(ModItems.CORSAIRE_ATX_500::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 3))),
                // ---- 2006 ----
                new Model("dellmar_poweredge_1950", "Dellmar PowerLedge 1950", "1U",
                        LocalDate.of(2006, 6, 26), LocalDate.of(2007, 11, 12),
                        184_800L, false, List.of(
                        new Part(ModItems.VERTEX_DUAL_LGA771::get, 1),
                        new Part(ModItems.FLINT_FORGE_XEON_5110::get, 1),
                        new Part(ModItems.KINGSLEY_PC2_4200_512::get, 2),
                        new Part(ModItems.SEACREST_SAVVIO_73GB::get, 1),
                        new Part(ModItems.SEASTONE_PLUS_600::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 3))),
                new Model("dellmar_poweredge_2950", "Dellmar PowerLedge 2950", "2U",
                        LocalDate.of(2006, 10, 13), LocalDate.of(2007, 11, 12),
                        169_900L, false, List.of(
                        new Part(ModItems.VERTEX_DUAL_LGA771::get, 1),
                        new Part(ModItems.FLINT_FORGE_XEON_5110::get, 1),
                        new Part(ModItems.KINGSLEY_PC2_4200_512::get, 2),
                        new Part(ModItems.SEACREST_CHEETAH_15K5_300GB::get, 1),
                        new Part(ModItems.CORSAIRE_PLUS_750::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 3))),
                new Model("hq_proliant_dl360_g5", "HQ ProLyant DL360 G5", "1U",
                        LocalDate.of(2006, 6, 26), LocalDate.of(2008, 12, 31),
                        224_900L, false, List.of(
                        new Part(ModItems.VERTEX_DUAL_LGA771::get, 1),
                        new Part(ModItems.FLINT_FORGE_XEON_5160::get, 1),
                        new Part(ModItems.KINGSLEY_DDR2_1::get, 2),
                        new Part(ModItems.SEACREST_SAVVIO_73GB::get, 1),
                        new Part(ModItems.SEASTONE_PLUS_600::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 3))),
                new Model("hq_proliant_dl380_g5", "HQ ProLyant DL380 G5", "2U",
                        LocalDate.of(2006, 6, 26), LocalDate.of(2008, 12, 31),
                        244_900L, false, List.of(
                        new Part(ModItems.VERTEX_DUAL_LGA771::get, 1),
                        new Part(ModItems.FLINT_FORGE_XEON_5160::get, 1),
                        new Part(ModItems.KINGSLEY_DDR2_1::get, 2),
                        new Part(ModItems.SEACREST_SAVVIO_73GB::get, 2),
                        new Part(ModItems.SEASTONE_PLUS_600::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 3))),
                new Model("ibn_system_x3650", "IBN SystemLine x3650", "2U",
                        LocalDate.of(2006, 6, 26), LocalDate.of(2008, 12, 31),
                        211_900L, false, List.of(
                        new Part(ModItems.VERTEX_DUAL_LGA771::get, 1),
                        new Part(ModItems.FLINT_FORGE_XEON_5110::get, 1),
                        new Part(ModItems.KINGSLEY_PC2_4200_512::get, 2),
                        new Part(ModItems.SEACREST_CHEETAH_15K4_147GB::get, 1),
                        new Part(ModItems.SEASTONE_PLUS_600::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 3))),
                // ---- 2007 ----
                new Model("dellmar_poweredge_1950_iii", "Dellmar PowerLedge 1950 III", "1U",
                        LocalDate.of(2007, 11, 12), LocalDate.of(2008, 12, 31),
                        141_900L, true, List.of(
                        new Part(ModItems.VERTEX_DUAL_LGA771::get, 1),
                        new Part(ModItems.FLINT_FORGE_XEON_E5405::get, 2),
                        new Part(ModItems.KINGSLEY_DDR2_2::get, 2),
                        new Part(ModItems.SEACREST_CHEETAH_15K5_300GB::get, 1),
                        new Part(ModItems.SEASTONE_PLUS_600::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 3))),
                new Model("dellmar_poweredge_2950_iii", "Dellmar PowerLedge 2950 III", "2U",
                        LocalDate.of(2007, 11, 12), LocalDate.of(2008, 12, 31),
                        204_900L, true, List.of(
                        new Part(ModItems.VERTEX_DUAL_LGA771::get, 1),
                        new Part(ModItems.FLINT_FORGE_XEON_E5405::get, 2),
                        new Part(ModItems.KINGSLEY_DDR2_2::get, 4),
                        new Part(ModItems.SEACREST_CHEETAH_15K5_300GB::get, 2),
                        new Part(ModItems.CORSAIRE_PLUS_750::get, 1),
                        new Part(ModItems.FLOWTEK_40MM::get, 3))));
    }
}
