// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager: counts the sounds played (no audio)
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private int playCount;
    private SoundInstance lastPlayed;

    public void play(SoundInstance sound) {
        playCount++;
        lastPlayed = sound;
    }

    public int getPlayCount() {
        return playCount;
    }

    public SoundInstance getLastPlayed() {
        return lastPlayed;
    }
}
