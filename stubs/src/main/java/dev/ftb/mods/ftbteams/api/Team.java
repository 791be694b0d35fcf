// Stand-in for FTB Teams' Team (not the real class): only what this mod calls.
package dev.ftb.mods.ftbteams.api;

import java.util.UUID;

public interface Team {
    UUID getId();

    boolean isPartyTeam();
}
