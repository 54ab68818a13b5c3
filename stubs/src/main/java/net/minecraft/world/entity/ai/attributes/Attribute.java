// Stand-in for Minecraft 1.20.1: an attribute with its default value, and the vanilla ones the mod's config names.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {

    public static final Attribute MAX_HEALTH = new Attribute(20);
    public static final Attribute ATTACK_DAMAGE = new Attribute(2);
    public static final Attribute ATTACK_SPEED = new Attribute(4);

    private final double defaultValue;

    public Attribute(double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public double m_22082_() {
        return defaultValue;
    }
}
