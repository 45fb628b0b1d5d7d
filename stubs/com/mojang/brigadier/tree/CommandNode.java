/* Stand-in: a small working replacement for Brigadier (not served by any registry). */
package com.mojang.brigadier.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

/** A literal (type null) or an argument node with its requirement, command and children. */
public final class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private final Command<S> command;
    private final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command) {
        this.name = name; this.type = type; this.requirement = requirement; this.command = command;
    }

    public String name() { return name; }
    public ArgumentType<?> type() { return type; }
    public Command<S> command() { return command; }
    public boolean canUse(S source) { return requirement.test(source); }
    public List<CommandNode<S>> children() { return children; }

    /** A literal registered again under the same name is merged into the existing one. */
    public void addChild(CommandNode<S> child) {
        for (int i = 0; i < children.size(); i++) {
            CommandNode<S> old = children.get(i);
            if (old.name.equals(child.name) && old.type == null && child.type == null) {
                CommandNode<S> merged = new CommandNode<>(child.name, null, child.requirement,
                        child.command != null ? child.command : old.command);
                merged.children.addAll(old.children);
                for (CommandNode<S> grandchild : child.children) merged.addChild(grandchild);
                children.set(i, merged);
                return;
            }
        }
        children.add(child);
    }

}
