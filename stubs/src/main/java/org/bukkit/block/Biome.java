// Stand-in for the Bukkit API, not the real one: only the members that Temperature999 calls.
package org.bukkit.block;

/**
 * PLAINS and the biomes that Temperature999's config.yml lists.
 */
public enum Biome {
    PLAINS, DESERT, BADLANDS, SAVANNA, SNOWY_PLAINS, ICE_SPIKES, FROZEN_PEAKS
}
