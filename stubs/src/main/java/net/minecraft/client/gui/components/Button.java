// Stand-in for Minecraft's button: a labelled box that runs its action when clicked; it is its own builder.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button {
    public boolean active = true;
    private final Component message;
    private final OnPress onPress;
    private int x, y, width, height;

    private Button(Component message, OnPress onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Button builder(Component message, OnPress onPress) {
        return new Button(message, onPress);
    }

    public Button bounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Returns this same object; in Minecraft, builder() gives a Button.Builder and build() creates
     * the Button.
     */
    public Button build() {
        return this;
    }

    public void onPress() {
        onPress.onPress(this);
    }

    public void render() {
        System.out.printf("[screen] button %s at %d,%d size %dx%d %s%n", message.getString(), x, y, width, height, active ? "active" : "inactive");
    }

    public interface OnPress {
        void onPress(Button button);
    }
}
