// Stand-in for Minecraft's net.minecraft.world.level.Level: one dimension holding players
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.world.entity.player.Player;

public abstract class Level {
    private final String dimension;

    protected Level(String dimension) {
        this.dimension = dimension;
    }

    public abstract boolean isClientSide();

    public abstract List<? extends Player> players();

    /** The dimension's name, e.g. "minecraft:overworld". */
    public String dimension() {
        // Minecraft returns a ResourceKey here, not a String.
        return dimension;
    }
}
