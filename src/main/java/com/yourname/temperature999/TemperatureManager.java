package com.yourname.temperature999;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class TemperatureManager {

    private final Temperature999 plugin;
    // Cache for block checks to avoid repeated world queries
    private final Map<String, CachedBlockCheck> blockCheckCache = new HashMap<>();

    public TemperatureManager(Temperature999 plugin) {
        this.plugin = plugin;
    }

    private static class CachedBlockCheck {
        boolean nearHeat;
        boolean nearCold;
        long timestamp;

        CachedBlockCheck(boolean nearHeat, boolean nearCold, long timestamp) {
            this.nearHeat = nearHeat;
            this.nearCold = nearCold;
            this.timestamp = timestamp;
        }
    }

    /**
     * The core temperature change calculation engine.
     * @param player The player to calculate for.
     * @return The change in temperature.
     */
    public double calculateTemperatureChange(Player player) {
        Location loc = player.getLocation();
        String biome = loc.getBlock().getBiome().name();
        double change = 0.0;

        if (!plugin.getEnabledWorlds().contains(loc.getWorld().getName())) {
            return 0.0;
        }

        // --- Time of Day ---
        long time = loc.getWorld().getTime();
        boolean isNight = time > 12300 && time < 23850;

        // --- Biome Influence ---
        if (plugin.getHotBiomes().contains(biome)) {
            change += isNight ? plugin.getNightHotBiomeRate() : plugin.getDayHotBiomeRate();
        } else if (plugin.getColdBiomes().contains(biome)) {
            change += isNight ? plugin.getNightColdBiomeRate() : plugin.getDayColdBiomeRate();
        } else {
            change += isNight ? plugin.getNightNormalRate() : plugin.getDayNormalRate();
        }

        // --- Depth/Height Influence ---
        if (plugin.isDepthTemperatureEnabled()) {
            change += calculateDepthBasedTemperature(loc);
        }

        // --- Armor Insulation ---
        double insulation = 0;
        for (ItemStack armor : player.getInventory().getArmorContents()) {
            if (armor != null) {
                // Check custom items first, then fall back to vanilla armor
                double customInsulation = getCustomItemInsulation(armor);
                if (customInsulation > 0) {
                    insulation += customInsulation;
                } else {
                    insulation += plugin.getInsulation(armor.getType());
                }
            }
        }
        change -= insulation * 0.1;

        // --- Contextual Factors ---
        if (player.isInWater()) {
            change += plugin.getWaterRate();
        } else if (player.getWorld().hasStorm() && player.getLocation().getY() >= player.getWorld().getHighestBlockYAt(player.getLocation())) {
            change += plugin.getWetnessRate();
        }

        // --- Nearby Sources ---
        if (isNearHeatSource(loc)) {
            change += plugin.getHeatSourceRate();
        } else if (isNearColdSource(loc)) {
            change += plugin.getColdSourceRate();
        }
        
        return change;
    }

    /**
     * Check if an ItemStack matches any custom item and return its insulation.
     * @param itemStack The item to check.
     * @return The insulation value, or 0 if not a custom item.
     */
    private double getCustomItemInsulation(ItemStack itemStack) {
        for (CustomItem customItem : plugin.getCustomItems()) {
            if (customItem.matches(itemStack)) {
                return customItem.getMaxInsulation();
            }
        }
        return 0.0;
    }

    /**
     * Calculate depth/height-based temperature changes with world-specific formulas
     */
    private double calculateDepthBasedTemperature(Location loc) {
        World world = loc.getWorld();
        double yLevel = loc.getY();
        String worldName = world.getName().toLowerCase();

        // Determine world type and apply appropriate formula
        if (worldName.contains("nether")) {
            return calculateNetherDepthTemperature(yLevel);
        } else if (worldName.contains("the_end")) {
            return calculateEndDepthTemperature(yLevel);
        } else {
            // Default to Overworld formula
            return calculateOverworldDepthTemperature(yLevel);
        }
    }

    /**
     * Overworld temperature formula based on elevation
     */
    private double calculateOverworldDepthTemperature(double yLevel) {
        double change = 0.0;

        // DEEP UNDERGROUND: Below deep threshold = cold
        if (yLevel < plugin.getOverworldDeepThreshold()) {
            double depthBelowThreshold = plugin.getOverworldDeepThreshold() - yLevel;
            change += plugin.getOverworldDeepColdRate() + (depthBelowThreshold * plugin.getOverworldDeepDepthRate());
        }

        // HIGH ALTITUDE: Above shallow threshold = hot
        if (yLevel > plugin.getOverworldShallowThreshold()) {
            double heightAboveThreshold = yLevel - plugin.getOverworldShallowThreshold();
            change += plugin.getOverworldShallowHotRate() + (heightAboveThreshold * plugin.getOverworldShallowHeightRate());
        }

        return change;
    }

    /**
     * Nether temperature formula based on elevation
     */
    private double calculateNetherDepthTemperature(double yLevel) {
        double change = 0.0;

        // DEEP NETHER: Below deep threshold = hot
        if (yLevel < plugin.getNetherDeepThreshold()) {
            double depthBelowThreshold = plugin.getNetherDeepThreshold() - yLevel;
            change += plugin.getNetherDeepHotRate() + (depthBelowThreshold * plugin.getNetherDeepDepthRate());
        }

        // NETHER ROOF: Above shallow threshold = cool rate
        if (yLevel > plugin.getNetherShallowThreshold()) {
            double heightAboveThreshold = yLevel - plugin.getNetherShallowThreshold();
            change += plugin.getNetherShallowCoolRate() + (heightAboveThreshold * plugin.getNetherShallowHeightRate());
        }

        return change;
    }

    /**
     * End temperature formula based on elevation
     */
    private double calculateEndDepthTemperature(double yLevel) {
        double change = 0.0;

        // VOID DISTANCE: Below deep threshold = cold
        if (yLevel < plugin.getEndDeepThreshold()) {
            double depthBelowThreshold = plugin.getEndDeepThreshold() - yLevel;
            change += plugin.getEndDeepColdRate() + (depthBelowThreshold * plugin.getEndDeepDepthRate());
        }

        // HIGH ALTITUDE: Above shallow threshold = hot
        if (yLevel > plugin.getEndShallowThreshold()) {
            double heightAboveThreshold = yLevel - plugin.getEndShallowThreshold();
            change += plugin.getEndShallowHotRate() + (heightAboveThreshold * plugin.getEndShallowHeightRate());
        }

        return change;
    }

    private boolean isNearHeatSource(Location loc) {
        return isNearSource(loc, plugin.getHeatSources(), true);
    }

    private boolean isNearColdSource(Location loc) {
        return isNearSource(loc, plugin.getColdSources(), false);
    }

    // Block check with caching per block position and source kind
    private boolean isNearSource(Location loc, List<String> sources, boolean isHeatCheck) {
        String key = loc.getWorld().getName() + ":" + loc.getBlockX() + ":" + loc.getBlockY() + ":" + loc.getBlockZ() + ":" + (isHeatCheck ? "heat" : "cold");
        CachedBlockCheck cached = blockCheckCache.get(key);
        long currentTime = System.currentTimeMillis();
        
        // Use cached result if recent (within 2 seconds)
        if (cached != null && (currentTime - cached.timestamp) < 2000) {
            return isHeatCheck ? cached.nearHeat : cached.nearCold;
        }
        
        // Perform block check
        boolean result = performBlockCheck(loc, sources);
        
        // Cache the result
        if (cached != null) {
            if (isHeatCheck) {
                cached.nearHeat = result;
            } else {
                cached.nearCold = result;
            }
            cached.timestamp = currentTime;
        } else {
            // A new position first drops the entries older than 2 seconds, so the cache holds only recent ones
            blockCheckCache.values().removeIf(entry -> (currentTime - entry.timestamp) >= 2000);
            blockCheckCache.put(key, new CachedBlockCheck(isHeatCheck ? result : false, isHeatCheck ? false : result, currentTime));
        }
        
        return result;
    }

    // Checks the surrounding blocks within the radius for any source block
    private boolean performBlockCheck(Location loc, List<String> sources) {
        final int radius = 1;
        World world = loc.getWorld();

        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    Block block = world.getBlockAt(loc.clone().add(x, y, z));
                    if (sources.contains(block.getType().name())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
