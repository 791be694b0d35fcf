// Stand-in for NeoForge's FluidStack (not the real class): only what this mod calls.
package net.neoforged.neoforge.fluids;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

/** An amount (mB) of one fluid; {@link #EMPTY} holds none. */
public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(null, 0);

    @Nullable
    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public boolean isEmpty() {
        return this == EMPTY || fluid == null || amount <= 0;
    }

    /** The fluid, or {@code null} for an empty stack. */
    @Nullable
    public Fluid getFluid() {
        return isEmpty() ? null : fluid;
    }

    public boolean is(Fluid other) {
        return !isEmpty() && fluid == other;
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public void setAmount(int amount) {
        if (this == EMPTY) {
            throw new IllegalStateException("Can't modify the empty stack.");
        }
        this.amount = amount;
    }

    public void grow(int amount) {
        setAmount(this.amount + amount);
    }

    public void shrink(int amount) {
        setAmount(this.amount - amount);
    }

    public FluidStack copyWithAmount(int amount) {
        return isEmpty() || amount <= 0 ? EMPTY : new FluidStack(fluid, amount);
    }

    public static boolean isSameFluid(FluidStack a, FluidStack b) {
        return a.getFluid() == b.getFluid();
    }

    public static boolean isSameFluidSameComponents(FluidStack a, FluidStack b) {
        // Data components are not compared here, while NeoForge's FluidStack compares them as well
        // as the fluid.
        return isSameFluid(a, b);
    }

    public static boolean matches(FluidStack a, FluidStack b) {
        return a == b || a.getAmount() == b.getAmount() && isSameFluidSameComponents(a, b);
    }

    public Tag save(HolderLookup.Provider provider) {
        if (isEmpty()) {
            throw new IllegalStateException("Cannot encode empty FluidStack");
        }
        CompoundTag tag = new CompoundTag();
        // Only the id and amount are written here, while the real stack's codec also writes its
        // data components.
        tag.putString("id", String.valueOf(BuiltInRegistries.FLUID.getKey(fluid)));
        tag.putInt("amount", amount);
        return tag;
    }

    /** The stack the tag names, or {@link #EMPTY}. */
    public static FluidStack parseOptional(HolderLookup.Provider provider, CompoundTag tag) {
        ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
        if (id == null || !BuiltInRegistries.FLUID.containsKey(id) || tag.getInt("amount") <= 0) {
            return EMPTY;
        }
        return new FluidStack(BuiltInRegistries.FLUID.get(id), tag.getInt("amount"));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FluidStack other && matches(this, other);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getFluid(), getAmount());
    }

    @Override
    public String toString() {
        return getAmount() + " " + (isEmpty() ? "empty" : BuiltInRegistries.FLUID.getKey(fluid));
    }
}
