// Stand-in for AE2's Actionable (not the real class): only what this mod calls.
package appeng.api.config;

/**
 * AE2's Actionable also has SIMULATE.
 */
public enum Actionable {
    MODULATE
}
