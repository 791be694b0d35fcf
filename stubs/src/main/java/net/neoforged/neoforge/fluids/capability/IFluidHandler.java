// Stand-in for NeoForge's IFluidHandler (not the real class): only what this mod calls.
package net.neoforged.neoforge.fluids.capability;

import net.neoforged.neoforge.fluids.FluidStack;

/** Tanks that pipes can fill and drain. */
public interface IFluidHandler {
    /** Fills in up to {@code resource}; returns the amount (to be) filled. */
    int fill(FluidStack resource, FluidAction action);

    /** Drains up to {@code maxDrain} of whatever is there. */
    FluidStack drain(int maxDrain, FluidAction action);

    enum FluidAction {
        EXECUTE;

        public boolean execute() {
            return this == EXECUTE;
        }
    }
}
