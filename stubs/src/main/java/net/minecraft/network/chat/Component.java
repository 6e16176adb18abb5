// Stand-in for Minecraft's Component: literal or translatable text with arguments and a colour.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private ChatFormatting style;

    private Component(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public static Component literal(String text) { return new Component(text, null, new Object[0]); }

    public static Component translatable(String key, Object... args) { return new Component(null, key, args); }

    public Component withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    /** The translation key, or null for literal text. */
    public String key() { return key; }

    public Object[] args() { return args.clone(); }

    public ChatFormatting style() { return style; }

    /** Literal text as is; translatable text as its key followed by its arguments. */
    public String getString() {
        return key == null ? text : args.length == 0 ? key : key + Arrays.toString(args);
    }

    @Override
    public String toString() { return getString(); }
}
