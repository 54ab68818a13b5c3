// Stand-in for Minecraft 1.20.1: data kept with a world, written to its file when marked dirty.
package net.minecraft.world.level.saveddata;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {

    private boolean dirty;

    public abstract CompoundTag m_7176_(CompoundTag tag);

    public void m_77762_() {
        dirty = true;
    }

    public void save(Path file) {
        if (!dirty) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(file))) {
            out.writeObject(m_7176_(new CompoundTag()));
        } catch (IOException e) {
            // Thrown here; the game logs a failed write and goes on.
            throw new UncheckedIOException(e);
        }
        dirty = false;
    }
}
