// Stand-in for Minecraft's net.minecraft.world.item.component.Weapon: marks melee weapons
package net.minecraft.world.item.component;

/** Durability lost per attack. */
public record Weapon(int itemDamagePerAttack) {
}
