// Stand-in for Minecraft's DataSlot (not the real class): only what this mod calls.
package net.minecraft.world.inventory;

/** One int of a menu's shown data. */
public abstract class DataSlot {
    public abstract int get();

    public abstract void set(int value);

    public static DataSlot forContainer(ContainerData data, int index) {
        return new DataSlot() {
            @Override
            public int get() {
                return data.get(index);
            }

            @Override
            public void set(int value) {
                data.set(index, value);
            }
        };
    }
}
