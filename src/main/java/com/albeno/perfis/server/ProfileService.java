/*
 * Keeps each player's perfil and its effects in step on the server. choose and set store the
 * perfil in ProfileData first, then reconcile reads it back to rewrite the player's attributes
 * from the config, and sync sends the current perfil id to the client. reconcile depends on a
 * marker list in the player's persistent data that records which attribute ids it last applied, so
 * a later call can return the dropped ones to their player defaults. Only a first choice heals
 * (when configured) and runs the perfil's commands.
 */
package com.albeno.perfis.server;

import com.albeno.perfis.PerfisMod;
import com.albeno.perfis.Profile;
import com.albeno.perfis.config.PerfisConfig;
import com.albeno.perfis.network.PerfisNetwork;
import com.albeno.perfis.network.SyncProfilePacket;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The rules of the feature, kept away from Forge plumbing so they can be seen at a glance and
 * called from wherever a perfil needs to change.
 */
public final class ProfileService {

    /**
     * Key of the compound, inside PlayerPersisted, that holds the marker list.
     */
    private static final String MARKER = "perfis";
    private static final String MARKER_ATTRIBUTES = "atributos";

    private ProfileService() {}

    @Nullable
    public static Profile profileOf(ServerPlayer player) {
        // Lookup by UUID in the server-wide ProfileData; null means the player has not chosen yet.
        return ProfileData.get(player.f_8924_).get(player.m_20148_());
    }

    /**
     * Carries out the player's one-time choice. Refused if a perfil already exists or if the one
     * sent is not selectable.
     */
    public static void choose(ServerPlayer player, Profile profile) {
        ProfileData data = ProfileData.get(player.f_8924_);

        // A refused choice still syncs, so the client is corrected to the perfil actually stored,
        // with no menu and no just-chosen flag.
        if (!profile.selectable() || data.get(player.m_20148_()) != null) {
            sync(player, false, false);
            return;
        }

        // Stored before reconcile, because reconcile reads the perfil back through profileOf.
        data.set(player.m_20148_(), profile);
        reconcile(player);

        // Runs after reconcile so the heal fills the health maximum that the new attributes set.
        if (PerfisConfig.HEAL_ON_CONFIRM.get()) {
            player.m_21153_(player.m_21233_());
        }

        runCommands(player, profile);
        sync(player, false, true);

        PerfisMod.LOGGER.info("{} escolheu o perfil {}", player.m_36316_().getName(), profile.id());
    }

    /** Reassigns a player's perfil. Passing null undoes the choice. */
    public static void set(MinecraftServer server, UUID playerId, @Nullable Profile profile) {
        // Storing null removes the choice, which lets choose succeed again later.
        ProfileData.get(server).set(playerId, profile);

        ServerPlayer online = server.m_6846_().m_11259_(playerId);

        // An offline player is only updated in storage; the attributes follow when reconcile runs
        // on their next login.
        if (online != null) {
            reconcile(online);
            // Opens the menu only when the perfil was cleared, so the player is asked to choose
            // again.
            sync(online, profile == null, false);
        }
    }

    /** Brings the player's attributes in line with whatever their perfil currently grants. */
    public static void reconcile(ServerPlayer player) {
        Profile profile = profileOf(player);

        // Keeps config order; if an id appears twice, the later value wins.
        Map<ResourceLocation, Double> wanted = new LinkedHashMap<>();

        if (profile != null) {
            for (PerfisConfig.AttributeEntry entry : PerfisConfig.attributes(profile)) {
                wanted.put(entry.id(), entry.value());
            }
        }

        // First back to vanilla whatever this mod touched before and no longer keeps.
        for (ResourceLocation id : appliedAttributes(player)) {
            // Ids still wanted are skipped here because the next loop overwrites them anyway.
            if (!wanted.containsKey(id)) {
                AttributeInstance instance = instance(player, id);

                if (instance != null) {
                    instance.m_22100_(playerDefault(instance.m_22099_()));
                }
            }
        }

        List<ResourceLocation> applied = new ArrayList<>();

        wanted.forEach((id, value) -> {
            AttributeInstance instance = instance(player, id);

            // Ids with no registered attribute, or none on the player, are left out of the marker,
            // so it lists only values this code really set.
            if (instance != null) {
                instance.m_22100_(value);
                applied.add(id);
            }
        });

        // Replaces the whole marker each time; with no perfil it becomes empty after the old
        // attributes were reset.
        writeMarker(player, applied);

        // Lowering the cap must not leave the player holding more health than allowed.
        if (player.m_21223_() > player.m_21233_()) {
            player.m_21153_(player.m_21233_());
        }
    }

    public static void sync(ServerPlayer player, boolean openMenu, boolean justChosen) {
        Profile profile = profileOf(player);
        // An empty id tells the client there is no perfil.
        PerfisNetwork.sendTo(player, new SyncProfilePacket(
                profile == null ? "" : profile.id(), openMenu, justChosen));
    }

    @Nullable
    private static AttributeInstance instance(ServerPlayer player, ResourceLocation id) {
        Attribute attribute = ForgeRegistries.ATTRIBUTES.getValue(id);
        // Null when the id is not registered or the player has no instance of that attribute.
        return attribute == null ? null : player.m_21051_(attribute);
    }

    private static double playerDefault(Attribute attribute) {
        // Uses the player entity type's default, and the attribute's own default when the player
        // type does not define it.
        AttributeSupplier defaults = DefaultAttributes.m_22297_(EntityType.f_20532_);

        return defaults.m_22258_(attribute)
                ? defaults.m_22253_(attribute)
                : attribute.m_22082_();
    }

    private static void runCommands(ServerPlayer player, Profile profile) {
        List<? extends String> commands = PerfisConfig.commands(profile);

        if (commands.isEmpty()) {
            return;
        }

        // Runs as the player at permission level 4, with output suppressed.
        CommandSourceStack source = player.m_20203_().m_81325_(4).m_81324_();

        for (String command : commands) {
            // Blank entries are skipped and the rest are trimmed before dispatch.
            if (!command.isBlank()) {
                player.f_8924_.m_129892_().m_230957_(source, command.trim());
            }
        }
    }

    /*-----------------------------------------------------------------------------------*
     * Marca interna de quais atributos este mod aplicou
     *-----------------------------------------------------------------------------------*/

    private static List<ResourceLocation> appliedAttributes(ServerPlayer player) {
        // 8 is the string tag type
        ListTag list = persisted(player).m_128469_(MARKER).m_128437_(MARKER_ATTRIBUTES, 8);

        List<ResourceLocation> ids = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            // Entries that do not parse as an id give null and are dropped rather than stopping
            // the reset.
            ResourceLocation id = ResourceLocation.m_135820_(list.m_128778_(i));

            if (id != null) {
                ids.add(id);
            }
        }

        return ids;
    }

    private static void writeMarker(ServerPlayer player, List<ResourceLocation> applied) {
        ListTag list = new ListTag();
        applied.forEach(id -> list.add(StringTag.m_129297_(id.toString())));

        CompoundTag marker = new CompoundTag();
        marker.m_128365_(MARKER_ATTRIBUTES, list);

        CompoundTag persisted = persisted(player);
        persisted.m_128365_(MARKER, marker);

        // Writing the compound back under PlayerPersisted stores the marker even when the lookup
        // in persisted produced a new tag that was not yet attached.
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);
    }

    private static CompoundTag persisted(ServerPlayer player) {
        return player.getPersistentData().m_128469_("PlayerPersisted");
    }
}
