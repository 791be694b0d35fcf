// Stand-in for AE2's IEnergyService (not the real class): only what this mod calls.
package appeng.api.networking.energy;

import appeng.api.config.Actionable;
import appeng.api.networking.IGridService;

public interface IEnergyService extends IGridService {
    double injectPower(double amount, Actionable mode);

    double getAvgPowerUsage();

    double getStoredPower();

    double getMaxStoredPower();

    boolean isNetworkPowered();
}
