// Stand-in for Brigadier's CommandDispatcher: holds the command tree, runs a typed line and completes its last word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses the whole line (without its slash) and runs the command of the node it ends on. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            node = parseChild(node, reader, source, arguments);
            if (node == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            if (reader.canRead()) {
                if (reader.peek() != ' ') throw new CommandSyntaxException("Expected whitespace to end one argument: " + input);
                reader.skip();
            }
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * Completions for the last word of the line: the literals that start with it and what the
     * argument nodes suggest, the arguments typed before it readable from the context.
     */
    public List<String> complete(String input, S source) {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (true) {
            int start = reader.getCursor();
            Map<String, Object> before = new HashMap<>(arguments);
            CommandNode<S> next = null;
            try {
                next = parseChild(node, reader, source, arguments);
            } catch (CommandSyntaxException ignored) {}
            if (next != null && reader.canRead() && reader.peek() == ' ') {
                reader.skip();
                node = next;
                continue;
            }
            String remaining = input.substring(start);
            SuggestionsBuilder builder = new SuggestionsBuilder(remaining);
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) continue;
                if (child.isLiteral()) {
                    // Case-sensitive prefix match; Brigadier lower-cases both sides for literals,
                    // so "Ma" would offer "main" there but not here.
                    if (child.getName().startsWith(remaining)) builder.suggest(child.getName());
                } else if (child.getCustomSuggestions() != null) {
                    try {
                        child.getCustomSuggestions().getSuggestions(new CommandContext<>(source, before), builder).join();
                    } catch (CommandSyntaxException ignored) {}
                }
            }
            return new ArrayList<>(builder.build().getList());
        }
    }

    /** The first usable child that reads the next word; literals match it exactly. */
    private CommandNode<S> parseChild(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = null;
        // The first usable child in registration order that reads the word wins, unlike Brigadier,
        // which tries the relevant children and keeps the parse that read furthest.
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            if (child.isLiteral()) {
                if (reader.readUnquotedString().equals(child.getName())) return child;
            } else {
                try {
                    arguments.put(child.getName(), child.getType().parse(reader));
                    return child;
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
        }
        reader.setCursor(start);
        if (error != null) throw error;
        return null;
    }
}
