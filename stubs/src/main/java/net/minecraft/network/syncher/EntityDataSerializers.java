// Stand-in for Minecraft's EntityDataSerializers (not the real class): only what this mod calls.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() { };

    private EntityDataSerializers() {
    }
}
