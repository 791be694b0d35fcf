// Stand-in for AE2's IGrid (not the real class): only what this mod calls.
package appeng.api.networking;

public interface IGrid {
    <T extends IGridService> T getService(Class<T> type);
}
