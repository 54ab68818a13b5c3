// Stand-in for Brigadier: builds a command node with its children, requirement, redirect and command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {

    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;
    private CommandNode<S> redirect;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return self();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return self();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return self();
    }

    /**
     * Brigadier throws when a redirect and children are mixed; this stub never does.
     */
    public T redirect(CommandNode<S> target) {
        this.redirect = target;
        return self();
    }

    protected <N extends CommandNode<S>> N fill(N node) {
        node.command = command;
        node.requirement = requirement;
        node.redirect = redirect;
        for (ArgumentBuilder<S, ?> child : children) {
            CommandNode<S> built = child.build();
            // Duplicate names overwrite here, where Brigadier merges them.
            node.children.put(built.name, built);
        }
        return node;
    }

    public abstract CommandNode<S> build();
}
