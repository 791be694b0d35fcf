/*
 * Game tests that build a small stone room around a workstation and check how technicians behave
 * in it. They cover the room search for machines, done in one call and in steps, where the
 * technician stands and whether he returns there, and which owned racks count as foreign to him.
 * Each test first calls room, then turns template positions into world positions with
 * helper.absolutePos before passing them to the tested code. A test fails when something throws
 * GameTestAssertException, either directly or through check.
 */
package com.example.datacenter.gametest;

import com.example.datacenter.rack.RackBlockEntity;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.staff.TechnicianEntity;
import com.example.datacenter.staff.TechnicianJobs;
import com.example.datacenter.staff.TechnicianRoom;
import com.example.datacenter.staff.WorkstationBlock;
import com.example.datacenter.staff.WorkstationBlockEntity;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestAssertException;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Game tests for the technicians: their room, their spot at the workstation and whose machines they
 * work on.
 */
@GameTestHolder("datacenter")
@PrefixGameTestTemplate(false)
public final class TechnicianGameTests {
    /**
     * The class annotation turns template prefixing off, so every test loads this template by its
     * bare name.
     */
    private static final String TEMPLATE = "empty";

    /** The workstation of every room standing below, facing south. */
    private static final BlockPos STATION = new BlockPos(1, 1, 1);

    private TechnicianGameTests() {
    }

    /**
     * The thrown exception fails a plain test; inside succeedWhen it only fails the current tick,
     * and the framework retries on later ticks.
     */
    private static void check(boolean condition, String message) {
        if (!condition) {
            throw new GameTestAssertException(message);
        }
    }

    /**
     * A 5x4x5 shell of stone around air, with the workstation in it facing south.
     *
     * @param helper the test
     */
    private static void room(GameTestHelper helper) {
        // A cell is wall when it lies on any face of the box. That leaves air only at x and z 1..3
        // and y 1..2, a 3x2x3 space with the workstation in one bottom corner.
        for (int x = 0; x <= 4; x++) {
            for (int y = 0; y <= 3; y++) {
                for (int z = 0; z <= 4; z++) {
                    boolean wall = x == 0 || x == 4 || y == 0 || y == 3 || z == 0 || z == 4;
                    helper.setBlock(new BlockPos(x, y, z),
                            wall ? Blocks.STONE.defaultBlockState() : Blocks.AIR.defaultBlockState());
                }
            }
        }
        // Facing south puts the front of the workstation at template (1,1,2). The tests below use
        // that cell as the technician's spot and as the start of the room search.
        helper.setBlock(STATION, ModBlocks.WORKSTATION.get().defaultBlockState().setValue(WorkstationBlock.FACING, Direction.SOUTH));
    }

    /** The room search finds exactly the machines standing in the room. */
    @GameTest(template = TEMPLATE)
    public static void roomFindsEveryMachineInIt(GameTestHelper helper) {
        room(helper);
        // The chest at (3,2,3) stands in the air just below the ceiling. The barrel at (4,1,2)
        // replaces a block of the east wall. The chest at (2,1,5) stands outside the south wall at
        // z=4.
        helper.setBlock(new BlockPos(3, 2, 3), Blocks.CHEST);
        helper.setBlock(new BlockPos(4, 1, 2), Blocks.BARREL);
        helper.setBlock(new BlockPos(2, 1, 5), Blocks.CHEST); // directly behind the wall

        BlockPos station = helper.absolutePos(STATION);
        // The search starts at the cell in front of the workstation, and the workstation position
        // is passed as the one to leave out.
        List<BlockPos> machines = TechnicianRoom.machines(helper.getLevel(), station.relative(Direction.SOUTH), station);

        check(machines.contains(helper.absolutePos(new BlockPos(3, 2, 3))), "the chest under the ceiling: " + machines);
        check(machines.contains(helper.absolutePos(new BlockPos(4, 1, 2))), "the barrel in the wall: " + machines);
        check(!machines.contains(helper.absolutePos(new BlockPos(2, 1, 5))), "nothing behind the wall");
        check(!machines.contains(station), "never his own workstation");
        // A count of exactly two shows that neither stone walls nor the workstation are reported
        // as machines.
        check(machines.size() == 2, "exactly the two: " + machines);
        helper.succeed();
    }

    /**
     * Moved out of his spot, he goes back to it within three seconds, and nothing pushes him off it:
     * the spot is in front of his workstation.
     */
    @GameTest(template = TEMPLATE, timeoutTicks = 600)
    public static void staysAtHisWorkstation(GameTestHelper helper) {
        room(helper);

        BlockPos station = helper.absolutePos(STATION);
        BlockPos home = station.relative(Direction.SOUTH);
        // The state lives in one-element arrays so the lambda can change it, and it survives
        // across the ticks on which succeedWhen reruns the lambda.
        boolean[] moved = {false};
        long[] movedAt = {0};

        // Hired by the workstation, not spawned by the test.
        helper.succeedWhen(() -> {
            WorkstationBlockEntity be = (WorkstationBlockEntity) helper.getLevel().getBlockEntity(station);
            TechnicianEntity tech = be == null ? null : be.findTechnician(helper.getLevel());
            // Throwing while no technician is found makes succeedWhen try again next tick, until
            // the 600-tick timeout.
            if (tech == null) {
                throw new GameTestAssertException("waiting for the workstation to hire");
            }
            check(tech.home().equals(home), "his spot is in front of the workstation: " + tech.home());
            check(!tech.isPushable(), "nobody pushes him off");

            // On the first tick that finds him, the technician is moved to (3,1,3) and the lambda
            // throws. Later ticks then wait until his block position is home again.
            if (!moved[0]) {
                BlockPos away = helper.absolutePos(new BlockPos(3, 1, 3)); // elsewhere in the room
                tech.moveTo(away.getX() + 0.5, away.getY(), away.getZ() + 0.5);
                moved[0] = true;
                movedAt[0] = helper.getLevel().getGameTime();
                throw new GameTestAssertException("moved him away");
            }
            if (!tech.blockPosition().equals(home)) {
                throw new GameTestAssertException("not back yet: " + tech.blockPosition() + " after " + (helper.getLevel().getGameTime() - movedAt[0]) + " ticks");
            }
            // At 20 ticks a second, 60 ticks is the three-second limit.
            check(helper.getLevel().getGameTime() - movedAt[0] <= 60, "back within three seconds");
            tech.discard();
        });
    }

    /** The spot needs headroom: in front of the workstation, otherwise on top of it. */
    @GameTest(template = TEMPLATE)
    public static void spotHasHeadroom(GameTestHelper helper) {
        room(helper);

        BlockPos station = helper.absolutePos(STATION);
        BlockState state = helper.getLevel().getBlockState(station);

        check(station.relative(Direction.SOUTH).equals(TechnicianEntity.spot(helper.getLevel(), station, state)), "free room: in front of the workstation");

        // Block the headroom in front of the workstation.
        helper.setBlock(new BlockPos(1, 2, 2), Blocks.STONE);
        // Stone at (1,2,2) takes away the headroom in front. On top of the workstation only
        // (1,2,1) is air, because the ceiling sits at (1,3,1), so no spot is found.
        check(TechnicianEntity.spot(helper.getLevel(), station, state) == null,
                "no headroom in front and only one block on top: no spot, got " + TechnicianEntity.spot(helper.getLevel(), station, state));

        // Clearing the ceiling block leaves two air blocks above the workstation, so the spot
        // becomes the block on top of it.
        helper.setBlock(new BlockPos(1, 3, 1), Blocks.AIR);
        check(station.above().equals(TechnicianEntity.spot(helper.getLevel(), station, state)), "then on top of it");
        helper.succeed();
    }

    /**
     * The walk finds in steps the same machines that {@link TechnicianRoom#machines} finds in a
     * single call.
     */
    @GameTest(template = TEMPLATE)
    public static void roomWalkInStepsFindsTheSame(GameTestHelper helper) {
        room(helper);
        helper.setBlock(new BlockPos(3, 2, 3), Blocks.CHEST);
        helper.setBlock(new BlockPos(4, 1, 2), Blocks.BARREL);

        BlockPos station = helper.absolutePos(STATION);
        BlockPos start = station.relative(Direction.SOUTH);
        List<BlockPos> atOnce = TechnicianRoom.machines(helper.getLevel(), start, station);

        TechnicianRoom.Walk walk = new TechnicianRoom.Walk(helper.getLevel(), start, station);
        // The call in the loop condition is the first step. Each false result adds one, so steps
        // ends as the total number of calls.
        int steps = 1;
        // Three cells a step, so the walk takes more than one step.
        while (!walk.step(helper.getLevel(), 3)) {
            // The limit of 100 keeps a walk that never finishes from hanging the test.
            check(++steps < 100, "the walk ends");
        }
        check(steps > 1, "three cells a step do not cover the room at once");
        // List equality also compares order, so the stepped walk must report the machines in the
        // same order as the single call.
        check(walk.machines().equals(atOnce) && atOnce.size() == 2, "same machines in steps: " + walk.machines() + " / " + atOnce);
        helper.succeed();
    }

    /** A technician leaves machines owned by someone other than his employer alone. */
    @GameTest(template = TEMPLATE)
    public static void leavesOtherPlayersMachinesAlone(GameTestHelper helper) {
        room(helper);

        BlockPos rackPos = new BlockPos(3, 1, 3);
        helper.setBlock(rackPos, (Block) ModBlocks.RACK.get());
        BlockPos station = helper.absolutePos(STATION);
        WorkstationBlockEntity bench = (WorkstationBlockEntity) helper.getLevel().getBlockEntity(station);
        RackBlockEntity rack = (RackBlockEntity) helper.getLevel().getBlockEntity(helper.absolutePos(rackPos));
        check(bench != null && rack != null, "workstation and rack stand");

        TechnicianEntity tech = TechnicianEntity.create(helper.getLevel(), station, station.relative(Direction.SOUTH));
        // The two UUIDs differ only in their low bits, which gives two distinct owners.
        UUID boss = new UUID(7, 1);
        UUID neighbour = new UUID(7, 2);
        // The checks run through the owner cases in turn: no owners at all, only the employer set,
        // the same owner on both, and two different owners. Only the last one counts as foreign.
        check(!TechnicianJobs.foreign(helper.getLevel(), tech, rack), "nobody owns anything: his");

        bench.getOwner().set(boss, "boss");
        check(!TechnicianJobs.foreign(helper.getLevel(), tech, rack), "a rack without an owner: his");

        rack.getOwner().set(boss, "boss");
        check(!TechnicianJobs.foreign(helper.getLevel(), tech, rack), "his employer's rack: his");

        rack.getOwner().set(neighbour, "neighbour");
        check(TechnicianJobs.foreign(helper.getLevel(), tech, rack), "the neighbour's rack: not his");
        // For a foreign rack, hasWork and perform both report false for its position.
        check(!TechnicianJobs.hasWork(helper.getLevel(), tech, helper.absolutePos(rackPos))
                && !TechnicianJobs.perform(helper.getLevel(), tech, helper.absolutePos(rackPos)), "no work and no job there");
        helper.succeed();
    }
}
