// Stand-in for Minecraft's net.minecraft.world.entity.Entity: a positioned thing in a level
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    /** Moves the entity to another level (dimension change). */
    public void setLevel(Level level) {
        this.level = level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Component getName() {
        return Component.translatable(type.getDescriptionId());
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public double distanceToSqr(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Makes the capabilities readable again after invalidateCaps (Forge). */
    public void reviveCaps() {
    }

    /**
     * Empty here, while Forge invalidates the entity's capabilities; reviveCaps is empty too.
     */
    public void invalidateCaps() {
    }

    /**
     * Empty here, unlike Minecraft, where tick runs the entity's base update.
     */
    public void tick() {
    }
}
