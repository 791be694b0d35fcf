// Stand-in for Jade's IPluginConfig (not the real class): only what this mod calls.
package snownee.jade.api.config;

public interface IPluginConfig {
}
