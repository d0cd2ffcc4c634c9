// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.client.renderer;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;

/** Collects what a frame draws: here, each hand with the pose it is drawn with. */
public class SubmitNodeCollector {
    private final Map<InteractionHand, Matrix4f> hands = new EnumMap<>(InteractionHand.class);

    public void submitHand(InteractionHand hand, ItemStack stack, Matrix4f pose) {
        hands.put(hand, new Matrix4f(pose));
    }

    public Matrix4f handPose(InteractionHand hand) {
        return hands.get(hand);
    }
}
