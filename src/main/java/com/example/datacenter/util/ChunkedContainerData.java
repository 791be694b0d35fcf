/*
 * Exposes a flat run of int slots, as a ContainerData, over getter and setter pairs registered
 * through the builder, so wider values can travel through slot-by-slot syncing. The builder
 * appends one field per add call, and the constructor records each field's first slot as a running
 * sum. The get and set methods then find the owning field by index and pass it the slot offset
 * within that field. Fields keep their add order, so both sides must add the same fields in the
 * same order for the slots to line up.
 */
package com.example.datacenter.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.function.LongConsumer;
import java.util.function.LongSupplier;

import net.minecraft.world.inventory.ContainerData;

/**
 * {@link ContainerData} built from one or more logical fields, each occupying four {@code int} slots
 * for a full-width {@code long} split into chunks (see {@link SyncPacking}), or two slots for one
 * signed 32-bit {@code int} split into chunks. Pass-through int fields remain a single slot.
 */
public final class ChunkedContainerData implements ContainerData {

    /**
     * One logical value spanning slotCount consecutive slots; local is the offset inside those
     * slots, from zero up to slotCount minus one.
     */
    private interface Field {
        int slotCount();

        int get(int local);

        void set(int local, int value);
    }

    private final List<Field> fields;
    private final int[] fieldStart;
    private final int totalSlots;

    private ChunkedContainerData(List<Field> fields) {
        this.fields = fields;
        fieldStart = new int[fields.size()];
        int total = 0;
        // Running prefix sum: adding a long, an int and a plain field gives starts 0, 4 and 6, and
        // seven slots in total.
        for (int i = 0; i < fields.size(); i++) {
            fieldStart[i] = total;
            total += fields.get(i).slotCount();
        }
        this.totalSlots = total;
    }

    @Override
    public int get(int index) {
        int i = fieldIndexFor(index);
        // Indices outside every field read as zero, and writes to them are dropped rather than
        // throwing.
        if (i < 0) {
            return 0;
        }
        return fields.get(i).get(index - fieldStart[i]);
    }

    @Override
    public void set(int index, int value) {
        int i = fieldIndexFor(index);
        if (i >= 0) {
            fields.get(i).set(index - fieldStart[i], value);
        }
    }

    @Override
    public int getCount() {
        return totalSlots;
    }

    /**
     * Linear scan over the fields; with the starts above, index 5 falls in the int field (4 <= 5 <
     * 6) and maps to its local slot 1.
     */
    private int fieldIndexFor(int index) {
        for (int i = 0; i < fields.size(); i++) {
            int start = fieldStart[i];
            if (index >= start && index < start + fields.get(i).slotCount()) {
                return i;
            }
        }
        return -1;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<Field> fields = new ArrayList<>();

        public Builder addLong(LongSupplier getter, LongConsumer setter) {
            // Holds the last value received for each slot on this side; it starts at zero and is
            // used only by this field's set calls.
            int[] chunks = new int[4];
            fields.add(new Field() {
                @Override
                public int slotCount() {
                    return 4;
                }

                @Override
                public int get(int local) {
                    return SyncPacking.packLongChunk(getter.getAsLong(), local);
                }

                @Override
                public void set(int local, int value) {
                    // The setter runs after each single slot arrives, recombining it with whatever
                    // the other three slots last held, so it sees in-between values until all four
                    // have been written.
                    chunks[local] = value;
                    setter.accept(SyncPacking.unpackLong(chunks[0], chunks[1], chunks[2], chunks[3]));
                }
            });
            return this;
        }

        public Builder addInt(IntSupplier getter, IntConsumer setter) {
            int[] chunks = new int[2];
            fields.add(new Field() {
                @Override
                public int slotCount() {
                    return 2;
                }

                @Override
                public int get(int local) {
                    return SyncPacking.packIntChunk(getter.getAsInt(), local);
                }

                @Override
                public void set(int local, int value) {
                    chunks[local] = value;
                    setter.accept(SyncPacking.unpackInt(chunks[0], chunks[1]));
                }
            });
            return this;
        }

        public Builder addPlain(IntSupplier getter, IntConsumer setter) {
            fields.add(new Field() {
                @Override
                public int slotCount() {
                    return 1;
                }

                @Override
                public int get(int local) {
                    return getter.getAsInt();
                }

                @Override
                public void set(int local, int value) {
                    setter.accept(value);
                }
            });
            return this;
        }

        public ChunkedContainerData build() {
            return new ChunkedContainerData(fields);
        }
    }
}
