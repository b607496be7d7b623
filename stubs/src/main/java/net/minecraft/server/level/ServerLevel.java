// Stand-in for Minecraft's server level: prints the sounds and particles that players would see and hear.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public void playSound(Player except, BlockPos pos, Identifier sound, SoundSource source, float volume, float pitch) {
        // The except argument is ignored; Minecraft sends the sound to nearby players except that
        // one.
        System.out.printf("[sound] %s (%s) at %d %d %d, volume %.1f, pitch %.1f%n", sound, source, pos.x(), pos.y(), pos.z(), volume, pitch);
    }

    public void sendParticles(Identifier type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        System.out.printf("[particles] %d %s at %.2f %.2f %.2f, spread %.1f %.1f %.1f, speed %.1f%n", count, type, x, y, z, xDist, yDist, zDist, speed);
    }
}
