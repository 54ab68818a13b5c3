// Stand-in for Minecraft 1.20.1: a player on the server, with attributes, health, permission level and Forge's persistent data.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

public class ServerPlayer extends Entity {

    public final MinecraftServer f_8924_;
    private final GameProfile profile;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final CompoundTag persistentData = new CompoundTag();
    private float health;
    public int permissionLevel;
    // The entity credited with a kill of this player.
    public Entity killCredit;

    public ServerPlayer(MinecraftServer server, GameProfile profile) {
        super(profile.getId());
        this.f_8924_ = server;
        this.profile = profile;
        DefaultAttributes.m_22297_(EntityType.f_20532_).values
                .forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(attribute, value)));
        this.health = m_21233_();
    }

    public GameProfile m_36316_() {
        return profile;
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public float m_21233_() {
        return (float) attributes.get(Attribute.MAX_HEALTH).getValue();
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float value) {
        health = Math.max(0, Math.min(value, m_21233_()));
    }

    public Entity m_21232_() {
        // A field set from outside here; in the game the kill credit comes from the combat tracker
        // or the last entity that hurt the player.
        return killCredit;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void m_213846_(Component message) {
        // Printed to standard output here; the game sends the message to the player's client.
        System.out.println("[" + profile.getName() + "] " + message.getString());
    }

    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(f_8924_, this, permissionLevel, false);
    }
}
