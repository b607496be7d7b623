// Stand-in for Minecraft's trade offer: costs, a result, and how often it may be used.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack costA, costB, result;
    private final int maxUses, xp;
    private int uses;

    public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int maxUses, int xp) {
        this.costA = costA;
        this.costB = costB;
        this.result = result;
        this.maxUses = maxUses;
        this.xp = xp;
    }

    /**
     * Returns the stored cost, whereas Minecraft's adjusts the count for demand and special
     * prices.
     */
    public ItemStack getCostA() {
        return costA;
    }

    public ItemStack getCostB() {
        return costB;
    }

    public ItemStack getResult() {
        return result;
    }

    public int getXp() {
        return xp;
    }

    public boolean isOutOfStock() {
        return uses >= maxUses;
    }

    public void setToOutOfStock() {
        uses = maxUses;
    }

    public MerchantOffer copy() {
        MerchantOffer copy = new MerchantOffer(costA.copy(), costB.copy(), result.copy(), maxUses, xp);
        copy.uses = uses;
        return copy;
    }

    @Override
    public String toString() {
        return costA + " -> " + result + (isOutOfStock() ? " (out of stock)" : "");
    }
}
