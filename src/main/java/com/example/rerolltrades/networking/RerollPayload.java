/*
 * Empty request payload that asks for a trade reroll. It carries no fields, so its unit codec
 * writes nothing and always decodes to the same instance, identified by
 * rerolltrades:reroll_trades.
 */
package com.example.rerolltrades.networking;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record RerollPayload() implements CustomPacketPayload
{
    public static final Type<RerollPayload> ID = new Type<>(
            Identifier.fromNamespaceAndPath("rerolltrades", "reroll_trades")
    );

    public static final StreamCodec<FriendlyByteBuf, RerollPayload> CODEC = StreamCodec.unit(new RerollPayload());

    @Override
    public Type<RerollPayload> type()
    {
        return ID;
    }
}
