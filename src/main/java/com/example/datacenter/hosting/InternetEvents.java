/*
 * Holds a fixed, immutable table of dated internet events and a second table of worm outbreaks,
 * with no mutable state. addTo turns each event into a news item whose id is the event id prefixed
 * with "internet:" and whose text is the "news.internet.<id>" translation; ids() builds the same
 * prefixed ids, so the two must keep one prefix. wormFactor gives a multiplier for servers whose
 * OS id starts with "windows" while a dated outbreak window is open, and 1.0 otherwise.
 */
package com.example.datacenter.hosting;

import com.example.datacenter.news.NewsEvent;
import com.example.datacenter.software.OperatingSystem;

import java.time.LocalDate;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Dated internet history events, posted as news, and the worm outbreaks that
 * affect Windows servers while they last.
 */
public final class InternetEvents {
    private InternetEvents() {}

    private record Event(String id, LocalDate date) {}

    /** One worm outbreak: {@code factor} applies for {@code days} from
     *  {@code from}. */
    private record Worm(LocalDate from, int days, double factor) {}

    /**
     * The one_u entry takes its date from SingleServerRacks.DENSE_RACKS_FROM rather than a
     * literal, so it moves whenever that constant changes.
     */
    private static final List<Event> EVENTS = List.of(
            new Event("cs_beta", LocalDate.of(1999, 6, 18)),
            new Event("webvan_ipo", LocalDate.of(1999, 11, 5)),
            new Event("y2k", LocalDate.of(2000, 1, 1)),

            new Event("ddos_2000", LocalDate.of(2000, 2, 7)),

            new Event("dotcom_peak", LocalDate.of(2000, 3, 10)),
            new Event("boo_bankrupt", LocalDate.of(2000, 5, 18)),
            new Event("pets_com", LocalDate.of(2000, 11, 7)),
            new Event("one_u", SingleServerRacks.DENSE_RACKS_FROM),
            new Event("recession_2001", LocalDate.of(2001, 3, 1)),
            new Event("psinet", LocalDate.of(2001, 6, 1)),
            new Event("webvan_closes", LocalDate.of(2001, 7, 9)),
            new Event("code_red", LocalDate.of(2001, 7, 13)),
            new Event("baltimore_tunnel", LocalDate.of(2001, 7, 18)),
            new Event("sept_11", LocalDate.of(2001, 9, 11)),
            new Event("nimda", LocalDate.of(2001, 9, 18)),
            new Event("exodus", LocalDate.of(2001, 9, 26)),
            new Event("global_crossing", LocalDate.of(2002, 1, 28)),
            new Event("metromedia", LocalDate.of(2002, 5, 20)),
            new Event("worldcom", LocalDate.of(2002, 7, 21)),
            new Event("dotcom_bottom", LocalDate.of(2002, 10, 9)),
            new Event("dns_ddos", LocalDate.of(2002, 10, 21)),
            new Event("sql_slammer", LocalDate.of(2003, 1, 25)),
            new Event("blaster", LocalDate.of(2003, 8, 11)),
            new Event("google_ipo", LocalDate.of(2004, 8, 19)),
            new Event("web_2_0", LocalDate.of(2004, 10, 5)),
            new Event("wow", LocalDate.of(2004, 11, 23)),
            new Event("youtube", LocalDate.of(2005, 2, 14)),
            new Event("myspace", LocalDate.of(2005, 7, 18)),
            new Event("s3", LocalDate.of(2006, 3, 14)),
            new Event("ec2", LocalDate.of(2006, 8, 25)),
            new Event("great_recession", LocalDate.of(2007, 12, 1)),
            new Event("rackspace_ipo", LocalDate.of(2008, 8, 8)),
            new Event("lehman", LocalDate.of(2008, 9, 15)),
            new Event("ec2_ga", LocalDate.of(2008, 10, 23)));

    /** Worm outbreaks that hit Windows servers. */
    private static final List<Worm> WORMS = List.of(
            new Worm(LocalDate.of(2001, 7, 13), 21, 1.2), // Code Red
            new Worm(LocalDate.of(2001, 9, 18), 14, 1.2), // Nimda
            new Worm(LocalDate.of(2003, 1, 25), 2, 3.0),  // SQL Slammer
            new Worm(LocalDate.of(2003, 8, 11), 14, 1.2)); // Blaster

    public static void addTo(List<NewsEvent> events) {
        for (Event e : EVENTS) {
            // Appends without clearing or de-duplicating, so calling this twice on the same list
            // adds every event twice.
            events.add(new NewsEvent("internet:" + e.id, e.date,
                    Component.translatable("news.internet." + e.id)));
        }
    }

    /** The factor of the worm outbreak in progress for a Windows OS on this
     *  date, or 1.0 outside outbreaks and for every other OS. */
    public static double wormFactor(OperatingSystem os, LocalDate date) {
        // A null OS gives 1.0, and the prefix test is case-sensitive. The year bounds are a quick
        // exit: every outbreak starts in 2001 or 2003, and the longest, 21 days from 13 July 2001,
        // ends on 3 August, so no date outside 2001–2003 can fall in a window.
        if (os == null || !os.id().startsWith("windows")
                || date.getYear() > 2003 || date.getYear() < 2001) {
            return 1.0;
        }
        for (Worm w : WORMS) {
            // Each window runs from its start date inclusive to start plus days exclusive. For
            // example, SQL Slammer from 25 January 2003 for 2 days gives 3.0 on the 25th and 26th
            // and 1.0 on the 27th. No two windows overlap, so returning the first match is enough.
            if (!date.isBefore(w.from) && date.isBefore(w.from.plusDays(w.days))) {
                return w.factor;
            }
        }
        return 1.0;
    }

    /** News ids of all internet events. */
    public static List<String> ids() {
        // Ids come back in table order, in a list that Stream.toList makes unmodifiable.
        return EVENTS.stream().map(e -> "internet:" + e.id).toList();
    }
}
