package com.example.datacenter.incident;

import java.util.Locale;

/** What went wrong. Site-wide kinds have no machine position. */
public enum IncidentType {
    GRID_OUTAGE,
    DDOS,
    FAN_SEIZURE,
    PSU_TRIP,
    COOLANT_LEAK,
    OS_CRASH;

    private final String id = name().toLowerCase(Locale.ROOT);

    /** Name of the incident: {@code incident.datacenter.<id>}. */
    public String translationKey() {
        return "incident.datacenter." + id;
    }

    /** What fixes it: {@code incident.datacenter.<id>.fix}. */
    public String fixKey() {
        return "incident.datacenter." + id + ".fix";
    }
}
