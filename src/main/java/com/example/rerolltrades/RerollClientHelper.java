package com.example.rerolltrades;

import com.example.rerolltrades.networking.RerollPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

/**
 * Client-side helper providing packet sending, toast management, and trade state tracking
 * for the villager trade reroll feature.
 */
public final class RerollClientHelper {

    /**
     * Static, so the flag is shared by every screen and lasts for the whole client session;
     * nothing here resets it.
     */
    private static boolean hasEverRerolled = false;
    private static long currentTickCounter = 0;

    private RerollClientHelper() {
        throw new AssertionError("Cannot instantiate RerollClientHelper");
    }

    /**
     * Send a reroll request packet to the server if a connection is present.
     */
    public static void sendRerollPacket(Minecraft client) {
        // With no server connection the call does nothing and logs nothing.
        if (client.getConnection() != null) {
            ClientPlayNetworking.send(new RerollPayload());
            VillagerRerollMod.LOGGER.info("[RerollTrades] Reroll packet sent to server.");
        }
    }

    /**
     * Mark that the player has performed at least one reroll (suppresses further hint toasts).
     */
    public static void markRerolled() {
        hasEverRerolled = true;
    }

    /**
     * Check if the player has ever rerolled trades.
     */
    public static boolean hasEverRerolled() {
        return hasEverRerolled;
    }

    /**
     * Show a system toast hint reminding the player of the reroll keybind.
     * Only shows while the player has not rerolled yet and only when trade changes were detected.
     */
    public static void tryShowHintToast(boolean hasTradeChanges) {
        // Returns before the key mapping or toast manager is touched, so neither is needed after
        // the first reroll or when no change was seen.
        if (hasEverRerolled || !hasTradeChanges) {
            return;
        }

        Minecraft client = Minecraft.getInstance();
        // The key name is read on every call, so a rebound key shows in the hint.
        String keyName = VillagerRerollClient.getRerollKey().getTranslatedKeyMessage().getString();

        SystemToast.add(
                client.gui.toastManager(),
                SystemToast.SystemToastId.PERIODIC_NOTIFICATION,
                Component.translatable("toast.rerolltrades.title"),
                Component.translatable("toast.rerolltrades.hint", keyName)
        );
    }

    /**
     * Increment the tick counter.
     */
    public static void tick() {
        currentTickCounter++;
    }

    /**
     * Check if any trades in the given offers are out of stock.
     */
    public static boolean hasUsedTrades(MerchantOffers offers) {
        // A null offer list counts as having no used trades.
        if (offers == null) {
            return false;
        }
        // Stops at the first out-of-stock offer; an empty list gives false.
        for (MerchantOffer offer : offers) {
            // Check if the offer is out of stock (used/exhausted)
            if (offer.isOutOfStock()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Show a message indicating the villager has already been traded with and cannot be rerolled.
     */
    public static void showAlreadyTradedMessage() {
        Minecraft client = Minecraft.getInstance();
        // There is no player outside a world, and the message is then dropped.
        if (client.player != null) {
            client.player.sendOverlayMessage(
                    Component.literal("This villager has already been traded with and cannot be rerolled.")
            );
        }
    }
}
