// Stand-in for AE2's grid and energy service (not the real classes): only what this mod calls.
package appeng.me;

import appeng.api.config.Actionable;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridService;
import appeng.api.networking.energy.IEnergyService;

/** The one grid every networked block entity joins: an energy store that takes injected AE and uses none. */
public final class StandInGrid implements IGrid {
    public static final StandInGrid INSTANCE = new StandInGrid();
    /** Room for AE as in one energy cell. */
    private static final double MAX_STORED = 200_000.0;

    private double stored;
    private final IEnergyService energy = new IEnergyService() {
        @Override
        public double injectPower(double amount, Actionable mode) {
            double accepted = Math.min(amount, MAX_STORED - stored);
            if (mode == Actionable.MODULATE) {
                stored += accepted;
            }
            return amount - accepted;
        }

        @Override
        public double getAvgPowerUsage() {
            // Always 0; AE2 reports the grid's real average drain.
            return 0;
        }

        @Override
        public double getStoredPower() {
            return stored;
        }

        @Override
        public double getMaxStoredPower() {
            return MAX_STORED;
        }

        @Override
        public boolean isNetworkPowered() {
            return stored > 0;
        }
    };

    private StandInGrid() {
    }

    @Override
    public <T extends IGridService> T getService(Class<T> type) {
        return type.isInstance(energy) ? type.cast(energy) : null;
    }
}
