/* Stand-in: a small working replacement for Brigadier (not served by any registry). */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class DoubleArgumentType implements ArgumentType<Double> {
    private final double minimum;

    private DoubleArgumentType(double minimum) { this.minimum = minimum; }

    public static DoubleArgumentType doubleArg(double min) { return new DoubleArgumentType(min); }
    public static double getDouble(CommandContext<?> context, String name) { return context.getArgument(name, Double.class); }

    @Override public Double parse(String word) throws CommandSyntaxException {
        double value;
        // Unlike Brigadier, which reads only digits, '.' and '-', parseDouble here also takes 1e3
        // or Infinity.
        try { value = Double.parseDouble(word); } catch (NumberFormatException e) { throw new CommandSyntaxException("Invalid double '" + word + "'"); }
        if (!(value >= minimum)) throw new CommandSyntaxException("Double must not be less than " + minimum + ", found " + word);
        return value;
    }
}
