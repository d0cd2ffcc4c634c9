// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;

public class ItemInHandRenderer {
    /** Draws both first-person hands with the pose the stack holds at this point. */
    public void renderHandsWithItems(float partialTick, PoseStack poseStack, SubmitNodeCollector collector, LocalPlayer player, int light) {
        for (InteractionHand hand : InteractionHand.values()) {
            poseStack.pushPose();
            collector.submitHand(hand, player.getItemInHand(hand), poseStack.last().pose());
            poseStack.popPose();
        }
    }
}
