// Stand-in for Jade's IWailaClientRegistration (not the real class): only what this mod calls.
package snownee.jade.api;

import net.minecraft.world.level.block.Block;

public interface IWailaClientRegistration {
    void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> block);
}
