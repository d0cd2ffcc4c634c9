// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.client.gui;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.resources.Identifier;

/** The HUD's layers, drawn in the order they were added. */
public class LayeredDraw {
    private final Map<Identifier, Layer> layers = new LinkedHashMap<>();

    public LayeredDraw add(Identifier id, Layer layer) {
        layers.put(id, layer);
        return this;
    }

    public void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        layers.values().forEach(layer -> layer.render(graphics, deltaTracker));
    }

    @FunctionalInterface
    public interface Layer {
        void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker);
    }
}
