// Stand-in for the Bukkit API, not the real one: only the members that Temperature999 calls.
package org.bukkit.command;

public class Command {
}
