// Stand-in for Minecraft 1.20.1: a packet's bytes, with length-checked UTF-8 strings.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {

    private byte[] bytes = new byte[64];
    private int writer;
    private int reader;

    public FriendlyByteBuf writeByte(int value) {
        if (writer == bytes.length) {
            bytes = Arrays.copyOf(bytes, writer * 2);
        }
        bytes[writer++] = (byte) value;
        return this;
    }

    public byte readByte() {
        if (reader >= writer) {
            throw new IndexOutOfBoundsException("No byte left to read");
        }
        return bytes[reader++];
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    // A string of at most maxLength characters, written as its UTF-8 length and bytes.
    public FriendlyByteBuf m_130072_(String text, int maxLength) {
        byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
        if (text.length() > maxLength || utf8.length > maxLength * 3) {
            // IllegalArgumentException here, where the game throws Netty's EncoderException for a
            // string too long.
            throw new IllegalArgumentException("String too long: " + text.length() + " characters, at most " + maxLength);
        }
        for (int rest = utf8.length; ; rest >>>= 7) {
            if (rest < 0x80) {
                writeByte(rest);
                break;
            }
            writeByte(rest & 0x7F | 0x80);
        }
        for (byte b : utf8) {
            writeByte(b);
        }
        return this;
    }

    public String m_130136_(int maxLength) {
        int length = 0;
        // No limit on the prefix's byte count here; the game's VarInt reader throws when it runs
        // past five bytes.
        for (int shift = 0; ; shift += 7) {
            byte b = readByte();
            length |= (b & 0x7F) << shift;
            if (b >= 0) {
                break;
            }
        }
        if (length > maxLength * 3 || length > writer - reader) {
            // IllegalStateException here, where the game throws Netty's DecoderException.
            throw new IllegalStateException("Received string of " + length + " bytes, at most " + maxLength * 3);
        }
        String text = new String(bytes, reader, length, StandardCharsets.UTF_8);
        reader += length;
        if (text.length() > maxLength) {
            throw new IllegalStateException("Received string of " + text.length() + " characters, at most " + maxLength);
        }
        return text;
    }
}
