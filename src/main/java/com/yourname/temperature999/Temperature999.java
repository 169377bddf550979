/*
 * Tracks a 0 to 100 temperature for each online player and changes it on a repeating server task.
 * Settings are read from the plugin config into fields, which the getters expose to the
 * temperature, display, command and placeholder objects created in onEnable. On each run the task
 * adds the change computed by TemperatureManager to the stored value, clamps the sum, stores it,
 * refreshes the player's display and then applies freeze or burn damage. Join and quit events add
 * and remove map entries and displays. Custom items from the config can become shaped crafting
 * recipes, which reloadConfiguration removes and registers again.
 */
package com.yourname.temperature999;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Acts as both the plugin entry point and the event listener, so registerEvents passes this object
 * as both the listener and the owning plugin.
 */
public final class Temperature999 extends JavaPlugin implements Listener {
    /**
     * Holds each player's temperature by UUID; getters fall back to 50.0 when a UUID has no entry.
     */
    private final Map<UUID, Double> playerTemperatures = new ConcurrentHashMap<>();
    /**
     * Each UUID in this set has its display toggled; entries are not cleared on quit, so a toggle
     * lasts while the server runs.
     */
    private final Set<UUID> displayToggled = new HashSet<>();
    private DisplayManager displayManager;
    private TemperatureManager temperatureManager;

    // Config options
    private List<String> enabledWorlds;
    /**
     * Biome and source lists are kept exactly as read from the config, for other objects to match
     * against.
     */
    private List<String> hotBiomes;
    private List<String> coldBiomes;
    /**
     * Period of the update task in server ticks; at 20 ticks per second, a value of 40 runs the
     * update every 2 seconds.
     */
    private int updateInterval;
    private double dayNormalRate;
    private double dayHotBiomeRate;
    private double dayColdBiomeRate;
    private double nightNormalRate;
    private double nightHotBiomeRate;
    private double nightColdBiomeRate;
    private double waterRate;
    private double wetnessRate;
    private double heatSourceRate;
    private double coldSourceRate;
    /**
     * Maps material names, exactly as written under the insulation section, to their insulation
     * value; getInsulation looks up Material.name(), so keys must match that spelling.
     */
    private Map<String, Double> insulationValues;
    private List<String> heatSources;
    private List<String> coldSources;
    /**
     * Raw threshold and damage values; getFreezeThreshold, getBurnThreshold and the damage getters
     * adjust them for difficulty before use.
     */
    private int freezeThreshold;
    private int burnThreshold;
    private double freezeDamage;
    private double burnDamage;
    /**
     * Rebuilt on each loadConfig, so registerCustomRecipes always works from the most recently
     * read config.
     */
    private List<CustomItem> customItems;

    // Depth temperature settings
    private boolean depthTemperatureEnabled;
    
    // Overworld settings
    private int overworldDeepThreshold;
    /**
     * Each dimension has a deep and a shallow Y threshold with a base rate and a per-block rate;
     * these are returned without any difficulty adjustment.
     */
    private int overworldShallowThreshold;
    private double overworldDeepColdRate;
    private double overworldDeepDepthRate;
    private double overworldShallowHotRate;
    private double overworldShallowHeightRate;
    
    // Nether settings
    private int netherDeepThreshold;
    private int netherShallowThreshold;
    private double netherDeepHotRate;
    private double netherDeepDepthRate;
    private double netherShallowCoolRate;
    private double netherShallowHeightRate;
    
    // End settings
    private int endDeepThreshold;
    private int endShallowThreshold;
    private double endDeepColdRate;
    private double endDeepDepthRate;
    private double endShallowHotRate;
    private double endShallowHeightRate;

    // Default temperature settings
    private boolean defaultTemperatureEnabled;
    private double defaultTemperatureValue;
    /**
     * Only stored and exposed through isUseFahrenheitSystem.
     */
    private boolean useFahrenheitSystem;

    /**
     * The order of steps matters: the config must be loaded before customItems and updateInterval
     * are used by the recipe and task steps, and managers must exist before players already online
     * are given displays.
     */
    @Override
    public void onEnable() {
        // Load config
        saveDefaultConfig();
        // saveDefaultConfig writes the bundled config only when no file exists, so loadConfig
        // always has a file to read.
        loadConfig();

        // Initialize managers
        this.displayManager = new DisplayManager(this);
        // Both managers take this plugin, through which they can reach the config getters.
        this.temperatureManager = new TemperatureManager(this);

        // Register events and commands
        getServer().getPluginManager().registerEvents(this, this);
        // Binds the command declared in the plugin description to TemperatureCommand.
        getCommand("temperature999").setExecutor(new TemperatureCommand(this));

        // Initialize temperatures for online players
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Covers players already online when the plugin is enabled, who will not fire a join
            // event.
            double defaultTemp = isDefaultTemperatureEnabled() ? getDefaultTemperatureValue() : 50.0;
            // putIfAbsent keeps any temperature already stored for this UUID.
            playerTemperatures.putIfAbsent(player.getUniqueId(), defaultTemp);
            displayManager.addPlayer(player);
        }

        // The placeholder expansion is registered only when PlaceholderAPI is installed, so the
        // plugin runs without it.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new TemperaturePlaceholderExpansion(this).register();
            getLogger().info(ChatColor.GREEN + "PlaceholderAPI expansion registered!");
        }

        // Start temperature update task
        startUpdateTask();
        
        // Register custom item recipes
        registerCustomRecipes();
        
        // The task starts with a delay of 0, so the first temperature update happens on the next
        // server tick.
        getLogger().info(ChatColor.GREEN + "Temperature999 has been enabled!");
    }
    
    /**
     * Builds one shaped recipe for each custom item that has recipe info; items without it are
     * skipped.
     */
    private void registerCustomRecipes() {
        for (CustomItem customItem : customItems) {
            if (customItem.hasRecipe()) {
                // The try is per item, so an error in one recipe is logged and the loop moves on
                // to the next item.
                try {
                    // Create the recipe with the custom item as the result
                    ShapedRecipe recipe = new ShapedRecipe(customItem.getRecipeKey(), 
                            createCustomItemStack(customItem));
                    
                    // Set the shape and ingredients
                    recipe.shape("ABC", "DEF", "GHI");
                    
                    // Set the ingredients based on the positions in our pattern
                    recipe.setIngredient('A', customItem.getTopRow()[0]);
                    recipe.setIngredient('B', customItem.getTopRow()[1]);
                    recipe.setIngredient('C', customItem.getTopRow()[2]);
                    recipe.setIngredient('D', customItem.getMiddleRow()[0]);
                    recipe.setIngredient('E', customItem.getMiddleRow()[1]);
                    recipe.setIngredient('F', customItem.getMiddleRow()[2]);
                    recipe.setIngredient('G', customItem.getBottomRow()[0]);
                    recipe.setIngredient('H', customItem.getBottomRow()[1]);
                    recipe.setIngredient('I', customItem.getBottomRow()[2]);
                    
                    // Register the recipe with the server
                    boolean registered = getServer().addRecipe(recipe);
                    // addRecipe returns false when the server does not accept the recipe, for
                    // example when its key is already registered, so this only logs and does not
                    // retry.
                    if (!registered) {
                        getLogger().warning("Failed to register recipe for: " + 
                                (customItem.getDisplayName() != null ? customItem.getDisplayName() : customItem.getMaterial().name()));
                    } else {
                        getLogger().info("Successfully registered recipe for: " + 
                                (customItem.getDisplayName() != null ? customItem.getDisplayName() : customItem.getMaterial().name()));
                    }
                } catch (Exception e) {
                    // The label prefers the display name and falls back to the material name; an
                    // empty display name is not null, so it is used as is.
                    getLogger().severe("Error registering recipe for " + 
                            (customItem.getDisplayName() != null ? customItem.getDisplayName() : customItem.getMaterial().name()) + 
                            ": " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Builds the crafting result: the item's material with a colored name and lore when these are
     * set.
     */
    private ItemStack createCustomItemStack(CustomItem customItem) {
        // Create item stack with the material
        ItemStack item = new ItemStack(customItem.getMaterial());
        // getItemMeta can return null, for example for AIR, in which case the bare stack is
        // returned.
        ItemMeta meta = item.getItemMeta();
        
        if (meta != null) {
            // Set display name if provided
            if (customItem.getDisplayName() != null && !customItem.getDisplayName().isEmpty()) {
                // Translates '&' color codes, so a name like "&bWarm Coat" shows in aqua.
                meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', customItem.getDisplayName()));
            }
            
            // Set lore if provided
            if (customItem.getLore() != null && !customItem.getLore().isEmpty()) {
                List<String> lore = customItem.getLore();
                // Each lore line is colored on its own, keeping the line order from the config.
                List<String> coloredLore = lore.stream()
                    .map(line -> ChatColor.translateAlternateColorCodes('&', line))
                    .collect(Collectors.toList());
                meta.setLore(coloredLore);
            }
            
            // Apply the meta to the item
            item.setItemMeta(meta);
        }
        
        // setItemMeta stores the edited meta; changes to meta made without it would not reach the
        // stack.
        return item;
    }

    @Override
    public void onDisable() {
        // Remove all player displays
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Removes the display of each player still online so none is left behind after the
            // plugin stops.
            displayManager.removePlayer(player);
        }
    }

    /**
     * Rereads the file and replaces every cached setting; called from onEnable and from
     * reloadConfiguration.
     */
    public void loadConfig() {
        // reloadConfig discards the cached config and reads the file again, so edits on disk are
        // picked up.
        reloadConfig();
        FileConfiguration config = getConfig();

        // Load all configuration values
        enabledWorlds = config.getStringList("worlds.enabled");
        hotBiomes = config.getStringList("biomes.hot");
        coldBiomes = config.getStringList("biomes.cold");
        // The update task keeps the period it was scheduled with, so a new value here only takes
        // effect when the task is started again.
        updateInterval = config.getInt("update_interval_ticks");
        dayNormalRate = config.getDouble("rates.day.normal");
        dayHotBiomeRate = config.getDouble("rates.day.hot_biome");
        dayColdBiomeRate = config.getDouble("rates.day.cold_biome");
        nightNormalRate = config.getDouble("rates.night.normal");
        nightHotBiomeRate = config.getDouble("rates.night.hot_biome");
        nightColdBiomeRate = config.getDouble("rates.night.cold_biome");
        waterRate = config.getDouble("rates.water");
        wetnessRate = config.getDouble("rates.wetness");
        heatSourceRate = config.getDouble("rates.heat_source");
        coldSourceRate = config.getDouble("rates.cold_source");

        // A new map replaces the old one, so materials removed from the config lose their
        // insulation on reload.
        insulationValues = new HashMap<>();
        // getKeys(false) returns only the direct children of the section, so each key is one
        // material name.
        for (String material : config.getConfigurationSection("insulation").getKeys(false)) {
            insulationValues.put(material, config.getDouble("insulation." + material));
        }

        // Heat and cold sources stay as strings for other objects to compare against.
        heatSources = config.getStringList("sources.heat");
        coldSources = config.getStringList("sources.cold");
        // Thresholds are ints on the same 0 to 100 scale as player temperatures.
        freezeThreshold = config.getInt("damage.freezing.threshold");
        burnThreshold = config.getInt("damage.burning.threshold");
        freezeDamage = config.getDouble("damage.freezing.damage_per_second");
        burnDamage = config.getDouble("damage.burning.damage_per_second");

        // Custom items are loaded before the depth settings, but nothing below depends on them.
        loadCustomItems(config);

        // Load depth temperature settings
        depthTemperatureEnabled = config.getBoolean("depth_temperature.enabled", true);
        
        // Overworld settings
        overworldDeepThreshold = config.getInt("depth_temperature.overworld.deep_threshold", 20);
        // Defaults apply when the keys are absent; in the overworld a Y below 20 counts as deep
        // and above 120 as shallow.
        overworldShallowThreshold = config.getInt("depth_temperature.overworld.shallow_threshold", 120);
        overworldDeepColdRate = config.getDouble("depth_temperature.overworld.deep_cold_rate", -1.0);
        overworldDeepDepthRate = config.getDouble("depth_temperature.overworld.deep_depth_rate", -0.02);
        overworldShallowHotRate = config.getDouble("depth_temperature.overworld.shallow_hot_rate", 1.0);
        overworldShallowHeightRate = config.getDouble("depth_temperature.overworld.shallow_height_rate", 0.01);
        
        // Nether settings
        netherDeepThreshold = config.getInt("depth_temperature.nether.deep_threshold", 30);
        // Nether defaults reverse the overworld signs: a positive deep rate and a negative shallow
        // rate.
        netherShallowThreshold = config.getInt("depth_temperature.nether.shallow_threshold", 100);
        netherDeepHotRate = config.getDouble("depth_temperature.nether.deep_hot_rate", 1.0);
        netherDeepDepthRate = config.getDouble("depth_temperature.nether.deep_depth_rate", 0.03);
        netherShallowCoolRate = config.getDouble("depth_temperature.nether.shallow_cool_rate", -1.0);
        netherShallowHeightRate = config.getDouble("depth_temperature.nether.shallow_height_rate", -0.01);
        
        // End settings
        endDeepThreshold = config.getInt("depth_temperature.end.deep_threshold", 30);
        // End defaults use half the overworld base rates.
        endShallowThreshold = config.getInt("depth_temperature.end.shallow_threshold", 100);
        endDeepColdRate = config.getDouble("depth_temperature.end.deep_cold_rate", -0.5);
        endDeepDepthRate = config.getDouble("depth_temperature.end.deep_depth_rate", -0.01);
        endShallowHotRate = config.getDouble("depth_temperature.end.shallow_hot_rate", 0.5);
        endShallowHeightRate = config.getDouble("depth_temperature.end.shallow_height_rate", 0.01);
        
        // Load default temperature settings
        defaultTemperatureEnabled = config.getBoolean("default_temperature.enabled", true);
        // The default start temperature of 50.0 is the midpoint of the 0 to 100 range.
        defaultTemperatureValue = config.getDouble("default_temperature.value", 50.0);
        useFahrenheitSystem = config.getBoolean("default_temperature.use_fahrenheit_system", false);
    }

    /**
     * Each key under custom_items is an item id; an entry with no material or an unknown material
     * is skipped, so the list may hold fewer items than the section.
     */
    private void loadCustomItems(FileConfiguration config) {
        customItems = new ArrayList<>();
        // With no custom_items section the list stays empty, and no recipes are registered.
        if (config.isConfigurationSection("custom_items")) {
            for (String itemId : config.getConfigurationSection("custom_items").getKeys(false)) {
                String prefix = "custom_items." + itemId;
                String materialStr = config.getString(prefix + ".material");
                // A missing material is skipped without a warning, unlike an unknown one.
                if (materialStr == null) continue;

                // The name is uppercased before matching, so "leather_chestplate" and
                // "LEATHER_CHESTPLATE" give the same material.
                Material material = Material.matchMaterial(materialStr.toUpperCase());
                if (material == null) {
                    getLogger().warning("Invalid material '" + materialStr + "' for custom item '" + itemId + "'");
                    continue;
                }

                // A missing name defaults to an empty string, which createCustomItemStack then
                // leaves unset.
                String displayName = config.getString(prefix + ".name", "");
                List<String> lore = config.getStringList(prefix + ".lore");
                double maxInsulation = config.getDouble(prefix + ".max_insulation", 0.0);

                // The item is added even when it has no recipe, so it still counts for
                // getCustomItems.
                CustomItem customItem = new CustomItem(material, displayName, lore, maxInsulation);
                
                // Load custom recipe if enabled
                if (config.isConfigurationSection(prefix + ".custom_recipe")) {
                    // A recipe section alone is not enough; enabled must be true, and defaults to
                    // false.
                    boolean recipeEnabled = config.getBoolean(prefix + ".custom_recipe.enabled", false);
                    if (recipeEnabled) {
                        // Parse recipe pattern (3x3 grid)
                        Material[] topRow = new Material[3];
                        Material[] middleRow = new Material[3];
                        Material[] bottomRow = new Material[3];
                        
                        // Load top row
                        for (int i = 0; i < 3; i++) {
                            // Each slot is read from keys 0, 1 and 2 under its row; a missing slot
                            // defaults to "AIR".
                            String materialName = config.getString(prefix + ".custom_recipe.top_row." + i, "AIR");
                            // Unlike the item material, recipe names are not uppercased first, and
                            // any name that does not match falls back to AIR.
                            Material mat = Material.matchMaterial(materialName);
                            topRow[i] = mat != null ? mat : Material.AIR;
                        }
                        
                        // Load middle row
                        for (int i = 0; i < 3; i++) {
                            String materialName = config.getString(prefix + ".custom_recipe.middle_row." + i, "AIR");
                            Material mat = Material.matchMaterial(materialName);
                            middleRow[i] = mat != null ? mat : Material.AIR;
                        }
                        
                        // Load bottom row
                        for (int i = 0; i < 3; i++) {
                            String materialName = config.getString(prefix + ".custom_recipe.bottom_row." + i, "AIR");
                            Material mat = Material.matchMaterial(materialName);
                            bottomRow[i] = mat != null ? mat : Material.AIR;
                        }
                        
                        // Create recipe key
                        NamespacedKey recipeKey = new NamespacedKey(this, itemId + "_recipe");
                        
                        // Set recipe info in custom item
                        customItem.setRecipeInfo(recipeKey, topRow, middleRow, bottomRow);
                    }
                }
                
                // Items keep the order of the config keys, which is the order recipes are
                // registered in.
                customItems.add(customItem);
            }
        }
    }

    /**
     * Runs every updateInterval ticks on the server thread, updating each online player in turn.
     */
    private void startUpdateTask() {
        // The anonymous runnable reads no state of its own; all player data lives in the plugin's
        // map.
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    updatePlayerTemperature(player);
                }
            }
        }.runTaskTimer(this, 0L, updateInterval);
    }

    /**
     * The temperature is stored before the display and damage steps, so both see the clamped
     * value.
     */
    private void updatePlayerTemperature(Player player) {
        UUID uuid = player.getUniqueId();
        // A player with no entry is treated as 50.0 here, and the put below then creates the
        // entry.
        double currentTemp = playerTemperatures.getOrDefault(uuid, 50.0);
        double change = temperatureManager.calculateTemperatureChange(player);
        // Clamps the sum into 0 to 100: a current 98 with a change of +5 gives 100, and 3 with a
        // change of -5 gives 0.
        double newTemp = Math.max(0, Math.min(100, currentTemp + change));

        // Values set through setPlayerTemperature outside 0 to 100 are brought back into range
        // here on the next run.
        playerTemperatures.put(uuid, newTemp);
        displayManager.updatePlayerDisplay(player, newTemp);
        applyTemperatureEffects(player, newTemp);
    }

    private void applyTemperatureEffects(Player player, double temperature) {
        // Both comparisons are strict, so a temperature exactly equal to a threshold does no
        // damage. Damage is applied once on each update run, not on a separate timer. The
        // getters apply the difficulty to the thresholds and the damage.
        if (temperature < getFreezeThreshold()) {
            // Only one of the two branches runs per call, so a player never takes both kinds of
            // damage at once.
            player.damage(getFreezeDamage());
        } else if (temperature > getBurnThreshold()) {
            player.damage(getBurnDamage());
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // The same start value as in onEnable, so players joining later start like those online at
        // enable.
        double defaultTemp = isDefaultTemperatureEnabled() ? getDefaultTemperatureValue() : 50.0;
        // putIfAbsent leaves an existing value untouched.
        playerTemperatures.putIfAbsent(player.getUniqueId(), defaultTemp);
        displayManager.addPlayer(player);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // Removing the entry means a player who rejoins starts again from the default temperature.
        playerTemperatures.remove(player.getUniqueId());
        // The display is removed along with the entry so no display is left for an offline player.
        displayManager.removePlayer(player);
    }

    /**
     * Rereads the config and rebuilds recipes; the update task and managers are left as they are.
     */
    public void reloadConfiguration() {
        // Loading comes first so registerCustomRecipes sees the new customItems list.
        loadConfig();
        
        // Re-register recipes in case the config changed
        unregisterCustomRecipes();
        // Unregistering first frees the keys, since re-adding a key that is still present would
        // make addRecipe return false.
        registerCustomRecipes();
    }
    
    /**
     * Removes every recipe whose key lies in this plugin's namespace, whether or not it is still
     * in the config.
     */
    private void unregisterCustomRecipes() {
        // Remove our custom recipes if they exist
        Iterator<Recipe> recipeIterator = getServer().recipeIterator();
        // Removal goes through the iterator, so the server's recipe collection is changed while it
        // is being walked.
        while (recipeIterator.hasNext()) {
            Recipe recipe = recipeIterator.next();
            // Only keyed recipes carry a namespace; others cannot belong to this plugin and are
            // left.
            if (recipe instanceof Keyed) {
                NamespacedKey key = ((Keyed) recipe).getKey();
                // NamespacedKey(plugin, ...) uses the lowercased plugin name as its namespace,
                // which is why the name is lowercased here.
                if (key.getNamespace().equals(getName().toLowerCase())) {
                    recipeIterator.remove();
                }
            }
        }
    }

    /**
     * Unknown UUIDs read as 50.0, matching the fallback used by the update task.
     */
    public double getPlayerTemperature(UUID uuid) {
        return playerTemperatures.getOrDefault(uuid, 50.0);
    }

    /**
     * Stores the value with no clamping; the next update clamps it into 0 to 100.
     */
    public void setPlayerTemperature(UUID uuid, double temperature) {
        playerTemperatures.put(uuid, temperature);
    }

    /**
     * Flips membership: calling twice for the same UUID restores the original state.
     */
    public void toggleDisplay(UUID uuid) {
        if (displayToggled.contains(uuid)) {
            displayToggled.remove(uuid);
        } else {
            displayToggled.add(uuid);
        }
    }

    /**
     * Reports whether this UUID is currently in the toggled set.
     */
    public boolean isDisplayToggled(UUID uuid) {
        return displayToggled.contains(uuid);
    }

    // Config getters
    private boolean difficultyOverrideEnabled(FileConfiguration config) {
        // Difficulty scaling is on unless this key is set to false.
        return config.getBoolean("difficulty_apply_to_custom_settings", true);
    }

    /**
     * These return the list objects held in the fields.
     */
    public List<String> getEnabledWorlds() { return enabledWorlds; }
    public List<String> getHotBiomes() { return hotBiomes; }
    public List<String> getColdBiomes() { return coldBiomes; }
    /**
     * Each rate getter scales its base rate by difficulty: casual halves it, realistic multiplies
     * by 1.5 and extreme by 2.5, so a base of 0.2 gives 0.1, 0.3 and 0.5.
     */
    public double getDayNormalRate() {
        double base = dayNormalRate;
        // Difficulty is read from the live config on each call, and is lowercased so "Extreme"
        // matches; "moderate" and any unknown value fall to the default branch and return the
        // base.
        String difficulty = getConfig().getString("difficulty", "moderate").toLowerCase();
        // Multiplying keeps the sign of the rate, so a cooling rate of -0.4 on realistic becomes
        // -0.6 and cools faster.
        if (difficultyOverrideEnabled(getConfig())) {
            switch (difficulty) {
                case "casual":
                    return base * 0.5;
                case "realistic":
                    return base * 1.5;
                case "extreme":
                    return base * 2.5;
                default:
                    return base;
            }
        }
        return base;
    }
    /**
     * Same difficulty scaling as the day normal rate, applied to the day hot biome rate.
     */
    public double getDayHotBiomeRate() {
        double base = dayHotBiomeRate;
        String difficulty = getConfig().getString("difficulty", "moderate").toLowerCase();
        if (difficultyOverrideEnabled(getConfig())) {
            switch (difficulty) {
                case "casual":
                    return base * 0.5;
                case "realistic":
                    return base * 1.5;
                case "extreme":
                    return base * 2.5;
                default:
                    return base;
            }
        }
        return base;
    }
    /**
     * Same scaling for the day cold biome rate; a negative base grows in size with difficulty.
     */
    public double getDayColdBiomeRate() {
        double base = dayColdBiomeRate;
        String difficulty = getConfig().getString("difficulty", "moderate").toLowerCase();
        if (difficultyOverrideEnabled(getConfig())) {
            switch (difficulty) {
                case "casual":
                    return base * 0.5;
                case "realistic":
                    return base * 1.5;
                case "extreme":
                    return base * 2.5;
                default:
                    return base;
            }
        }
        return base;
    }
    /**
     * Same scaling for the night normal rate.
     */
    public double getNightNormalRate() {
        double base = nightNormalRate;
        String difficulty = getConfig().getString("difficulty", "moderate").toLowerCase();
        if (difficultyOverrideEnabled(getConfig())) {
            switch (difficulty) {
                case "casual":
                    return base * 0.5;
                case "realistic":
                    return base * 1.5;
                case "extreme":
                    return base * 2.5;
                default:
                    return base;
            }
        }
        return base;
    }
    public double getNightHotBiomeRate() {
        double base = nightHotBiomeRate;
        String difficulty = getConfig().getString("difficulty", "moderate").toLowerCase();
        if (difficultyOverrideEnabled(getConfig())) {
            switch (difficulty) {
                case "casual":
                    return base * 0.5;
                case "realistic":
                    return base * 1.5;
                case "extreme":
                    return base * 2.5;
                default:
                    return base;
            }
        }
        return base;
    }
    public double getNightColdBiomeRate() {
        double base = nightColdBiomeRate;
        String difficulty = getConfig().getString("difficulty", "moderate").toLowerCase();
        if (difficultyOverrideEnabled(getConfig())) {
            switch (difficulty) {
                case "casual":
                    return base * 0.5;
                case "realistic":
                    return base * 1.5;
                case "extreme":
                    return base * 2.5;
                default:
                    return base;
            }
        }
        return base;
    }
    /**
     * Water, wetness and source rates use the same multipliers as the biome rates.
     */
    public double getWaterRate() {
        double base = waterRate;
        String difficulty = getConfig().getString("difficulty", "moderate").toLowerCase();
        if (difficultyOverrideEnabled(getConfig())) {
            switch (difficulty) {
                case "casual":
                    return base * 0.5;
                case "realistic":
                    return base * 1.5;
                case "extreme":
                    return base * 2.5;
                default:
                    return base;
            }
        }
        return base;
    }
    /**
     * Same difficulty multipliers applied to the wetness rate.
     */
    public double getWetnessRate() {
        double base = wetnessRate;
        String difficulty = getConfig().getString("difficulty", "moderate").toLowerCase();
        if (difficultyOverrideEnabled(getConfig())) {
            switch (difficulty) {
                case "casual":
                    return base * 0.5;
                case "realistic":
                    return base * 1.5;
                case "extreme":
                    return base * 2.5;
                default:
                    return base;
            }
        }
        return base;
    }
    /**
     * Same difficulty multipliers applied to the heat source rate.
     */
    public double getHeatSourceRate() {
        double base = heatSourceRate;
        String difficulty = getConfig().getString("difficulty", "moderate").toLowerCase();
        if (difficultyOverrideEnabled(getConfig())) {
            switch (difficulty) {
                case "casual":
                    return base * 0.5;
                case "realistic":
                    return base * 1.5;
                case "extreme":
                    return base * 2.5;
                default:
                    return base;
            }
        }
        return base;
    }
    /**
     * Same difficulty multipliers applied to the cold source rate.
     */
    public double getColdSourceRate() {
        double base = coldSourceRate;
        String difficulty = getConfig().getString("difficulty", "moderate").toLowerCase();
        if (difficultyOverrideEnabled(getConfig())) {
            switch (difficulty) {
                case "casual":
                    return base * 0.5;
                case "realistic":
                    return base * 1.5;
                case "extreme":
                    return base * 2.5;
                default:
                    return base;
            }
        }
        return base;
    }
    /**
     * Looks up the exact Material.name(), so a material with no config entry gives 0.0.
     */
    public double getInsulation(Material material) { return insulationValues.getOrDefault(material.name(), 0.0); }
    public List<String> getHeatSources() { return heatSources; }
    public List<String> getColdSources() { return coldSources; }
    /**
     * Difficulty moves this threshold by a fixed amount within the range 0 to 100. With a base of
     * 20, casual gives 10, realistic gives 25 and extreme gives 30.
     */
    public int getFreezeThreshold() {
        // Shifts are added to or taken from the raw config value each call, never stored back into
        // the field.
        int base = freezeThreshold;
        String difficulty = getConfig().getString("difficulty", "moderate").toLowerCase();
        if (difficultyOverrideEnabled(getConfig())) {
            switch (difficulty) {
                case "casual":
                    return Math.max(0, base - 10);
                case "realistic":
                    return Math.min(100, base + 5);
                case "extreme":
                    return Math.min(100, base + 10);
                default:
                    return base;
            }
        }
        return base;
    }
    /**
     * With a base of 80, casual gives 90, realistic gives 75 and extreme gives 70. The result is
     * kept within 0 to 100.
     */
    public int getBurnThreshold() {
        // Moves the burn threshold the opposite way to the freeze threshold, so harder
        // difficulties narrow the safe range from both ends.
        int base = burnThreshold;
        String difficulty = getConfig().getString("difficulty", "moderate").toLowerCase();
        if (difficultyOverrideEnabled(getConfig())) {
            switch (difficulty) {
                case "casual":
                    return Math.min(100, base + 10);
                case "realistic":
                    return Math.max(0, base - 5);
                case "extreme":
                    return Math.max(0, base - 10);
                default:
                    return base;
            }
        }
        return base;
    }
    /**
     * Casual uses 0.3 rather than 0.5 for damage, so a base of 2.0 gives 0.6 on casual, 3.0 on
     * realistic and 5.0 on extreme.
     */
    public double getFreezeDamage() {
        double base = freezeDamage;
        String difficulty = getConfig().getString("difficulty", "moderate").toLowerCase();
        if (difficultyOverrideEnabled(getConfig())) {
            switch (difficulty) {
                case "casual":
                    return base * 0.3;
                case "realistic":
                    return base * 1.5;
                case "extreme":
                    return base * 2.5;
                default:
                    return base;
            }
        }
        return base;
    }
    /**
     * Same damage multipliers as freezing, applied to burn damage.
     */
    public double getBurnDamage() {
        double base = burnDamage;
        String difficulty = getConfig().getString("difficulty", "moderate").toLowerCase();
        if (difficultyOverrideEnabled(getConfig())) {
            switch (difficulty) {
                case "casual":
                    return base * 0.3;
                case "realistic":
                    return base * 1.5;
                case "extreme":
                    return base * 2.5;
                default:
                    return base;
            }
        }
        return base;
    }
    /**
     * Returns the list built by the last loadConfig.
     */
    public List<CustomItem> getCustomItems() { return customItems; }

    // Depth temperature getters
    public boolean isDepthTemperatureEnabled() { return depthTemperatureEnabled; }
    
    // Overworld getters
    public int getOverworldDeepThreshold() { return overworldDeepThreshold; }
    /**
     * Depth getters return the loaded values unchanged, with no difficulty scaling.
     */
    public int getOverworldShallowThreshold() { return overworldShallowThreshold; }
    public double getOverworldDeepColdRate() { return overworldDeepColdRate; }
    public double getOverworldDeepDepthRate() { return overworldDeepDepthRate; }
    public double getOverworldShallowHotRate() { return overworldShallowHotRate; }
    public double getOverworldShallowHeightRate() { return overworldShallowHeightRate; }
    
    // Nether getters
    public int getNetherDeepThreshold() { return netherDeepThreshold; }
    /**
     * Nether values are returned as loaded, keeping the signs set in the config or defaults.
     */
    public int getNetherShallowThreshold() { return netherShallowThreshold; }
    public double getNetherDeepHotRate() { return netherDeepHotRate; }
    public double getNetherDeepDepthRate() { return netherDeepDepthRate; }
    public double getNetherShallowCoolRate() { return netherShallowCoolRate; }
    public double getNetherShallowHeightRate() { return netherShallowHeightRate; }
    
    // End getters
    public int getEndDeepThreshold() { return endDeepThreshold; }
    /**
     * End values are returned as loaded.
     */
    public int getEndShallowThreshold() { return endShallowThreshold; }
    public double getEndDeepColdRate() { return endDeepColdRate; }
    public double getEndDeepDepthRate() { return endDeepDepthRate; }
    public double getEndShallowHotRate() { return endShallowHotRate; }
    public double getEndShallowHeightRate() { return endShallowHeightRate; }
    
    // Default temperature getters
    public boolean isDefaultTemperatureEnabled() { return defaultTemperatureEnabled; }
    /**
     * Used only when isDefaultTemperatureEnabled is true; otherwise new entries start at 50.0.
     */
    public double getDefaultTemperatureValue() { return defaultTemperatureValue; }
    /**
     * Returns the stored flag; nothing in this class changes behavior based on it.
     */
    public boolean isUseFahrenheitSystem() { return useFahrenheitSystem; }
}
