// Stand-in for Forge 47: the side this game runs as; the example is a client, like a singleplayer world.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {

    public static Dist dist = Dist.CLIENT;
}
