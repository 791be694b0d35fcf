package com.example.datacenter.staff;

import com.example.datacenter.component.ComponentCondition;
import com.example.datacenter.registry.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.wrapper.CombinedInvWrapper;

/**
 * Where a technician draws its spares from and where it returns parts to: the workstation's shelf,
 * every parts cabinet within {@link #RANGE} blocks horizontally and {@link #HEIGHT} blocks vertically
 * of the workstation, and the room's parts depots.
 */
public final class TechnicianStores {

    /** Horizontal reach, in blocks, of the cabinet scan around a workstation. */
    public static final int RANGE = 8;

    /** Vertical reach, in blocks, of the cabinet scan around a workstation. */
    private static final int HEIGHT = 3;

    private TechnicianStores() {
    }

    /**
     * The shelf, every cabinet nearby and the room's usable depots, as one combined-inventory wrapper.
     * Empty when the technician has no workstation or is not on the server.
     */
    public static IItemHandlerModifiable of(TechnicianEntity technician) {
        WorkstationBlockEntity bench = technician.workstationEntity();
        if (bench == null || !(technician.level() instanceof ServerLevel level)) {
            return new CombinedInvWrapper();
        }
        // collect returns a fresh, growable list, so depots can be appended. The combined slots
        // follow this order: shelf, then cabinets, then depots.
        List<IItemHandlerModifiable> parts =
                collect(level, technician.getWorkstation(), bench);
        for (PartsDepotBlockEntity depot : depots(level, technician)) {
            parts.add(depot.getTechnicianView());
        }
        return new CombinedInvWrapper(parts.toArray(new IItemHandlerModifiable[0]));
    }

    /**
     * The shelf and every cabinet near {@code anchor}, without depots. A null {@code anchor} sees only the
     * bench's own shelf.
     */
    public static IItemHandlerModifiable of(ServerLevel level, BlockPos anchor, WorkstationBlockEntity bench) {
        return new CombinedInvWrapper(collect(level, anchor, bench).toArray(new IItemHandlerModifiable[0]));
    }

    /**
     * The technician's workstation shelf and the cabinets near it, without depots. Empty when the technician
     * has no workstation or is not on the server.
     */
    public static IItemHandlerModifiable bench(TechnicianEntity technician) {
        WorkstationBlockEntity bench = technician.workstationEntity();
        if (bench == null || !(technician.level() instanceof ServerLevel level)) {
            return new CombinedInvWrapper();
        }
        return of(level, technician.getWorkstation(), bench);
    }

    /**
     * The stores a fetch for {@code installed} may draw on: a defective or doomed part may use the depots as
     * well, anything else only the bench and its cabinets.
     */
    public static IItemHandlerModifiable forPart(TechnicianEntity technician, ItemStack installed) {
        // Defective or doomed parts may also draw on the depots. Every other part is limited to
        // the bench and the cabinets near it.
        boolean needy = ComponentCondition.isDefective(installed) || PartReplacement.isDoomed(installed);
        return needy ? of(technician) : bench(technician);
    }

    /**
     * The positions among {@code cabinets} that hold a parts depot block.
     */
    public static List<BlockPos> depotsAmong(Level level, List<BlockPos> cabinets) {
        List<BlockPos> depots = new ArrayList<>();
        for (BlockPos at : cabinets) {
            if (level.getBlockState(at).is(ModBlocks.PARTS_DEPOT.get())) depots.add(at);
        }
        // When nothing matches, this returns the shared immutable empty list, so callers must not
        // add to the result.
        return depots.isEmpty() ? List.of() : depots;
    }

    /**
     * The room's parts depots the technician may use: loaded, still a depot, and not foreign to it.
     */
    public static List<PartsDepotBlockEntity> depots(ServerLevel level, TechnicianEntity technician) {
        List<BlockPos> at = technician.roomDepots();
        // Without recorded depots this returns an immutable empty list. Otherwise it returns a new
        // list, which may still be empty.
        if (at.isEmpty()) return List.of();
        List<PartsDepotBlockEntity> depots = new ArrayList<>(at.size());
        for (BlockPos pos : at) {
            // Cached positions may be stale: re-check the chunk is loaded and the block is still a depot.
            if (!level.isLoaded(pos)) continue;
            if (!(level.getBlockEntity(pos) instanceof PartsDepotBlockEntity depot)) continue;
            if (TechnicianJobs.foreign(level, technician, depot)) continue;
            depots.add(depot);
        }
        return depots;
    }

    /** Offers a defective part to each room depot in turn; returns what none of them took. */
    public static ItemStack toDepot(ServerLevel level, TechnicianEntity technician, ItemStack defective) {
        ItemStack left = defective;
        for (PartsDepotBlockEntity depot : depots(level, technician)) {
            // Stops as soon as a depot has taken everything. An empty input is returned unchanged.
            if (left.isEmpty()) break;
            left = depot.offerDefective(left);
        }
        return left;
    }

    /**
     * Puts a spare into the room depots first and whatever is left into {@code bench}; returns what did not fit.
     */
    public static ItemStack returnSpare(ServerLevel level, TechnicianEntity technician, IItemHandlerModifiable bench, ItemStack leftover) {
        ItemStack left = leftover;
        for (PartsDepotBlockEntity depot : depots(level, technician)) {
            // Returns early once the depots have taken everything, so the bench is never touched
            // in that case.
            if (left.isEmpty()) return left;
            left = depot.insert(left, false);
        }
        // insertItemStacked tops up matching stacks before using empty slots. Whatever still does
        // not fit is returned to the caller.
        return ItemHandlerHelper.insertItemStacked(bench, left, false);
    }

    /**
     * The bench shelf first, then the inventory of every parts cabinet in range of {@code anchor}.
     */
    private static List<IItemHandlerModifiable> collect(ServerLevel level, BlockPos anchor, WorkstationBlockEntity bench) {
        List<IItemHandlerModifiable> handlers = new ArrayList<>();
        handlers.add(bench.getShelf());

        if (anchor != null) {
            BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos();
            // Each scan visits 17 × 17 × 7 = 2023 positions: 2 × 8 + 1 on each horizontal axis and
            // 2 × 3 + 1 vertically.
            for (int dx = -RANGE; dx <= RANGE; dx++)
            for (int dz = -RANGE; dz <= RANGE; dz++)
            for (int dy = -HEIGHT; dy <= HEIGHT; dy++) {
                at.set(anchor.getX() + dx, anchor.getY() + dy, anchor.getZ() + dz);
                // The block state is checked first. Only a position that still holds a cabinet
                // block is asked for its block entity.
                if (!level.getBlockState(at).is(ModBlocks.PARTS_CABINET.get())) continue;
                if (level.getBlockEntity(at) instanceof PartsCabinetBlockEntity cabinet) {
                    handlers.add(cabinet.getInventory());
                }
            }
        }
        return handlers;
    }

    /**
     * Number of parts cabinets in range of a workstation.
     */
    public static int cabinetCount(ServerLevel level, BlockPos anchor) {
        int found = 0;
        BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos();
        for (int dx = -RANGE; dx <= RANGE; dx++)
        for (int dz = -RANGE; dz <= RANGE; dz++)
        for (int dy = -HEIGHT; dy <= HEIGHT; dy++) {
            at.set(anchor.getX() + dx, anchor.getY() + dy, anchor.getZ() + dz);
            // This counts cabinet blocks by state alone. It can therefore exceed the number of
            // inventories collect finds, since collect also needs the block entity.
            if (level.getBlockState(at).is(ModBlocks.PARTS_CABINET.get())) found++;
        }
        return found;
    }
}
