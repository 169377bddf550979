// Stand-in for the Bukkit API, not the real one: only the members that Temperature999 calls.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
}
