// Stand-in for Minecraft's packet buffer; the one payload sent here carries no data.
package net.minecraft.network;

public class FriendlyByteBuf {
}
