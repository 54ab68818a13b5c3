// Stand-in for Minecraft 1.20.1: what caused a damage, and who.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {

    private final Entity cause;

    public DamageSource(Entity cause) {
        this.cause = cause;
    }

    public Entity m_7639_() {
        return cause;
    }
}
