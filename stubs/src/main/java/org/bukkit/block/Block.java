// Stand-in for the Bukkit API, not the real one: only the members that Temperature999 calls.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
    private final Material type;
    private final Biome biome;

    public Block(Material type, Biome biome) {
        this.type = type;
        this.biome = biome;
    }

    public Material getType() {
        return type;
    }

    public Biome getBiome() {
        return biome;
    }
}
