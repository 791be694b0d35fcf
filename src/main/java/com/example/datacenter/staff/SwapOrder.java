package com.example.datacenter.staff;

import com.example.datacenter.component.ComponentCondition;
import com.example.datacenter.component.FanItem;
import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.component.ProcessorItem;
import com.example.datacenter.component.PsuItem;
import com.example.datacenter.component.RamItem;
import com.example.datacenter.component.StorageItem;
import com.example.datacenter.rack.BladeCabinet;
import com.example.datacenter.server.ServerCompatibility;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Containers;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * A from -&gt; to part swap, set on a workstation and worked by its technician.
 *
 * The order never buys parts: it uses spares of {@code to} already in the technician's stores.
 * The install itself goes through {@link PartReplacement}.
 */
public final class SwapOrder {
    /** Most unfit bays listed; {@code unfitCount} still counts them all. */
    public static final int MAX_UNFIT = 16;

    /** A bay whose board cannot take the replacement in a role that holds a {@code from} part. */
    public record Unfit(BlockPos pos, int bay) {}

    /**
     * Both null means the order is empty; the setters refuse changes to either while it is active.
     */
    @Nullable private Item from;
    @Nullable private Item to;
    private boolean active;

    /** Set when the order ran out of work and stopped itself. */
    private boolean finished;

    /**
     * Parts swapped since the last start or change of from or to; stop() keeps it.
     */
    private int done;

    /** What is left of it, as the last survey counted it. */
    private int remaining;

    /** Of those, the replacements not yet in stock. */
    private int waiting;

    /** There are spares but no room for the part that has to come out. */
    private boolean noRoom;

    /**
     * Never more than MAX_UNFIT entries, in the order the survey met them.
     */
    private final List<Unfit> unfit = new ArrayList<>();

    /** How many bays are unfit, including those beyond the listed ones. */
    private int unfitCount;

    @Nullable public Item from() { return from; }

    @Nullable public Item to() { return to; }

    public boolean isActive() { return active; }

    public boolean isFinished() { return finished; }

    public int done() { return done; }

    /** How many parts are left across the room. */
    public int remaining() {
        return remaining;
    }

    public int waiting() {
        return waiting;
    }

    public boolean noRoom() {
        return noRoom;
    }

    public List<Unfit> unfit() {
        return unfit;
    }

    public int unfitCount() {
        return unfitCount;
    }

    public boolean isEmpty() {
        return from == null && to == null;
    }

    /**
     * Mainboards are not parts here, so a board can never be from or to.
     */
    public static boolean isPart(Item item) {
        return item instanceof ProcessorItem
                || item instanceof RamItem
                || item instanceof PsuItem
                || item instanceof StorageItem
                || item instanceof FanItem;
    }

    /** Processors only swap within the same kind. */
    public static boolean sameKind(Item a, Item b) {
        // Two processors of different kinds never match, even though both are ProcessorItem.
        if (a instanceof ProcessorItem pa && b instanceof ProcessorItem pb) {
            return pa.getKind() == pb.getKind();
        }
        return ((a instanceof RamItem && b instanceof RamItem)
                || (a instanceof PsuItem && b instanceof PsuItem)
                || (a instanceof StorageItem && b instanceof StorageItem)
                || (a instanceof FanItem && b instanceof FanItem));
    }

    public boolean valid() {
        // Swapping a part for itself is not a valid order.
        return from != null && to != null && from != to && sameKind(from, to);
    }

    public boolean setFrom(@Nullable Item item) {
        // Null clears this side; any accepted call resets the counts, even when the item is
        // unchanged.
        if (active || (item != null && !isPart(item))) {
            return false;
        }
        this.from = item;
        resetCount();
        return true;
    }

    public boolean setTo(@Nullable Item item) {
        if (active || (item != null && !isPart(item))) {
            return false;
        }
        this.to = item;
        resetCount();
        return true;
    }

    private void resetCount() {
        finished = false;
        done = 0;
        remaining = 0;
        waiting = 0;
        noRoom = false;
        unfit.clear();
        unfitCount = 0;
    }

    /** Starts a valid order that is not running, clearing the old counts. */
    public boolean start() {
        if (active || !valid()) {
            return false;
        }
        // This also sets remaining to 0, so nextMachine finds no work until survey has counted it.
        resetCount();
        active = true;
        return true;
    }

    /** Stops the order; returns false if it was not running. */
    public boolean stop() {
        if (!active) {
            return false;
        }
        // done, remaining and the unfit list are kept, so a stopped order still shows them.
        active = false;
        // Counts tied to the running order are cleared.
        waiting = 0;
        noRoom = false;
        return true;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        if (from != null) {
            tag.putString("from", BuiltInRegistries.ITEM.getKey(from).toString());
        }
        if (to != null) {
            tag.putString("to", BuiltInRegistries.ITEM.getKey(to).toString());
        }
        tag.putBoolean("active", active);
        tag.putBoolean("finished", finished);
        tag.putInt("done", done);
        tag.putInt("remaining", remaining);
        tag.putInt("waiting", waiting);
        tag.putBoolean("noRoom", noRoom);
        long[] positions = new long[unfit.size()];
        int[] bays = new int[unfit.size()];
        for (int i = 0; i < unfit.size(); i++) {
            positions[i] = unfit.get(i).pos().asLong();
            bays[i] = unfit.get(i).bay();
        }
        tag.putLongArray("unfit", positions);
        tag.putIntArray("unfitBays", bays);
        tag.putInt("unfitCount", unfitCount);
        return tag;
    }

    public void load(CompoundTag tag) {
        this.from = itemOf(tag.getString("from"));
        this.to = itemOf(tag.getString("to"));
        resetCount();
        // A saved active flag holds only if the loaded items still form a valid order, and
        // finished only if the order is not active.
        this.active = tag.getBoolean("active") && valid();
        this.finished = tag.getBoolean("finished") && !active;
        // Negative stored counts load as 0.
        this.done = Math.max(0, tag.getInt("done"));
        this.remaining = Math.max(0, tag.getInt("remaining"));
        this.waiting = Math.max(0, tag.getInt("waiting"));
        this.noRoom = tag.getBoolean("noRoom");
        long[] positions = tag.getLongArray("unfit");
        int[] bays = tag.getIntArray("unfitBays");
        // Pairs are read up to the shorter array and never past MAX_UNFIT.
        for (int i = 0; i < positions.length && i < bays.length && i < MAX_UNFIT; i++) {
            this.unfit.add(new Unfit(BlockPos.of(positions[i]), bays[i]));
        }
        // Never below the listed entries: a stored 0 with 3 listed bays loads as 3.
        this.unfitCount = Math.max(unfit.size(), tag.getInt("unfitCount"));
    }

    @Nullable
    private static Item itemOf(String id) {
        if (id.isEmpty()) {
            return null;
        }
        // A malformed id gives null here and is treated like an unknown item.
        ResourceLocation key = ResourceLocation.tryParse(id);
        Item item = key == null ? Items.AIR : BuiltInRegistries.ITEM.get(key);
        // A part that has since disappeared from the mod leaves the spec rather than erroring.
        return item == Items.AIR || !isPart(item) ? null : item;
    }

    // ===== counting and execution =====

    /** The order, but only while it is active and valid. */
    @Nullable
    private static SwapOrder activeOrder(TechnicianEntity tech) {
        WorkstationBlockEntity station = tech.workstationEntity();
        // Also null when the technician has no workstation.
        return station != null && station.getSwapOrder().active && station.getSwapOrder().valid()
                ? station.getSwapOrder()
                : null;
    }

    private static ItemStack slot(ItemContainerContents contents, int role) {
        // Roles past the contents' size read as empty instead of going out of range.
        return role < contents.getSlots() ? contents.getStackInSlot(role) : ItemStack.EMPTY;
    }

    /** A working {@code from} part; defective ones are not swapped. */
    private boolean wanted(ItemStack part) {
        // Defective from parts are neither swapped nor counted in remaining.
        return !part.isEmpty() && part.getItem() == from && !ComponentCondition.isDefective(part);
    }

    /**
     * The first bay, in role order, holding a working {@code from} part in a role where
     * {@code probe} is valid, or null.
     */
    @Nullable
    private PartReplacement.Target find(BladeCabinet cabinet, ItemStack probe) {
        // Bounded by whichever is smaller, the bay count or the inventory size.
        int bays = Math.min(cabinet.getBayCount(), cabinet.getInventory().getSlots());
        for (int bay = 0; bay < bays; bay++) {
            ItemStack server = cabinet.getInventory().getStackInSlot(bay);
            if (server.isEmpty()) {
                continue;
            }
            ItemContainerContents contents = server.getOrDefault(
                    net.minecraft.core.component.DataComponents.CONTAINER, ItemContainerContents.EMPTY);
            // Role 0 holds the mainboard; a bay without one is skipped.
            ItemStack board = slot(contents, 0);
            if (!(board.getItem() instanceof MainboardItem mainboard)) {
                continue;
            }
            for (int role : PartReplacement.replaceableRoles(mainboard)) {
                ItemStack part = slot(contents, role);
                if (wanted(part)
                        // Only where the replacement fits this board and role.
                        && ServerCompatibility.isValidFor(mainboard, role, probe)) {
                    return new PartReplacement.Target(bay, role, part.copy(), mainboard);
                }
            }
        }
        return null;
    }

    /** First stack of {@code to} in any store, skipping defective and doomed ones. */
    private int findSpare(IItemHandler stores) {
        // Must skip the same stacks as countSpares, or the survey would count spares this cannot
        // hand out.
        for (int slot = 0; slot < stores.getSlots(); slot++) {
            ItemStack stack = stores.getStackInSlot(slot);
            if (!stack.isEmpty() && stack.getItem() == to && !ComponentCondition.isDefective(stack)
                    && !PartReplacement.isDoomed(stack)) {
                return slot;
            }
        }
        return -1;
    }

    private int countSpares(IItemHandler stores) {
        int total = 0;
        for (int slot = 0; slot < stores.getSlots(); slot++) {
            ItemStack stack = stores.getStackInSlot(slot);
            if (!stack.isEmpty() && stack.getItem() == to && !ComponentCondition.isDefective(stack)
                    && !PartReplacement.isDoomed(stack)) {
                total += stack.getCount();
            }
        }
        return total;
    }

    // ===== keep a part the order wants =====

    /**
     * Whether the shelf keeps this part: a working {@code from} part of an order whose
     * {@code from} and {@code to} are set, running or not.
     */
    public static boolean keeps(WorkstationBlockEntity station, ItemStack part) {
        SwapOrder order = station.getSwapOrder();
        // Unlike activeOrder, this needs no running order, so the shelf keeps these parts before
        // start() and after stop().
        return order.from != null && order.to != null
                && part.getItem() == order.from
                && !ComponentCondition.isDefective(part);
    }

    // ===== the install used for an order, and nothing else =====

    /**
     * The replacement for a target under the active order: a spare of {@code to} from the stores,
     * or empty when the order does not cover the target or has no spare.
     */
    static ItemStack newPartFor(TechnicianEntity tech, PartReplacement.Target target, boolean simulate) {
        SwapOrder order = activeOrder(tech);
        // Only the target's part item and fit are checked; simulate is passed straight to
        // extractItem.
        if (order == null || target.dead().getItem() != order.from
                || !ServerCompatibility.isValidFor(target.board(), target.role(), new ItemStack(order.to))) {
            return ItemStack.EMPTY;
        }
        IItemHandlerModifiable stores = TechnicianStores.of(tech);
        int slot = order.findSpare(stores);
        return slot < 0 ? ItemStack.EMPTY : stores.extractItem(slot, 1, simulate);
    }

    /** Whether the removed part fits in a depot collecting defective parts or in the bench. */
    private static boolean hasRoom(ServerLevel level, TechnicianEntity tech, ItemStack dead) {
        for (PartsDepotBlockEntity depot : TechnicianStores.depots(level, tech)) {
            // A simulated insert; only depots collecting defective parts are asked, then the
            // bench.
            if (depot.collectsDefective()
                    && ItemHandlerHelper.insertItemStacked(depot.getOutput(), dead, true).isEmpty()) {
                return true;
            }
        }
        return ItemHandlerHelper.insertItemStacked(TechnicianStores.bench(tech), dead, true).isEmpty();
    }

    /** Offers a removed part to each depot, then the bench; returns what did not fit. */
    private static ItemStack putAway(ServerLevel level, TechnicianEntity tech, ItemStack dead) {
        // Each depot gets what the one before left; callers drop whatever the bench cannot take.
        ItemStack left = dead;
        for (PartsDepotBlockEntity depot : TechnicianStores.depots(level, tech)) {
            if (left.isEmpty()) {
                return left;
            }
            left = depot.offerDefective(left);
        }
        return ItemHandlerHelper.insertItemStacked(TechnicianStores.bench(tech), left, false);
    }

    // ===== work selection and execution =====

    /**
     * The next room machine with a {@code from} part the technician can swap right now, or null.
     */
    @Nullable
    public static BlockPos nextMachine(ServerLevel level, TechnicianEntity tech, Predicate<BlockPos> free) {
        SwapOrder order = activeOrder(tech);
        if (order == null) {
            return null;
        }

        // Nothing left as of the last survey.
        if (order.remaining <= 0) {
            return null;
        }

        // Only with a spare on hand and room for the part that comes out.
        if (order.findSpare(TechnicianStores.of(tech)) < 0 || !hasRoom(level, tech, new ItemStack(order.from))) {
            return null;
        }

        ItemStack probe = new ItemStack(order.to);
        for (BlockPos pos : tech.roomMachines()) {
            // Rejected or unloaded machines are skipped; nothing is loaded to look.
            if (!free.test(pos) || !level.isLoaded(pos)) {
                continue;
            }
            BlockEntity entity = level.getBlockEntity(pos);
            if (!(entity instanceof BladeCabinet cabinet)) {
                continue;
            }
            if (TechnicianJobs.foreign(level, tech, entity)) {
                continue;
            }
            if (order.find(cabinet, probe) != null) {
                return pos;
            }
        }
        return null;
    }

    /**
     * Swaps one part in the cabinet: takes a spare, installs it and puts the removed part away.
     *
     * Returns false when nothing was swapped.
     */
    public static boolean perform(ServerLevel level, TechnicianEntity tech, BlockPos pos, BladeCabinet cabinet) {
        SwapOrder order = activeOrder(tech);
        WorkstationBlockEntity station = tech.workstationEntity();
        if (order == null || station == null) {
            return false;
        }
        PartReplacement.Target target = order.find(cabinet, new ItemStack(order.to));
        if (target == null) {
            return false;
        }

        IItemHandlerModifiable stores = TechnicianStores.of(tech);
        int slot = order.findSpare(stores);
        if (slot < 0) {
            return false; // no spare
        }

        // Check there is room for the removed part before taking a spare.
        if (!hasRoom(level, tech, target.dead())) {
            return false;
        }

        ItemStack fresh = stores.extractItem(slot, 1, false);
        if (fresh.isEmpty()) {
            return false;
        }

        ItemStack dead = PartReplacement.install(cabinet, target, fresh);
        // An empty result means nothing was installed and the spare is still in hand.
        if (dead.isEmpty()) {
            // The install failed: return the spare, dropping what does not fit.
            ItemStack leftover = TechnicianStores.returnSpare(level, tech, stores, fresh);
            if (!leftover.isEmpty()) {
                Containers.dropItemStack(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, leftover);
            }
            return false;
        }

        // A copy is handed over so dead still names the part in the message below.
        ItemStack stored = putAway(level, tech, dead.copy());
        if (!stored.isEmpty()) {
            Containers.dropItemStack(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stored);
        }
        if (cabinet instanceof BlockEntity be) {
            be.setChanged();
        }

        order.done++;
        TechnicianJobs.tell(level, pos, Component.translatable("staff.datacenter.did.swapped",
                        tech.getName(), dead.getHoverName(), fresh.getHoverName(),
                        level.getBlockState(pos).getBlock().getName())
                .withStyle(ChatFormatting.GRAY));

        // complete is true, so the swap that takes the last part finishes the order.
        survey(level, tech, station, true);
        station.changedForClient();
        return true;
    }

    /**
     * Recounts the order's remaining, waiting and unfit work and updates the depots' requests.
     *
     * With {@code complete}, an order with nothing left and every room machine loaded finishes.
     */
    public static void survey(ServerLevel level, TechnicianEntity tech, WorkstationBlockEntity station, boolean complete) {
        SwapOrder order = station.getSwapOrder();
        if (!order.active || !order.valid()) {
            return; // only a running order is surveyed
        }

        ItemStack probe = new ItemStack(order.to);
        int remaining = 0;
        int unfitCount = 0;
        List<Unfit> unfit = new ArrayList<>();
        // One buffer reused for every server.
        NonNullList<ItemStack> parts = NonNullList.withSize(71, ItemStack.EMPTY);
        boolean unknown = false;
        for (BlockPos pos : tech.roomMachines()) {
            if (!level.isLoaded(pos)) {
                // An unloaded cabinet may still hold work, so the order cannot finish this pass.
                unknown = true;
                continue;
            }
            BlockEntity entity = level.getBlockEntity(pos);
            if (!(entity instanceof BladeCabinet cabinet) || TechnicianJobs.foreign(level, tech, entity)) {
                continue;
            }
            int bays = Math.min(cabinet.getBayCount(), cabinet.getInventory().getSlots());
            for (int bay = 0; bay < bays; bay++) {
                ItemStack server = cabinet.getInventory().getStackInSlot(bay);
                ItemContainerContents contents = server.isEmpty() ? null : server.get(DataComponents.CONTAINER);
                if (contents == null) {
                    continue;
                }
                // Cleared before each server so parts from the one before do not show up in roles
                // this one leaves empty.
                for (int i = 0; i < parts.size(); i++) {
                    parts.set(i, ItemStack.EMPTY);
                }
                contents.copyInto(parts);
                ItemStack board = parts.get(0);
                if (!(board.getItem() instanceof MainboardItem mainboard)) {
                    continue;
                }
                // A bay where the replacement does not fit a role holding a from part is unfit.
                boolean misfit = false;
                for (int role : PartReplacement.replaceableRoles(mainboard)) {
                    // A bay adds one to remaining per fitting part but counts once as unfit;
                    // misfit parts are left out of remaining, so they never keep the order from
                    // finishing.
                    if (order.wanted(parts.get(role))) {
                        if (ServerCompatibility.isValidFor(mainboard, role, probe)) {
                            remaining++;
                        } else {
                            misfit = true;
                        }
                    }
                }
                if (misfit) {
                    unfitCount++;
                    if (unfit.size() < MAX_UNFIT) {
                        // Kept in the list, so an immutable copy is stored.
                        unfit.add(new Unfit(pos.immutable(), bay));
                    }
                }
            }
        }

        // The spare count only matters when work is left; the shortfall goes into order.waiting,
        // e.g. 5 left with 2 spares stores 3.
        int waiting = remaining > 0 ? order.countSpares(TechnicianStores.of(tech)) : 0;
        int notWaiting = Math.max(0, remaining - waiting);
        // Spares are on hand but the removed part has nowhere to go.
        boolean backedUp = remaining > 0 && waiting > 0
                && !hasRoom(level, tech, new ItemStack(order.from));
        // Finishing needs complete, nothing left and every room machine loaded; unfit bays do not
        // stop it.
        boolean finished = complete && remaining == 0 && !unknown;

        // Finishing always counts as a change, so the client sees the order stop.
        boolean changed = remaining != order.remaining
                || notWaiting != order.waiting || backedUp != order.noRoom
                || unfitCount != order.unfitCount || !unfit.equals(order.unfit)
                || finished;
        order.remaining = remaining;
        order.waiting = notWaiting;
        order.noRoom = backedUp;
        order.unfitCount = unfitCount;
        order.unfit.clear();
        order.unfit.addAll(unfit);
        if (finished) {
            order.active = false;
            order.finished = true;
        }

        // Only the first depot requests the parts still needed; the others are cleared.
        boolean first = true;
        for (PartsDepotBlockEntity depot : TechnicianStores.depots(level, tech)) {
            // With 5 left, 2 spares and depot.count(to) at 1, the first depot asks for min(5, 3 +
            // 1) = 4; once the order is not active every depot asks for 0, clearing earlier
            // requests.
            depot.request(order.to, first && order.active ? Math.min(remaining, notWaiting + depot.count(order.to)) : 0);
            first = false;
        }

        if (changed) {
            station.changedForClient();
        }
    }

    /** Clears this order's part requests at every depot. */
    public static void release(ServerLevel level, TechnicianEntity tech, SwapOrder order) {
        // With no to item there is nothing to clear.
        if (order.to == null) {
            return;
        }
        for (PartsDepotBlockEntity depot : TechnicianStores.depots(level, tech)) {
            depot.request(order.to, 0);
        }
    }
}
