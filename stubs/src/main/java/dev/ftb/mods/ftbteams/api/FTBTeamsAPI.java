// Stand-in for FTB Teams' FTBTeamsAPI (not the real class): only what this mod calls.
package dev.ftb.mods.ftbteams.api;

public final class FTBTeamsAPI {
    private static API api = new API() {
        @Override
        public boolean isManagerLoaded() {
            return false;
        }

        @Override
        public TeamManager getManager() {
            throw new IllegalStateException("FTB Teams manager not loaded");
        }
    };

    private FTBTeamsAPI() {
    }

    public static API api() {
        return api;
    }

    public interface API {
        boolean isManagerLoaded();

        TeamManager getManager();
    }
}
