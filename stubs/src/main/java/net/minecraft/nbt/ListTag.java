// Stand-in for Minecraft's ListTag (not the real class): only what this mod calls.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of tags that all have one type (set by the first element). */
public final class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    public ListTag() {
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    public int getElementType() {
        return type;
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public Tag set(int index, Tag tag) {
        accept(tag);
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        accept(tag);
        list.add(index, tag);
    }

    private void accept(Tag tag) {
        if (type == TAG_END) {
            // An end tag (id 0) is taken as the element type here; the game's ListTag refuses it
            // with UnsupportedOperationException.
            type = tag.getId();
        } else if (type != tag.getId()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        }
    }

    @Override
    public Tag remove(int index) {
        Tag old = list.remove(index);
        if (list.isEmpty()) type = TAG_END;
        return old;
    }

    @Override
    public void clear() {
        list.clear();
        type = TAG_END;
    }

    public CompoundTag getCompound(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public String getString(int index) {
        if (index < 0 || index >= size()) return "";
        Tag tag = get(index);
        return tag.getId() == TAG_STRING ? tag.getAsString() : tag.toString();
    }

    public double getDouble(int index) {
        return index >= 0 && index < size() && get(index) instanceof DoubleTag t ? t.getAsDouble() : 0.0;
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : list) copy.add(tag.copy());
        return copy;
    }

    @Override
    public String getAsString() {
        return toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListTag l && l.list.equals(list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public String toString() {
        // The list is shown as ArrayList's text, with ", " between elements; the game's SNBT list
        // puts no space after the commas.
        return list.toString();
    }
}
