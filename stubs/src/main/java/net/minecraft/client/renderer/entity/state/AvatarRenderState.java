// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.client.renderer.entity.state;

/** What a player model is posed from: here only the entity's id. */
public class AvatarRenderState {
    public int id;
}
