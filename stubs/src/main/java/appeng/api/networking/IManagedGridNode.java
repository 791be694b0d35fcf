// Stand-in for AE2's IManagedGridNode (not the real class): only what this mod calls.
package appeng.api.networking;

import javax.annotation.Nullable;

public interface IManagedGridNode {
    @Nullable
    IGrid getGrid();
}
