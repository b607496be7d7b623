// Stand-in for Minecraft's client connection: it leads to the player's side on the built-in server.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

public record ClientPacketListener(ServerPlayer player) {
}
