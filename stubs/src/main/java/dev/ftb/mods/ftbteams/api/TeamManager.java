// Stand-in for FTB Teams' TeamManager (not the real class): only what this mod calls.
package dev.ftb.mods.ftbteams.api;

import java.util.Optional;
import java.util.UUID;

public interface TeamManager {
    Optional<Team> getTeamForPlayerID(UUID playerId);
}
