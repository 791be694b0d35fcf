// Stand-in for Jade's IToggleableProvider (not the real class): only what this mod calls.
package snownee.jade.api;

public interface IToggleableProvider extends IJadeProvider {
}
