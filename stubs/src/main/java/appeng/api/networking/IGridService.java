// Stand-in for AE2's IGridService (not the real class): only what this mod calls.
package appeng.api.networking;

public interface IGridService {
}
