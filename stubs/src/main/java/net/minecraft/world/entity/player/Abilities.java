// Stand-in for Minecraft's net.minecraft.world.entity.player.Abilities: a player's game-mode abilities
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative building: ranged weapons need no ammo. */
    public boolean instabuild;
}
