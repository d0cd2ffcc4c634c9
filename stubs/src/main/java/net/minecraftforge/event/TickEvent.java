// Stand-in for Forge, not the real loader: written from the mod's calls.
package net.minecraftforge.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class TickEvent {
    private TickEvent() {
    }

    public static final class PlayerTickEvent {
        private PlayerTickEvent() {
        }

        /** Posted after a player has ticked. */
        public record Post(Player player) {
            public static final EventBus<Post> BUS = EventBus.create(Post.class);
        }
    }
}
