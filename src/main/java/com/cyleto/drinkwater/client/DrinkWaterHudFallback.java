/*
 * Draws a client-side thirst HUD as an added GUI layer: droplet icons, a dehydration screen
 * overlay, a drink progress bar and a held-flask water bar. Each frame, renderFallbackHud reads
 * thirst from ThirstCompat and drink progress from WaterActionHelper, then paints the overlay, the
 * bars and the droplets in that order, so later fills sit on top. A static progress value shared
 * across frames drops to 0 while the player is underwater or short of air, then climbs back so the
 * droplets slide into place. Nothing is drawn with the GUI hidden or in creative or spectator
 * mode.
 */
package com.cyleto.drinkwater.client;

import com.cyleto.drinkwater.ThirstCompat;
import com.cyleto.drinkwater.ThirstConstants;
import com.cyleto.drinkwater.WaterActionHelper;
import com.cyleto.drinkwater.item.WaterFlaskItem;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;

public final class DrinkWaterHudFallback {
    private static final Identifier THIRST_TEXTURE = Identifier.fromNamespaceAndPath("drinkwater", "textures/gui/thirst_icons.png");
    private static final Identifier LAYER_ID = Identifier.fromNamespaceAndPath("drinkwater", "fallback_thirst_hud");
    /**
     * Shared across render calls; it is 0 right after the HUD was hidden and 1 once the HUD is
     * fully back. Only updateThirstHudReturnProgress writes it.
     */
    private static float thirstHudReturnProgress = 1.0F;

    private DrinkWaterHudFallback() {
    }

    /**
     * Registers renderFallbackHud under LAYER_ID; DrinkWaterClientHooks.register attaches this
     * method to the event bus.
     */
    public static void addFallbackHudLayer(AddGuiOverlayLayersEvent event) {
        event.getLayeredDraw().add(LAYER_ID, DrinkWaterHudFallback::renderFallbackHud);
    }

    private static void renderFallbackHud(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
        Minecraft minecraft = Minecraft.getInstance();
        Player player = minecraft.player;
        if (player == null || minecraft.options.hideGui || player.isCreative() || player.isSpectator()) {
            return;
        }

        int thirst = ThirstCompat.getThirstLevel(player);
        int width = context.guiWidth();
        int height = context.guiHeight();
        boolean hideThirstHud = shouldHideThirstHud(player);
        // Runs every frame, even while hidden, so the return animation restarts from 0 after the
        // player surfaces.
        float progress = updateThirstHudReturnProgress(hideThirstHud, tickCounter);
        // The overlay goes first so the bars and droplets painted after it are not darkened.
        drawDehydrationOverlay(context, player, width, height, thirst, player.tickCount);
        drawDrinkProgress(context, player, width, height, tickCounter);
        drawHeldFlaskWaterBar(context, player, width, height, hideThirstHud);

        // Progress 0 means the droplets are hidden this frame; the overlay and bars above have
        // already applied their own checks.
        if (progress <= 0.0F) {
            return;
        }

        int startX = width / 2 + 10;
        int y = getThirstHudY(height, progress);
        // tickCount / 6 % 2 flips every 6 ticks, so at critical thirst the droplets alternate in
        // 6-tick halves.
        boolean pulse = thirst <= ThirstConstants.CRITICAL_THIRST && player.tickCount / 6 % 2 == 0;

        for (int index = 0; index < ThirstConstants.HUD_DROPLETS; index++) {
            // Each droplet covers two thirst points; thirst 5 gives fillState 5, 3, 1, -1 for the
            // first four droplets, drawn as sprites 2, 2, 1, 0.
            int dropletThirst = index * 2;
            int fillState = thirst - dropletThirst;
            // Only droplets with some fill pulse, so empty ones stay on the empty sprite.
            drawDroplet(context, startX + index * 8, y, fillState, pulse && fillState > 0);
        }
    }

    /**
     * Darkens the screen at thirst 2 or lower, stronger as thirst drops, and adds a periodic blink
     * at thirst 1 or lower. Skipped while underwater or while the air supply is not full.
     */
    private static void drawDehydrationOverlay(GuiGraphicsExtractor context, Player player, int width, int height, int thirst, int age) {
        if (player.isUnderWater() || player.getAirSupply() < player.getMaxAirSupply() || thirst > ThirstConstants.CRITICAL_THIRST) {
            return;
        }

        // Severity grows as thirst drops: thirst 2 gives 1/3 and alphas 61 and 91, while thirst 0
        // or below clamps severity to 1 and gives 140 and 195.
        float severity = Mth.clamp((3 - thirst) / 3.0F, 0.0F, 1.0F);
        int fullAlpha = Math.min(170, (int) (22.0F + severity * 118.0F));
        int edgeAlpha = Math.min(220, (int) (40.0F + severity * 155.0F));
        // Alpha goes in the top byte of the ARGB color: a full-screen tint comes first, then
        // darker 16px top, 24px bottom and 12px side bands.
        context.fill(0, 0, width, height, (fullAlpha << 24) | 0x16212E);
        context.fill(0, 0, width, 16, (edgeAlpha << 24) | 0x05080D);
        context.fill(0, height - 24, width, height, (edgeAlpha << 24) | 0x05080D);
        context.fill(0, 0, 12, height, (edgeAlpha << 24) | 0x05080D);
        context.fill(width - 12, 0, width, height, (edgeAlpha << 24) | 0x05080D);

        if (thirst <= 1) {
            // Blinks during the first 12 ticks of each 90-tick cycle. blink rises linearly to 1 at
            // cycle 6 and falls back, so cycle 3 gives 0.5. It stays 0 at cycle 0 and from 12 to
            // 89.
            int cycle = age % 90;
            float blink = 0.0F;
            if (cycle < 12) {
                float t = cycle / 12.0F;
                blink = 1.0F - Math.abs(t * 2.0F - 1.0F);
            }

            if (blink > 0.0F) {
                // Eyelids close from the top and bottom. On a 240px-high screen a full blink gives
                // round(240 × 0.26) = 62 px each, never under 14, and at thirst 0 the alpha
                // reaches 65 + 95 + 60 = 220; the color is black with only that alpha.
                int eyelidHeight = Math.max(14, Math.round(height * (0.10F + 0.16F * blink)));
                int blinkAlpha = Math.min(220, (int) (65.0F + severity * 95.0F + blink * 60.0F));
                int blinkColor = blinkAlpha << 24;
                context.fill(0, 0, width, eyelidHeight, blinkColor);
                context.fill(0, height - eyelidHeight, width, height, blinkColor);
            }
        }
    }

    private static void drawDroplet(GuiGraphicsExtractor context, int x, int y, int fillState, boolean pulse) {
        // Sprite 2 for fillState 2 or more, 1 for exactly 1, and 0 for zero or below; pulse
        // overrides all of these with sprite 3. The texture is 36x9 with four 9px sprites side by
        // side, so u is spriteIndex × 9.
        int spriteIndex = fillState >= 2 ? 2 : fillState == 1 ? 1 : 0;
        if (pulse) {
            spriteIndex = 3;
        }
        context.blit(RenderPipelines.GUI_TEXTURED, THIRST_TEXTURE, x, y, spriteIndex * 9.0F, 0.0F, 9, 9, 36, 9);
    }

    /**
     * Draws the water level of a flask held in either hand as a framed bar with ten segments.
     * Hidden while drinking or while the thirst HUD is hidden.
     */
    private static void drawHeldFlaskWaterBar(GuiGraphicsExtractor context, Player player, int width, int height, boolean hideForWater) {
        if (hideForWater) {
            return;
        }

        ItemStack displayedFlask = getDisplayedFlask(player);
        if (displayedFlask.isEmpty()) {
            return;
        }

        // Uses the overload without a partial tick, since only whether a drink is under way
        // matters here; the bar stays hidden while any drink progress shows.
        if (getDrinkVisualProgress(player) > 0.0F) {
            return;
        }

        int waterAmount = WaterActionHelper.getWaterAmount(displayedFlask);
        // The outer frame is 194x14, drawn as a dark border, a lighter rim, a dark body and a
        // one-pixel highlight. The inner track is then inset 3 px to 188x8.
        int barWidth = 194;
        int barHeight = 14;
        int x = width / 2 - barWidth / 2;
        int y = height - 94;

        context.fill(x, y, x + barWidth, y + barHeight, 0xFF2F2F2F);
        context.fill(x + 1, y + 1, x + barWidth - 1, y + barHeight - 1, 0xFF5A5A5A);
        context.fill(x + 2, y + 2, x + barWidth - 2, y + barHeight - 2, 0xFF262626);
        context.fill(x + 2, y + 2, x + barWidth - 2, y + 3, 0xFF7A7A7A);
        x += 3;
        y += 3;
        barWidth -= 6;
        barHeight -= 6;
        context.fill(x, y, x + barWidth, y + barHeight, 0xFF171717);

        // The int multiply runs before the float divide; with a maximum of 10 and 3 units stored,
        // round(188 × 3 / 10) = round(56.4) = 56 px.
        int fillWidth = Math.round(barWidth * waterAmount / (float) ThirstConstants.FLASK_MAX_WATER);
        if (fillWidth > 0) {
            context.fill(x, y, x + fillWidth, y + barHeight, 0xFF3196CC);
            context.fill(x, y, x + fillWidth, y + 1, 0xAACDF6FF);
            context.fill(x, y + barHeight - 1, x + fillWidth, y + barHeight, 0xFF1E638D);
        }

        // Draws one faint divider between each pair of segments, FLASK_MAX_WATER - 1 in all; with
        // a maximum of 10, marker 1 sits round(18.8) = 19 px in.
        for (int marker = 1; marker < ThirstConstants.FLASK_MAX_WATER; marker++) {
            int markerX = x + Math.round(barWidth * marker / (float) ThirstConstants.FLASK_MAX_WATER);
            context.fill(markerX, y, markerX + 1, y + barHeight, 0x2CCFE7F0);
        }
    }

    /**
     * Full progress puts the droplets at height - 49, and progress 0 lifts them 11 px higher;
     * progress 0.5 on a 240px screen gives 191 - round(5.5) = 185.
     */
    private static int getThirstHudY(int height, float progress) {
        int y = height - 49;
        return y - Math.round((1.0F - progress) * 11.0F);
    }

    /**
     * The same condition also skips the dehydration overlay: underwater or below full air.
     */
    private static boolean shouldHideThirstHud(Player player) {
        return player.isUnderWater() || player.getAirSupply() < player.getMaxAirSupply();
    }

    /**
     * Counted per frame, not per tick: each unhidden call adds 0.16 plus up to 0.08 from the
     * partial tick, so from 0 the HUD is fully back after 5 to 7 calls.
     */
    private static float updateThirstHudReturnProgress(boolean hidden, DeltaTracker tickCounter) {
        if (hidden) {
            thirstHudReturnProgress = 0.0F;
            return 0.0F;
        }

        float step = 0.16F + tickCounter.getGameTimeDeltaPartialTick(false) * 0.08F;
        thirstHudReturnProgress = Math.min(1.0F, thirstHudReturnProgress + step);
        return thirstHudReturnProgress;
    }

    /**
     * The main hand wins when both hands hold a flask; EMPTY means neither does.
     */
    private static ItemStack getDisplayedFlask(Player player) {
        if (player.getMainHandItem().getItem() instanceof WaterFlaskItem) {
            return player.getMainHandItem();
        }
        if (player.getOffhandItem().getItem() instanceof WaterFlaskItem) {
            return player.getOffhandItem();
        }
        return ItemStack.EMPTY;
    }

    /**
     * The bar is 72x8 at height - 68, and its fill is at least 1 px once progress is positive;
     * progress 0.5 fills round(70 × 0.5) = 35 of the 70 inner px.
     */
    private static void drawDrinkProgress(GuiGraphicsExtractor context, Player player, int width, int height, DeltaTracker tickCounter) {
        float progress = getDrinkVisualProgress(player, tickCounter);
        if (progress <= 0.0F) {
            return;
        }

        int barWidth = 72;
        int barHeight = 8;
        int x = width / 2 - barWidth / 2;
        int y = height - 68;
        int fillWidth = Math.max(1, Math.round((barWidth - 2) * Mth.clamp(progress, 0.0F, 1.0F)));

        context.fill(x, y, x + barWidth, y + barHeight, 0x99040A10);
        context.fill(x + 1, y + 1, x + barWidth - 1, y + barHeight - 1, 0xCC182633);
        context.fill(x + 1, y + 1, x + 1 + fillWidth, y + barHeight - 1, 0xFF2CA9FF);
        context.fill(x + 1, y + 1, x + 1 + fillWidth, y + 3, 0x88D9F6FF);
    }

    /**
     * Flask use takes priority over the source-drink countdown; the partial tick smooths the flask
     * bar between ticks.
     */
    private static float getDrinkVisualProgress(Player player, DeltaTracker tickCounter) {
        if (WaterActionHelper.isUsingWaterFlask(player)) {
            return WaterActionHelper.getFlaskDrinkProgress(player, tickCounter.getGameTimeDeltaPartialTick(false));
        }
        if (ThirstCompat.getSourceDrinkAnimationTicks(player) > 0) {
            return WaterActionHelper.getSourceDrinkProgress(player);
        }
        return 0.0F;
    }

    /**
     * Makes the same choice without a partial tick, for callers that only test whether progress is
     * above 0.
     */
    private static float getDrinkVisualProgress(Player player) {
        if (WaterActionHelper.isUsingWaterFlask(player)) {
            return WaterActionHelper.getFlaskDrinkProgress(player, 0.0F);
        }
        if (ThirstCompat.getSourceDrinkAnimationTicks(player) > 0) {
            return WaterActionHelper.getSourceDrinkProgress(player);
        }
        return 0.0F;
    }
}
