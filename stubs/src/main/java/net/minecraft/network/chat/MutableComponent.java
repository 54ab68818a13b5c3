// Stand-in for Minecraft 1.20.1: a text with its style and the texts appended to it.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.client.KeyMapping;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {

    private final String literal;
    private final String key;
    // Null for the name of a key mapping.
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = new Style(null, null);

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(literal != null ? literal : args == null ? keyName() : translate());
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    private String keyName() {
        KeyMapping mapping = KeyMapping.ALL.get(key);
        return mapping == null ? key : mapping.m_90863_().getString();
    }

    private String translate() {
        Object[] texts = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : String.valueOf(arg)).toArray();
        try {
            // String.format here; the game's translatable text reads only %s and %n$s itself, not
            // every Java format code.
            return String.format(Language.getOrDefault(key), texts);
        } catch (IllegalFormatException e) {
            return key;
        }
    }
}
