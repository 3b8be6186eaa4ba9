// Stand-in for Minecraft's MutableComponent: text with a colour and appended parts that inherit it.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/**
 * One ChatFormatting is the whole style here, so bold or italic are not kept apart from colour as
 * in Minecraft's Style.
 */
public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting color;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String literal) { return append(Component.literal(literal)); }

    public MutableComponent withStyle(ChatFormatting format) {
        // Any format, even bold, replaces the colour; Minecraft keeps the colour and adds the
        // format.
        this.color = format;
        return this;
    }

    public ChatFormatting getColor() { return color; }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, key, args);
        copy.color = color;
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override public String getString() { return render(false, null); }

    @Override public String describe() { return render(true, null); }

    @Override public String toString() { return getString(); }

    private String render(boolean tags, ChatFormatting outer) {
        ChatFormatting own = color != null ? color : outer;
        StringBuilder out = new StringBuilder(text != null ? text : translate(tags, own));
        for (Component sibling : siblings) out.append(((MutableComponent) sibling).render(tags, own));
        if (!tags || color == null || color == outer) return out.toString();
        return "<" + color.getName() + ">" + out + "</" + color.getName() + ">";
    }

    /** Fills %s and %1$s with the arguments in turn; a key with no text shows as itself. */
    private String translate(boolean tags, ChatFormatting own) {
        Matcher m = ARG.matcher(Language.getInstance().getOrDefault(key, key));
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement = "%";
            if (!m.group(2).equals("%")) {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object arg = index < args.length ? args[index] : "";
                replacement = arg instanceof MutableComponent c ? c.render(tags, own) : String.valueOf(arg);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(out);
        return out.toString();
    }
}
