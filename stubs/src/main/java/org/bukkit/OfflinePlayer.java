// Stand-in for the Bukkit API, not the real one: only the members that Temperature999 calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    boolean isOnline();

    UUID getUniqueId();
}
