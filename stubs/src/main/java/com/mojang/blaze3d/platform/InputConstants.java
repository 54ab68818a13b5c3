// Stand-in for Minecraft 1.20.1: the kinds of input a key mapping listens to.
package com.mojang.blaze3d.platform;

public class InputConstants {

    public enum Type {
        KEYSYM
    }
}
