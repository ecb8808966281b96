// Stand-in for NeoForge's net.neoforged.fml.loading.FMLEnvironment: only what the mod calls.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    /** The side this process runs; the stand-in process is a client (singleplayer). */
    public static Dist dist = Dist.CLIENT;
}
