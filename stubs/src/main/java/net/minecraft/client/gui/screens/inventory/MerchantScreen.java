// Stand-in for Minecraft's trading screen: shows the menu's offers, seven rows from scrollOff on.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantScreen extends AbstractContainerScreen<MerchantMenu> {
    int scrollOff;

    public MerchantScreen(MerchantMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        MerchantOffers offers = menu.getOffers();
        for (int row = 0; row < 7 && scrollOff + row < offers.size(); row++) {
            // Prints each visible offer as text; Minecraft draws the offers' items through
            // GuiGraphics instead.
            System.out.printf("[screen] offer %d at y %d: %s%n", scrollOff + row, topPos + 18 + 20 * row, offers.get(scrollOff + row));
        }
    }
}
