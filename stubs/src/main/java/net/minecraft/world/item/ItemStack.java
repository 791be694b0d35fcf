// Stand-in for Minecraft's ItemStack (not the real class): only what this mod calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentHolder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;

/**
 * An item, a count, a damage value and a map of data components. Components are saved by their
 * registry id; plain values (numbers, strings, ids, container contents) are written out, any other
 * value is kept in an in-memory table and saved as its index (the stand-in never writes to disk).
 */
public final class ItemStack implements DataComponentHolder {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private static final String DAMAGE_KEY = "minecraft:damage";
    private static final List<Object> REFS = new ArrayList<>();
    private static final Map<Object, Integer> REF_IDS = new HashMap<>();

    @Nullable
    private final Item item;
    private int count;
    /**
     * Damage is kept in this field rather than in the component map, so get or set with the damage
     * component never sees it, unlike the game, where damage is a component; save and parse still
     * write and read it under that component's id.
     */
    private int damage;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    /**
     * Reads only the item's default, whereas the game reads the stack's max stack size component.
     */
    public int getMaxStackSize() {
        return getItem().getDefaultMaxStackSize();
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged());
    }

    // ---- damage ---------------------------------------------------------------------------

    public boolean isDamageableItem() {
        // Ignores the unbreakable component, which in the game makes a stack not damageable; here
        // only the item's durability decides.
        return !isEmpty() && getMaxDamage() > 0;
    }

    public boolean isDamaged() {
        return isDamageableItem() && getDamageValue() > 0;
    }

    public int getMaxDamage() {
        return getItem().getMaxDamage();
    }

    public int getDamageValue() {
        return Math.max(0, Math.min(damage, getMaxDamage()));
    }

    public void setDamageValue(int damage) {
        this.damage = Math.max(0, Math.min(damage, getMaxDamage()));
    }

    // ---- data components ------------------------------------------------------------------

    @Override
    public DataComponentMap getComponents() {
        return new DataComponentMap() {
            @Override
            public <T> T get(DataComponentType<? extends T> type) {
                return ItemStack.this.get(type);
            }
        };
    }

    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        if (this == EMPTY) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public ItemEnchantments getEnchantments() {
        return getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
    }

    /** Adds the enchantment at {@code level}, or raises it to that level. */
    public void enchant(Holder<Enchantment> enchantment, int level) {
        // Always writes the enchantments component, even for an enchanted book, where the game
        // updates the stored enchantments instead.
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(getEnchantments());
        mutable.upgrade(enchantment, level);
        set(DataComponents.ENCHANTMENTS, mutable.toImmutable());
    }

    // ---- names ----------------------------------------------------------------------------

    public Component getHoverName() {
        // Skips the custom name component, which the game shows ahead of the item's own name.
        return getItem().getName(this);
    }

    /**
     * Only the name and the item's own text; the game also adds lines such as enchantments and
     * attribute modifiers.
     */
    public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        getItem().appendHoverText(this, context, lines, flag);
        return lines;
    }

    // ---- comparison -----------------------------------------------------------------------

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        if (a.isEmpty() && b.isEmpty()) return true;
        return a.getDamageValue() == b.getDamageValue() && a.components.equals(b.components);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        if (a == b) return true;
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    public static int hashItemAndComponents(@Nullable ItemStack stack) {
        if (stack == null || stack.isEmpty()) return 0;
        return Objects.hash(stack.getItem(), stack.getDamageValue(), stack.components);
    }

    // ---- NBT ------------------------------------------------------------------------------

    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        CompoundTag tag = new CompoundTag();
        tag.putString("id", String.valueOf(BuiltInRegistries.ITEM.getKey(item)));
        tag.putInt("count", count);
        CompoundTag saved = new CompoundTag();
        if (damage > 0) {
            CompoundTag wrapped = new CompoundTag();
            wrapped.putInt("int", damage);
            saved.put(DAMAGE_KEY, wrapped);
        }
        for (Map.Entry<DataComponentType<?>, Object> e : components.entrySet()) {
            ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey());
            String key = id != null ? id.toString() : "#" + ref(e.getKey());
            saved.put(key, encode(e.getValue(), registries));
        }
        if (!saved.isEmpty()) tag.put("components", saved);
        return tag;
    }

    /** Empty when the tag names no known, non-air item. Unknown components are skipped. */
    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag c)) return Optional.empty();
        ResourceLocation id = ResourceLocation.tryParse(c.getString("id"));
        if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) return Optional.empty();
        Item item = BuiltInRegistries.ITEM.get(id);
        if (item == null || item == Items.AIR) return Optional.empty();
        ItemStack stack = new ItemStack(item, c.contains("count") ? c.getInt("count") : 1);
        CompoundTag saved = c.getCompound("components");
        for (String key : saved.getAllKeys()) {
            CompoundTag wrapped = saved.getCompound(key);
            if (key.equals(DAMAGE_KEY)) {
                stack.damage = wrapped.getInt("int");
                continue;
            }
            Object type;
            if (key.startsWith("#")) {
                type = REFS.get(Integer.parseInt(key.substring(1)));
            } else {
                ResourceLocation typeId = ResourceLocation.tryParse(key);
                type = typeId == null || !BuiltInRegistries.DATA_COMPONENT_TYPE.containsKey(typeId)
                        ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(typeId);
            }
            if (type instanceof DataComponentType<?> t) {
                Object value = decode(wrapped, registries);
                if (value != null) stack.components.put(t, value);
            }
        }
        return Optional.of(stack);
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    private static CompoundTag encode(Object value, HolderLookup.Provider registries) {
        CompoundTag w = new CompoundTag();
        if (value instanceof Integer i) w.putInt("int", i);
        else if (value instanceof Long l) w.putLong("long", l);
        else if (value instanceof Boolean b) w.putBoolean("bool", b);
        else if (value instanceof Double d) w.putDouble("double", d);
        else if (value instanceof String s) w.putString("string", s);
        else if (value instanceof ResourceLocation id) w.putString("id", id.toString());
        else if (value instanceof ItemContainerContents contents) {
            ListTag items = new ListTag();
            for (int slot = 0; slot < contents.getSlots(); slot++) {
                ItemStack stack = contents.getStackInSlot(slot);
                if (stack.isEmpty()) continue;
                CompoundTag entry = new CompoundTag();
                entry.putInt("slot", slot);
                entry.put("item", stack.save(registries));
                items.add(entry);
            }
            w.putInt("size", contents.getSlots());
            w.put("container", items);
        } else w.putInt("ref", ref(value));
        return w;
    }

    @Nullable
    private static Object decode(CompoundTag w, HolderLookup.Provider registries) {
        if (w.contains("int")) return w.getInt("int");
        if (w.contains("long")) return w.getLong("long");
        if (w.contains("bool")) return w.getBoolean("bool");
        if (w.contains("double")) return w.getDouble("double");
        if (w.contains("string")) return w.getString("string");
        if (w.contains("id")) return ResourceLocation.tryParse(w.getString("id"));
        if (w.contains("container")) {
            List<ItemStack> items = new ArrayList<>();
            for (int i = 0; i < w.getInt("size"); i++) items.add(EMPTY);
            ListTag list = w.getList("container", Tag.TAG_COMPOUND);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag entry = list.getCompound(i);
                int slot = entry.getInt("slot");
                if (slot >= 0 && slot < items.size()) items.set(slot, parseOptional(registries, entry.getCompound("item")));
            }
            return ItemContainerContents.fromItems(items);
        }
        if (w.contains("ref")) return REFS.get(w.getInt("ref"));
        return null;
    }

    private static synchronized int ref(Object value) {
        return REF_IDS.computeIfAbsent(value, v -> {
            REFS.add(v);
            return REFS.size() - 1;
        });
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
