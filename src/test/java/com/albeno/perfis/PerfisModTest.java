/*
 * Checks the config file the mod writes on first start, and that a restart rewrites the former
 * Executor defaults while keeping a list the user has changed.
 */
package com.albeno.perfis;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import example.Example;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PerfisModTest extends GameTest {

    @Test
    void loadingWritesTheDefaultConfig() throws Exception {
        String text = Files.readString(run.resolve("config/perfis-common.toml"));
        CommentedConfig toml = TomlFormat.instance().createParser().parse(text);
        assertEquals(true, toml.get("geral.abrirAoEntrar"));
        assertEquals(true, toml.get("geral.curarAoConfirmar"));
        for (Profile profile : Profile.values()) {
            for (String list : List.of("atributos", "comandos", "comandosAoMorrer", "comandosAoSerMortoPorJogador")) {
                // Each profile must have all four lists as TOML arrays, read by the path perfis,
                // then the profile id, then the list name.
                assertInstanceOf(List.class, toml.get(List.of("perfis", profile.id(), list)), profile + " " + list);
            }
        }
        assertTrue(text.contains("#Abre o menu de perfis sozinho"), text);
    }

    @Test
    void loadingMigratesOnlyTheOldExecutorDefaults() throws Exception {
        // old is the former default (damage 5, health 60): it is rewritten to health 50 and
        // reported. edited differs from it by damage 6, so it is kept as written.
        String old = "[\"minecraft:generic.attack_damage = 5\", \"minecraft:generic.max_health = 60\"]";
        String edited = "[\"minecraft:generic.attack_damage = 6\", \"minecraft:generic.max_health = 60\"]";
        config("[\"minecraft:generic.attack_damage = 5\", \"minecraft:generic.max_health = 50\"]", old);
        restart();
        assertPrinted("Config: vida do Executor atualizada de 60 para 50");
        config("[\"minecraft:generic.attack_damage = 5\", \"minecraft:generic.max_health = 50\"]", edited);
        restart();
        String text = Files.readString(run.resolve("config/perfis-common.toml"));
        assertTrue(text.contains(edited), text);
    }

    private void restart() throws Exception {
        // Reuses the same run folder, so config and world survive; Dev is not logged in again.
        Example.stop(server);
        server = Example.start(run);
    }
}
