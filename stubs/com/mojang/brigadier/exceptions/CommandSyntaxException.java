/* Stand-in: a small working replacement for Brigadier (not served by any registry). */
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
