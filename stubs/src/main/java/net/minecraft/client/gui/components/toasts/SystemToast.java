// Stand-in for Minecraft's system toast: prints the toast that would show.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

public class SystemToast {
    public static void add(ToastManager manager, SystemToastId id, Component title, Component message) {
        System.out.println("[toast] " + title.getString() + ": " + message.getString());
    }

    public enum SystemToastId {
        PERIODIC_NOTIFICATION
    }
}
