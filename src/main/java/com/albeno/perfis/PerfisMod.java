/*
 * Entry point of the mod: it registers the COMMON config spec, sets up networking, and listens on
 * the mod event bus so that each load or reload of that config runs PerfisConfig.migrate. It also
 * offers id(), which builds resource locations under the mod's own namespace, as PerfisSounds does
 * for its sound events.
 */
package com.albeno.perfis;

import com.mojang.logging.LogUtils;
import com.albeno.perfis.config.PerfisConfig;
import com.albeno.perfis.network.PerfisNetwork;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(PerfisMod.MODID)
public class PerfisMod {

    public static final String MODID = "perfis";
    public static final Logger LOGGER = LogUtils.getLogger();

    public PerfisMod() {
        // COMMON: config compartilhada com o servidor.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, PerfisConfig.SPEC);

        PerfisNetwork.register();

        // Migração da config a cada carga/recarga do arquivo (exceto no descarregamento).
        FMLJavaModLoadingContext.get().getModEventBus().addListener((final ModConfigEvent event) -> {
            // The identity check on the spec ignores config events from other mods, and Unloading
            // is excluded so migrate never runs while the file is being released.
            if (event.getConfig().getSpec() == PerfisConfig.SPEC && !(event instanceof ModConfigEvent.Unloading)) {
                PerfisConfig.migrate();
            }
        });
    }

    public static ResourceLocation id(String path) {
        return new ResourceLocation(MODID, path);
    }
}
