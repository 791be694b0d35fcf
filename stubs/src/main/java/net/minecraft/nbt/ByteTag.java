// Stand-in for Minecraft's ByteTag (not the real class): only what this mod calls.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    private final byte data;

    private ByteTag(byte data) {
        this.data = data;
    }

    public static ByteTag valueOf(boolean data) {
        return new ByteTag((byte) (data ? 1 : 0));
    }

    @Override
    public byte getId() {
        return Tag.TAG_BYTE;
    }

    @Override
    public Number getAsNumber() {
        return data;
    }
}
