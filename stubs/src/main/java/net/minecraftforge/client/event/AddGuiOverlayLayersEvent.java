// Stand-in for Forge, not the real loader: written from the mod's calls.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraftforge.eventbus.api.bus.EventBus;

/** Posted once on the client so mods can add HUD layers. */
public final class AddGuiOverlayLayersEvent {
    public static final EventBus<AddGuiOverlayLayersEvent> BUS = EventBus.create(AddGuiOverlayLayersEvent.class);
    private final LayeredDraw layeredDraw;

    public AddGuiOverlayLayersEvent(LayeredDraw layeredDraw) {
        this.layeredDraw = layeredDraw;
    }

    public LayeredDraw getLayeredDraw() {
        return layeredDraw;
    }
}
