// Stand-in for Minecraft 1.20.1: the entity types the mod names.
package net.minecraft.world.entity;

public class EntityType {

    public static final EntityType f_20532_ = new EntityType();
}
