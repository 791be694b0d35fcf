package com.example.datacenter.ftbteamsintegration;

import com.example.datacenter.DataCenterMod;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

/** The only place that calls FTB Teams; loaded only when it is installed. */
public final class FtbTeamsIntegration {

    private FtbTeamsIntegration() {
    }

    public static void logStatus() {
        DataCenterMod.LOGGER.info("FTB Teams found - a party team shares one wallet and its machines");
    }

    /** The id of the player's party team; null when he is in none or teams are not loaded yet. */
    @Nullable
    public static UUID partyTeamOf(UUID playerId) {
        FTBTeamsAPI.API api = FTBTeamsAPI.api();
        if (!api.isManagerLoaded()) {
            return null;
        }
        Optional<Team> team = api.getManager().getTeamForPlayerID(playerId);
        return team.isPresent() && team.get().isPartyTeam() ? team.get().getId() : null;
    }
}
