// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: literal or translatable text
package net.minecraft.network.chat;

import java.util.Objects;

import net.minecraft.locale.Language;

/**
 * Holds only a literal or a translation key, without the style and siblings that Minecraft's class
 * has.
 */
public class MutableComponent implements Component {
    private final String literal;
    private final String key;

    MutableComponent(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    @Override
    public String getString() {
        return key != null ? Language.getInstance().getOrDefault(key) : literal;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent other && Objects.equals(literal, other.literal) && Objects.equals(key, other.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(literal, key);
    }

    @Override
    public String toString() {
        return key != null ? "translation{key='" + key + "'}" : "literal{" + literal + "}";
    }
}
