// Stand-in for Minecraft 1.20.1: the game clock in milliseconds.
package net.minecraft;

public class Util {

    // Added to the clock, so that the host can let time pass.
    public static long offset;

    public static long m_137550_() {
        return System.nanoTime() / 1_000_000L + offset;
    }
}
