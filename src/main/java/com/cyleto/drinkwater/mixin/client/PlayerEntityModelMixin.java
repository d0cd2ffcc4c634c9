/*
 * Runs after the vanilla player model pose setup. It finds the player behind the render state by
 * entity id and, while that player's source-drink animation is running, tilts the body and head
 * forward. It raises the main-hand scoop arm with a small sip wobble and holds the other arm near
 * its rest angle. Afterward, on both the animated and the idle path, the jacket, hat, sleeve and
 * pants layers copy the pose of their base parts so the outer layers stay aligned.
 */
package com.cyleto.drinkwater.mixin.client;

import com.cyleto.drinkwater.ThirstCompat;
import com.cyleto.drinkwater.ThirstConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerModel.class)
public abstract class PlayerEntityModelMixin extends HumanoidModel<AvatarRenderState> {
    @Shadow
    @Final
    public ModelPart leftSleeve;

    @Shadow
    @Final
    public ModelPart rightSleeve;

    @Shadow
    @Final
    public ModelPart leftPants;

    @Shadow
    @Final
    public ModelPart rightPants;

    @Shadow
    @Final
    public ModelPart jacket;

    /**
     * This constructor lets the class extend HumanoidModel, which gives access to the body, head,
     * arms, legs and hat parts.
     */
    private PlayerEntityModelMixin(ModelPart root) {
        super(root);
    }

    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;)V", at = @At("TAIL"))
    private void drinkWater$applySourceDrinkPose(AvatarRenderState state, CallbackInfo ci) {
        if (Minecraft.getInstance().level == null) {
            return;
        }

        if (!(Minecraft.getInstance().level.getEntity(state.id) instanceof Player player)) {
            return;
        }

        int animationTicks = ThirstCompat.getSourceDrinkAnimationTicks(player);
        if (animationTicks <= 0) {
            // The wear layers are still synced when no animation is running, so they follow the
            // vanilla pose.
            this.drinkWater$syncWearLayersToBody();
            return;
        }

        // As the remaining ticks count down, cycle runs from 0 toward 1. With half of
        // SOURCE_DRINK_ANIMATION_TICKS left, cycle is 0.5.
        float cycle = 1.0F - animationTicks / (float) ThirstConstants.SOURCE_DRINK_ANIMATION_TICKS;
        float poseProgress = this.drinkWater$getPoseProgress(cycle);
        // The sip motion fades in between cycles 0.06 and 0.22 and fades out between 0.86 and
        // 0.94.
        float sipPhase = this.drinkWater$smoothStep((cycle - 0.06F) / 0.16F)
                * (1.0F - this.drinkWater$smoothStep((cycle - 0.86F) / 0.08F));
        // The wobble has an amplitude of 0.012 radians, scaled by the fade.
        float sipWave = Mth.sin((cycle * 3.85F - 0.10F) * Mth.PI) * 0.012F * sipPhase;
        boolean rightHanded = player.getMainArm() == HumanoidArm.RIGHT;
        ModelPart scoopArm = rightHanded ? this.rightArm : this.leftArm;
        ModelPart supportArm = rightHanded ? this.leftArm : this.rightArm;

        this.body.xRot += 0.008F + poseProgress * 0.045F;
        this.head.xRot += 0.016F + poseProgress * 0.055F;

        // The arm angles are assigned rather than added, so they replace whatever swing the
        // vanilla animation set. Body and head only receive an added tilt.
        supportArm.xRot = -0.01F - poseProgress * 0.01F;
        supportArm.yRot = 0.0F;
        supportArm.zRot = 0.0F;

        scoopArm.xRot = -0.32F - poseProgress * 0.40F + sipWave;
        scoopArm.yRot = 0.0F;
        scoopArm.zRot = sipWave * 0.18F;

        this.drinkWater$syncWearLayersToBody();
    }

    private float drinkWater$smoothStep(float value) {
        float clamped = Mth.clamp(value, 0.0F, 1.0F);
        // Computes smoothstep, 3x² − 2x³, on the clamped input; 0.25 maps to 0.15625 and 0.5 maps
        // to 0.5.
        return clamped * clamped * (3.0F - 2.0F * clamped);
    }

    private float drinkWater$getPoseProgress(float cycle) {
        // The pose eases in over the first 7% of the cycle, eases out between 0.94 and 0.99, and
        // is 0 after that.
        float enter = this.drinkWater$smoothStep(cycle / 0.07F);
        float exit = this.drinkWater$smoothStep((cycle - 0.94F) / 0.05F);
        return enter * (1.0F - exit);
    }

    private void drinkWater$syncWearLayersToBody() {
        // Each wear layer takes a stored copy of its base part's pose, so any changes the mixin
        // made above carry over to the outer layer.
        this.jacket.loadPose(this.body.storePose());
        this.hat.loadPose(this.head.storePose());
        this.leftSleeve.loadPose(this.leftArm.storePose());
        this.rightSleeve.loadPose(this.rightArm.storePose());
        this.leftPants.loadPose(this.leftLeg.storePose());
        this.rightPants.loadPose(this.rightLeg.storePose());
    }
}
