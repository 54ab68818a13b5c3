/*
 * Builds one Forge config spec in the static initializer: a geral section with two switches and,
 * under perfis, one subsection per defined profile holding four string lists. Each list handle is
 * stored in an EnumMap keyed by profile, and the public accessors read the handle's current value
 * on every call. Attribute strings are turned into id and value pairs by parse, and the list
 * validator uses the same parse, so only parsable entries are accepted. migrate rewrites one
 * outdated default and saves the file, so it only makes sense once the config has been loaded.
 */
package com.albeno.perfis.config;

import com.albeno.perfis.PerfisMod;
import com.albeno.perfis.Profile;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Configuracao do mod: opcoes gerais, atributos e comandos por perfil.
 */
public final class PerfisConfig {

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue OPEN_ON_JOIN;
    public static final ForgeConfigSpec.BooleanValue HEAL_ON_CONFIRM;

    /**
     * Filled only by defineProfile during class initialization; an accessor called with a profile
     * that was never passed to defineProfile finds no handle in these maps and fails on the null
     * lookup.
     */
    private static final Map<Profile, ForgeConfigSpec.ConfigValue<List<? extends String>>> ATTRIBUTES =
            new EnumMap<>(Profile.class);
    private static final Map<Profile, ForgeConfigSpec.ConfigValue<List<? extends String>>> COMMANDS =
            new EnumMap<>(Profile.class);
    private static final Map<Profile, ForgeConfigSpec.ConfigValue<List<? extends String>>> DEATH_COMMANDS =
            new EnumMap<>(Profile.class);
    private static final Map<Profile, ForgeConfigSpec.ConfigValue<List<? extends String>>> KILLED_BY_PLAYER_COMMANDS =
            new EnumMap<>(Profile.class);

    private PerfisConfig() {
    }

    /** Atributos padrao antigos do Executor (vida 60). */
    private static final List<String> EXECUTOR_V1 = List.of(
            "minecraft:generic.attack_damage = 5",
            "minecraft:generic.max_health = 60");

    /** Atualiza os atributos do Executor se ainda estiverem com os padroes antigos. */
    public static void migrate() {
        // The whole list is compared with equals, so it matches only when the file holds exactly
        // the two old strings in that order; any hand edit, even to spacing, leaves the value
        // untouched. On a match the list is replaced with the current default (max_health 50) and
        // SPEC.save writes it to disk, so later calls no longer match.
        ForgeConfigSpec.ConfigValue<List<? extends String>> executor = ATTRIBUTES.get(Profile.EXECUTOR);
        if (EXECUTOR_V1.equals(executor.get())) {
            executor.set(List.of(
                    "minecraft:generic.attack_damage = 5",
                    "minecraft:generic.max_health = 50"));
            SPEC.save();
            PerfisMod.LOGGER.info("Config: vida do Executor atualizada de 60 para 50");
        }
    }

    public static List<AttributeEntry> attributes(Profile profile) {
        // Builds a new list on every call, parsing each raw string in file order and dropping
        // those parse rejects, so callers may modify the result freely.
        List<AttributeEntry> entries = new ArrayList<>();
        for (String raw : ATTRIBUTES.get(profile).get()) {
            AttributeEntry entry = parse(raw);
            if (entry != null) {
                entries.add(entry);
            }
        }
        return entries;
    }

    public static List<? extends String> commands(Profile profile) {
        return COMMANDS.get(profile).get();
    }

    /** Comandos do console toda vez que o jogador com este perfil morre. */
    public static List<? extends String> deathCommands(Profile profile) {
        return DEATH_COMMANDS.get(profile).get();
    }

    /** Comandos do console toda vez que outro jogador mata quem tem este perfil. */
    public static List<? extends String> killedByPlayerCommands(Profile profile) {
        return KILLED_BY_PLAYER_COMMANDS.get(profile).get();
    }

    /**
     * Validator for the atributos list: a value passes only if it is a String that parse accepts,
     * so the spec treats a malformed line as invalid.
     */
    private static boolean isValidEntry(Object entry) {
        return entry instanceof String raw && parse(raw) != null;
    }

    @Nullable
    private static AttributeEntry parse(String raw) {
        // Splits at the first '=': for "minecraft:generic.max_health = 50" the left side trims to
        // the id and the right side to "50", giving 50.0. A comma becomes a dot first, so "2,5"
        // reads as 2.5. No '=', a null id or a non-numeric value all yield null.
        int equals = raw.indexOf('=');
        if (equals < 0) {
            return null;
        }
        ResourceLocation id = ResourceLocation.m_135820_(raw.substring(0, equals).trim());
        if (id == null) {
            return null;
        }
        try {
            return new AttributeEntry(id,
                    Double.parseDouble(raw.substring(equals + 1).trim().replace(',', '.')));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public record AttributeEntry(ResourceLocation id, double value) {
    }

    /**
     * Shorthand for profiles with no death or killed-by-player commands: both of those lists
     * default to empty.
     */
    private static void defineProfile(ForgeConfigSpec.Builder builder, Profile profile, List<String> defaults) {
        defineProfile(builder, profile, defaults, List.of(), List.of());
    }

    private static void defineProfile(
            ForgeConfigSpec.Builder builder,
            Profile profile,
            List<String> defaults,
            List<String> deathDefaults,
            List<String> killedByPlayerDefaults) {
        // Every key below is nested under the profile's id; the matching pop at the end keeps the
        // next profile's section from being nested inside this one.
        builder.push(profile.id());
        ATTRIBUTES.put(profile, builder
                .comment("Atributos aplicados ao jogador que escolher " + profile.displayName() + ".")
                .defineListAllowEmpty(List.of("atributos"), () -> defaults, PerfisConfig::isValidEntry));
        // Unlike the attribute list, entries here are only checked to be strings; the command text
        // itself is not validated, and the default is empty.
        COMMANDS.put(profile, builder
                .comment(
                        "Comandos extras executados UMA vez quando o jogador confirma este perfil (como o proprio jogador, com permissao de OP).",
                        "Use @s para se referir ao jogador. Exemplo: [\"tag @s add " + profile.id() + "\"]")
                .defineListAllowEmpty(List.of("comandos"), List::of, entry -> entry instanceof String));
        // The default comes from the caller, so only profiles defined through the longer overload
        // get non-empty defaults here.
        DEATH_COMMANDS.put(profile, builder
                .comment(
                        "Comandos executados pelo CONSOLE do servidor (no Overworld) toda vez que quem tem este perfil morre,",
                        "de qualquer jeito. Use {vitima} para o nome.")
                .defineListAllowEmpty(List.of("comandosAoMorrer"), () -> deathDefaults, entry -> entry instanceof String));
        KILLED_BY_PLAYER_COMMANDS.put(profile, builder
                .comment(
                        "Comandos executados pelo CONSOLE do servidor (no Overworld) toda vez que outro jogador mata",
                        "quem tem este perfil. Use {vitima} e {assassino} para os nomes.",
                        "Obs.: o setLunarEvent do Enhanced Celestials falha se estiver chovendo (o mod exige ceu limpo).")
                .defineListAllowEmpty(
                        List.of("comandosAoSerMortoPorJogador"),
                        () -> killedByPlayerDefaults,
                        entry -> entry instanceof String));
        builder.pop();
    }

    static {
        // Push and pop calls must stay balanced: the switches go under geral, the comment is
        // attached before pushing perfis, and every profile section ends up inside perfis.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.push("geral");
        OPEN_ON_JOIN = builder
                .comment("Abre o menu de perfis sozinho quando o jogador entra no servidor e ainda nao escolheu um perfil.")
                .define("abrirAoEntrar", true);
        HEAL_ON_CONFIRM = builder
                .comment("Enche a vida do jogador quando ele confirma o perfil (a vida maxima muda na hora).")
                .define("curarAoConfirmar", true);
        builder.pop();

        builder.comment(
                "Atributos de cada perfil, no formato \"id_do_atributo = valor\".",
                "O valor e o valor BASE, igual a: /attribute @s <id_do_atributo> base set <valor>",
                "Atributos de mods que nao estiverem instalados sao ignorados (por isso o Vigilante lista os dois ids do ParCool:",
                "parcool:max_stamina e do ParCool 3.x e parcool:parcool.max_stamina e do ParCool 4.x; a estamina padrao dos dois e 2000).",
                "O Minecraft 1.20.1 zera os atributos quando o jogador morre, entao o mod reaplica no respawn e ao entrar no servidor.")
                .push("perfis");

        // Identical to the list migrate writes, so a migrated file and a freshly created one end
        // up with the same Executor values.
        defineProfile(builder, Profile.EXECUTOR, List.of(
                "minecraft:generic.attack_damage = 5",
                "minecraft:generic.max_health = 50"));
        defineProfile(builder, Profile.ANALISTA, List.of(
                "minecraft:generic.max_health = 40",
                "irons_spellbooks:spell_power = 2",
                "minecraft:generic.attack_speed = 4"));
        // "parcool:parcool.max_stamina" e o id do atributo do ParCool 4.x (no 3.x e
        // "parcool:max_stamina"); id de mod ausente e ignorado, entao listar os dois
        // funciona em qualquer versao.
        defineProfile(builder, Profile.VIGILANTE, List.of(
                "minecraft:generic.max_health = 40",
                "parcool:max_stamina = 3000",
                "parcool:parcool.max_stamina = 3000"));
        defineProfile(builder, Profile.DESERTOR, List.of("minecraft:generic.max_health = 30"));
        // The only profile defined here with the longer overload, so it alone gets default death
        // and killed-by-player commands.
        defineProfile(
                builder,
                Profile.SACRIFICIO,
                List.of(
                        "minecraft:generic.max_health = 40",
                        "irons_spellbooks:spell_power = 2",
                        "minecraft:generic.attack_speed = 4"),
                List.of("playsound perfis:sacrificio.sino master @a ~ ~ ~ 1 1 1"),
                List.of("enhancedcelestials setLunarEvent enhancedcelestials:super_blood_moon"));

        builder.pop();

        // Built last, after every define call, so the two switches and all map handles belong to
        // this spec.
        SPEC = builder.build();
    }
}
