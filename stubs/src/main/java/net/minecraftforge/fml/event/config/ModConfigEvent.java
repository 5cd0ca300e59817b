// Stand-in for Forge's net.minecraftforge.fml.event.config.ModConfigEvent: a config was loaded
package net.minecraftforge.fml.event.config;

import net.minecraftforge.fml.config.ModConfig;

public abstract class ModConfigEvent {
    private final ModConfig config;

    protected ModConfigEvent(ModConfig config) {
        this.config = config;
    }

    public ModConfig getConfig() {
        return config;
    }

    /**
     * Forge also has Reloading and Unloading subclasses; this stub defines only Loading.
     */
    public static class Loading extends ModConfigEvent {
        public Loading(ModConfig config) {
            super(config);
        }
    }
}
