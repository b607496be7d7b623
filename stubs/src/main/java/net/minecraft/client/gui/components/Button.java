// Stand-in for Minecraft's button: a labelled box that runs its action when clicked.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button {
    public boolean active = true;
    private Component message;
    private OnPress onPress;
    private int x, y, width, height;

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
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

    public static class Builder {
        private final Button button = new Button();

        Builder(Component message, OnPress onPress) {
            button.message = message;
            button.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            button.x = x;
            button.y = y;
            button.width = width;
            button.height = height;
            return this;
        }

        public Button build() {
            return button;
        }
    }
}
