// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private Entity entity;

    /** First person: the camera sits at the player's eyes. */
    public void update(DeltaTracker deltaTracker) {
        entity = Minecraft.getInstance().player;
        setPosition(entity.getEyePosition());
    }

    protected void setPosition(Vec3 position) {
        this.position = position;
    }

    public Vec3 position() {
        return position;
    }

    /** The stand-in renders first person only. */
    public boolean isDetached() {
        return false;
    }

    public Entity entity() {
        return entity;
    }
}
