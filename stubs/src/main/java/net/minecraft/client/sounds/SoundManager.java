// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager: plays nothing (the stand-in has no audio)
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    public void play(SoundInstance sound) {
    }
}
