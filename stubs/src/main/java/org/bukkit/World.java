// Stand-in for the Bukkit API, not the real one: only the members that Temperature999 calls.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    String getName();

    long getTime();

    boolean hasStorm();

    /**
     * @return the y of the top non-air block in the location's column, -64 where there is none
     */
    int getHighestBlockYAt(Location location);

    Block getBlockAt(Location location);
}
