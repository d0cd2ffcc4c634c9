// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.server.level;

import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The server's world; the sounds and particles it sends to the client are printed one line each. */
public class ServerLevel extends Level {
    private final Consumer<String> output;

    public ServerLevel(Consumer<String> output) {
        super(false);
        this.output = output;
    }

    @Override
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        output.accept(String.format(Locale.ROOT, "sound %s volume %.2f pitch %.2f", sound.location(), volume, pitch));
    }

    public int sendParticles(SimpleParticleType type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        output.accept(String.format(Locale.ROOT, "particle %s x%d at (%.2f, %.2f, %.2f)", type.location(), count, x, y, z));
        return count;
    }
}
