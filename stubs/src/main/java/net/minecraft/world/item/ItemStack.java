// Stand-in for Minecraft's net.minecraft.world.item.ItemStack: a count of an item with its components
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Void) null);

    private final Item item;
    /**
     * Fixed here; Minecraft's ItemStack changes its count through setCount, grow and shrink.
     */
    private final int count;
    private final Map<DataComponentType<?>, Object> components;

    private ItemStack(Void unused) {
        this.item = null;
        this.count = 0;
        this.components = new LinkedHashMap<>();
    }

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item == null ? Items.AIR : item;
        this.count = count;
        this.components = new LinkedHashMap<>(this.item.components());
    }

    private ItemStack(ItemStack other) {
        this.item = other.item;
        this.count = other.count;
        this.components = new LinkedHashMap<>(other.components);
    }

    /** EMPTY, air, or a count of 0 or less. */
    public boolean isEmpty() {
        return this == EMPTY || item == Items.AIR || count <= 0;
    }

    /** Air for an empty stack. */
    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    /** 0 for an empty stack. */
    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return isEmpty() ? null : (T) components.get(type);
    }

    /** EMPTY for an empty stack, otherwise an independent copy. */
    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(this);
    }

    /** Same item and same components; counts are not compared. */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (a.getItem() != b.getItem()) {
            return false;
        }
        return a.isEmpty() && b.isEmpty() || a.components.equals(b.components);
    }

    /** "<count> <item>", e.g. "1 minecraft:bow". */
    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
