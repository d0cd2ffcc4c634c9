/*
 * At the end of each client tick, repeats the main-hand use-on-block action while the use key is
 * held with an empty main hand and the crosshair is on water. The player can then keep drinking
 * without clicking again until thirst is full. A counter kept on this instance spaces the repeats.
 */
package com.cyleto.drinkwater.mixin.client;

import com.cyleto.drinkwater.ThirstCompat;
import com.cyleto.drinkwater.ThirstConstants;
import com.cyleto.drinkwater.WaterActionHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public abstract class MinecraftClientMixin {
    @Shadow
    public LocalPlayer player;

    @Shadow
    public MultiPlayerGameMode gameMode;

    @Shadow
    public HitResult hitResult;

    @Shadow
    @Final
    public Options options;

    @Shadow
    public Screen screen;

    /**
     * Counts down one per tick. It is set to SOURCE_HOLD_INTERACT_INTERVAL after each use that
     * consumes the action.
     */
    @Unique
    private int drinkWater$holdInteractCooldown;

    @Inject(method = "tick", at = @At("TAIL"))
    private void drinkWater$repeatDirectDrinkWhileHolding(CallbackInfo ci) {
        // The countdown runs before every early return, so it keeps falling even while a screen is
        // open or the player is missing.
        if (this.drinkWater$holdInteractCooldown > 0) {
            this.drinkWater$holdInteractCooldown--;
        }

        if (this.player == null || this.gameMode == null || this.screen != null) {
            return;
        }
        if (!this.options.keyUse.isDown() || this.drinkWater$holdInteractCooldown > 0) {
            return;
        }
        if (!this.player.getMainHandItem().isEmpty()) {
            return;
        }
        if (ThirstCompat.getThirstLevel(this.player) >= ThirstConstants.MAX_THIRST) {
            return;
        }
        if (!(this.hitResult instanceof BlockHitResult blockHit)) {
            return;
        }
        if (!WaterActionHelper.isWater(this.player.level(), blockHit.getBlockPos())) {
            return;
        }

        // The cooldown starts only when the interaction is consumed; otherwise the use is tried
        // again on the next tick.
        if (this.gameMode.useItemOn(this.player, InteractionHand.MAIN_HAND, blockHit).consumesAction()) {
            this.drinkWater$holdInteractCooldown = ThirstConstants.SOURCE_HOLD_INTERACT_INTERVAL;
        }
    }
}
