// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SimpleSoundInstance: a plain sound instance
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
    private SimpleSoundInstance() {
    }

    /** A user-interface sound; the stand-in has no audio, so it carries nothing to play. */
    public static SimpleSoundInstance forUI(Holder<SoundEvent> sound, float pitch) {
        return new SimpleSoundInstance();
    }
}
