/*
 * Performs a trade reroll on the server for a player and a villager. tryReroll runs its checks in
 * order (distance, profession, prior trading) and stops at the first failing one with a red
 * action-bar message. On success it regenerates the offers through private Villager methods found
 * by reflection, then reports a per-player streak count, plays a sound and spawns particles.
 * Reflected methods and the level field are looked up lazily and cached in static fields, and the
 * streak map is shared by all players.
 */
package com.example.rerolltrades.logic;

import com.example.rerolltrades.VillagerRerollMod;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public final class VillagerRerollHandler {

    private static final double MAX_DISTANCE_BLOCKS = 6.0;
    /**
     * Distances are compared squared to avoid a square root: 6 blocks gives a limit of 36.
     */
    private static final double MAX_DISTANCE_SQUARED = MAX_DISTANCE_BLOCKS * MAX_DISTANCE_BLOCKS;
    /**
     * Rerolls closer together than this many milliseconds extend a streak; a longer gap restarts
     * it.
     */
    private static final long STREAK_TIMEOUT_MS = 2000;

    /**
     * Weak keys let a player's entry be dropped once nothing else references that player object.
     */
    private static final Map<ServerPlayer, RerollStreak> streaks = new WeakHashMap<>();

    static final class RerollStreak {
        int count = 0;
        long lastTimeMs;

        RerollStreak(long timeMs) {
            this.lastTimeMs = timeMs;
        }
    }

    /**
     * Filled lazily on first use and reused by later rerolls.
     */
    private static Method updateTradesMethod;
    private static Method resendOffersMethod;
    private static Method updateSpecialPricesMethod;
    private static Field entityLevelField;

    private VillagerRerollHandler() {
        throw new AssertionError("Cannot instantiate VillagerRerollHandler");
    }

    public static void tryReroll(ServerPlayer player, Villager villager) {
        double distSq = player.distanceToSqr(villager);
        if (distSq > MAX_DISTANCE_SQUARED) {
            sendActionBar(player, Component.literal("§cYou are too far from the villager to reroll trades."));
            VillagerRerollMod.LOGGER.info("[RerollTrades] {} is too far from villager {}.",
                    player.getName().getString(), villager.getName().getString());
            return;
        }

        Holder<VillagerProfession> professionEntry = villager.getVillagerData().profession();
        if (professionEntry.is(VillagerProfession.NONE)) {
            sendActionBar(player, Component.literal("§cThis villager has no profession and cannot be rerolled."));
            return;
        }

        // Prevent rerolling villagers that have already been traded with
        if (hasAlreadyBeenTradedWith(villager)) {
            sendActionBar(player, Component.literal("§cThis villager has already been traded with and cannot be rerolled."));
            return;
        }

        // A failed reroll leaves the villager's old offers in place and does not advance the
        // streak.
        if (!performReroll(player, villager)) {
            sendActionBar(player, Component.literal("§cFailed to reroll trades."));
            return;
        }

        String message = buildRerollMessage(player);
        sendActionBar(player, Component.literal(message));

        playRerollSound(villager);
        spawnHappyParticles(villager);

        String professionKey = professionEntry.unwrapKey()
                .map(ResourceKey::identifier)
                .map(Object::toString)
                .orElse("unknown");
        VillagerRerollMod.LOGGER.info("[RerollTrades] {} rerolled trades for villager {} ({}).",
                player.getName().getString(), villager.getName().getString(), professionKey);
    }

    private static String buildRerollMessage(ServerPlayer player) {
        long now = System.currentTimeMillis();
        // A new entry starts with count 0 and lastTimeMs set to now, so the first reroll falls
        // into the else branch and yields 1.
        RerollStreak streak = streaks.computeIfAbsent(player, k -> new RerollStreak(now));

        // Example: rerolls at 0, 1500 and 3000 ms give counts 1, 2 and 3; one at 5500 ms comes
        // 2500 ms later and resets to 1. A gap of exactly 2000 ms still continues the streak.
        if (now - streak.lastTimeMs > STREAK_TIMEOUT_MS) {
            streak.count = 1;
        } else {
            streak.count++;
        }
        streak.lastTimeMs = now;

        if (streak.count > 1) {
            return "§aTrades rerolled! §7(x" + streak.count + ")";
        }
        return "§aTrades rerolled!";
    }

    private static boolean performReroll(ServerPlayer player, Villager villager) {
        // A copy is kept so the villager can be given back its previous offers if regeneration
        // fails or yields nothing.
        MerchantOffers originalOffers = villager.getOffers().copy();

        try {
            ServerLevel level = player.level();
            // updateTrades then runs on an empty list, so whatever it adds becomes the complete
            // new set.
            villager.setOffers(new MerchantOffers());

            if (updateTradesMethod == null) {
                updateTradesMethod = Villager.class.getDeclaredMethod("updateTrades", ServerLevel.class);
                updateTradesMethod.setAccessible(true);
            }
            updateTradesMethod.invoke(villager, level);

            // An empty result counts as failure rather than leaving the villager with no trades.
            if (villager.getOffers().isEmpty()) {
                villager.setOffers(originalOffers);
                return false;
            }

            if (updateSpecialPricesMethod == null) {
                updateSpecialPricesMethod = Villager.class.getDeclaredMethod("updateSpecialPrices", Player.class);
                updateSpecialPricesMethod.setAccessible(true);
            }
            updateSpecialPricesMethod.invoke(villager, player);

            if (resendOffersMethod == null) {
                resendOffersMethod = Villager.class.getDeclaredMethod("resendOffersToTradingPlayer");
                resendOffersMethod.setAccessible(true);
            }
            resendOffersMethod.invoke(villager);

            return true;

        } catch (Exception e) {
            // Any failure in lookup or invocation, including a method that does not exist under
            // that name, restores the copied offers.
            villager.setOffers(originalOffers);
            VillagerRerollMod.LOGGER.error("[RerollTrades] Failed to invoke villager trade methods via reflection", e);
            return false;
        }
    }

    /**
     * Check if a villager has already been traded with by examining:
     * 1. Villager XP (villagers gain XP when traded with)
     * 2. Out-of-stock offers (trades that have been used)
     */
    private static boolean hasAlreadyBeenTradedWith(Villager villager) {
        // Check 1: Villager experience - villagers gain XP when traded with
        if (villager.getVillagerXp() > 0) {
            return true;
        }

        // Check 2: Out-of-stock offers - if any offer is out of stock, trading happened
        MerchantOffers offers = villager.getOffers();
        for (MerchantOffer offer : offers) {
            if (offer.isOutOfStock()) {
                return true;
            }
        }

        return false;
    }

    private static void sendActionBar(ServerPlayer player, Component message) {
        // The true flag shows the message in the action bar rather than in the chat log.
        player.sendSystemMessage(message, true);
    }

    /**
     * Reads the entity's level field by reflection; any failure yields null, which makes the sound
     * and particle helpers skip silently.
     */
    private static Level getEntityLevel(Entity entity) {
        try {
            if (entityLevelField == null) {
                entityLevelField = Entity.class.getDeclaredField("level");
                entityLevelField.setAccessible(true);
            }
            return (Level) entityLevelField.get(entity);
        } catch (Exception e) {
            return null;
        }
    }

    private static void playRerollSound(Villager villager) {
        Level entityLevel = getEntityLevel(villager);
        if (entityLevel instanceof ServerLevel serverLevel) {
            // A null player means no listener is excluded, so the requesting player hears the
            // sound too.
            serverLevel.playSound(
                    null,
                    villager.blockPosition(),
                    SoundEvents.VILLAGER_YES,
                    SoundSource.NEUTRAL,
                    1.0F,
                    1.0F
            );
        }
    }

    private static void spawnHappyParticles(Villager villager) {
        Level entityLevel = getEntityLevel(villager);
        if (entityLevel instanceof ServerLevel serverLevel) {
            // Seven particles are centred half a block above the top of the villager's bounding
            // box, spread 0.3 horizontally and 0.2 vertically, with zero speed.
            serverLevel.sendParticles(
                    ParticleTypes.HAPPY_VILLAGER,
                    villager.getX(),
                    villager.getY() + villager.getBbHeight() + 0.5,
                    villager.getZ(),
                    7,
                    0.3,
                    0.2,
                    0.3,
                    0.0
            );
        }
    }
}
