// Stand-in for Fabric API's client networking: a payload goes through its registered codec to the server's receiver.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ClientPlayNetworking {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void send(CustomPacketPayload payload) {
        ServerPlayer player = Minecraft.getInstance().getConnection().player();
        StreamCodec codec = PayloadTypeRegistry.serverboundPlay().codecs.get(payload.type());
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        codec.encode(buffer, payload);
        ServerPlayNetworking.PlayPayloadHandler receiver = ServerPlayNetworking.RECEIVERS.get(payload.type());
        // Runs the receiver at once on this thread; Fabric API delivers the packet later, on the
        // server thread.
        receiver.receive((CustomPacketPayload) codec.decode(buffer), () -> player);
    }
}
