// Stand-in for Forge's net.minecraftforge.fml.common.Mod: marks the mod's main class and listener classes
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.minecraftforge.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    /** The mod id. */
    String value();

    /** A class whose static @SubscribeEvent methods are registered at mod loading. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface EventBusSubscriber {
        String modid() default "";

        Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};

        /** Like Forge 61, the launcher registers each method by its event's type, whatever the bus. */
        Bus bus() default Bus.BOTH;

        enum Bus {
            FORGE, MOD, BOTH
        }
    }
}
