// Stand-in for the Bukkit API, not the real one: only the members that Temperature999 calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
    /**
     * Each @EventHandler method of the listener is called with the events of its parameter's type.
     */
    void registerEvents(Listener listener, Plugin plugin);

    /**
     * @return the enabled plug-in of that name, or null
     */
    Plugin getPlugin(String name);
}
