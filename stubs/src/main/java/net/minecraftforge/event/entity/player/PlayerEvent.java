// Stand-in for Forge 47: events of a player: login, and a new player made from an old one.
package net.minecraftforge.event.entity.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge, where these events hold any Player and getEntity returns a Player, this stub takes
 * only a ServerPlayer and returns an Entity.
 */
public class PlayerEvent extends Event {

    private final ServerPlayer player;

    public PlayerEvent(ServerPlayer player) {
        this.player = player;
    }

    public Entity getEntity() {
        return player;
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {

        public PlayerLoggedInEvent(ServerPlayer player) {
            super(player);
        }
    }

    public static class Clone extends PlayerEvent {

        private final ServerPlayer original;
        private final boolean wasDeath;

        public Clone(ServerPlayer player, ServerPlayer original, boolean wasDeath) {
            super(player);
            this.original = original;
            this.wasDeath = wasDeath;
        }

        public ServerPlayer getOriginal() {
            return original;
        }

        public boolean isWasDeath() {
            return wasDeath;
        }
    }
}
