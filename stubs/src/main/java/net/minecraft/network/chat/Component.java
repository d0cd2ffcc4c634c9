// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/** Literal text or a translation key with arguments, a style, and appended siblings. */
public class Component {
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component empty() {
        return literal("");
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) {
            style = style.applyFormat(format);
        }
        return this;
    }

    public Component withStyle(UnaryOperator<Style> styler) {
        style = styler.apply(style);
        return this;
    }

    public Style getStyle() {
        return style;
    }

    /** The plain text: this part, translated where it is a key, then the siblings. */
    public String getString() {
        StringBuilder builder = new StringBuilder(args == null ? text : Language.format(text, args));
        siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }
}
