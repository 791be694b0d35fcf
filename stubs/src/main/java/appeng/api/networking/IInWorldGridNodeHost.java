// Stand-in for AE2's IInWorldGridNodeHost (not the real class): only what this mod calls.
package appeng.api.networking;

/** A block entity whose grid node AE2 cables connect to. */
public interface IInWorldGridNodeHost {
}
