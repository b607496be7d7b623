// Stand-in for Minecraft's in-game GUI: it holds the toasts.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.toasts.ToastManager;

public record Gui(ToastManager toastManager) {
}
