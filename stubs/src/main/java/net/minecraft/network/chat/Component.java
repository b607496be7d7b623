// Stand-in for Minecraft's text component: literal text, or a key translated through the loaded mods' lang files.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.fabricmc.loader.Launcher;

public final class Component {
    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public String getString() {
        if (args == null) {
            return text;
        }
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray();
        // String.format throws on a bad pattern, whereas Minecraft shows the untranslated key
        // instead.
        return String.format(Launcher.LANGUAGE.getOrDefault(text, text), shown);
    }
}
