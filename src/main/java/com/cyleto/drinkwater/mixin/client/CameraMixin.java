/*
 * After the vanilla camera update, moves a first-person camera that follows the local player
 * forward and downward while the source-drink animation is running, so the view dips toward the
 * water being drunk from.
 */
package com.cyleto.drinkwater.mixin.client;

import com.cyleto.drinkwater.ThirstCompat;
import com.cyleto.drinkwater.WaterActionHelper;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Camera.class)
public abstract class CameraMixin {
    @Shadow
    protected abstract void setPosition(Vec3 position);

    @Shadow
    public abstract Vec3 position();

    @Shadow
    public abstract boolean isDetached();

    @Shadow
    public abstract Entity entity();

    @Inject(method = "update", at = @At("TAIL"))
    private void drinkWater$lowerCameraForSourceDrink(DeltaTracker tickCounter, CallbackInfo ci) {
        // Third-person views and cameras attached to any entity other than the local player keep
        // the vanilla position.
        if (isDetached() || !(entity() instanceof LocalPlayer player)) {
            return;
        }

        if (ThirstCompat.getSourceDrinkAnimationTicks(player) <= 0) {
            return;
        }

        float progress = WaterActionHelper.getSourceDrinkProgress(player);
        // Over progress 0 to 1, eased rises smoothly from 0 to 1, while scoop rises to 1 at
        // progress 0.5 and falls back to 0.
        float eased = Mth.sin(progress * Mth.PI * 0.5F);
        float scoop = Mth.sin(progress * Mth.PI);
        // The camera moves along the player's look direction by 0.05 plus up to 0.17 more, so at
        // progress 1 the total is 0.22.
        Vec3 offset = player.calculateViewVector(player.getXRot(), player.getYRot()).scale(0.05D + eased * 0.17D);
        // The camera also drops by 0.03 + 0.18*eased + 0.03*scoop; at progress 0.5 that is about
        // 0.03 + 0.127 + 0.03, or 0.187.
        offset = offset.add(0.0D, -(0.03D + eased * 0.18D + scoop * 0.03D), 0.0D);
        setPosition(position().add(offset));
    }
}
