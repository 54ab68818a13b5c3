// Stand-in for Minecraft 1.20.1: measures text, 6 pixels a character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {

    public int m_92852_(Component text) {
        return text.getString().length() * 6;
    }
}
