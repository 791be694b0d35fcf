// Stand-in for Minecraft's AdvancementProgress (not the real class): only what this mod calls.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.List;

/** A player's progress on one advancement: the criteria not yet granted (the stand-in has none). */
public class AdvancementProgress {
    private final List<String> remaining = new ArrayList<>();

    public Iterable<String> getRemainingCriteria() {
        return new ArrayList<>(remaining);
    }

    public boolean grantProgress(String criterion) {
        return remaining.remove(criterion);
    }
}
