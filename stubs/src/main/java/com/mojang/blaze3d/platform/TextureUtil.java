// Stand-in for Minecraft 1.20.1: no GPU here; keeps each texture's uploaded levels by id instead.
package com.mojang.blaze3d.platform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextureUtil {

    public static final Map<Integer, List<NativeImage>> UPLOADED = new HashMap<>();
    static List<NativeImage> bound;

    public static void prepareImage(int id, int maxLevel, int width, int height) {
        bound = new ArrayList<>();
        UPLOADED.put(id, bound);
    }
}
