/* Stand-in: a small working replacement for Brigadier (not served by any registry). */
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

/** Parses a command line word by word along the registered trees and runs the node it ends on. */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>(null, null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Runs of whitespace split words here, while Brigadier expects single spaces.
        String[] words = input.trim().isEmpty() ? new String[0] : input.trim().split("\\s+");
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        for (String word : words) {
            CommandNode<S> next = null;
            CommandSyntaxException argumentError = null;
            // The first child to accept the word wins, while Brigadier prefers a literal matching
            // the word over argument nodes.
            for (CommandNode<S> child : node.children()) {
                if (!child.canUse(source)) continue;
                if (child.type() == null) {
                    if (child.name().equals(word)) { next = child; break; }
                } else {
                    try {
                        arguments.put(child.name(), child.type().parse(word));
                        next = child;
                        break;
                    } catch (CommandSyntaxException e) { argumentError = e; }
                }
            }
            if (next == null) {
                if (argumentError != null) throw argumentError;
                throw new CommandSyntaxException(node == root ? "Unknown command: " + input.trim()
                        : "Incorrect argument for command at '" + word + "'");
            }
            node = next;
        }
        if (node == root || node.command() == null)
            throw new CommandSyntaxException("Unknown or incomplete command: " + input.trim());
        return node.command().run(new CommandContext<>(source, arguments));
    }
}
