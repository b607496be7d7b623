// Stand-in for Minecraft's toast manager, where toasts are shown.
package net.minecraft.client.gui.components.toasts;

public class ToastManager {
}
