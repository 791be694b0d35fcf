// Stand-in for Tycoon Calendar's CalendarApi (not the real class): only what this mod calls.
package com.tycooncalendar.api;

import java.time.LocalDate;

import javax.annotation.Nullable;

import net.minecraft.world.level.Level;

/** The shared calendar: its start date for a world and its tempo. The mod is absent here. */
public final class CalendarApi {
    private CalendarApi() {
    }

    /** The calendar's first day for this world (the synced value on a client); null if unknown. */
    @Nullable
    public static LocalDate startDate(Level level) {
        return null;
    }

    /** In-world days per Minecraft day; 0 if unknown. */
    public static int tempo() {
        return 0;
    }
}
