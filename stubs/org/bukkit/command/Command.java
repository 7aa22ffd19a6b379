/* Stand-in for the Bukkit API, not the real one: only what TNAPVP and stubs/standin call (see README.md). */
package org.bukkit.command;

/**
 * Empty here; Bukkit's Command holds a name and usage.
 */
public abstract class Command {
}
