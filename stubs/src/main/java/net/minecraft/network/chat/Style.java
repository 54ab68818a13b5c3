// Stand-in for Minecraft 1.20.1: a text's colour and boldness.
package net.minecraft.network.chat;

public record Style(Integer color, Boolean bold) {

    public Style m_178520_(int rgb) {
        return new Style(rgb, bold);
    }

    public Style m_131136_(Boolean bold) {
        return new Style(color, bold);
    }
}
