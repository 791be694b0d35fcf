// Stand-in for Minecraft's GoalSelector (not the real class): only what this mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A mob's goals by priority (lower runs first). Each {@link #tick()}: running goals that can't
 * continue stop; idle goals whose flags are free (or held by a less urgent, interruptable goal)
 * and that can be used start; then every running goal ticks.
 */
public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();
    private final Map<Goal.Flag, Entry> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        int at = 0;
        while (at < goals.size() && goals.get(at).priority <= priority) {
            at++;
        }
        goals.add(at, new Entry(priority, goal));
    }

    public void tick() {
        for (Entry entry : List.copyOf(goals)) {
            if (entry.running && !entry.goal.canContinueToUse()) {
                stop(entry);
            }
        }
        for (Entry entry : List.copyOf(goals)) {
            if (entry.running || !flagsFreeFor(entry) || !entry.goal.canUse()) {
                continue;
            }
            for (Goal.Flag flag : entry.goal.getFlags()) {
                Entry holder = lockedFlags.get(flag);
                if (holder != null && holder.running) {
                    stop(holder);
                }
                lockedFlags.put(flag, entry);
            }
            entry.running = true;
            entry.goal.start();
        }
        tickRunningGoals(true);
    }

    /** Ticks the running goals: all of them, or only those that need every tick. */
    public void tickRunningGoals(boolean all) {
        for (Entry entry : List.copyOf(goals)) {
            if (entry.running && (all || entry.goal.requiresUpdateEveryTick())) {
                entry.goal.tick();
            }
        }
    }

    private boolean flagsFreeFor(Entry entry) {
        for (Goal.Flag flag : entry.goal.getFlags()) {
            Entry holder = lockedFlags.get(flag);
            if (holder != null && holder.running
                    && (holder.priority <= entry.priority || !holder.goal.isInterruptable())) {
                return false;
            }
        }
        return true;
    }

    private void stop(Entry entry) {
        entry.running = false;
        entry.goal.stop();
        lockedFlags.values().removeIf(holder -> holder == entry);
    }

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
