// Stand-in for Minecraft's GameTestHelper (not the real class): only what this mod calls.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** One running test: its area of the level, and what decides that it has passed. */
public class GameTestHelper {
    private final ServerLevel level;
    private final BlockPos origin;
    private final List<Runnable> conditions = new ArrayList<>();
    private final List<GameTestSequence> sequences = new ArrayList<>();
    private boolean succeeded;

    public GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public BlockPos absolutePos(BlockPos relative) {
        // Only the origin is added here; the real helper also rotates the position with the test's
        // structure.
        return origin.offset(relative.getX(), relative.getY(), relative.getZ());
    }

    public void setBlock(BlockPos relative, Block block) {
        setBlock(relative, block.defaultBlockState());
    }

    public void setBlock(BlockPos relative, BlockState state) {
        level.setBlock(absolutePos(relative), state, Block.UPDATE_ALL);
    }

    public Player makeMockPlayer(GameType gameType) {
        // The mock is a ServerPlayer that is not on the player list, unlike the real helper's
        // plain Player subclass.
        return GameTestRunner.mockPlayer(level, gameType, absolutePos(BlockPos.ZERO));
    }

    public void succeed() {
        succeeded = true;
    }

    public void succeedWhen(Runnable condition) {
        conditions.add(condition);
    }

    public GameTestSequence startSequence() {
        GameTestSequence sequence = new GameTestSequence(this);
        sequences.add(sequence);
        return sequence;
    }

    boolean hasSucceeded() {
        return succeeded;
    }

    /** One tick of the test's own checks; the last assertion failure stays the answer while waiting. */
    String tick() {
        for (GameTestSequence sequence : List.copyOf(sequences)) {
            sequence.tick();
        }
        String waiting = null;
        for (Runnable condition : conditions) {
            try {
                condition.run();
                succeeded = true;
            } catch (GameTestAssertException e) {
                waiting = e.getMessage();
            }
        }
        return waiting;
    }
}
