package com.example.datacenter.wallet;

import com.example.datacenter.ftbteamsintegration.FtbTeamsIntegration;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.fml.ModList;

/**
 * Who owns money and machines: a player's FTB Teams party when he is in one, the player
 * himself otherwise.
 */
public final class WalletOwners {

    private WalletOwners() {
    }

    /** The owner key of a player: his party team's id, else his own id. */
    public static UUID keyFor(ServerLevel level, UUID playerId) {
        if (teamsAvailable()) {
            UUID team = FtbTeamsIntegration.partyTeamOf(playerId);
            if (team != null) {
                return team;
            }
        }
        return playerId;
    }

    /** Whether FTB Teams is installed. */
    public static boolean teamsAvailable() {
        return ModList.get().isLoaded("ftbteams");
    }
}
