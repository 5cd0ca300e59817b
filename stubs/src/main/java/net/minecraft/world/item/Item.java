// Stand-in for Minecraft's net.minecraft.world.item.Item: an item kind, with the item registry
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.Identifier;

public class Item {
    private static final List<Item> BY_ID = new ArrayList<>();
    private static final Map<Identifier, Item> BY_NAME = new HashMap<>();

    private final Map<DataComponentType<?>, Object> components;
    private Identifier name;

    public Item(Properties properties) {
        this.components = Collections.unmodifiableMap(new LinkedHashMap<>(properties.components));
    }

    /** Registers the item under its name; the first one registered (air) gets id 0. */
    static <T extends Item> T register(String name, T item) {
        Identifier id = Identifier.parse(name);
        if (BY_NAME.containsKey(id)) {
            throw new IllegalStateException("Duplicate item " + id);
        }
        ((Item) item).name = id;
        BY_NAME.put(id, item);
        BY_ID.add(item);
        return item;
    }

    /** The registry index; 0 (air) for null. */
    public static int getId(Item item) {
        if (item == null) {
            return 0;
        }
        Items.init();
        int id = BY_ID.indexOf(item);
        if (id < 0) {
            throw new IllegalArgumentException("Unregistered item " + item);
        }
        return id;
    }

    /** The item at that registry index, or air when there is none. */
    public static Item byId(int id) {
        Items.init();
        return id >= 0 && id < BY_ID.size() ? BY_ID.get(id) : Items.AIR;
    }

    static Item byName(Identifier id) {
        Items.init();
        return BY_NAME.get(id);
    }

    /** The components every stack of this item starts with. */
    public Map<DataComponentType<?>, Object> components() {
        return components;
    }

    /** The registry name, e.g. "minecraft:bow". */
    @Override
    public String toString() {
        return String.valueOf(name);
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}
