// Stand-in for Brigadier's StringArgumentType: a single word, or a word or quoted string.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private final boolean quotable;

    private StringArgumentType(boolean quotable) { this.quotable = quotable; }

    public static StringArgumentType word() { return new StringArgumentType(false); }
    public static StringArgumentType string() { return new StringArgumentType(true); }

    /** The text as a string argument reads it back: unchanged when every character may stand unquoted, else quoted. */
    public static String escapeIfRequired(String input) {
        for (char c : input.toCharArray()) {
            if (!StringReader.isAllowedInUnquotedString(c)) return "\"" + input.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        }
        return input;
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        String value = quotable ? reader.readString() : reader.readUnquotedString();
        if (value.isEmpty()) throw new CommandSyntaxException("Expected a string");
        return value;
    }
}
