package com.example.datacenter.calendarintegration;

import com.tycooncalendar.api.CalendarApi;

import java.time.LocalDate;

import javax.annotation.Nullable;

import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

/**
 * The link to Tycoon Calendar: with it installed the world's start date and the pace come from
 * the shared calendar, read live. Without it nothing of the calendar's is loaded, the start is
 * unknown and the pace is none.
 */
public final class CalendarBridge {
    private static final String MOD_ID = "tycooncalendar";

    private CalendarBridge() {
    }

    public static boolean present() {
        return ModList.get().isLoaded(MOD_ID);
    }

    /** The shared calendar's start for this world (server or client side); null without it. */
    @Nullable
    public static LocalDate sharedStart(Level level) {
        return present() ? Api.startDate(level) : null;
    }

    /** The shared calendar's days per Minecraft day; 0 (none) without it. */
    public static int sharedPace() {
        return present() ? Api.tempo() : 0;
    }

    /** The only class touching the calendar's API, loaded only when the mod is there. */
    private static final class Api {
        static LocalDate startDate(Level level) {
            return CalendarApi.startDate(level);
        }

        static int tempo() {
            return CalendarApi.tempo();
        }
    }
}
