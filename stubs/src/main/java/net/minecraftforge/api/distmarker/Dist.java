// Stand-in for Forge 47: the two sides a game can run as.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
