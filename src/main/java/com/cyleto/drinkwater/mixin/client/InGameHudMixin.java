/*
 * Hooks the end of the in-game HUD's render-state pass to draw the thirst visuals. Nothing is
 * drawn when there is no player, when the GUI is hidden, or in creative or spectator mode. Each
 * frame draws the dehydration overlay first, then the drink progress bar, then the held-flask bar,
 * and the droplet row last. The droplet row and the flask bar are both hidden while the player is
 * underwater or short of air. A per-instance progress value slides the droplet row back into place
 * once that condition ends.
 */
package com.cyleto.drinkwater.mixin.client;

import com.cyleto.drinkwater.ThirstCompat;
import com.cyleto.drinkwater.ThirstConstants;
import com.cyleto.drinkwater.WaterActionHelper;
import com.cyleto.drinkwater.item.WaterFlaskItem;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws a thirst droplet bar (10 droplets), drink and flask progress bars,
 * and a darkening dehydration overlay when thirst &lt;= 2.
 */
@Mixin(Gui.class)
public abstract class InGameHudMixin {
    /**
     * The sheet is 36 by 9 pixels and holds four 9 by 9 droplet frames side by side, chosen by
     * spriteIndex.
     */
    @Unique
    private static final Identifier DRINKWATER$THIRST_TEXTURE =
            Identifier.fromNamespaceAndPath("drinkwater", "textures/gui/thirst_icons.png");

    /**
     * Kept across frames: 1 means the droplet row is fully in place. It is reset to 0 while the
     * row is hidden and climbs back toward 1 on later frames.
     */
    @Unique
    private float drinkWater$thirstHudReturnProgress = 1.0F;

    @Shadow
    @Final
    private Minecraft minecraft;

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void drinkWater$renderThirstHud(GuiGraphicsExtractor context, DeltaTracker tickCounter, CallbackInfo ci) {
        Player player = this.minecraft.player;
        if (player == null || this.minecraft.options.hideGui) {
            return;
        }
        if (player.isCreative() || player.isSpectator()) {
            return;
        }
        int thirst = ThirstCompat.getThirstLevel(player);
        int width = context.guiWidth();
        int height = context.guiHeight();
        // Both values are worked out before any drawing because the flask bar also uses the hide
        // flag, and the return progress must be reset on every hidden frame.
        boolean hideThirstHud = this.drinkWater$shouldHideThirstHud(player);
        float thirstHudProgress = this.drinkWater$updateThirstHudReturnProgress(hideThirstHud, tickCounter);

        this.drinkWater$drawDehydrationOverlay(context, player, width, height, thirst, player.tickCount);
        this.drinkWater$drawDrinkProgress(context, player, width, height, tickCounter);
        this.drinkWater$drawHeldFlaskWaterBar(context, player, width, height, hideThirstHud);

        // The overlay and the bars are already drawn by this point, so only the droplet row is
        // skipped while the row is hidden.
        if (thirstHudProgress <= 0.0F) {
            return;
        }

        int startX = width / 2 + 10;
        int y = this.drinkWater$getThirstHudY(height, thirstHudProgress);
        // At critical thirst this flips every 6 ticks, so the droplets flash on and off.
        boolean pulse = thirst <= ThirstConstants.CRITICAL_THIRST && (player.tickCount / 6) % 2 == 0;

        for (int index = 0; index < ThirstConstants.HUD_DROPLETS; index++) {
            // Each droplet covers two thirst points. With thirst 7, droplet 3 gets fillState 1 and
            // shows half full, while droplet 4 gets -1 and shows empty.
            int dropletThirst = index * 2;
            int fillState = thirst - dropletThirst;
            int x = startX + index * 8;
            // Only droplets that still hold some water take the pulse frame.
            this.drinkWater$drawDroplet(context, x, y, fillState, pulse && fillState > 0);
        }
    }

    @Unique
    private void drinkWater$drawDehydrationOverlay(GuiGraphicsExtractor context, Player player, int width, int height, int thirst, int age) {
        // Uses the same underwater and air test as the HUD hide check. The overlay appears only at
        // or below critical thirst.
        if (player.isUnderWater() || player.getAirSupply() < player.getMaxAirSupply() || thirst > ThirstConstants.CRITICAL_THIRST) {
            return;
        }

        // The severity scale counts from 3: thirst 2 gives 0.33, thirst 1 gives 0.67 and thirst 0
        // gives 1. That makes fullAlpha 61, 100 and 140, and edgeAlpha 91, 143 and 195.
        float severity = Mth.clamp((3 - thirst) / 3.0F, 0.0F, 1.0F);
        int fullAlpha = Math.min(170, (int) (22.0F + severity * 118.0F));
        int edgeAlpha = Math.min(220, (int) (40.0F + severity * 155.0F));
        // The alpha goes into the top byte of an ARGB colour that has a fixed dark RGB part.
        int overlayColor = (fullAlpha << 24) | 0x16212E;
        context.fill(0, 0, width, height, overlayColor);

        int vignette = edgeAlpha << 24 | 0x05080D;
        // Bands 16 pixels at the top, 24 at the bottom and 12 on each side are drawn over the
        // full-screen tint, so the edges end up darker than the middle.
        context.fill(0, 0, width, 16, vignette);
        context.fill(0, height - 24, width, height, vignette);
        context.fill(0, 0, 12, height, vignette);
        context.fill(width - 12, 0, width, height, vignette);

        if (thirst <= 1) {
            // Once every 90 ticks, a 12-tick blink rises and falls in a triangle. At cycle 3, t is
            // 0.25 and blink is 1 - |0.5 - 1|, which is 0.5; the blink peaks at 1 on cycle 6.
            int cycle = age % 90;
            float blink = 0.0F;
            if (cycle < 12) {
                float t = cycle / 12.0F;
                blink = 1.0F - Math.abs(t * 2.0F - 1.0F);
            }
            if (blink > 0.0F) {
                // The lids cover 10% to 26% of the screen height from each edge, and never less
                // than 14 pixels. On a 240-pixel screen at full blink each lid is 62 pixels tall.
                int eyelidHeight = Math.max(14, Math.round(height * (0.10F + 0.16F * blink)));
                int blinkAlpha = Math.min(220, (int) (65.0F + severity * 95.0F + blink * 60.0F));
                // The RGB bits stay zero, so the eyelids are black with only the alpha varying.
                int blinkColor = blinkAlpha << 24;
                context.fill(0, 0, width, eyelidHeight, blinkColor);
                context.fill(0, height - eyelidHeight, width, height, blinkColor);
            }
        }
    }

    @Unique
    private void drinkWater$drawDroplet(GuiGraphicsExtractor context, int x, int y, int fillState, boolean pulse) {
        // A fillState of 2 or more picks the full frame, 1 picks the half frame, and 0 or less
        // picks the empty frame. Pulse overrides all of these with frame 3, found at u = index *
        // 9.
        int spriteIndex = fillState >= 2 ? 2 : fillState == 1 ? 1 : 0;
        if (pulse) {
            spriteIndex = 3;
        }

        context.blit(RenderPipelines.GUI_TEXTURED, DRINKWATER$THIRST_TEXTURE, x, y, spriteIndex * 9.0F, 0.0F, 9, 9, 36, 9);
    }

    @Unique
    private void drinkWater$drawDrinkProgress(GuiGraphicsExtractor context, Player player, int width, int height, DeltaTracker tickCounter) {
        float progress = 0.0F;
        // Using a flask takes priority over the source-drink animation. Only the flask path
        // receives the partial tick.
        if (WaterActionHelper.isUsingWaterFlask(player)) {
            progress = WaterActionHelper.getFlaskDrinkProgress(player, tickCounter.getGameTimeDeltaPartialTick(false));
        } else if (ThirstCompat.getSourceDrinkAnimationTicks(player) > 0) {
            progress = WaterActionHelper.getSourceDrinkProgress(player);
        }

        if (progress <= 0.0F) {
            return;
        }

        int barWidth = 72;
        int barHeight = 8;
        int x = width / 2 - barWidth / 2;
        int y = height - 68;
        // The inner width is 70 pixels, and any positive progress shows at least 1 of them;
        // progress 0.5 fills 35.
        int fillWidth = Math.max(1, Math.round((barWidth - 2) * Mth.clamp(progress, 0.0F, 1.0F)));

        // The layers are, in order, an outer frame, a dark inner background, the blue fill, and a
        // lighter highlight over the top two rows of the fill.
        context.fill(x, y, x + barWidth, y + barHeight, 0x99040A10);
        context.fill(x + 1, y + 1, x + barWidth - 1, y + barHeight - 1, 0xCC182633);
        context.fill(x + 1, y + 1, x + 1 + fillWidth, y + barHeight - 1, 0xFF2CA9FF);
        context.fill(x + 1, y + 1, x + 1 + fillWidth, y + 3, 0x88D9F6FF);
    }

    @Unique
    private void drinkWater$drawHeldFlaskWaterBar(GuiGraphicsExtractor context, Player player, int width, int height, boolean hideForWater) {
        if (hideForWater) {
            return;
        }

        ItemStack displayedFlask = this.drinkWater$getDisplayedFlask(player);
        // The flask bar gives way whenever a drink bar is showing, so the two never appear
        // together.
        if (displayedFlask.isEmpty() || this.drinkWater$getDrinkVisualProgress(player) > 0.0F) {
            return;
        }

        int waterAmount = WaterActionHelper.getWaterAmount(displayedFlask);
        int barWidth = 194;
        int barHeight = 14;
        int x = width / 2 - barWidth / 2;
        int y = height - 94;

        context.fill(x, y, x + barWidth, y + barHeight, 0xFF2F2F2F);
        context.fill(x + 1, y + 1, x + barWidth - 1, y + barHeight - 1, 0xFF5A5A5A);
        context.fill(x + 2, y + 2, x + barWidth - 2, y + barHeight - 2, 0xFF262626);
        context.fill(x + 2, y + 2, x + barWidth - 2, y + 3, 0xFF7A7A7A);

        int innerX = x + 3;
        int innerY = y + 3;
        int innerWidth = barWidth - 6;
        int innerHeight = barHeight - 6;

        context.fill(innerX, innerY, innerX + innerWidth, innerY + innerHeight, 0xFF171717);

        // The inner area is 188 pixels wide and fills in proportion to the water stored. A flask
        // holding half of FLASK_MAX_WATER fills 94 pixels.
        int fillWidth = Math.round(innerWidth * waterAmount / (float) ThirstConstants.FLASK_MAX_WATER);
        if (fillWidth > 0) {
            context.fill(innerX, innerY, innerX + fillWidth, innerY + innerHeight, 0xFF3196CC);
            context.fill(innerX, innerY, innerX + fillWidth, innerY + 1, 0xAACDF6FF);
            context.fill(innerX, innerY + innerHeight - 1, innerX + fillWidth, innerY + innerHeight, 0xFF1E638D);

            // A small highlight is placed every 14 pixels, starting at 6, and alternates by one
            // row through (ripple / 14) & 1. The ripples at 6 and 34 sit on the first row, and the
            // one at 20 sits one row lower.
            for (int ripple = 6; ripple < fillWidth - 2; ripple += 14) {
                int rippleY = innerY + 1 + ((ripple / 14) & 1);
                context.fill(innerX + ripple, rippleY, innerX + ripple + 2, rippleY + 1, 0x48EAFBFF);
            }
        }

        // Draws a faint divider at each whole water unit from 1 to FLASK_MAX_WATER - 1, so each
        // unit of water shows as a segment.
        for (int marker = 1; marker < ThirstConstants.FLASK_MAX_WATER; marker++) {
            int markerX = innerX + Math.round(innerWidth * marker / (float) ThirstConstants.FLASK_MAX_WATER);
            context.fill(markerX, innerY, markerX + 1, innerY + innerHeight, 0x2CCFE7F0);
        }
    }

    @Unique
    private int drinkWater$getThirstHudY(int height, float progress) {
        int y = height - 49;
        // While the row is returning, it is drawn up to 11 pixels higher. Progress 0.5 raises it
        // by round(5.5), which is 6.
        return y - Math.round((1.0F - progress) * 11.0F);
    }

    @Unique
    private boolean drinkWater$shouldHideThirstHud(Player player) {
        return player.isUnderWater() || player.getAirSupply() < player.getMaxAirSupply();
    }

    @Unique
    private float drinkWater$updateThirstHudReturnProgress(boolean hidden, DeltaTracker tickCounter) {
        if (hidden) {
            this.drinkWater$thirstHudReturnProgress = 0.0F;
            return 0.0F;
        }

        // Each call adds between 0.16 and 0.24, so from 0 the row is back in place after 5 to 7
        // rendered frames, counted in frames rather than ticks.
        float step = 0.16F + tickCounter.getGameTimeDeltaPartialTick(false) * 0.08F;
        this.drinkWater$thirstHudReturnProgress = Math.min(1.0F, this.drinkWater$thirstHudReturnProgress + step);
        return this.drinkWater$thirstHudReturnProgress;
    }

    @Unique
    private float drinkWater$getDrinkVisualProgress(Player player) {
        if (WaterActionHelper.isUsingWaterFlask(player)) {
            // The result here is only checked for being above zero, so the partial tick is left at
            // 0.
            return WaterActionHelper.getFlaskDrinkProgress(player, 0.0F);
        }
        if (ThirstCompat.getSourceDrinkAnimationTicks(player) > 0) {
            return WaterActionHelper.getSourceDrinkProgress(player);
        }
        return 0.0F;
    }

    @Unique
    private ItemStack drinkWater$getDisplayedFlask(Player player) {
        // The main hand is checked first, so its flask wins when both hands hold one.
        if (player.getMainHandItem().getItem() instanceof WaterFlaskItem) {
            return player.getMainHandItem();
        }
        if (player.getOffhandItem().getItem() instanceof WaterFlaskItem) {
            return player.getOffhandItem();
        }
        return ItemStack.EMPTY;
    }
}
