// Stand-in for Minecraft's net.minecraft.client.model.ArmedModel: a model that can hold items in its arms
package net.minecraft.client.model;

/**
 * Declares no translateToHand, unlike the game's interface.
 */
public interface ArmedModel {
}
