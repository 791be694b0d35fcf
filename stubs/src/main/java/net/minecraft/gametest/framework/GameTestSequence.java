// Stand-in for Minecraft's GameTestSequence (not the real class): only what this mod calls.
package net.minecraft.gametest.framework;

import java.util.ArrayDeque;
import java.util.Deque;

/** Steps run one after another, each a given number of ticks after the one before. */
public class GameTestSequence {
    private record Step(int delay, Runnable action) {
    }

    private final GameTestHelper helper;
    private final Deque<Step> steps = new ArrayDeque<>();
    private int waited;

    GameTestSequence(GameTestHelper helper) {
        this.helper = helper;
    }

    public GameTestSequence thenExecute(Runnable action) {
        return thenExecuteAfter(0, action);
    }

    public GameTestSequence thenExecuteAfter(int ticks, Runnable action) {
        steps.add(new Step(ticks, action));
        return this;
    }

    public void thenSucceed() {
        steps.add(new Step(0, helper::succeed));
    }

    /** Runs every step that is due this tick. */
    void tick() {
        while (!steps.isEmpty() && waited >= steps.peek().delay()) {
            waited = 0;
            steps.poll().action().run();
        }
        waited++;
    }
}
