/*
 * Keeps one temperature boss bar per player, keyed by UUID, and refreshes its title, color and
 * fill from a 0–100 temperature each time updatePlayerDisplay is called. addPlayer must run before
 * updates show anything, because updates only touch a bar that already exists. removePlayer or
 * cleanupDisconnectedPlayers drops the bar. The plugin supplies the per-player display toggle, the
 * unit choice and the freeze and burn thresholds that drive the slowness and sound effects.
 */
package com.yourname.temperature999;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class DisplayManager {
    private final Temperature999 plugin;
    private final Map<UUID, BossBar> playerBossBars = new ConcurrentHashMap<>();
    
    public DisplayManager(Temperature999 plugin) {
        this.plugin = plugin;
    }
    
    public void addPlayer(Player player) {
        BossBar bossBar = Bukkit.createBossBar("Temperature", BarColor.BLUE, BarStyle.SOLID);
        bossBar.addPlayer(player);
        playerBossBars.put(player.getUniqueId(), bossBar);
    }
    
    public void removePlayer(Player player) {
        BossBar bossBar = playerBossBars.remove(player.getUniqueId());
        if (bossBar != null) {
            bossBar.removeAll();
            bossBar.removePlayer(player);
        }
    }
    
    // Helper method to clean up disconnected players
    public void cleanupDisconnectedPlayers() {
        // Drops the entry when the server no longer knows the UUID or the player is offline, and
        // calls removeAll first so no viewer keeps the orphaned bar.
        playerBossBars.entrySet().removeIf(entry -> {
            Player player = Bukkit.getPlayer(entry.getKey());
            if (player == null || !player.isOnline()) {
                entry.getValue().removeAll();
                return true;
            }
            return false;
        });
    }
    
    public void updatePlayerDisplay(Player player, double temperature) {
        UUID playerId = player.getUniqueId();
        
        // Check if display is toggled off for this player
        if (plugin.isDisplayToggled(playerId)) {
            // Ensure boss bar is hidden
            BossBar bossBar = playerBossBars.get(playerId);
            if (bossBar != null) {
                bossBar.setVisible(false);
            }
            return;
        }
        
        // Update boss bar
        BossBar bossBar = playerBossBars.get(playerId);
        if (bossBar != null) {
            // Make sure boss bar is visible
            bossBar.setVisible(true);
            
            // Update values
            bossBar.setProgress(temperature / 100.0);
            bossBar.setTitle(getTemperatureMessage(temperature));
            bossBar.setColor(getBarColor(temperature));
        }
        
        // Apply visual effects based on temperature
        applyVisualEffects(player, temperature);
    }
    
    private void applyVisualEffects(Player player, double temperature) {
        // Apply freezing effect
        if (temperature < plugin.getFreezeThreshold()) {
            // 120 ticks is six seconds at 20 ticks per second, and amplifier 0 is Slowness I;
            // calling this on each update keeps refreshing it while the player stays below the
            // freeze threshold.
            player.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 120, 0));
            player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_HURT_FREEZE, 1.0f, 1.0f);
        }
        // Apply burning effect
        else if (temperature > plugin.getBurnThreshold()) {
            player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_BREATH, 1.0f, 1.0f);
        }
    }
    
    private String getTemperatureMessage(double temperature) {
        if (plugin.isUseFahrenheitSystem()) {
            // Convert to Fahrenheit
            double fahrenheit = temperature * 1.2;
            
            if (fahrenheit < 24) return ChatColor.AQUA + "Freezing (" + (int)fahrenheit + "°F)";
            if (fahrenheit < 48) return ChatColor.BLUE + "Cold (" + (int)fahrenheit + "°F)";
            if (fahrenheit < 72) return ChatColor.GREEN + "Comfortable (" + (int)fahrenheit + "°F)";
            if (fahrenheit < 96) return ChatColor.GOLD + "Warm (" + (int)fahrenheit + "°F)";
            return ChatColor.RED + "Burning (" + (int)fahrenheit + "°F)";
        } else {
            // Use the 0-100 scale
            if (temperature < 20) return ChatColor.AQUA + "Freezing";
            if (temperature < 40) return ChatColor.BLUE + "Cold";
            if (temperature < 60) return ChatColor.GREEN + "Comfortable";
            if (temperature < 80) return ChatColor.GOLD + "Warm";
            return ChatColor.RED + "Burning";
        }
    }
    
    private BarColor getBarColor(double temperature) {
        // Uses the raw 0–100 value whatever the unit setting; everything from 20 up to just below
        // 60 shares green, so 35 and 55 both give GREEN.
        if (temperature < 20) return BarColor.BLUE;
        if (temperature < 40) return BarColor.GREEN;
        if (temperature < 60) return BarColor.GREEN;
        if (temperature < 80) return BarColor.YELLOW;
        return BarColor.RED;
    }
}
