// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SoundInstance: a sound to play
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
