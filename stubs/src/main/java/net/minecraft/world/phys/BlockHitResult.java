// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;
    private final boolean miss;

    public BlockHitResult(BlockPos blockPos, boolean miss) {
        this.blockPos = blockPos;
        this.miss = miss;
    }

    /** A miss names the block the ray ended in. */
    public static BlockHitResult miss(Vec3 end) {
        return new BlockHitResult(BlockPos.containing(end.x, end.y, end.z), true);
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    @Override
    public Type getType() {
        return miss ? Type.MISS : Type.BLOCK;
    }
}
