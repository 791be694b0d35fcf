// Stand-in for Jade's IWailaCommonRegistration (not the real class): only what this mod calls.
package snownee.jade.api;

import net.minecraft.world.level.block.Block;

public interface IWailaCommonRegistration {
    void registerBlockDataProvider(IServerDataProvider<BlockAccessor> provider, Class<? extends Block> block);
}
