package com.example.datacenter.gametest;

import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.component.Reliability;
import com.example.datacenter.component.Upkeep;
import com.example.datacenter.component.UpkeepMachine;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.rack.RackBlockEntity;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.shop.ShopCatalog;
import com.example.datacenter.shop.ShopCategory;
import com.example.datacenter.shop.ShopEntry;
import com.example.datacenter.staff.PartReplacement;
import com.example.datacenter.staff.PartsDepotBlock;
import com.example.datacenter.staff.PartsDepotBlockEntity;
import com.example.datacenter.staff.TechnicianEntity;
import com.example.datacenter.staff.TechnicianSkill;
import com.example.datacenter.staff.WorkstationBlock;
import com.example.datacenter.staff.WorkstationBlockEntity;

import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestAssertException;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * How upkeep makes a machine less likely to break in the first place.
 *
 * <p>The <b>failure</b> and <b>wear</b> rolls live in
 * {@link com.example.datacenter.component.Reliability}. A machine that is
 * cool, cared for by a technician with a stocked depot, or looked after by a
 * technician who took the preventive-maintenance course rolls with a discount,
 * capped at 40 %.</p>
 */
@GameTestHolder("datacenter")
@PrefixGameTestTemplate(false)
public final class ReliabilityGameTests {

    private static final String TEMPLATE = "empty";

    private static final BlockPos STATION = new BlockPos(1, 1, 1);
    private static final BlockPos RACK = new BlockPos(3, 1, 3);
    private static final BlockPos DEPOT = new BlockPos(3, 1, 1);

    /** A warm machine temperature, too warm for any cooling discount. */
    private static final float WARM = 70f;

    private ReliabilityGameTests() {}

    private static void check(boolean condition, String description) {
        if (!condition) {
            throw new GameTestAssertException(description);
        }
    }

    /**
     * A rolling generator with freely scriptable numbers.
     *
     * <p>The roll asks for the doubles in this order: first whether something
     * breaks, and if not then whether its durability decreases. The scripted
     * values repeat once they are used up.</p>
     */
    private static final class Scripted extends Random {

        private final double[] values;
        int drawn;

        Scripted(double... values) {
            this.values = values;
        }

        @Override
        public double nextDouble() {
            // Each call takes the next scripted value and wraps around with the modulo, so a roll
            // that asks for more doubles than were scripted gets the first ones again. The `drawn`
            // counter goes up on every call, and the tests read it to see how many doubles a roll
            // asked for. An empty script throws ArithmeticException here.
            return values[drawn++ % values.length];
        }
    }

    /** An enclosed stone room with the workstation facing south and an empty rack. */
    private static void room(GameTestHelper helper) {
        for (int x = 0; x <= 4; x++) {
            for (int y = 0; y <= 3; y++) {
                for (int z = 0; z <= 4; z++) {
                    boolean wall = x == 0 || x == 4 || y == 0 || y == 3 || z == 0 || z == 4;
                    // The stone shell, with an inner space of 3 by 2 by 3, gives the technician's
                    // room scan a closed room to find.
                    helper.setBlock(new BlockPos(x, y, z),
                            wall ? Blocks.STONE.defaultBlockState() : Blocks.AIR.defaultBlockState());
                }
            }
        }
        helper.setBlock(STATION, ModBlocks.WORKSTATION.get().defaultBlockState()
                .setValue(WorkstationBlock.FACING, Direction.SOUTH));
        helper.setBlock(RACK, ModBlocks.RACK.get());
    }

    private static RackBlockEntity rack(GameTestHelper helper) {
        if (helper.getLevel().getBlockEntity(helper.absolutePos(RACK)) instanceof RackBlockEntity r) {
            return r;
        }
        throw new GameTestAssertException("no rack");
    }

    private static WorkstationBlockEntity bench(GameTestHelper helper) {
        if (!(helper.getLevel().getBlockEntity(helper.absolutePos(STATION)) instanceof WorkstationBlockEntity b)) {
            throw new GameTestAssertException("no workstation");
        }
        return b;
    }

    /** Creates a technician working at the station, standing just south of it. */
    private static TechnicianEntity technician(GameTestHelper helper) {
        BlockPos station = helper.absolutePos(STATION);
        // He stands on the side the workstation faces, which room() sets to south.
        return TechnicianEntity.create(helper.getLevel(), station, station.relative(Direction.SOUTH));
    }

    /** Places a parts depot facing south and returns its block entity. */
    private static PartsDepotBlockEntity depot(GameTestHelper helper) {
        helper.setBlock(DEPOT, ModBlocks.PARTS_DEPOT.get().defaultBlockState()
                .setValue(PartsDepotBlock.FACING, Direction.SOUTH));
        BlockEntity be = helper.getLevel().getBlockEntity(helper.absolutePos(DEPOT));
        if (!(be instanceof PartsDepotBlockEntity d)) {
            throw new GameTestAssertException("no depot");
        }
        return d;
    }

    private static NonNullList<ItemStack> parts(ItemStack server) {
        // Slot 0 holds the mainboard, and the other slots are indexed by the roles of its parts. A
        // stack without contents gives an all-empty list, so wearing() returns -1 for it.
        NonNullList<ItemStack> list = NonNullList.withSize(71, ItemStack.EMPTY);
        server.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(list);
        return list;
    }

    /** The role of the first part that takes wear, or -1 if there is none. */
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

    /** A prebuilt server from the shop with at least one part that takes wear. */
    private static ItemStack server() {
        for (ShopEntry entry : ShopCatalog.entries()) {
            // The first stack is only a probe, and a fresh one is created for the caller.
            if (entry.category() == ShopCategory.PREBUILT && wearing(entry.createStack()) >= 0) {
                return entry.createStack();
            }
        }
        throw new GameTestAssertException("no prebuilt server with a wearing part");
    }

    /** A copy of that server's wearing part. */
    private static ItemStack part() {
        ItemStack server = server();
        // The part is copied so that changes to its damage in a test stay with that test.
        return parts(server).get(wearing(server)).copy();
    }

    private static Reliability.Discount at(RackBlockEntity rack, long now, float tempC) {
        return rack.getUpkeep().discount(now, tempC, true);
    }

    // --- the formulas are unchanged ----------------------------------------

    @GameTest(template = TEMPLATE)
    public static void rollIsUnchangedWithoutUpkeep(GameTestHelper helper) {
        ItemStack part = part();
        Reliability.Kind kind = Reliability.kindOf(part);
        // ticks in a year of 8766 fictional hours
        double ticksPerYear = 8766.0 / MiningEra.fictionalHoursPerTick();
        // The heat factor is 2^((t − 40) / 10), so 30 gives 0.5 and 50 gives 2.0. It is then
        // clamped to 0.25..16, the values it reaches at 20 and 80 degrees, which is why −50 and
        // 200 land on the bounds.
        check(Reliability.heatFactor(40f) == 1.0
                && Reliability.heatFactor(50f) == 2.0
                && Reliability.heatFactor(30f) == 0.5, "every ten degrees doubles, 40 is the reference");
        check(Reliability.heatFactor(-50f) == 0.25 && Reliability.heatFactor(200f) == 16.0, "clamped to 0.25 and 16");
        check(Reliability.failureChance(Reliability.Kind.GPU, 40f)
                        == 0.015 / ticksPerYear,
                "a GPU fails at 1.5 % a year");
        // A fan at 60 degrees has a heat factor of 4, so its 4 % a year becomes 16 %, spread over
        // the ticks of a year.
        check(Reliability.failureChance(Reliability.Kind.FAN, 60f)
                        == 0.16 / ticksPerYear,
                "a fan at 60 degrees four times 4 %");
        // Wear chance is max damage over five years of ticks divided by the heat factor. For
        // example, 1000 points at 40 degrees, with a factor of 1.0, spread over 5 × ticksPerYear.
        // These checks use exact double equality, so the formula must keep this order of
        // operations.
        check(Reliability.wearChance(Reliability.Kind.GPU, 40f, 1000)
                        == 1000.0 / (5.0 * ticksPerYear / 1.0),
                "a GPU's durability lasts five years at 40 degrees");
        // The power supply ages 2.6 times as fast at 50 degrees, which is not the plain heat
        // factor of 2.0 at that temperature.
        check(Reliability.wearChance(Reliability.Kind.PSU, 50f, 800)
                        == 800.0 / (5.0 * ticksPerYear / 2.6),
                "a power supply at 50 degrees ages 2.6 times as fast");
        // the same roll without a discount and with a factor of 1.0 gives the same outcome
        for (float temp : new float[]{25f, 40f, 66f, 84f, 99f, 140f}) {
            double fail = Reliability.failureChance(kind, temp);
            double wear = Reliability.wearChance(kind, temp, part.getMaxDamage());
            // The wear chance must be below 0.5 so that the 0.9 wear draws below always lie above
            // it. The failure chance must be above zero so that a 0.0 draw counts as a failure.
            check(fail > 0 && wear > 0 && wear < 0.5, "chances at " + temp + ": " + fail + ", " + wear);
            // Each pair is the failure draw and then the wear draw. The wear draw is only asked
            // for if the part did not fail.
            double[][] draws = {
                    {fail * 0.999, 0.9},          // breaks
                    {fail * 1.001, 0.9},          // survives, the wear draw is too high
                    {fail * 1.001, wear * 0.999}, // survives and wears
                    {fail * 1.001, wear * 1.001}, // survives unscathed
                    {0.0, 0.0},                   // breaks at the lowest draw
                    {0.999999, 0.999999},         // neither breaks nor wears
            };
            Reliability.Outcome[] expected = {
                    Reliability.Outcome.FAIL, Reliability.Outcome.NONE, Reliability.Outcome.WEAR,
                    Reliability.Outcome.NONE, Reliability.Outcome.FAIL, Reliability.Outcome.NONE,
            };
            for (int i = 0; i < draws.length; i++) {
                Scripted old = new Scripted(draws[i]);
                Scripted with = new Scripted(draws[i]);
                Reliability.Outcome before = Reliability.roll(part, temp, old);
                Reliability.Outcome now = Reliability.roll(part, temp, with, 1.0);
                // A failure ends the roll after one draw, and every other outcome takes two. Both
                // calls must match on this count as well as on the outcome.
                check(before == expected[i] && now == expected[i],
                        "draw " + i + " at " + temp + ": " + before + " / " + now + ", expected " + expected[i]);
                // and both draw exactly the same numbers
                check(old.drawn == with.drawn && old.drawn == (expected[i] == Reliability.Outcome.FAIL ? 1 : 2),
                        "the same numbers are asked for: " + old.drawn + " / " + with.drawn);
            }
        }
        // the default roll IS roll(..., 1.0) — every fraction, exactly
        Random baseline = new Random(4711);
        Random discounted = new Random(4711);
        // 99 degrees keeps both chances high enough that the 20,000 rolls include failures and
        // wear.
        for (int i = 0; i < 20_000; i++) {
            check(Reliability.roll(part, 99f, baseline) == Reliability.roll(part, 99f, discounted, 1.0),
                    "histories part at roll " + i);
        }
        // Both seeded generators must still agree after 20,000 rolls. If the plain roll and the
        // roll with a factor of 1.0 ever drew a different number of doubles, this next value would
        // differ even if every outcome had matched.
        check(baseline.nextLong() == discounted.nextLong(), "and leaves the generator in the same place");
        helper.succeed();
    }

    @GameTest(template = TEMPLATE)
    public static void discountScalesWearAndFailure(GameTestHelper helper) {
        ItemStack part = part();
        Reliability.Kind kind = Reliability.kindOf(part);
        double fail = Reliability.failureChance(kind, WARM);
        double wear = Reliability.wearChance(kind, WARM, part.getMaxDamage());
        // The factor is one minus the total percent, so a total of 40 leaves 0.6. The same rule
        // gives 0.85 for 15 and 0.7 for 30 below.
        double factor = new Reliability.Discount(0, 15, 15, 40).factor();
        check(factor == 0.6, "40 % off leaves 0.6: " + factor);
        // the failure chance is scaled by the factor
        check(Reliability.roll(part, WARM, new Scripted(fail * 0.59, 0.9), factor) == Reliability.Outcome.FAIL,
                "still fails under 0.6");
        // A draw of 0.61 × fail lies above the scaled chance of 0.6 × fail but below the unscaled
        // one. So this draw survives only because of the discount, as the next check shows.
        check(Reliability.roll(part, WARM, new Scripted(fail * 0.61, 0.9), factor) == Reliability.Outcome.NONE,
                "spared between 0.6 and 1");
        check(Reliability.roll(part, WARM, new Scripted(fail * 0.61, 0.9)) == Reliability.Outcome.FAIL,
                "which would have failed before");
        // the same for wear and tear
        check(Reliability.roll(part, WARM, new Scripted(0.9, wear * 0.59), factor) == Reliability.Outcome.WEAR,
                "still wears under 0.6");
        check(Reliability.roll(part, WARM, new Scripted(0.9, wear * 0.61), factor) == Reliability.Outcome.NONE,
                "wear spared between 0.6 and 1");
        check(Reliability.roll(part, WARM, new Scripted(0.9, wear * 0.61)) == Reliability.Outcome.WEAR,
                "which would have worn before");
        // a part at its last point of durability is not rolled at all
        ItemStack dead = part.copy();
        // Damage of max − 1 leaves one point of durability. Such a part is not rolled at all, and
        // a 0.0 draw would have failed it had it been asked for.
        dead.setDamageValue(dead.getMaxDamage() - 1);
        Scripted unused = new Scripted(0.0);
        check(Reliability.roll(dead, WARM, unused, factor) == Reliability.Outcome.NONE && unused.drawn == 0,
                "a dead part is not rolled");
        helper.succeed();
    }

    @GameTest(template = TEMPLATE)
    public static void discountFigures(GameTestHelper helper) {
        // warm with nothing else: no discount
        check(Reliability.discount(70f, true, false, false) == Reliability.Discount.NONE,
                "warm and alone: nothing");
        check(Reliability.discount(65f, true, false, false).factor() == 1.0,
                "65 degrees is where it starts: still nothing");
        check(Reliability.discount(120f, true, false, false).factor() == 1.0, "hot: exactly 1.0");
        // one percent per degree below 65, at most 20
        check(Reliability.coolingPercent(64.9f) == 0 && Reliability.coolingPercent(64.0f) == 1,
                "one percent per degree below 65");
        check(Reliability.coolingPercent(55f) == 10, "half way: " + Reliability.coolingPercent(55f));
        check(Reliability.coolingPercent(45f) == 20
                && Reliability.coolingPercent(20f) == 20
                && Reliability.coolingPercent(-30f) == 20,
                "full at 45 and never more");
        // with heat switched off there is no cooling discount
        check(Reliability.discount(30f, false, false, false) == Reliability.Discount.NONE,
                "heat switched off in the config: no cooling discount");
        Reliability.Discount cooling = Reliability.discount(50f, true, false, false);
        check(cooling.cooling() == 15 && cooling.care() == 0 && cooling.skill() == 0
                        && cooling.total() == 15,
                "cooling alone: " + cooling);
        // care alone
        Reliability.Discount care = Reliability.discount(70f, true, true, false);
        check(care.care() == 15 && care.total() == 15 && care.factor() == 0.85, "care alone: " + care);
        // preventive maintenance alone
        Reliability.Discount skill = Reliability.discount(70f, true, false, true);
        check(skill.skill() == 15 && skill.total() == 15, "the course alone: " + skill);
        // both care and the course make 30
        Reliability.Discount both = Reliability.discount(70f, true, true, true);
        check(both.total() == 30 && both.factor() == 0.7, "care and course: " + both);
        // all three are earned in full, but the total is capped at 40
        Reliability.Discount all = Reliability.discount(30f, true, true, true);
        check(all.cooling() == 20 && all.care() == 15 && all.skill() == 15, "all three earned: " + all);
        check(all.total() == 40 && all.factor() == 0.6, "but capped at 40: " + all);
        // 57 degrees gives 8 % cooling, and 8 + 15 + 15 = 38 stays below the cap of 40.
        check(Reliability.discount(57f, true, true, true).total() == 38,
                "8 + 15 + 15 stays under the cap");
        // packed and unpacked again for the screen
        check(Reliability.Discount.NONE.pack() == 0, "nothing packs to 0");
        check(Reliability.Discount.unpack(all.pack()).equals(all)
                        && Reliability.Discount.unpack(cooling.pack()).equals(cooling),
                "the screen unpacks what the machine packed");
        // also in the extreme case the bits don't mix
        Reliability.Discount extreme = new Reliability.Discount(90, 90, 90, 90);
        check(Reliability.Discount.unpack(extreme.pack()).equals(extreme) && extreme.pack() > 0,
                "also at the config's limits");
        helper.succeed();
    }

    // --- Upkeep itself -------------------------------------------------------

    @GameTest(template = TEMPLATE)
    public static void stampsRunOut(GameTestHelper helper) {
        Upkeep upkeep = new Upkeep();
        long now = 10_000;
        // never cared for: share 1.0, and there's nothing to store either
        check(upkeep.factor(now, 70f, true) == 1.0 && upkeep.packed() == 0, "never stamped: 1.0");
        // a stamp with care counts at once
        upkeep.stamp(now, true, false);
        check(upkeep.discount(now, 70f, true).care() == 15, "stamped: care counts at once");
        // and a second technician adds the course and does not take the care away
        upkeep.stamp(now + 600, false, true);
        Reliability.Discount mid = upkeep.discount(now + 601, 70f, true);
        check(mid.care() == 15 && mid.skill() == 15, "a second technician adds the course and takes nothing away: " + mid);
        // care runs out 1500 ticks after its stamp
        Reliability.Discount late = upkeep.discount(now + 1500 + 1, 70f, true);
        // Care lasts 1500 ticks from its own stamp, so it is gone at now + 1501. The course was
        // stamped at now + 600 and lasts until now + 2100.
        check(late.care() == 0 && late.skill() == 15, "care has run out, the course not yet: " + late);
        // the course runs out 1500 ticks after its own stamp
        check(upkeep.factor(now + 600 + 1500 + 1, 70f, true) == 1.0,
                "and then nothing is left");
        // the cooling figure is taken again only after a second has passed
        upkeep.stamp(now, true, false);
        // The cooling figure is sampled at most once every 20 ticks. The reading at now + 5 keeps
        // the 0 taken at now, and the reading at now + 20 takes the new 30 degrees, worth 20 %.
        check(upkeep.discount(now, 70f, true).cooling() == 0, "warm");
        check(upkeep.discount(now + 5, 30f, true).cooling() == 0,
                "within the second the old figure stands");
        check(upkeep.discount(now + 20, 30f, true).cooling()
                        == 20,
                "after it the new one");
        // cleared → share 1.0 again
        upkeep.clear();
        check(upkeep.factor(now + 40, 70f, true) == 1.0, "cleared");
        helper.succeed();
    }

    // --- the machines on site ------------------------------------------------

    /**
     * A machine nobody cares for rolls with 1.0 when warm or hot, and only a
     * cool one earns its cooling discount.
     */
    @GameTest(template = TEMPLATE)
    public static void machineWithoutCareIsBaseline(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        long now = level.getGameTime();
        BlockPos[] spots = {new BlockPos(1, 1, 1), new BlockPos(3, 1, 1), new BlockPos(1, 1, 3)};
        helper.setBlock(spots[0], ModBlocks.RACK.get());
        helper.setBlock(spots[1], ModBlocks.MINING_RIG.get());
        helper.setBlock(spots[2], ModBlocks.HOSTING_RACK.get());
        for (BlockPos spot : spots) {
            BlockEntity be = level.getBlockEntity(helper.absolutePos(spot));
            check(be instanceof UpkeepMachine, "no upkeep machine at " + spot);
            UpkeepMachine machine = (UpkeepMachine) be;
            // Each query is 40 ticks after the previous one, beyond the 20-tick cooling sample, so
            // every temperature is read fresh.
            check(machine.getUpkeep().factor(now, 70f, true) == 1.0, "warm, nobody there: 1.0 at " + spot);
            // a hot machine earns nothing either
            check(machine.getUpkeep().factor(now + 40, 110f, true) == 1.0,
                    "hot: 1.0 at " + spot);
            // a cool one earns the full cooling discount and nothing else
            Reliability.Discount cool = machine.getUpkeep().discount(now + 80, 40f, true);
            check(cool.cooling() == 20 && cool.care() == 0 && cool.skill() == 0
                            && cool.total() == 20,
                    "cool, nobody there: " + cool);
            check(Reliability.Discount.unpack(machine.upkeepPacked()).care() == 0,
                    "the screen shows no care at " + spot);
        }
        helper.succeed();
    }

    /**
     * A technician cares for a machine only with a stocked depot, only for his
     * employer's machines and depots, and not while his workstation is unpaid.
     */
    @GameTest(template = TEMPLATE)
    public static void technicianWithStockedDepotCares(GameTestHelper helper) {
        room(helper);
        ServerLevel level = helper.getLevel();
        long now = level.getGameTime();

        // In these tests each check is 20 ticks later than the previous one, which is enough for a
        // fresh cooling sample. Every check stays well within the 1500 ticks that care lasts.
        RackBlockEntity rack = rack(helper);
        ItemStack server = server();
        rack.getInventory().setStackInSlot(0, server.copy());

        TechnicianEntity tech = technician(helper);
        tech.scanRoomNow();
        // a technician without a depot: nothing to fall back on
        check(at(rack, now, 70f).total() == 0, "a technician without a depot: nothing");

        PartsDepotBlockEntity depot = depot(helper);
        depot.scanNow(level);
        // the depot lists what the room needs and starts empty
        check(!depot.view().isEmpty() && depot.stockPercent() == 0,
                "the depot knows the room and is empty: " + depot.stockPercent());
        tech.scanRoomNow();
        // he knows the depot, but it is still empty
        check(tech.roomDepots().size() == 1, "he knows the depot");
        check(at(rack, now + 20, 70f).total() == 0, "an empty depot: nothing");

        for (PartsDepotBlockEntity.BinView bin : depot.view()) {
            // Inserting each bin's target count fills the depot to exactly 100 %.
            depot.insert(new ItemStack(bin.item(), bin.target()), false);
        }
        check(depot.stockPercent() == 100 && depot.signal() == 0,
                "filled to what it asks for: " + depot.stockPercent());
        // filled, but nothing counts until he has been round again
        check(at(rack, now + 40, 70f).total() == 0, "a stocked depot does nothing until he has been round");
        tech.scanRoomNow();
        Reliability.Discount care = at(rack, now + 60, 70f);
        check(care.care() == 15 && care.skill() == 0 && care.total() == 15,
                "technician and stocked depot: " + care);
        check(rack.getUpkeep().factor(now + 60, 70f, true) == 0.85,
                "the rack rolls with 0.85");
        // the screen shows the upkeep
        check(Reliability.Discount.unpack(rack.upkeepPacked()).care() == 15, "and its screen shows it");

        // Care from the last stamp would last 1500 ticks, so it is cleared before the ownership
        // checks to make a missing stamp visible.
        rack.getUpkeep().clear();

        // only his employer's machines are cared for
        bench(helper).getOwner().set(new UUID(7, 1), "boss");
        depot.getOwner().set(new UUID(7, 1), "boss");
        rack.getOwner().set(new UUID(7, 2), "neighbour");
        tech.scanRoomNow();
        check(at(rack, now + 80, 70f).total() == 0, "a neighbour's rack gets nothing");

        rack.getOwner().set(new UUID(7, 1), "boss");
        tech.scanRoomNow();
        check(at(rack, now + 100, 70f).care() == 15, "his employer's rack does");

        // a neighbour's depot does not count as his stock
        rack.getUpkeep().clear();
        depot.getOwner().set(new UUID(7, 2), "neighbour");
        tech.scanRoomNow();
        check(at(rack, now + 120, 70f).total() == 0, "a neighbour's depot is not his stock");
        depot.getOwner().set(new UUID(7, 1), "boss");
        rack.getUpkeep().clear();

        // an unpaid workstation gives no care
        WorkstationBlockEntity bench = bench(helper);
        // The unpaid state is set by editing the saved tag and loading it back. The "unpaid" key
        // must match the key the workstation saves.
        CompoundTag saved = bench.saveWithoutMetadata(level.registryAccess());
        saved.putBoolean("unpaid", true);
        bench.loadWithComponents(saved, level.registryAccess());
        check(bench.isUnpaid(), "the bench is unpaid");
        tech.scanRoomNow();
        check(at(rack, now + 140, 70f).total() == 0, "unpaid: nothing");

        // Technicians are discarded so they do not stay in the level after the test ends.
        tech.discard();
        helper.succeed();
    }

    /**
     * A depot counts as stocked from half of what it asks for.
     */
    @GameTest(template = TEMPLATE)
    public static void depotCountsAsStockedFromHalf(GameTestHelper helper) {
        room(helper);
        ServerLevel level = helper.getLevel();
        long now = level.getGameTime();

        RackBlockEntity rack = rack(helper);
        ItemStack server = server();
        rack.getInventory().setStackInSlot(0, server.copy());

        PartsDepotBlockEntity depot = depot(helper);
        depot.scanNow(level);
        // the depot asks for ten of the wearing part and nothing else
        Item part = parts(server).get(wearing(server)).getItem();
        for (PartsDepotBlockEntity.BinView bin : depot.view()) {
            // Only the wearing part has a target, so stockPercent is simply its count out of 10.
            // Care starts at exactly 50 %, which is 5 of 10.
            depot.setTarget(bin.item(), bin.item() == part ? 10 : 0);
        }
        // The technician is created after the depot, so his next scan finds it.
        TechnicianEntity tech = technician(helper);

        depot.insert(new ItemStack(part, 4), false);
        check(depot.stockPercent() == 40, "four of ten: " + depot.stockPercent());
        tech.scanRoomNow();
        check(at(rack, now, 70f).care() == 0, "under half: no care");

        depot.insert(new ItemStack(part, 1), false);
        check(depot.stockPercent() == 50, "five of ten: " + depot.stockPercent());
        tech.scanRoomNow();
        check(at(rack, now + 20, 70f).care() == 15, "half: care");

        tech.discard();
        helper.succeed();
    }

    /**
     * The preventive maintenance course earns its discount without a depot,
     * adds to care, and is kept when the technician is saved and loaded.
     */
    @GameTest(template = TEMPLATE)
    public static void preventiveMaintenanceCourse(GameTestHelper helper) {
        TechnicianSkill[] all = TechnicianSkill.values();
        // These checks pin the skills' ordinals. Adding a skill anywhere but at the end shifts
        // them and fails here.
        check(all.length == 14 && all[13] == TechnicianSkill.MAINTENANCE,
                "appended last");
        check(TechnicianSkill.OVERCLOCKING.ordinal() == 0
                        && TechnicianSkill.SELLING.ordinal() == 11
                        && TechnicianSkill.TEACHING.ordinal() == 12,
                "the older courses keep their places");
        check(TechnicianSkill.byId("maintenance") == TechnicianSkill.MAINTENANCE
                        && TechnicianSkill.MAINTENANCE.acts(),
                "found by its id");

        room(helper);
        ServerLevel level = helper.getLevel();
        long now = level.getGameTime();

        RackBlockEntity rack = rack(helper);
        rack.getInventory().setStackInSlot(0, server());
        TechnicianEntity tech = technician(helper);
        tech.scanRoomNow();
        // no course, no depot: nothing
        check(at(rack, now, 70f).total() == 0, "untrained, no depot: nothing");

        // learn the course ..
        check(tech.learn(TechnicianSkill.MAINTENANCE), "he takes the course");
        tech.scanRoomNow();
        // .. and it counts without any depot
        Reliability.Discount skill = at(rack, now + 20, 70f);
        check(skill.skill() == 15 && skill.care() == 0 && skill.total() == 15,
                "the course alone, no depot needed: " + skill);

        // add a stocked depot
        PartsDepotBlockEntity depot = depot(helper);
        depot.scanNow(level);
        for (PartsDepotBlockEntity.BinView bin : depot.view()) {
            depot.insert(new ItemStack(bin.item(), bin.target()), false);
        }
        tech.scanRoomNow();
        Reliability.Discount both = at(rack, now + 40, 70f);
        check(both.care() == 15 && both.skill() == 15 && both.total() == 30,
                "with a stocked depot both: " + both);

        // cool as well: capped at 40
        Reliability.Discount capped = at(rack, now + 60, 35f);
        check(capped.cooling() == 20 && capped.total() == 40, "and in a cool rack the cap: " + capped);

        // the course survives saving and loading
        CompoundTag saved = new CompoundTag();
        // The technician is saved and then loaded into a new one. This proves the course survives,
        // not merely the entity in memory.
        tech.saveWithoutId(saved);
        TechnicianEntity again = technician(helper);
        again.load(saved);
        check(again.getSkills().contains(TechnicianSkill.MAINTENANCE),
                "loaded again with the course");

        tech.discard();
        again.discard();
        helper.succeed();
    }
}
