/*
 * Checks that each refused reroll gets its own message and that none reports success. The script
 * opens three villagers that are refused from the client. Payloads then runs inside the game's
 * class loader and sends the reroll payload straight through the networking layer. That way the
 * server's own checks are reached for a failed reroll, out-of-stock and traded offers, a missing
 * menu and a merchant that is not the player's villager.
 */
package com.example.rerolltrades;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.example.rerolltrades.mixin.MerchantMenuAccessor;
import com.example.rerolltrades.networking.RerollPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.ClientSideMerchant;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.*;

class RefusalsTest {
    @Test
    void serverRefusesEachCaseBeforeTouchingTheOffers() throws Exception {
        String out = GameTest.play("villager farmer 10\nkey R\nvillager none 2\nkey R\nvillager nitwit 2\nkey R\n", Payloads.class);
        assertTrue(out.contains("[action bar] You are too far from the villager to reroll trades."));
        assertTrue(out.contains("[action bar] This villager has no profession and cannot be rerolled."));
        // The restored line follows the failure directly, showing that the offers set before that
        // send are back afterwards.
        assertTrue(out.contains("[action bar] Failed to reroll trades.\nrestored: true\n"));
        assertEquals(2, GameTest.count(out, "[action bar] This villager has already been traded with and cannot be rerolled."));
        assertTrue(out.contains("Packet received, but Player has no merchant screen open."));
        assertTrue(out.contains("No villager found with Player as customer."));
        assertFalse(out.contains("Trades rerolled!"));
    }

    /** Sends the payload itself, past the client's guard: to the nitwit given offers, one of them out of stock, with XP, then with no menu and with another merchant. */
    public static class Payloads implements Runnable {
        public void run() {
            ServerPlayer player = Minecraft.getInstance().getConnection().player();
            // The server player's menu holds the last villager Main opened, the nitwit, and the
            // accessor reads it from that menu.
            Villager villager = (Villager) ((MerchantMenuAccessor) player.containerMenu).rerollTrades$getMerchant();
            MerchantOffers offers = new MerchantOffers();
            offers.add(new MerchantOffer(new ItemStack("paper", 24), ItemStack.EMPTY, new ItemStack("emerald", 1), 12, 2));
            villager.setOffers(offers);
            ClientPlayNetworking.send(new RerollPayload());
            // Compared as text, so equal offers held in a new list still count as restored.
            System.out.println("restored: " + villager.getOffers().toString().equals(offers.toString()));
            villager.getOffers().get(0).setToOutOfStock();
            ClientPlayNetworking.send(new RerollPayload());
            villager.setOffers(offers);
            villager.notifyTrade(offers.get(0));
            ClientPlayNetworking.send(new RerollPayload());
            player.containerMenu = null;
            ClientPlayNetworking.send(new RerollPayload());
            // A menu built on a ClientSideMerchant has no villager behind it.
            player.containerMenu = new MerchantMenu(new ClientSideMerchant());
            ClientPlayNetworking.send(new RerollPayload());
        }
    }
}
