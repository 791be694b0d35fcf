package com.example.datacenter.gametest;

import com.example.datacenter.component.ComponentCondition;
import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.rack.RackBlockEntity;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.shop.ShopCatalog;
import com.example.datacenter.shop.ShopCategory;
import com.example.datacenter.shop.ShopEntry;
import com.example.datacenter.staff.PartReplacement;
import com.example.datacenter.staff.PartsDepotBlock;
import com.example.datacenter.staff.PartsDepotBlockEntity;
import com.example.datacenter.staff.TechnicianEntity;
import com.example.datacenter.staff.TechnicianStores;
import com.example.datacenter.staff.WorkstationBlock;
import com.example.datacenter.staff.WorkstationBlockEntity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestAssertException;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * Game tests for the parts depot: what it stocks, what a pipe may put in or take out, how
 * technicians use it and what it saves. Rooms are built in the empty template; the tall room
 * is cleared again afterwards.
 */
@GameTestHolder("datacenter")
@PrefixGameTestTemplate(false)
public final class PartsDepotGameTests {
    /**
     * Because template prefixing is off, this name is used as it stands.
     */
    private static final String TEMPLATE = "empty";
    /**
     * These positions are relative to the test origin. Lookups on the level go through
     * absolutePos.
     */
    private static final BlockPos STATION = new BlockPos(1, 1, 1);
    private static final BlockPos RACK = new BlockPos(3, 1, 3);
    private static final BlockPos DEPOT = new BlockPos(3, 1, 1);

    /**
     * Only static test methods live here, so no instance is needed.
     */
    private PartsDepotGameTests() {
    }

    private static void check(boolean condition, String message) {
        if (!condition) {
            throw new GameTestAssertException(message);
        }
    }

    /** A walled five by five room with a south-facing workstation and an empty rack. */
    private static void room(GameTestHelper helper, int ceiling) {
        for (int x = 0; x <= 4; x++) {
            for (int y = 0; y <= ceiling; y++) {
                for (int z = 0; z <= 4; z++) {
                    // Stone on every outer face, air inside. With ceiling 3 the open space is x, y
                    // and z from 1 to 3, which holds the station, the rack and the depot.
                    boolean wall = x == 0 || x == 4 || y == 0 || y == ceiling || z == 0 || z == 4;
                    helper.setBlock(new BlockPos(x, y, z),
                            wall ? Blocks.STONE.defaultBlockState() : Blocks.AIR.defaultBlockState());
                }
            }
        }
        helper.setBlock(STATION, ModBlocks.WORKSTATION.get().defaultBlockState()
                .setValue(WorkstationBlock.FACING, Direction.SOUTH));
        helper.setBlock(RACK, ModBlocks.RACK.get());
    }

    private static void clearAbove(GameTestHelper helper, int ceiling) {
        for (int x = 0; x <= 4; x++) {
            // Starts at 4 because the usual room's ceiling is at y 3. Only the tall room builds
            // above that, so only that part has to be cleared again for the next test.
            for (int y = 4; y <= ceiling; y++) {
                for (int z = 0; z <= 4; z++) {
                    helper.setBlock(new BlockPos(x, y, z), Blocks.AIR.defaultBlockState());
                }
            }
        }
    }

    private static PartsDepotBlockEntity depot(GameTestHelper helper, BlockPos at) {
        helper.setBlock(at, ModBlocks.PARTS_DEPOT.get().defaultBlockState()
                .setValue(PartsDepotBlock.FACING, Direction.SOUTH));
        // The block entity is read back from the level at the absolute position. The test fails
        // here if placing the block made none.
        if (helper.getLevel().getBlockEntity(helper.absolutePos(at)) instanceof PartsDepotBlockEntity depot) {
            return depot;
        }
        throw new GameTestAssertException("no depot at " + at);
    }

    private static RackBlockEntity rack(GameTestHelper helper) {
        if (helper.getLevel().getBlockEntity(helper.absolutePos(RACK)) instanceof RackBlockEntity rack) {
            return rack;
        }
        throw new GameTestAssertException("no rack");
    }

    /** A prebuilt server, found by search so it survives changes to the catalog. */
    private static ItemStack server() {
        for (ShopEntry entry : ShopCatalog.entries()) {
            if (entry.category() != ShopCategory.PREBUILT) {
                continue;
            }
            ItemStack stack = entry.createStack();
            /* Needs at least three kinds of replaceable parts and one part that can wear */
            if (fitted(stack).size() >= 3 && wearing(stack) >= 0) {
                return stack;
            }
        }
        throw new GameTestAssertException("no prebuilt server in the catalog that will do");
    }

    private static NonNullList<ItemStack> parts(ItemStack server) {
        // Slot 0 holds the mainboard and each replaceable role is used directly as an index into
        // this list, so every role must be below 71. Container contents past the list's size are
        // not copied.
        NonNullList<ItemStack> list =
                NonNullList.withSize(71, ItemStack.EMPTY);
        server.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(list);
        return list;
    }

    private static Map<Item, Integer> fitted(ItemStack server) {
        Map<Item, Integer> count = new LinkedHashMap<>();
        NonNullList<ItemStack> list = parts(server);
        // Without a mainboard in slot 0 there are no replaceable roles, so an empty map comes
        // back.
        if (!(list.get(0).getItem() instanceof MainboardItem board)) {
            return count;
        }
        for (int role : PartReplacement.replaceableRoles(board)) {
            if (!list.get(role).isEmpty()) {
                // Roles fitted with the same item add up into one entry, so the map has one key
                // per kind, just as the depot keeps one bin per kind.
                count.merge(list.get(role).getItem(), list.get(role).getCount(), Integer::sum);
            }
        }
        return count;
    }

    /** A replaceable slot that can wear, -1 if the server has none. */
    private static int wearing(ItemStack server) {
        NonNullList<ItemStack> list = parts(server);
        if (!(list.get(0).getItem() instanceof MainboardItem board)) {
            return -1;
        }
        for (int role : PartReplacement.replaceableRoles(board)) {
            if (list.get(role).isDamageableItem()) {
                return role;
            }
        }
        return -1;
    }

    /** Kills the part in the rack simply by wearing it down; returns what it was. */
    private static Item kill(RackBlockEntity rack, int slot) {
        // The server is copied, changed and set back as a whole stack. Its part list is replaced
        // as a new container component, not edited in place.
        ItemStack server = rack.getInventory().getStackInSlot(0).copy();
        NonNullList<ItemStack> list = parts(server);
        ItemStack part = list.get(slot).copy();
        // One point short of full damage is what the depot treats as dead here. The check right
        // after fails if that ever changes.
        part.setDamageValue(part.getMaxDamage() - 1);
        check(ComponentCondition.isDefective(part), "the part is dead now");
        list.set(slot, part);
        server.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(list));
        rack.getInventory().setStackInSlot(0, server);
        return part.getItem();
    }

    private static ItemStack partInRack(RackBlockEntity rack, int slot) {
        return parts(rack.getInventory().getStackInSlot(0)).get(slot);
    }

    /** The depot lists exactly the server's replaceable parts, at its 10-percent default quota. */
    @GameTest(template = TEMPLATE)
    public static void learnsThePartsOfItsRoom(GameTestHelper helper) {
        room(helper, 3);
        ServerLevel level = helper.getLevel();
        ItemStack server = server();
        rack(helper).getInventory().setStackInSlot(0, server.copy());
        PartsDepotBlockEntity depot = depot(helper, DEPOT);
        check(depot.view().isEmpty(), "nothing known before the first look");
        depot.scanNow(level);
        Map<Item, Integer> fitted = fitted(server);
        check(depot.view().size() == fitted.size(),
                "one bin per kind: " + depot.view().size() + " for " + fitted.size());
        for (Map.Entry<Item, Integer> entry : fitted.entrySet()) {
            check(depot.hasBin(entry.getKey()), "a bin for " + entry.getKey());
            // Default quota is a tenth of the fitted count, rounded up, never below one. With 4
            // fitted that is 1, with 12 it is 2, with 25 it is 3.
            int want = Math.max(1, (int) Math.ceil(entry.getValue() * 0.1));
            check(depot.target(entry.getKey()) == want,
                    "default stock " + want + " of " + entry.getKey() + ": " + depot.target(entry.getKey()));
        }
        /* The mainboard itself gets no bin */
        check(!depot.hasBin(parts(server).get(0).getItem()), "no bin for the mainboard");
        /* With everything missing the comparator signal is full */
        check(depot.signal() == 15, "everything missing: comparator 15, is " + depot.signal());
        /* Ticking finds the parts on its own; the ticks are driven by hand here */
        PartsDepotBlockEntity second = depot(helper, new BlockPos(1, 1, 3));
        // At most 40 ticks, and it stops as soon as bins appear. If the ticking scan ever needs
        // longer, the size check below fails.
        for (int i = 0; i < 40 && second.view().isEmpty(); i++) {
            second.tick(level);
        }
        check(second.view().size() == fitted.size(), "the ticking look finds the same: " + second.view().size());
        helper.succeed();
    }

    /** A pipe may only insert sound parts a bin still lacks, and may never extract. */
    @GameTest(template = TEMPLATE)
    public static void takesOnlyWhatIsMissing(GameTestHelper helper) {
        room(helper, 3);
        ServerLevel level = helper.getLevel();
        ItemStack server = server();
        rack(helper).getInventory().setStackInSlot(0, server.copy());
        PartsDepotBlockEntity depot = depot(helper, DEPOT);
        depot.scanNow(level);
        Item part = parts(server).get(wearing(server)).getItem();
        // The pipe side is UP for inserting spares. The dead-part output is reached from DOWN
        // further on.
        IItemHandler pipe = level.getCapability(Capabilities.ItemHandler.BLOCK,
                helper.absolutePos(DEPOT), Direction.UP);
        check(pipe != null, "the depot has an item handler");
        /* Dirt has no bin */
        check(ItemHandlerHelper.insertItem(pipe, new ItemStack(Items.DIRT, 4), false).getCount() == 4,
                "dirt is refused");
        /* Dead parts are refused */
        ItemStack dead = new ItemStack(part);
        dead.setDamageValue(dead.getMaxDamage() - 1);
        check(ItemHandlerHelper.insertItem(pipe, dead, false).getCount() == 1, "a dead part is refused");
        /* With room for three, five inserts leave two over */
        depot.setTarget(part, 3);
        // Simulated, so the bin must still be empty on the next line.
        check(ItemHandlerHelper.insertItem(pipe, new ItemStack(part, 1), true).isEmpty(), "simulated: would take one");
        check(depot.count(part) == 0, "a simulation stores nothing");
        int left = 0;
        // Five single inserts into a bin with room for three: three are taken and two come back as
        // remainder.
        for (int i = 0; i < 5; i++) {
            left += ItemHandlerHelper.insertItem(pipe, new ItemStack(part), false).getCount();
        }
        check(left == 2 && depot.count(part) == 3, "three of five taken: left " + left + ", holds " + depot.count(part));
        check(ItemHandlerHelper.insertItem(pipe, new ItemStack(part), false).getCount() == 1, "full bin takes no more");
        /* Spares cannot be extracted by a pipe */
        for (int slot = 0; slot < pipe.getSlots(); slot++) {
            check(pipe.extractItem(slot, 64, true).isEmpty(), "spares cannot be pulled out by a pipe");
        }
        /* The comparator follows the bins: with every missing part piped in, nothing is missing */
        int before = depot.signal();
        // The worn part's bin is already at its target, so its insert comes back as remainder. The
        // other bins are still empty, which is why before is above zero.
        for (Item other : fitted(server).keySet()) {
            ItemHandlerHelper.insertItem(pipe, new ItemStack(other, depot.target(other)), false);
        }
        check(before > 0 && depot.signal() == 0,
                "comparator falls to 0 once nothing is missing: " + before + " -> " + depot.signal());
        depot.setTarget(part, 4);
        check(depot.signal() > 0, "and rises when a bin wants more");
        // -1 puts the bin back on the automatic quota. The check expects 1, which the formula
        // gives for up to ten fitted.
        depot.setTarget(part, -1);
        check(depot.target(part) == 1, "automatic again: one");
        helper.succeed();
    }

    /**
     * Technicians work from the depot: fitted from its stock, dead parts into its output
     * while collecting is on, and only from depots of their own owner.
     */
    @GameTest(template = TEMPLATE)
    public static void technicianWorksFromTheDepot(GameTestHelper helper) {
        int ceiling = 8;
        room(helper, ceiling);
        ServerLevel level = helper.getLevel();
        /* The depot sits high up; everything above the usual room is cleared at the end */
        BlockPos high = new BlockPos(2, 6, 2);
        ItemStack server = server();
        int slot = wearing(server);
        RackBlockEntity rack = rack(helper);
        rack.getInventory().setStackInSlot(0, server.copy());
        PartsDepotBlockEntity depot = depot(helper, high);
        depot.scanNow(level);
        // The part dies only after the scan, so its bin comes from the scan of the sound part.
        Item part = kill(rack, slot);
        /* The scan before the part died already made a bin for it */
        check(depot.hasBin(part), "the depot knows the part");
        depot.setTarget(part, 2);
        check(depot.insert(new ItemStack(part, 2), false).isEmpty() && depot.count(part) == 2,
                "two spares in the depot");

        BlockPos station = helper.absolutePos(STATION);
        // The room always places a workstation at STATION, so the cast has something to work on.
        WorkstationBlockEntity bench = (WorkstationBlockEntity)
                level.getBlockEntity(station);
        TechnicianEntity tech = TechnicianEntity.create(level, station, station.relative(Direction.SOUTH));
        /* Before his first look around, the depot does not exist for him */
        check(tech.roomDepots().isEmpty(), "he knows no depot before he has seen the room");
        // He has not looked around yet, so the stocked depot is unknown to him and the repair
        // finds nothing.
        check(PartReplacement.repair(level, tech, helper.absolutePos(RACK), rack, bench)
                == PartReplacement.Outcome.NO_PART, "and so finds no spare");
        tech.scanRoomNow();
        check(tech.roomDepots().size() == 1, "one depot in his room: " + tech.roomDepots());

        /* Fitted from the depot's stock */
        PartReplacement.Outcome outcome = PartReplacement.repair(level, tech, helper.absolutePos(RACK), rack, bench);
        check(outcome == PartReplacement.Outcome.FROM_SHELF, "fitted from stock: " + outcome);
        check(!ComponentCondition.isDefective(partInRack(rack, slot)), "the server runs on a sound part");
        check(depot.count(part) == 1, "one spare left: " + depot.count(part));
        /* The dead part goes into the depot's output, not onto his shelf */
        ItemStack out = depot.getOutput().getStackInSlot(0);
        check(out.getItem() == part && ComponentCondition.isDefective(out), "the dead part lies in the depot's output: " + out);
        for (int i = 0; i < bench.getShelf().getSlots(); i++) {
            check(bench.getShelf().getStackInSlot(i).isEmpty(), "nothing on his shelf");
        }
        /* A pipe below can take it out */
        IItemHandler pipe = level.getCapability(Capabilities.ItemHandler.BLOCK, helper.absolutePos(high), Direction.DOWN);
        check(pipe != null && !pipe.extractItem(0, 1, false).isEmpty(), "a hopper below takes the dead part away");

        /* Switched off, the part comes back to the shelf like before the depot existed */
        depot.setCollectDefective(false);
        kill(rack, slot);
        outcome = PartReplacement.repair(level, tech, helper.absolutePos(RACK), rack, bench);
        // Collecting off only changes where the dead part goes. The spare still comes from the
        // depot, which leaves it at zero.
        check(outcome == PartReplacement.Outcome.FROM_SHELF && depot.count(part) == 0,
                "second repair from the depot: " + outcome);
        check(depot.getOutput().getStackInSlot(0).isEmpty(), "switched off: nothing into the output");
        boolean onShelf = false;
        for (int i = 0; i < bench.getShelf().getSlots(); i++) {
            onShelf |= ComponentCondition.isDefective(bench.getShelf().getStackInSlot(i));
        }
        check(onShelf, "the dead part is on his shelf, as without a depot");

        /* A depot of another owner is not used */
        bench.getOwner().set(new UUID(7, 1), "boss");
        depot.getOwner().set(new UUID(7, 2), "neighbour");
        depot.setTarget(part, 1);
        depot.insert(new ItemStack(part), false);
        kill(rack, slot);
        check(PartReplacement.repair(level, tech, helper.absolutePos(RACK), rack, bench)
                == PartReplacement.Outcome.NO_PART, "the neighbour's depot is left alone");
        check(depot.count(part) == 1, "its spare is still there");
        // The technician is removed and the tall part of the room cleared so the next test starts
        // from the plain template.
        tech.discard();
        clearAbove(helper, ceiling);
        helper.succeed();
    }

    /**
     * Technicians count the depot only for parts that are dead or about to die; a scan on
     * opening finds nothing in a room without servers and is not repeated.
     */
    @GameTest(template = TEMPLATE)
    public static void upgradesDoNotComeFromTheDepot(GameTestHelper helper) {
        room(helper, 3);
        ServerLevel level = helper.getLevel();
        ItemStack server = server();
        rack(helper).getInventory().setStackInSlot(0, server.copy());
        PartsDepotBlockEntity depot = depot(helper, DEPOT);
        depot.scanNow(level);

        /* One spare of a part that can wear */
        Item part = parts(server).get(wearing(server)).getItem();
        check(depot.insert(new ItemStack(part), false).isEmpty(), "one spare in the depot");
        BlockPos station = helper.absolutePos(STATION);
        TechnicianEntity tech = TechnicianEntity.create(level, station, station.relative(Direction.SOUTH));
        tech.scanRoomNow();
        int benchSlots = TechnicianStores.bench(tech).getSlots();
        // One more slot than the bench: the depot's single spare.
        check(TechnicianStores.of(tech).getSlots() == benchSlots + 1, "all his stores: bench and the depot's spare");
        /* For a part that still runs the depot does not count */
        ItemStack worn = new ItemStack(part);
        // Half worn still runs, so only the bench's slots are offered.
        worn.setDamageValue(worn.getMaxDamage() / 2);
        check(TechnicianStores.forPart(tech, worn).getSlots() == benchSlots, "for a part that runs he looks at shelf and cabinets only");
        /* For one that is about to die it does */
        ItemStack doomed = new ItemStack(part);
        // 95 percent of the maximum damage, truncated. With a maximum of 100 that is 95.
        doomed.setDamageValue((int) (doomed.getMaxDamage() * 0.95f));
        check(PartReplacement.isDoomed(doomed), "95 % worn is about to die");
        check(TechnicianStores.forPart(tech, doomed).getSlots() == benchSlots + 1, "for one about to die the depot counts");
        ItemStack dead = new ItemStack(part);
        dead.setDamageValue(dead.getMaxDamage() - 1);
        check(TechnicianStores.forPart(tech, dead).getSlots() == benchSlots + 1, "for a dead one too");
        tech.discard();

        /* An empty rack: nothing to build a bin from */
        rack(helper).getInventory().setStackInSlot(0, ItemStack.EMPTY);
        PartsDepotBlockEntity empty = depot(helper, new BlockPos(1, 1, 3));
        empty.scanOnOpen(level);
        check(empty.view().isEmpty(), "a room without servers: nothing to show");
        /* Opening again must not walk the room again */
        rack(helper).getInventory().setStackInSlot(0, server.copy());
        // The rack holds a server again, but this depot has already scanned on opening and must
        // not scan a second time.
        empty.scanOnOpen(level);
        check(empty.view().isEmpty(), "the second click does not walk the room again");
        helper.succeed();
    }

    /** A bin with parts in it keeps its card; it goes away once it is empty. */
    @GameTest(template = TEMPLATE)
    public static void binStaysUntilItIsEmpty(GameTestHelper helper) {
        room(helper, 3);
        ServerLevel level = helper.getLevel();
        ItemStack server = server();
        RackBlockEntity rack = rack(helper);
        rack.getInventory().setStackInSlot(0, server.copy());
        PartsDepotBlockEntity depot = depot(helper, DEPOT);
        depot.scanNow(level);
        Item part = parts(server).get(wearing(server)).getItem();
        check(depot.insert(new ItemStack(part), false).isEmpty(), "one spare in");

        /* The rack goes: the empty bins disappear, the one with its spare stays */
        int kinds = depot.view().size();
        // With the rack emptied, the rescan drops every bin without stock. The bin holding a spare
        // stays, with its target set to 0.
        rack.getInventory().setStackInSlot(0, ItemStack.EMPTY);
        depot.scanNow(level);
        check(depot.view().size() == 1 && depot.hasBin(part),
                "only the bin with a spare is left of " + kinds + ": " + depot.view().size());
        check(depot.count(part) == 1 && depot.target(part) == 0, "it holds its spare and wants no more");
        /* Its target is zero now, so it takes no more */
        check(depot.insert(new ItemStack(part), false).getCount() == 1, "and takes no more");
        check(depot.signal() == 0, "nothing is missing");
        /* The spare is among the contents dropped when the block breaks */
        check(depot.contents().size() == 1, "breaking the block would drop the spare");
        // Taking the last spare empties the bin, and an empty bin with no fitted part behind it
        // goes away.
        check(depot.takeOne(part).getItem() == part, "the player takes it out");
        check(depot.view().isEmpty(), "the empty bin is gone");
        helper.succeed();
    }

    /** Servers of another owner in the room are not to be counted. */
    @GameTest(template = TEMPLATE)
    public static void countsOnlyItsOwnersMachines(GameTestHelper helper) {
        room(helper, 3);
        ServerLevel level = helper.getLevel();
        RackBlockEntity rack = rack(helper);
        rack.getInventory().setStackInSlot(0, server());
        PartsDepotBlockEntity depot = depot(helper, DEPOT);
        // The depot and the rack have different owners, so the first scan must find no bins.
        depot.getOwner().set(new UUID(7, 1), "boss");
        rack.getOwner().set(new UUID(7, 2), "neighbour");
        depot.scanNow(level);
        check(depot.view().isEmpty(), "the neighbour's rack is not counted");
        rack.getOwner().set(new UUID(7, 1), "boss");
        depot.scanNow(level);
        check(!depot.view().isEmpty(), "his own is");
        helper.succeed();
    }

    /** Bins, stock, the switch and the dead part in the output survive saving and loading. */
    @GameTest(template = TEMPLATE)
    public static void survivesSaving(GameTestHelper helper) {
        room(helper, 3);
        ServerLevel level = helper.getLevel();
        ItemStack server = server();
        rack(helper).getInventory().setStackInSlot(0, server.copy());
        PartsDepotBlockEntity depot = depot(helper, DEPOT);
        depot.scanNow(level);
        Item part = parts(server).get(wearing(server)).getItem();

        depot.setTarget(part, 5);
        depot.insert(new ItemStack(part, 3), false);
        ItemStack dead = new ItemStack(part);
        dead.setDamageValue(dead.getMaxDamage() - 1);
        /* Into the output like a courier would, then switch it off */
        check(depot.offerDefective(dead.copy()).isEmpty(), "a dead part into the output");
        depot.setCollectDefective(false);
        /* Switched off, the dead part is handed back */
        check(depot.offerDefective(dead.copy()).getCount() == 1, "switched off, it is handed back");

        int kinds = depot.view().size();
        // The saved tag is loaded into a fresh entity below, so only what the tag holds can carry
        // over.
        CompoundTag saved = depot.saveWithoutMetadata(level.registryAccess());

        PartsDepotBlockEntity loaded = new PartsDepotBlockEntity(helper.absolutePos(DEPOT), depot.getBlockState());
        loaded.loadWithComponents(saved, level.registryAccess());
        check(loaded.view().size() == kinds, "all bins back: " + loaded.view().size() + " of " + kinds);
        check(loaded.count(part) == 3 && loaded.target(part) == 5, "stock 3 of 5: " + loaded.count(part) + "/" + loaded.target(part));
        check(!loaded.collectsDefective(), "the switch stays off");
        check(ComponentCondition.isDefective(loaded.getOutput().getStackInSlot(0)), "the dead part is still in the output");
        check(loaded.signal() == depot.signal(), "same comparator signal: " + loaded.signal() + " / " + depot.signal());

        /* A bin for an unknown item is skipped on load */
        CompoundTag odd = saved.copy();
        CompoundTag ghost = new CompoundTag();
        ghost.putString("id", "datacenter:no_such_part");
        ghost.putInt("target", 4);
        odd.getList("bins", Tag.TAG_COMPOUND).add(ghost);
        PartsDepotBlockEntity tolerant = new PartsDepotBlockEntity(helper.absolutePos(DEPOT), depot.getBlockState());
        tolerant.loadWithComponents(odd, level.registryAccess());
        check(tolerant.view().size() == kinds && tolerant.count(part) == 3, "an unknown part is skipped");

        /* With nothing saved it is empty and collecting */
        PartsDepotBlockEntity blank = new PartsDepotBlockEntity(helper.absolutePos(DEPOT), depot.getBlockState());
        // An empty tag must give the defaults: no bins and collecting on.
        blank.loadWithComponents(new CompoundTag(), level.registryAccess());
        check(blank.view().isEmpty() && blank.collectsDefective(), "nothing saved: empty, collecting");
        helper.succeed();
    }

    /** The block is in the catalog with the other infrastructure, after the Assembly Line. */
    @GameTest(template = TEMPLATE)
    public static void soldInTheShopAtTheEnd(GameTestHelper helper) {
        // -1 means not found. The check below needs both entries to exist before their order means
        // anything.
        int depot = -1;
        int controller = -1;
        for (int i = 0; i < ShopCatalog.entries().size(); i++) {
            ItemStack stack = ShopCatalog.entries().get(i).createStack();
            if (stack.is(ModBlocks.PARTS_DEPOT_ITEM.get())) {
                depot = i;
            } else if (stack.is(ModBlocks.ASSEMBLY_CONTROLLER_ITEM.get())) {
                controller = i;
            }
        }
        check(depot >= 0 && controller >= 0, "depot and Assembly Line are in the catalog");
        // Indexes follow catalog order, so a larger index means listed later.
        check(depot > controller, "the depot comes after the Assembly Line: " + depot + " / " + controller);
        check(ShopCatalog.entries().get(depot).category() == ShopCategory.INFRASTRUCTURE, "under Infrastructure");
        helper.succeed();
    }
}
