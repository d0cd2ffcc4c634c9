/*
 * Bends the first-person hand and item rendering into a drinking pose while the source-drink
 * animation runs. The HEAD hook pushes a pose, then translates and rotates it. The RETURN hook
 * pops that pose, so the transform reaches only what renderHandsWithItems draws in between. The
 * flag pairs each push with exactly one pop, which keeps the pose stack balanced on frames where
 * nothing was pushed.
 */
package com.cyleto.drinkwater.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.cyleto.drinkwater.ThirstCompat;
import com.cyleto.drinkwater.WaterActionHelper;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandRenderer.class)
public abstract class HeldItemRendererMixin {
    /**
     * Set only between the HEAD push and the RETURN pop of a single call; it is true exactly when
     * a pose is waiting to be popped.
     */
    @Unique
    private boolean drinkWater$appliedDrinkPose;

    @Inject(method = "renderHandsWithItems(FLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;Lnet/minecraft/client/player/LocalPlayer;I)V", at = @At("HEAD"))
    private void drinkWater$applyDrinkPose(float tickProgress, PoseStack matrices, SubmitNodeCollector queue, LocalPlayer player, int light, CallbackInfo ci) {
        if (ThirstCompat.getSourceDrinkAnimationTicks(player) <= 0) {
            return;
        }
        float progress = WaterActionHelper.getSourceDrinkProgress(player);
        if (progress <= 0.0F) {
            return;
        }

        float clamped = Mth.clamp(progress, 0.0F, 1.0F);
        float eased = Mth.sin(clamped * Mth.PI * 0.5F);
        float liftPhase = Mth.sin(clamped * Mth.PI);
        // Gives a small bob of amplitude 0.022 across about 1.8 waves over the drink; at progress
        // 0 it is already sin(0.54π)*0.022, about 0.0218.
        float sipBob = Mth.sin((0.15F + clamped) * 3.60F * Mth.PI) * 0.022F;
        // Flips the sideways shift and the Y and Z rotations so the pose mirrors for left-handed
        // players.
        float side = player.getMainArm() == HumanoidArm.RIGHT ? 1.0F : -1.0F;
        // Only the positive half of the bob adds to the drop, so the hands never rise above the
        // eased path.
        float down = 0.04F + eased * 0.24F + Math.max(0.0F, sipBob * 0.45F);
        float forward = 0.02F + eased * 0.34F;
        float sideShift = side * 0.14F;

        // The push must happen before the flag is set, so the RETURN hook never pops a pose it did
        // not push.
        matrices.pushPose();
        this.drinkWater$appliedDrinkPose = true;
        matrices.translate(sideShift, -down, -forward);
        // Multiplying the bob by 90 turns its 0.022 amplitude into a tilt of about two degrees.
        matrices.mulPose(Axis.XP.rotationDegrees(-8.0F - eased * 24.0F + sipBob * 90.0F));
        matrices.mulPose(Axis.YP.rotationDegrees(side * 2.0F));
        matrices.mulPose(Axis.ZP.rotationDegrees(side * (4.0F + liftPhase * 4.0F + eased * 8.0F + sipBob * 90.0F)));
    }

    @Inject(method = "renderHandsWithItems(FLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;Lnet/minecraft/client/player/LocalPlayer;I)V", at = @At("RETURN"))
    private void drinkWater$clearDrinkPose(float tickProgress, PoseStack matrices, SubmitNodeCollector queue, LocalPlayer player, int light, CallbackInfo ci) {
        if (!this.drinkWater$appliedDrinkPose) {
            return;
        }
        this.drinkWater$appliedDrinkPose = false;
        matrices.popPose();
    }
}
