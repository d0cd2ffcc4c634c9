// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.world.level;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The stand-in's small fixed world: solid ground up to y 63 and sky above; at y 63 a pool of still
 * water (x 1..3, z -2..3, ground under it) and a strip of flowing water (x -2..-1, same z).
 */
public abstract class Level {
    public static final int SURFACE_Y = 63;
    private final boolean clientSide;
    private final Random random = new Random();
    private final DamageSources damageSources = new DamageSources();
    private boolean raining;

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public FluidState getFluidState(BlockPos pos) {
        if (pos.y() != SURFACE_Y || pos.z() < -2 || pos.z() > 3) {
            return FluidState.EMPTY;
        }
        if (pos.x() >= 1 && pos.x() <= 3) {
            return FluidState.WATER_SOURCE;
        }
        return pos.x() >= -2 && pos.x() <= -1 ? FluidState.FLOWING_WATER : FluidState.EMPTY;
    }

    public boolean isSolid(BlockPos pos) {
        return pos.y() <= SURFACE_Y && getFluidState(pos).isEmpty();
    }

    /** Walks the ray block by block and stops at the first solid block or pickable fluid. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 delta = context.getTo().subtract(from);
        double[] start = {from.x, from.y, from.z};
        double[] direction = {delta.x, delta.y, delta.z};
        int[] cell = new int[3];
        int[] step = new int[3];
        double[] next = new double[3];
        double[] spacing = new double[3];
        for (int axis = 0; axis < 3; axis++) {
            cell[axis] = (int) Math.floor(start[axis]);
            step[axis] = direction[axis] > 0 ? 1 : -1;
            spacing[axis] = direction[axis] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0D / direction[axis]);
            double edge = direction[axis] > 0 ? cell[axis] + 1 - start[axis] : start[axis] - cell[axis];
            next[axis] = direction[axis] == 0 ? Double.POSITIVE_INFINITY : edge * spacing[axis];
        }
        double t = 0.0D;
        while (t <= 1.0D) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (isSolid(pos) || context.fluid().canPick(getFluidState(pos))) {
                return new BlockHitResult(pos, false);
            }
            int axis = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            t = next[axis];
            next[axis] += spacing[axis];
            cell[axis] += step[axis];
        }
        return BlockHitResult.miss(context.getTo());
    }

    /**
     * Nothing is played here, while the game sends the sound to nearby players other than the
     * excepted one.
     */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public Random getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public boolean isRaining() {
        return raining;
    }

    public void setRaining(boolean raining) {
        this.raining = raining;
    }
}
