// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Fluid fluid;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.fluid = fluid;
    }

    /** From the player's eyes along the view, as far as the player reaches blocks. */
    public static ClipContext fromEyes(Player player, Block block, Fluid fluid) {
        Vec3 eyes = player.getEyePosition();
        Vec3 view = player.calculateViewVector(player.getXRot(), player.getYRot());
        return new ClipContext(eyes, eyes.add(view.scale(player.blockInteractionRange())), block, fluid, player);
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    public Fluid fluid() {
        return fluid;
    }

    /** Every block of the stand-in world is a full cube: its outline is the cube. */
    public enum Block {
        OUTLINE
    }

    public enum Fluid {
        NONE, SOURCE_ONLY, ANY;

        public boolean canPick(FluidState state) {
            return this == ANY ? !state.isEmpty() : this == SOURCE_ONLY && state.isSource();
        }
    }
}
