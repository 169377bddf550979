// Stand-in for the Bukkit API, not the real one: only the members that Temperature999 calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    /**
     * Runs the task after delay ticks, then every period ticks.
     */
    void runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
}
