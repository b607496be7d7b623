// Stand-in for Minecraft's merchant: one that trades offers; only a client-side copy takes what the server sends.
package net.minecraft.world.item.trading;

public interface Merchant {
    MerchantOffers getOffers();

    int getVillagerXp();

    default void overrideOffers(MerchantOffers offers) {
    }

    default void overrideXp(int xp) {
    }
}
