/*
 * Adds a reroll control, a button plus a key binding, to the villager trade screen. A reroll is
 * allowed only while the trader has no XP and no offer has been used. When allowed, the current
 * offers are snapshotted into the highlight tracker before the reroll packet is sent. Each
 * container tick then re-evaluates the button state and compares the live offers against that
 * snapshot. Render draws a translucent green fill over visible rows whose offers the tracker
 * reports with a nonzero alpha.
 */
package com.example.rerolltrades.mixin;

import com.example.rerolltrades.RerollClientHelper;
import com.example.rerolltrades.TradeHighlightTracker;
import com.example.rerolltrades.VillagerRerollClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MerchantScreen.class)
public abstract class MerchantScreenMixin extends AbstractContainerScreen<MerchantMenu>
{
    /**
     * Button geometry in pixels: an 18x18 square placed outside the panel's left edge, 4 pixels in
     * from its top.
     */
    @Unique private static final int REROLL_BUTTON_SIZE = 18;
    @Unique private static final int REROLL_BUTTON_MARGIN = 4;
    @Unique private static final int REROLL_BUTTON_GAP = 4;
    /**
     * Geometry of the seven visible offer rows, relative to the panel origin; row i starts at y =
     * 18 + i * 20.
     */
    @Unique private static final int TRADE_ROWS = 7;
    @Unique private static final int TRADE_ROW_X = 5;
    @Unique private static final int TRADE_ROW_Y = 18;
    @Unique private static final int TRADE_ROW_WIDTH = 88;
    @Unique private static final int TRADE_ROW_HEIGHT = 20;
    /**
     * RGB only; the alpha byte is ORed in at draw time.
     */
    @Unique private static final int HIGHLIGHT_RGB = 0x55FF55;

    /**
     * Index of the first offer shown in the scrolled list.
     */
    @Shadow int scrollOff;

    @Unique private Button rerollTrades$button;

    private MerchantScreenMixin(MerchantMenu menu, Inventory inventory, Component title)
    {
        super(menu, inventory, title);
    }

    /**
     * One tracker per screen instance, so snapshots and highlights do not survive closing the
     * screen.
     */
    @Unique private final TradeHighlightTracker rerollTrades$highlightTracker = new TradeHighlightTracker();

    @Inject(method = "init", at = @At("TAIL"))
    private void rerollTrades$addRerollButton(CallbackInfo ci)
    {
        // For example, leftPos 100 gives x = 100 - 18 - 4 = 78, so the button spans 78–96 and
        // leaves a 4 pixel gap before the panel.
        int buttonX = this.leftPos - REROLL_BUTTON_SIZE - REROLL_BUTTON_MARGIN;
        int buttonY = this.topPos + REROLL_BUTTON_MARGIN;

        this.rerollTrades$button = Button.builder(Component.literal("↻"), button -> rerollTrades$tryReroll())
                .bounds(buttonX, buttonY, REROLL_BUTTON_SIZE, REROLL_BUTTON_SIZE)
                .build();

        this.addRenderableWidget(this.rerollTrades$button);
    }

    @Override
    public boolean keyPressed(KeyEvent event)
    {
        // When the reroll key matches, the event never reaches the default handler, even if
        // tryReroll returns false.
        if (VillagerRerollClient.getRerollKey().matches(event))
        {
            return rerollTrades$tryReroll();
        }

        return super.keyPressed(event);
    }

    @Override
    public void containerTick()
    {
        super.containerTick();
        // The button is null until init has run.
        if (this.minecraft == null || this.minecraft.player == null || this.rerollTrades$button == null)
        {
            return;
        }

        // Recomputed every tick because trader XP and offer uses change as soon as a trade is
        // made.
        this.rerollTrades$button.active = rerollTrades$canRerollCurrentOffers();
        rerollTrades$highlightTracker.checkForChanges(this.menu.getOffers());

        RerollClientHelper.tick();
    }

    @Inject(method = "render", at = @At("TAIL"))
    private void rerollTrades$drawHighlights(GuiGraphics graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci)
    {
        if (!rerollTrades$highlightTracker.hasActiveHighlights())
        {
            return;
        }
        // Row i shows offer scrollOff + i, so the highlight follows the list as it scrolls.
        for (int i = 0; i < TRADE_ROWS; i++)
        {
            float alpha = rerollTrades$highlightTracker.getHighlightAlpha(this.scrollOff + i);
            if (alpha > 0f)
            {
                int x = this.leftPos + TRADE_ROW_X;
                int y = this.topPos + TRADE_ROW_Y + i * TRADE_ROW_HEIGHT;
                // The fractional alpha is scaled into the top byte; for example, 0.5 becomes 127,
                // giving the colour 0x7F55FF55.
                graphics.fill(x, y, x + TRADE_ROW_WIDTH, y + TRADE_ROW_HEIGHT, (int) (alpha * 255) << 24 | HIGHLIGHT_RGB);
            }
        }
    }

    @Unique
    private boolean rerollTrades$tryReroll()
    {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null)
        {
            return false;
        }

        if (!rerollTrades$canRerollCurrentOffers())
        {
            RerollClientHelper.showAlreadyTradedMessage();
            // Reports the key as handled even though no reroll happens, because the message is
            // feedback enough.
            return true;
        }

        // The snapshot must be taken before the packet is sent, so later offer changes are
        // compared against the pre-reroll list.
        rerollTrades$highlightTracker.captureSnapshot(this.menu.getOffers());
        RerollClientHelper.sendRerollPacket(client);
        RerollClientHelper.tryShowHintToast(true);
        RerollClientHelper.markRerolled();

        return true;
    }

    @Unique
    private boolean rerollTrades$canRerollCurrentOffers()
    {
        return this.menu.getTraderXp() <= 0 && !RerollClientHelper.hasUsedTrades(this.menu.getOffers());
    }
}
