/* Stand-in: a small working replacement for Brigadier (not served by any registry). */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Parses one word of the command line. */
    T parse(String word) throws CommandSyntaxException;
}
