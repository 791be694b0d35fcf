// Stand-in for Jade's plugin loading and block tooltip (not the real classes): only what the start needs.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

/** Registers every {@code @WailaPlugin} and builds the tooltip of a looked-at block, server data first. */
public final class StandInJade {
    private static final List<Map.Entry<Class<? extends Block>, IServerDataProvider<BlockAccessor>>> DATA = new ArrayList<>();
    private static final List<Map.Entry<Class<? extends Block>, IBlockComponentProvider>> COMPONENTS = new ArrayList<>();
    private static final IPluginConfig CONFIG = new IPluginConfig() {
    };

    private StandInJade() {
    }

    /** Instantiates each plugin class among the mod's classes and lets it register; returns how many. */
    public static int loadPlugins(List<Class<?>> classes) {
        IWailaCommonRegistration common = (provider, block) -> DATA.add(Map.entry(block, provider));
        IWailaClientRegistration client = (provider, block) -> COMPONENTS.add(Map.entry(block, provider));
        int n = 0;
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(WailaPlugin.class) && IWailaPlugin.class.isAssignableFrom(c)) {
                try {
                    IWailaPlugin plugin = (IWailaPlugin) c.getConstructor().newInstance();
                    plugin.register(common);
                    plugin.registerClient(client);
                    n++;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("constructing " + c.getName(), e);
                }
            }
        }
        return n;
    }

    /** The lines the registered providers add for the block at {@code pos}. */
    public static List<Component> look(Level level, BlockPos pos) {
        Block block = level.getBlockState(pos).getBlock();
        BlockEntity be = level.getBlockEntity(pos);
        CompoundTag data = new CompoundTag();
        BlockAccessor accessor = new BlockAccessor() {
            @Override
            public BlockEntity getBlockEntity() {
                return be;
            }

            @Override
            public BlockPos getPosition() {
                return pos;
            }

            @Override
            public Level getLevel() {
                return level;
            }

            @Override
            public CompoundTag getServerData() {
                return data;
            }
        };
        for (var e : DATA) {
            if (e.getKey().isInstance(block)) {
                // Server data is filled in directly in the same call here, while Jade gathers it
                // on the server and sends it to the client over the network.
                e.getValue().appendServerData(data, accessor);
            }
        }
        List<Component> lines = new ArrayList<>();
        // Providers run in the order they were registered here, while Jade orders them by
        // priority.
        for (var e : COMPONENTS) {
            if (e.getKey().isInstance(block)) {
                e.getValue().appendTooltip(lines::add, accessor, CONFIG);
            }
        }
        return lines;
    }
}
