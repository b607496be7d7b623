// Stand-in for Minecraft's container screen: a panel centred in the window, with its widgets, keys and ticks.
package net.minecraft.client.gui.screens.inventory;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {
    public final List<Button> renderables = new ArrayList<>();
    protected final T menu;
    protected Minecraft minecraft;
    protected int leftPos, topPos;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        this.menu = menu;
    }

    /** Places a panel of 276 by 166, the trading screen's size, in the middle of the window. */
    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        leftPos = (width - 276) / 2;
        topPos = (height - 166) / 2;
        init();
    }

    protected void init() {
    }

    protected <W extends Button> W addRenderableWidget(W widget) {
        renderables.add(widget);
        return widget;
    }

    public boolean keyPressed(KeyEvent event) {
        return false;
    }

    public void containerTick() {
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderables.forEach(Button::render);
    }
}
