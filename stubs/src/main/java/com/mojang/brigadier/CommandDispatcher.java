// Stand-in for Brigadier: the command tree; parses typed text word by word through it, runs it and serves suggestions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommandDispatcher<S> {

    private final CommandNode<S> root = new CommandNode<>("", null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.children.put(node.name, node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        // Input is split on single spaces, so every argument is one word; Brigadier lets argument
        // types read past spaces, as with quoted or greedy strings.
        CommandNode<S> node = walk(input.split(" ", -1), context, input);
        if (node.command == null) {
            throw new CommandSyntaxException(() -> "Incomplete command: " + input);
        }
        return node.command.run(context);
    }

    // The suggestions for the last word of the input, which may be empty.
    public List<String> suggest(String input, S source) throws CommandSyntaxException {
        // Brigadier has no such method; it gives suggestions from getCompletionSuggestions on
        // parsed input, as a future of Suggestions.
        String[] words = input.split(" ", -1);
        String prefix = words[words.length - 1];
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = walk(Arrays.copyOf(words, words.length - 1), context, input);
        List<String> result = new ArrayList<>();
        for (CommandNode<S> child : children(node, source)) {
            if (child.type == null && child.name.startsWith(prefix)) {
                result.add(child.name);
            } else if (child.suggestions != null) {
                SuggestionsBuilder builder = new SuggestionsBuilder(input, input.length() - prefix.length());
                result.addAll(child.suggestions.getSuggestions(context, builder).join().getList());
            }
        }
        return result;
    }

    private CommandNode<S> walk(String[] words, CommandContext<S> context, String input) throws CommandSyntaxException {
        CommandNode<S> node = root;
        for (String word : words) {
            CommandNode<S> next = null;
            for (CommandNode<S> child : children(node, context.getSource())) {
                if (child.type == null ? child.name.equals(word) : next == null && !word.isEmpty()) {
                    next = child;
                }
            }
            if (next == null) {
                throw new CommandSyntaxException(() -> "Unknown command: " + input);
            }
            if (next.type != null) {
                context.arguments.put(next.name, next.type.parse(word));
            }
            node = next;
        }
        return node;
    }

    private List<CommandNode<S>> children(CommandNode<S> node, S source) {
        CommandNode<S> from = node.redirect != null ? node.redirect : node;
        return from.children.values().stream().filter(child -> child.requirement.test(source)).toList();
    }
}
