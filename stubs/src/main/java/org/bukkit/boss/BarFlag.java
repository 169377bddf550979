// Stand-in for the Bukkit API, not the real one: only the members that Temperature999 calls.
package org.bukkit.boss;

/**
 * Temperature999 passes no flag, so none is held.
 */
public enum BarFlag {
}
