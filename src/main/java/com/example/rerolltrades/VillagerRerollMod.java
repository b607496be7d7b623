/*
 * Server entry point: registers the reroll payload as a serverbound play packet and a global
 * receiver that handles it. For each packet the receiver looks at the sender's currently open
 * container. It passes the player and villager to VillagerRerollHandler.tryReroll only when that
 * container is a merchant menu whose merchant is a villager, and every other case is just logged.
 */
package com.example.rerolltrades;

import com.example.rerolltrades.logic.VillagerRerollHandler;
import com.example.rerolltrades.mixin.MerchantMenuAccessor;
import com.example.rerolltrades.networking.RerollPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.Merchant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VillagerRerollMod implements ModInitializer {

    public static final String MOD_ID = "rerolltrades";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("[RerollTrades] Mod initialised.");

        PayloadTypeRegistry.serverboundPlay().register(RerollPayload.ID, RerollPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(RerollPayload.ID, (payload, context) -> {
            ServerPlayer player = context.player();
            LOGGER.info("[RerollTrades] Reroll packet received from {}.", player.getName().getString());

            // The target comes from the menu the sender has open, not from anything in the
            // payload, so a player can only reroll the merchant they are trading with.
            AbstractContainerMenu containerMenu = player.containerMenu;
            if (containerMenu instanceof MerchantMenu menu) {
                // The merchant is read through the mixin accessor; a merchant that is not a
                // Villager falls to the else branch.
                Merchant merchant = ((MerchantMenuAccessor) menu).rerollTrades$getMerchant();

                if (merchant instanceof Villager villager) {
                    VillagerRerollHandler.tryReroll(player, villager);
                } else {
                    LOGGER.info("[RerollTrades] No villager found with {} as customer.", player.getName().getString());
                }
            } else {
                LOGGER.info("[RerollTrades] Packet received, but {} has no merchant screen open.", player.getName().getString());
            }
        });
    }
}
