// Stand-in for Forge, not the real loader: written from the mod's calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /** The stand-in always runs as the client, with an integrated server. */
    public static final Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
