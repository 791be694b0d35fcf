/*
 * Runs the staff swap order as in-world game tests. Each test builds a walled room with a
 * workstation and a rack, sometimes adds a parts depot, and creates a technician at the
 * workstation. plan() searches the shop catalog once for two prebuilt servers and a from/to part
 * pair, caches the result in a static field, and every test fills the rack with copies of it. Each
 * test sets up a SwapOrder on the workstation, either directly or through its menu buttons, and
 * lets the technician scan the room. It then drives TechnicianJobs.perform step by step and checks
 * counts on the order, the rack, the shelf and the depot. Any failed expectation throws
 * GameTestAssertException through check, and success needs the explicit helper.succeed() at the
 * end.
 */
package com.example.datacenter.gametest;

import com.example.datacenter.component.ComponentCondition;
import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.rack.RackBlockEntity;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModDataComponents;
import com.example.datacenter.server.ServerCompatibility;
import com.example.datacenter.shop.ShopCatalog;
import com.example.datacenter.shop.ShopCategory;
import com.example.datacenter.shop.ShopEntry;
import com.example.datacenter.staff.PartReplacement;
import com.example.datacenter.staff.PartsDepotBlock;
import com.example.datacenter.staff.PartsDepotBlockEntity;
import com.example.datacenter.staff.SwapOrder;
import com.example.datacenter.staff.TechnicianEntity;
import com.example.datacenter.staff.TechnicianJobs;
import com.example.datacenter.staff.WorkstationBlock;
import com.example.datacenter.staff.WorkstationBlockEntity;
import com.example.datacenter.staff.WorkstationMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestAssertException;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * The swap order, end to end: catalog, rack, workstation and technician, once a swap and once
 * with the depot in between.
 */
@GameTestHolder("datacenter")
@PrefixGameTestTemplate(false)
public final class SwapOrderGameTests {

    /**
     * Template name used by every test. The class disables the prefix, so the name is used as
     * written, and room() rebuilds everything the tests need inside it.
     */
    private static final String TEMPLATE = "empty";

    /** Inside the walled room: the workstation, the rack and the depot. */
    private static final net.minecraft.core.BlockPos STATION = new net.minecraft.core.BlockPos(1, 1, 1);
    /**
     * Relative positions, which helper.absolutePos turns into world positions. All three lie in
     * the air inside the stone shell that room() builds, where x and z run from 1 to 3.
     */
    private static final net.minecraft.core.BlockPos RACK = new net.minecraft.core.BlockPos(3, 1, 3);
    /**
     * Only the tests that place a depot fill this spot.
     */
    private static final net.minecraft.core.BlockPos DEPOT = new net.minecraft.core.BlockPos(3, 1, 1);

    /**
     * The class holds static test methods only and is never instantiated.
     */
    private SwapOrderGameTests() {}

    /**
     * Every assertion in this class goes through here, so a false condition aborts the test with
     * the message as the failure reason.
     */
    private static void check(boolean condition, String message) {
        if (!condition) throw new GameTestAssertException(message);
    }

    /** What `plan()` found: two servers and two parts. */
    private record Plan(ItemStack first, ItemStack second, Item from, Item to) {}

    /**
     * Shared by all tests in the same server run. The first call to plan() fills it and later
     * tests reuse the same stacks, which is why the tests only ever put copies into the world.
     */
    private static Plan plan;

    /** The fixed part slots of a server. */
    private static NonNullList<ItemStack> parts(ItemStack server) {
        // The list is sized to 71 slots, so a role number can be used directly as an index. Slots
        // missing from the container stay ItemStack.EMPTY, and a server with no container
        // component yields an all-empty list.
        NonNullList<ItemStack> list = NonNullList.withSize(71, ItemStack.EMPTY);
        server.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(list);
        return list;
    }

    private static MainboardItem board(ItemStack server) {
        // Slot 0 holds the mainboard. The result is null when that slot holds anything else or is
        // empty, and plan() drops such servers.
        ItemStack main = parts(server).get(0);
        return main.getItem() instanceof MainboardItem mb ? mb : null;
    }

    /**
     * Once per run: two prebuilt servers and a pair of parts. `to` fits `first` somewhere but
     * not `second`; `from` sits in `second` in a slot the new part does not fit into.
     */
    private static Plan plan() {
        // Returns the cached plan without searching again.
        if (plan != null) return plan;
        List<ItemStack> servers = new ArrayList<>();
        for (ShopEntry entry : ShopCatalog.entries()) {
            // Only prebuilt catalog entries are candidates. Collecting stops once 60 are gathered,
            // which bounds the nested search below.
            if (entry.category() == ShopCategory.PREBUILT && servers.size() < 60) {
                ItemStack stack = entry.createStack();
                if (board(stack) != null) servers.add(stack);
            }
        }
        for (ItemStack first : servers) {
            MainboardItem board1 = board(first);
            NonNullList<ItemStack> parts1 = parts(first);
            // The search first takes each replaceable role of the first server that holds a part.
            // For it, it tries each other registry item of the same kind that the first board
            // accepts in that role. Then it looks for a second server with a different mainboard
            // that has a same-kind part in a role the new item does not fit. The first hit wins.
            for (int role : PartReplacement.replaceableRoles(board1)) {
                Item from = parts1.get(role).getItem();
                if (parts1.get(role).isEmpty() || !SwapOrder.isPart(from)) continue;
                for (Item to : BuiltInRegistries.ITEM) {
                    // Skips the part itself, non-parts and parts of another kind, so `to` can take
                    // the place of `from`.
                    if (to == from || !SwapOrder.isPart(to) || !SwapOrder.sameKind(from, to)) continue;
                    if (!ServerCompatibility.isValidFor(board1, role, new ItemStack(to))) continue;
                    for (ItemStack second : servers) {
                        MainboardItem board2 = board(second);
                        // Boards are compared by identity. Registry items are single instances, so
                        // this skips servers built on the same board type, which would accept `to`
                        // in the same roles.
                        if (board2 == board1) continue;
                        NonNullList<ItemStack> parts2 = parts(second);
                        for (int role2 : PartReplacement.replaceableRoles(board2)) {
                            ItemStack there = parts2.get(role2);
                            if (there.isEmpty() || !SwapOrder.sameKind(there.getItem(), from)) continue;
                            // Only a slot that rejects `to` is kept, because the second server
                            // must end up holding `from` where it cannot be swapped.
                            if (ServerCompatibility.isValidFor(board2, role2, new ItemStack(to))) continue;
                            // plug the old part into `second` so it comes off there
                            parts2.set(role2, new ItemStack(from));
                            // The catalog stack is copied before its container is replaced, so the
                            // stack taken from the entry is not changed.
                            ItemStack changed = second.copy();
                            changed.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(parts2));
                            plan = new Plan(first.copy(), changed, from, to);
                            return plan;
                        }
                    }
                }
            }
        }
        // Reached only if no combination exists. Every test calls plan() first, so all of them
        // fail with this message.
        throw new GameTestAssertException("the catalog has no two servers and two parts for this test");
    }

    /** How many slots holding `from` take the new part, and whether `from` sits in a slot it does not fit. */
    private static int[] expect(ItemStack server, Item from, Item to) {
        // Returns {fit, unfit}. fit counts the replaceable slots holding `from` that accept `to`.
        // unfit is a flag, not a count: it becomes 1 as soon as any such slot rejects `to`.
        // Example: two fitting slots and one rejecting slot give {2, 1}.
        MainboardItem board = board(server);
        NonNullList<ItemStack> list = parts(server);
        int fit = 0;
        int unfit = 0;
        for (int role : PartReplacement.replaceableRoles(board)) {
            if (list.get(role).getItem() != from || list.get(role).isEmpty()) continue;
            if (ServerCompatibility.isValidFor(board, role, new ItemStack(to))) fit++;
            else unfit = 1;
        }
        return new int[]{fit, unfit};
    }

    /**
     * Counts slots, not items: a matching slot adds one whatever its stack size.
     */
    private static int countOf(ItemStack server, Item item) {
        int count = 0;
        for (ItemStack part : parts(server)) if (!part.isEmpty() && part.getItem() == item) count++;
        return count;
    }

    /**
     * Unlike countOf, this sums stack sizes across an item handler. With soundOnly set it skips
     * defective stacks, so the tests can count only the old parts that came off intact.
     */
    private static int countIn(net.neoforged.neoforge.items.IItemHandler handler, Item item, boolean soundOnly) {
        int count = 0;
        for (int i = 0; i < handler.getSlots(); i++) {
            ItemStack stack = handler.getStackInSlot(i);
            if (stack.isEmpty() || stack.getItem() != item) continue;
            if (soundOnly && ComponentCondition.isDefective(stack)) continue;
            count += stack.getCount();
        }
        return count;
    }

    private static void room(GameTestHelper helper) {
        // Rebuilds a 5x4x5 box in which every boundary cell is stone and the inside is air, with x
        // and z from 1 to 3 and y from 1 to 2. This clears whatever the template held.
        for (int x = 0; x <= 4; x++)
            for (int y = 0; y <= 3; y++)
                for (int z = 0; z <= 4; z++) {
                    boolean wall = x == 0 || x == 4 || y == 0 || y == 3 || z == 0 || z == 4;
                    helper.setBlock(new net.minecraft.core.BlockPos(x, y, z),
                            wall ? Blocks.STONE.defaultBlockState() : Blocks.AIR.defaultBlockState());
                }
        // Both machines are set after the loop, which would otherwise turn their cells back into
        // air. The workstation faces south, into the room.
        helper.setBlock(STATION, ModBlocks.WORKSTATION.get().defaultBlockState()
                .setValue(WorkstationBlock.FACING, Direction.SOUTH));
        helper.setBlock(RACK, ModBlocks.RACK.get());
    }

    private static RackBlockEntity rack(GameTestHelper helper) {
        // Looks the block entity up afresh at the absolute position. A missing block entity, or
        // one of another type, fails the test.
        if (helper.getLevel().getBlockEntity(helper.absolutePos(RACK)) instanceof RackBlockEntity rack) return rack;
        throw new GameTestAssertException("no rack");
    }

    private static WorkstationBlockEntity bench(GameTestHelper helper) {
        if (helper.getLevel().getBlockEntity(helper.absolutePos(STATION)) instanceof WorkstationBlockEntity bench) return bench;
        throw new GameTestAssertException("no workstation");
    }

    private static TechnicianEntity technician(GameTestHelper helper) {
        net.minecraft.core.BlockPos station = helper.absolutePos(STATION);
        // The technician is tied to the workstation's position and to the block just south of it,
        // the side the workstation faces.
        return TechnicianEntity.create(helper.getLevel(), station, station.relative(Direction.SOUTH));
    }

    /** From, To, and running. */
    private static void order(WorkstationBlockEntity bench, Item from, Item to) {
        SwapOrder order = bench.getSwapOrder();
        // The && short-circuits: if From is refused, To is never set and the test fails here.
        check(order.setFrom(from) && order.setTo(to), "both parts are accepted");
        // valid() must hold before start(), and isActive() confirms that start() took effect.
        check(order.valid() && order.start() && order.isActive(), "the order starts");
    }

    // ------------------------------------------------------------------------------------------

    @GameTest(template = TEMPLATE)
    public static void swapsWhatFitsAndListsTheRest(GameTestHelper helper) {
        // Bay 0 holds the server that `to` fits and bay 1 the one it does not. The test checks
        // that the survey counts only fitting slots and lists the other server by rack and bay. It
        // also checks that the technician swaps only as many parts as there are new parts.
        room(helper);
        ServerLevel level = helper.getLevel();
        Plan plan = plan();
        RackBlockEntity rack = rack(helper);
        // Copies keep the cached plan unchanged for the comparisons below and for later tests.
        rack.getInventory().setStackInSlot(0, plan.first().copy());
        rack.getInventory().setStackInSlot(1, plan.second().copy());
        int[] first = expect(plan.first(), plan.from(), plan.to());
        int[] second = expect(plan.second(), plan.from(), plan.to());
        // Checks the plan's promise before relying on it: at least one swappable slot in the first
        // server and at least one rejecting slot in the second.
        check(first[0] >= 1 && second[1] == 1, "the plan holds: " + first[0] + " to swap, second server does not fit");
        int todo = first[0] + second[0];
        // Saved so the end of the test can check that no old part left the second server.
        int oldInSecond = countOf(plan.second(), plan.from());

        WorkstationBlockEntity bench = bench(helper);
        // At most six new parts go onto the shelf.
        int given = Math.min(todo, 6);
        for (int i = 0; i < given; i++) {
            check(net.neoforged.neoforge.items.ItemHandlerHelper.insertItemStacked(
                    bench.getShelf(), new ItemStack(plan.to()), false).isEmpty(), "new part " + i + " onto the shelf");
        }
        order(bench, plan.from(), plan.to());

        TechnicianEntity tech = technician(helper);
        net.minecraft.core.BlockPos rackPos = helper.absolutePos(RACK);
        // Before the room scan the order knows of no machine, so nothing is offered.
        check(SwapOrder.nextMachine(level, tech, p -> true) == null, "he has not seen his room yet");
        tech.scanRoomNow();
        SwapOrder order = bench.getSwapOrder();
        // remaining counts every planned swap, including those that have no new part yet.
        check(order.remaining() == todo, "counted " + order.remaining() + " to swap, expected " + todo);
        check(order.unfitCount() == first[1] + second[1], "servers it does not fit: " + order.unfitCount());
        boolean listed = false;
        for (SwapOrder.Unfit unfit : order.unfit()) {
            // Bay 1 is slot 1 of the rack inventory, where the second server sits.
            listed |= unfit.pos().equals(rackPos) && unfit.bay() == 1;
        }
        check(listed, "the second server is listed by rack and bay: " + order.unfit());
        check(order.waiting() == todo - given && !order.noRoom(), "missing " + order.waiting());

        int rounds = 0;
        // nextMachine is tested first, so rounds only grows when there is work. At most 20 rounds
        // run, which ends the loop if the technician keeps being offered work. The message numbers
        // the swaps from 1.
        while (SwapOrder.nextMachine(level, tech, p -> true) != null && rounds++ < 20) {
            check(rackPos.equals(SwapOrder.nextMachine(level, tech, p -> true)), "the rack is the machine");
            check(TechnicianJobs.perform(level, tech, rackPos), "swap " + rounds + " is done");
        }
        check(order.done() == given, "swapped " + order.done() + " of " + given);

        if (given == todo) {
            check(order.isFinished() && !order.isActive() && order.remaining() == 0, "all done, the order has ended");
        } else {
            // The rest waits for parts and stays on.
            check(order.isActive() && order.waiting() == todo - given, "still running, waiting for " + order.waiting());
        }
        // The old parts lie in the shelf, nothing new is left over.
        check(countIn(bench.getShelf(), plan.from(), true) == given,
                "old parts on the shelf: " + countIn(bench.getShelf(), plan.from(), true));
        // Every new part on the shelf was fitted.
        check(countIn(bench.getShelf(), plan.to(), false) == 0, "no new part left over");
        // The first server carries the new parts, the second stays untouched.
        ItemStack now = rack.getInventory().getStackInSlot(0);
        // Each swap turns one slot from `from` to `to`, so both counts shift by exactly `given`.
        check(countOf(now, plan.to()) == countOf(plan.first(), plan.to()) + given, "the new parts are in the first server");
        check(countOf(now, plan.from()) == countOf(plan.first(), plan.from()) - given, "the old ones are out of it");
        check(board(now) == board(plan.first()), "the mainboard is the same");
        // ItemStack.matches compares item, count and components, so any change to the second
        // server's contents fails here.
        check(ItemStack.matches(rack.getInventory().getStackInSlot(1), plan.second())
                && countOf(rack.getInventory().getStackInSlot(1), plan.from()) == oldInSecond,
                "the second server is untouched");

        // With every available part used, another job at the rack returns false.
        check(!TechnicianJobs.perform(level, tech, rackPos), "nothing more to do here");
        tech.discard();
        helper.succeed();
    }

    /**
     * Without any `to` part the order must wait and leave the server alone, while an ordinary
     * repair of a dead part still happens and does not count as a swap. Once a new part arrives, a
     * repair still comes before the swap. A stopped or finished order then swaps nothing more.
     */
    @GameTest(template = TEMPLATE)
    public static void repairsFirstAndWaitsForTheNewPart(GameTestHelper helper) {
        room(helper);
        ServerLevel level = helper.getLevel();
        Plan plan = plan();
        RackBlockEntity rack = rack(helper);
        net.minecraft.core.BlockPos rackPos = helper.absolutePos(RACK);

        // One server with a dead part other than `from`.
        ItemStack server = plan.first().copy();
        NonNullList<ItemStack> list = parts(server);
        // -1 means the first server has no damageable part other than `from`. The repair steps are
        // then skipped, and the test only checks the waiting, one swap and the stop.
        int dying = -1;
        for (int role : PartReplacement.replaceableRoles(board(server))) {
            if (list.get(role).isDamageableItem() && list.get(role).getItem() != plan.from()) {
                dying = role;
                break;
            }
        }
        WorkstationBlockEntity bench = bench(helper);
        Item dead = null;
        if (dying >= 0) {
            ItemStack part = list.get(dying).copy();
            dead = part.getItem();
            // A sound spare of the same item in shelf slot 8 gives the repair something to fit.
            bench.getShelf().setStackInSlot(8, new ItemStack(dead));
            // The damage is set to one below the maximum, and the next line asserts that this
            // counts as defective.
            part.setDamageValue(part.getMaxDamage() - 1);
            check(ComponentCondition.isDefective(part), "the part is dead");
            list.set(dying, part);
            server.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(list));
        }
        rack.getInventory().setStackInSlot(0, server);
        rack.getInventory().setStackInSlot(1, plan.first().copy());
        int todo = 2 * expect(server, plan.from(), plan.to())[0];

        order(bench, plan.from(), plan.to());
        TechnicianEntity tech = technician(helper);
        tech.scanRoomNow();
        SwapOrder order = bench.getSwapOrder();
        // No `to` lies on the shelf, so every planned swap waits.
        check(order.remaining() == todo && order.waiting() == todo, "no new part anywhere: waiting for " + order.waiting());
        check(SwapOrder.nextMachine(level, tech, p -> true) == null, "without the new part the order sends him nowhere");

        if (dying >= 0) {
            // The dead part comes first. This repair is not a swap.
            check(TechnicianJobs.hasWork(level, tech, rackPos), "the dead part is work");
            check(TechnicianJobs.perform(level, tech, rackPos), "and he repairs it");
            // The repair put a sound part into the dying slot.
            check(!ComponentCondition.isDefective(parts(rack.getInventory().getStackInSlot(0)).get(dying)),
                    "the server runs again");
            // A repair leaves the swap count at zero.
            check(order.done() == 0, "that was no swap");
        }

        // From here there is nothing to do until the new part arrives.
        check(!TechnicianJobs.perform(level, tech, rackPos), "still no new part: nothing happens");
        // and the old part did not go out either
        check(countOf(rack.getInventory().getStackInSlot(0), plan.from()) == countOf(server, plan.from()),
                "the old parts stay in");

        // The new part arrives; a part dying again is repaired before the swap.
        bench.getShelf().setStackInSlot(0, new ItemStack(plan.to()));
        // Breaks the same slot again on the server now in bay 0 and lays a fresh spare in slot 8.
        // The first perform after the new part arrives must then choose the repair.
        if (dying >= 0) {
            ItemStack again = rack.getInventory().getStackInSlot(0).copy();
            NonNullList<ItemStack> parts = parts(again);
            ItemStack part = parts.get(dying).copy();
            part.setDamageValue(part.getMaxDamage() - 1);
            parts.set(dying, part);
            again.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(parts));
            rack.getInventory().setStackInSlot(0, again);
            bench.getShelf().setStackInSlot(8, new ItemStack(dead)); // a fresh spare for the repair
            // done stays 0 because this perform was the repair.
            check(TechnicianJobs.perform(level, tech, rackPos) && order.done() == 0, "the repair comes before the swap");
        }
        check(SwapOrder.nextMachine(level, tech, p -> true) != null, "now the order has work");
        // With the repair done, the next perform does the swap.
        check(TechnicianJobs.perform(level, tech, rackPos) && order.done() == 1, "one swapped: " + order.done());
        check(order.remaining() == todo - 1, "left: " + order.remaining());

        // A second new part is made available before stopping, so the next perform would have work
        // if the order were still running.
        bench.getShelf().setStackInSlot(1, new ItemStack(plan.to()));

        // Stop the order, unless it has already ended.
        if (todo > 1) {
            check(order.stop() && !order.isActive() && !order.isFinished(), "stopped");
        } else {
            // What is planned is done; the order has ended by itself.
            check(!order.isActive() && order.isFinished() && !order.stop(), "that was the only one: the order has ended by itself");
        }
        // Whether stopped or ended, the order no longer points the technician at a machine.
        check(SwapOrder.nextMachine(level, tech, p -> true) == null, "a stopped order sends him nowhere");
        int before = countOf(rack.getInventory().getStackInSlot(0), plan.from());
        TechnicianJobs.perform(level, tech, rackPos);
        // The return value of perform is ignored; only the count of old parts in bay 0 matters.
        check(countOf(rack.getInventory().getStackInSlot(0), plan.from()) == before, "and swaps nothing");

        // Once the order has stopped or ended, From can be cleared.
        check(order.setFrom(null) && order.from() == null, "the field can be cleared");
        tech.discard();
        helper.succeed();
    }

    /**
     * Shows that an order with missing parts makes the depot request them. A part put into the
     * depot is fitted from there, and the old part goes to the depot's output. A full output and
     * shelf block further swaps, and releasing the order restores the depot's earlier request.
     */
    @GameTest(template = TEMPLATE)
    public static void worksWithTheDepot(GameTestHelper helper) {
        room(helper);
        ServerLevel level = helper.getLevel();
        Plan plan = plan();
        RackBlockEntity rack = rack(helper);
        rack.getInventory().setStackInSlot(0, plan.first().copy());
        rack.getInventory().setStackInSlot(1, plan.first().copy());
        int todo = 2 * expect(plan.first(), plan.from(), plan.to())[0];

        helper.setBlock(DEPOT, ModBlocks.PARTS_DEPOT.get().defaultBlockState()
                .setValue(PartsDepotBlock.FACING, Direction.SOUTH));
        // The depot's block entity is read right after its block is placed and cast directly.
        PartsDepotBlockEntity depot = (PartsDepotBlockEntity) level.getBlockEntity(helper.absolutePos(DEPOT));
        // Scans before the order exists so that hasBin and target show the room without it. Both
        // values are saved for comparison after the release.
        depot.scanNow(level);
        boolean known = depot.hasBin(plan.to());
        int wantedBefore = depot.target(plan.to());
        // Before the order, the depot either rejects the part in a simulated insert, returning the
        // one item, or already has a target for it.
        check(depot.insert(new ItemStack(plan.to()), true).getCount() == 1 || wantedBefore > 0,
                "the depot does not want the new part yet");

        WorkstationBlockEntity bench = bench(helper);
        order(bench, plan.from(), plan.to());
        TechnicianEntity tech = technician(helper);
        tech.scanRoomNow();
        SwapOrder order = bench.getSwapOrder();
        // No `to` part exists yet, so every planned swap waits.
        check(order.waiting() == todo, "waiting for " + order.waiting());
        // After the technician's scan, the depot has a bin for `to` and asks for at least the
        // number of waiting parts.
        check(depot.hasBin(plan.to()) && depot.target(plan.to()) >= todo,
                "the depot asks for the new part: " + depot.target(plan.to()));

        // Someone puts one in; the technician fetches it and fits it.
        check(depot.insert(new ItemStack(plan.to()), false).isEmpty(), "and takes one");
        net.minecraft.core.BlockPos rackPos = helper.absolutePos(RACK);
        // A single part in the depot is enough for the order to name the rack.
        check(rackPos.equals(SwapOrder.nextMachine(level, tech, p -> true)), "with one in the depot he has work");
        check(TechnicianJobs.perform(level, tech, rackPos) && order.done() == 1, "swapped out of the depot");
        // The one part came out of the depot.
        check(depot.count(plan.to()) == 0, "the depot's new part is fitted");
        // What came off is sound and lies in the output
        check(countIn(depot.getOutput(), plan.from(), true) == 1, "the old part lies sound in the depot's output");
        check(countIn(bench.getShelf(), plan.from(), false) == 0, "and not on his shelf");

        // Fill the output and the shelf: there is no room left for the old part.
        for (int i = 0; i < depot.getOutput().getSlots(); i++)
            depot.getOutput().setStackInSlot(i, new ItemStack(Blocks.STONE, 64));
        // Stone stacks of 64 fill every output and shelf slot, leaving nowhere for an old part to
        // go.
        for (int i = 0; i < bench.getShelf().getSlots(); i++)
            bench.getShelf().setStackInSlot(i, new ItemStack(Blocks.STONE, 64));
        // Only with more swaps planned is there a second swap to block.
        if (todo > 1) {
            check(depot.insert(new ItemStack(plan.to()), false).isEmpty(), "another new part");
            // Surveys again so the order sees the full inventories.
            SwapOrder.survey(level, tech, bench, true);
            check(order.noRoom(), "nowhere to put the old part");
            check(SwapOrder.nextMachine(level, tech, p -> true) == null
                    && !TechnicianJobs.perform(level, tech, rackPos), "so he does not start");
            // The blocked swap did not take the new part out of the depot.
            check(depot.count(plan.to()) == 1, "and the new part stays where it is");
        }

        // The order returns the depot to normal behavior.
        check(todo > 1 ? order.stop() : order.isFinished(), "stopped, or ended by itself with the only part swapped");
        // Releasing the order restores the depot's earlier target for the part.
        SwapOrder.release(level, tech, order);
        check(depot.target(plan.to()) == wantedBefore, "the depot's wish is gone: " + depot.target(plan.to()));
        check(depot.hasBin(plan.to()) == (known || depot.count(plan.to()) > 0),
                "and its bin with it, unless something lies in it");
        tech.discard();
        helper.succeed();
    }

    /**
     * Shows that a dead `from` part is repaired with the new part rather than an old spare. A
     * depot that does not collect defective parts gets nothing, and worn-out old parts are kept.
     */
    @GameTest(template = TEMPLATE)
    public static void deadOldPartsGetTheNewOneAndNothingIsSold(GameTestHelper helper) {
        room(helper);
        ServerLevel level = helper.getLevel();
        Plan plan = plan();
        RackBlockEntity rack = rack(helper);
        net.minecraft.core.BlockPos rackPos = helper.absolutePos(RACK);
        WorkstationBlockEntity bench = bench(helper);
        // A depot that does not collect defective parts.
        helper.setBlock(DEPOT, ModBlocks.PARTS_DEPOT.get().defaultBlockState()
                .setValue(PartsDepotBlock.FACING, Direction.SOUTH));
        PartsDepotBlockEntity depot = (PartsDepotBlockEntity) level.getBlockEntity(helper.absolutePos(DEPOT));
        // With collecting off, nothing from this swap may end up in the depot's output.
        depot.setCollectDefective(false);

        // The old part is dead already.
        ItemStack server = plan.first().copy();
        NonNullList<ItemStack> list = parts(server);
        int role = -1;
        // Picks the first slot holding `from` that accepts `to`; plan() chose the first server for
        // having such a slot.
        for (int candidate : PartReplacement.replaceableRoles(board(server))) {
            if (list.get(candidate).getItem() == plan.from()
                    && ServerCompatibility.isValidFor(board(server), candidate, new ItemStack(plan.to()))) {
                role = candidate;
                break;
            }
        }
        check(role >= 0, "the plan has a slot to swap");
        // Only a damageable part can be broken. Otherwise the repair part of the test is skipped.
        boolean mortal = list.get(role).isDamageableItem();
        if (mortal) {
            ItemStack old = list.get(role).copy();
            // Broken the same way as elsewhere, one below the maximum damage.
            old.setDamageValue(old.getMaxDamage() - 1);
            check(ComponentCondition.isDefective(old), "the old part is dead");
            list.set(role, old);
            server.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(list));
        }
        rack.getInventory().setStackInSlot(0, server);
        // Bay 1 holds an unbroken copy of the same server.
        rack.getInventory().setStackInSlot(1, plan.first().copy());
        bench.getShelf().setStackInSlot(0, new ItemStack(plan.to()));
        // Two new parts and one old spare lie on the shelf.
        bench.getShelf().setStackInSlot(1, new ItemStack(plan.to()));
        // Slot 8 holds a sound old spare, which must not be used for the repair.
        bench.getShelf().setStackInSlot(8, new ItemStack(plan.from()));

        order(bench, plan.from(), plan.to());
        TechnicianEntity tech = technician(helper);
        tech.scanRoomNow();
        SwapOrder order = bench.getSwapOrder();

        if (mortal) {
            // The dead part is repaired with the new part, not with the old spare.
            check(TechnicianJobs.hasWork(level, tech, rackPos), "the dead old part is work");
            check(TechnicianJobs.perform(level, tech, rackPos), "he repairs it");
            // The dead slot now holds `to`.
            check(parts(rack.getInventory().getStackInSlot(0)).get(role).getItem() == plan.to(),
                    "with the new part, not another old one");
            // One old part is lying on the shelf
            check(countIn(bench.getShelf(), plan.from(), true) == 1, "the old spare stays on the shelf");
        }
        // The repair left done at 0, so this perform is the first swap.
        check(TechnicianJobs.perform(level, tech, rackPos) && order.done() == 1, "then one swap");
        // The depot gets nothing; the old part lies on the shelf.
        check(countIn(depot.getOutput(), plan.from(), false) == 0, "a depot that does not collect gets nothing in its output");
        // Two sound old parts: the spare from slot 8 plus the one the swap took out. soundOnly
        // skips any defective stack.
        check(countIn(bench.getShelf(), plan.from(), true) == 2, "the old part lies on his shelf");

        // What was rebuilt to the limit is kept.
        ItemStack rebuilt = new ItemStack(plan.from());
        // A refurbish count is set on a fresh stack, and the next line asserts that it now reads
        // as worn out.
        rebuilt.set(ModDataComponents.REFURBISHED.get(), 3);
        check(ComponentCondition.isWornOut(rebuilt) && SwapOrder.keeps(bench, rebuilt),
                "an old part rebuilt to the limit is kept, not sold");
        // keeps must return false for the `to` part, since the rule applies to old parts only.
        check(!SwapOrder.keeps(bench, new ItemStack(plan.to())), "the new part is no concern of that rule");
        tech.discard();
        helper.succeed();
    }

    /**
     * Drives the order through the workstation menu buttons, then saves, reloads and syncs it. It
     * also checks loading without the order key and with an unknown part id.
     */
    @GameTest(template = TEMPLATE)
    public static void survivesSavingAndObeysTheButtons(GameTestHelper helper) {
        room(helper);
        ServerLevel level = helper.getLevel();
        Plan plan = plan();
        RackBlockEntity rack = rack(helper);
        rack.getInventory().setStackInSlot(0, plan.first().copy());
        rack.getInventory().setStackInSlot(1, plan.second().copy());
        WorkstationBlockEntity bench = bench(helper);
        bench.getShelf().setStackInSlot(0, new ItemStack(plan.to()));

        // A mock survival player gives the menu an inventory and a carried stack.
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        WorkstationMenu menu = new WorkstationMenu(1, player.getInventory(), bench);
        SwapOrder order = bench.getSwapOrder();
        // Button 0 takes the held part as From, 1 as To, 2 starts, 3 stops.
        check(!menu.clickMenuButton(player, WorkstationMenu.BUTTON_START), "nothing chosen: no start");
        // The first server's mainboard is offered as From and must be refused.
        menu.setCarried(parts(plan.first()).get(0).copy());
        check(!menu.clickMenuButton(player, WorkstationMenu.BUTTON_FROM) && order.from() == null, "a mainboard is no part to swap");
        menu.setCarried(new ItemStack(plan.from()));
        check(menu.clickMenuButton(player, WorkstationMenu.BUTTON_FROM) && order.from() == plan.from(), "the old part is chosen");
        // Choosing From reads the carried stack without consuming it.
        check(menu.getCarried().getItem() == plan.from() && menu.getCarried().getCount() == 1, "and stays in the hand");
        // The same item as both From and To: To is accepted but the order is not valid.
        check(menu.clickMenuButton(player, WorkstationMenu.BUTTON_TO) && !order.valid(), "the same part twice is no order");
        check(!menu.clickMenuButton(player, WorkstationMenu.BUTTON_START), "and does not start");
        menu.setCarried(new ItemStack(plan.to()));
        check(menu.clickMenuButton(player, WorkstationMenu.BUTTON_TO) && order.valid(), "now it is one");
        check(menu.clickMenuButton(player, WorkstationMenu.BUTTON_START) && order.isActive(), "started");
        // While the order runs, From cannot be changed and keeps its value.
        check(!menu.clickMenuButton(player, WorkstationMenu.BUTTON_FROM) && order.from() == plan.from(), "a running order cannot be changed");
        // Stop and carry on
        check(menu.clickMenuButton(player, WorkstationMenu.BUTTON_STOP) && !order.isActive(), "stopped");
        check(menu.clickMenuButton(player, WorkstationMenu.BUTTON_START) && order.isActive(), "and started again");
        // An unknown button id returns false.
        check(!menu.clickMenuButton(player, 99), "an unknown button does nothing");

        TechnicianEntity tech = technician(helper);
        tech.scanRoomNow();
        net.minecraft.core.BlockPos rackPos = helper.absolutePos(RACK);
        check(TechnicianJobs.perform(level, tech, rackPos) && order.done() == 1, "one swapped");
        // Save and reload, and send to the client: the order must survive all of it.
        net.minecraft.nbt.CompoundTag saved = bench.saveWithoutMetadata(level.registryAccess());
        check(saved.contains("swapOrder"), "the order is saved");
        // A fresh block entity with the same position and state is loaded from the saved tag.
        WorkstationBlockEntity loaded = new WorkstationBlockEntity(helper.absolutePos(STATION), bench.getBlockState());
        loaded.loadWithComponents(saved, level.registryAccess());
        SwapOrder back = loaded.getSwapOrder();
        check(back.from() == plan.from() && back.to() == plan.to(), "both parts are back");
        check(back.isActive() == order.isActive() && back.isFinished() == order.isFinished() && back.done() == 1, "and where he was");
        check(back.remaining() == order.remaining() && back.waiting() == order.waiting(), "the count too");
        // The unfit lists are compared with equals, so each entry's rack position and bay must
        // match.
        check(back.unfitCount() == order.unfitCount() && back.unfit().equals(order.unfit()), "and the servers it does not fit");
        // The update tag for the client
        WorkstationBlockEntity client = new WorkstationBlockEntity(helper.absolutePos(STATION), bench.getBlockState());
        // The update tag sent to clients must carry the order as well.
        client.loadWithComponents(bench.getUpdateTag(level.registryAccess()), level.registryAccess());
        check(client.getSwapOrder().from() == plan.from() && client.getSwapOrder().done() == 1, "the client sees it");

        // A save without the key has no order.
        net.minecraft.nbt.CompoundTag old = saved.copy();
        // copy() makes a deep copy, so removing the key leaves `saved` intact.
        old.remove("swapOrder");
        WorkstationBlockEntity before = new WorkstationBlockEntity(helper.absolutePos(STATION), bench.getBlockState());
        before.loadWithComponents(old, level.registryAccess());
        // A missing key gives an empty, inactive order, and saving it writes no key.
        check(before.getSwapOrder().isEmpty() && !before.getSwapOrder().isActive(), "no key: no order");
        check(!before.saveWithoutMetadata(level.registryAccess()).contains("swapOrder"), "and none is written");
        // The shelf loads from the same tag whether or not the order is there.
        check(before.getShelf().getStackInSlot(0).getItem() == bench.getShelf().getStackInSlot(0).getItem(),
                "the shelf loads as ever");

        // An unknown part id ends in no order, not in a guess
        net.minecraft.nbt.CompoundTag odd = saved.copy();
        // getCompound returns the nested tag stored in `odd`, so the change lands in the copy.
        odd.getCompound("swapOrder").putString("to", "nosuchmod:part");
        WorkstationBlockEntity tolerant = new WorkstationBlockEntity(helper.absolutePos(STATION), bench.getBlockState());
        tolerant.loadWithComponents(odd, level.registryAccess());
        // An unknown To leaves To null and the order inactive, while From is kept.
        check(tolerant.getSwapOrder().to() == null && !tolerant.getSwapOrder().isActive(), "an unknown part ends the order quietly");
        check(tolerant.getSwapOrder().from() == plan.from(), "the known one stays chosen");
        tech.discard();
        helper.succeed();
    }
}
