// Stand-in for NeoForge's FMLClientSetupEvent (not the real class): only what this mod calls.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Posted once on the mod bus by the start (which is the client too), after the common setup. */
public class FMLClientSetupEvent extends Event implements IModBusEvent {
}
