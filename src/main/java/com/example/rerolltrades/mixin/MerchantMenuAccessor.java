/*
 * Gives mixin code read access to the private trader field of MerchantMenu, exposing the Merchant
 * behind an open trade menu.
 */
package com.example.rerolltrades.mixin;

import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.Merchant;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MerchantMenu.class)
public interface MerchantMenuAccessor
{
    @Accessor("trader")
    Merchant rerollTrades$getMerchant();
}
