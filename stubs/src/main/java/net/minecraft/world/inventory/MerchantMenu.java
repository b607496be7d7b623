// Stand-in for Minecraft's merchant menu: the trading screen's view of one trader.
package net.minecraft.world.inventory;

import net.minecraft.world.item.trading.*;

public class MerchantMenu extends AbstractContainerMenu {
    private final Merchant trader;

    /**
     * No container id, inventory or slots, unlike Minecraft's.
     */
    public MerchantMenu(Merchant trader) {
        this.trader = trader;
    }

    public MerchantOffers getOffers() {
        return trader.getOffers();
    }

    public int getTraderXp() {
        return trader.getVillagerXp();
    }

    public void setOffers(MerchantOffers offers) {
        trader.overrideOffers(offers);
    }

    public void setXp(int xp) {
        trader.overrideXp(xp);
    }
}
