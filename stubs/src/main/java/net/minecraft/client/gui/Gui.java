// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;

/** The HUD; the stand-in draws only the layers the mods add through Forge. */
public class Gui {
    private final LayeredDraw layers = new LayeredDraw();

    public LayeredDraw layers() {
        return layers;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        layers.render(graphics, deltaTracker);
    }
}
