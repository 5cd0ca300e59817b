// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment: the side this code runs on
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** Set by the launcher for each side's class loader. */
    public static Dist dist = Dist.DEDICATED_SERVER;
}
