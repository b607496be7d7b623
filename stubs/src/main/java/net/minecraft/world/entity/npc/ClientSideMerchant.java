// Stand-in for Minecraft's client-side merchant: holds what the server last sent of a trader.
package net.minecraft.world.entity.npc;

import net.minecraft.world.item.trading.*;

public class ClientSideMerchant implements Merchant {
    private MerchantOffers offers = new MerchantOffers();
    private int xp;

    @Override
    public MerchantOffers getOffers() {
        return offers;
    }

    @Override
    public int getVillagerXp() {
        return xp;
    }

    @Override
    public void overrideOffers(MerchantOffers offers) {
        this.offers = offers;
    }

    @Override
    public void overrideXp(int xp) {
        this.xp = xp;
    }
}
