// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SoundInstance: a sound to play
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;

public interface SoundInstance {
    Identifier getLocation();

    float getVolume();

    float getPitch();
}
