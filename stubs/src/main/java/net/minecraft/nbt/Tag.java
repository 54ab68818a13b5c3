// Stand-in for Minecraft 1.20.1: a value of saved data; kept with Java serialization, not NBT's binary format.
package net.minecraft.nbt;

import java.io.Serializable;

public interface Tag extends Serializable {

    int typeId();
}
