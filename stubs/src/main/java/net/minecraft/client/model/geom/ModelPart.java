// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

/** A posable part of a model: an offset, three rotations in radians, and named children. */
public class ModelPart {
    private final Map<String, ModelPart> children = new HashMap<>();
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;

    public ModelPart getChild(String name) {
        return children.computeIfAbsent(name, ignored -> new ModelPart());
    }

    public PartPose storePose() {
        return new PartPose(x, y, z, xRot, yRot, zRot);
    }

    public void loadPose(PartPose pose) {
        x = pose.x();
        y = pose.y();
        z = pose.z();
        xRot = pose.xRot();
        yRot = pose.yRot();
        zRot = pose.zRot();
    }
}
