/*
 * Registers the fallback thirst HUD by adding DrinkWaterHudFallback's layer callback to the
 * overlay-layers event bus.
 */
package com.cyleto.drinkwater.client;

import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;

public final class DrinkWaterClientHooks {
    private DrinkWaterClientHooks() {
    }

    public static void register() {
        // Adds the fallback thirst HUD layer.
        AddGuiOverlayLayersEvent.BUS.addListener(DrinkWaterHudFallback::addFallbackHudLayer);
    }
}
