// Stand-in for NeoForge's IModBusEvent (not the real class): only what this mod calls.
package net.neoforged.fml.event;

/** Marker for events posted on the mod bus. */
public interface IModBusEvent {
}
