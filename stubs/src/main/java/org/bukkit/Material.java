// Stand-in for the Bukkit API, not the real one: only the members that Temperature999 calls.
package org.bukkit;

import java.util.Locale;

/**
 * AIR, WATER, STONE for a roof, and the names that Temperature999's config.yml uses.
 */
public enum Material {
    AIR, WATER, STONE,
    LEATHER, WHITE_WOOL,
    LAVA, FIRE, CAMPFIRE, MAGMA_BLOCK,
    ICE, PACKED_ICE, BLUE_ICE, SNOW_BLOCK,
    LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS,
    CHAINMAIL_HELMET, CHAINMAIL_CHESTPLATE, CHAINMAIL_LEGGINGS, CHAINMAIL_BOOTS,
    IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS,
    GOLDEN_HELMET, GOLDEN_CHESTPLATE, GOLDEN_LEGGINGS, GOLDEN_BOOTS,
    DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS,
    NETHERITE_HELMET, NETHERITE_CHESTPLATE, NETHERITE_LEGGINGS, NETHERITE_BOOTS;

    /**
     * Ignores case and a "minecraft:" prefix.
     *
     * @return null for an unknown name
     */
    public static Material matchMaterial(String name) {
        String plain = name.toUpperCase(Locale.ROOT);
        if (plain.startsWith("MINECRAFT:")) {
            plain = plain.substring("MINECRAFT:".length());
        }
        for (Material material : values()) {
            if (material.name().equals(plain)) {
                return material;
            }
        }
        return null;
    }
}
