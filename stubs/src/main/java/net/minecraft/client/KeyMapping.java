// Stand-in for Minecraft's key mapping: a named key in the controls, which the player may rebind.
package net.minecraft.client;

import java.util.*;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class KeyMapping {
    /** The key mappings that the controls list. */
    public static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private int key;

    public KeyMapping(String name, int key, Category category) {
        this.name = name;
        this.key = key;
    }

    public boolean matches(KeyEvent event) {
        return event.key() == key;
    }

    public Component getTranslatedKeyMessage() {
        return Component.literal(String.valueOf((char) key));
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public record Category(String id) {
        public static final Category MISC = new Category("misc");
    }
}
