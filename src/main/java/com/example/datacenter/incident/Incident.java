package com.example.datacenter.incident;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

/**
 * One open incident.
 *
 * @param pos     the machine, or null for a site-wide incident
 * @param bay     the bay of a tripped supply, else -1
 * @param owner   the owner key a DDoS targets, else null
 * @param endTick when a timed incident ends by itself; -1 = until it is dealt with
 */
public record Incident(IncidentType type, @Nullable BlockPos pos, int bay, @Nullable UUID owner,
                       long startTick, long endTick) {

    /** Seconds left of a timed incident; -1 when it lasts until dealt with. */
    public int remainingSeconds(long gameTime) {
        return endTick < 0 ? -1 : (int) Math.max(0, (endTick - gameTime) / 20);
    }

    /** Seconds since it began. */
    public int ageSeconds(long gameTime) {
        return (int) Math.max(0, (gameTime - startTick) / 20);
    }

    public boolean isAt(BlockPos machine) {
        return machine.equals(pos);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("type", type.name());
        if (pos != null) tag.putLong("pos", pos.asLong());
        tag.putInt("bay", bay);
        if (owner != null) tag.putUUID("owner", owner);
        tag.putLong("start", startTick);
        tag.putLong("end", endTick);
        return tag;
    }

    @Nullable
    public static Incident load(CompoundTag tag) {
        IncidentType type;
        try {
            type = IncidentType.valueOf(tag.getString("type"));
        } catch (IllegalArgumentException e) {
            return null;
        }
        return new Incident(type, tag.contains("pos") ? BlockPos.of(tag.getLong("pos")) : null, tag.getInt("bay"),
                tag.hasUUID("owner") ? tag.getUUID("owner") : null, tag.getLong("start"), tag.getLong("end"));
    }
}
