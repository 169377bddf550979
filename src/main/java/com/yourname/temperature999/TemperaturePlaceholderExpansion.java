/*
 * Registers PlaceholderAPI placeholders under the temperature999 identifier. They read an online
 * player's temperature from the plugin and render it as a rounded number, a scaled number, a word
 * or an icon. onRequest picks the form from the lowercased parameter and hands the word and icon
 * choices to two helpers that map 20-unit temperature bands to labels.
 */
package com.yourname.temperature999;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;

public class TemperaturePlaceholderExpansion extends PlaceholderExpansion {

    private final Temperature999 plugin;

    public TemperaturePlaceholderExpansion(Temperature999 plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getIdentifier() {
        return "temperature999";
    }

    @Override
    public String getAuthor() {
        return plugin.getDescription().getAuthors().toString();
    }

    @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

    /**
     * Returning true keeps the expansion registered when PlaceholderAPI reloads.
     */
    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public String onRequest(OfflinePlayer player, String params) {
        // Temperatures are read only for online players; offline or missing ones render as an
        // empty string.
        if (player == null || !player.isOnline()) {
            return "";
        }

        switch (params.toLowerCase()) {
            // Math.round rounds half up, e.g. 36.5 gives 37 and 36.4 gives 36.
            case "temperature":
                // Return raw temperature as integer
                return String.valueOf(Math.round(plugin.getPlayerTemperature(player.getUniqueId())));
                
            case "temperature_formatted":
                // Return formatted temperature text based on set scale
                return getTemperatureText(plugin.getPlayerTemperature(player.getUniqueId()));
                
            case "temperature_fahrenheit":
                // Return Fahrenheit temperature
                double tempF = plugin.getPlayerTemperature(player.getUniqueId());
                // With the scale option off this placeholder returns the same rounded value as
                // "temperature".
                if (plugin.isUseFahrenheitSystem()) {
                    // The cast truncates toward zero instead of rounding, e.g. 36.9 × 1.2 = 44.28
                    // gives 44, while the other branch turns 36.9 into 37.
                    return String.valueOf((int) (tempF * 1.2)); // Scale by 1.2
                } else {
                    return String.valueOf(Math.round(tempF));
                }
                
            case "temperature_icon":
                // Return temperature icon based on current temperature
                return getTemperatureIcon(plugin.getPlayerTemperature(player.getUniqueId()));
                
            default:
                return null; // Placeholder not found
        }
    }

    private String getTemperatureText(double temperature) {
        if (plugin.isUseFahrenheitSystem()) {
            // The scaled cut-offs 24, 48, 72 and 96 are the raw 20, 40, 60 and 80 times 1.2, so
            // both branches pick the same word; e.g. 50 scales to 60 and is "Normal" either way.
            double fahrenheit = temperature * 1.2; // Scale by 1.2
            if (fahrenheit < 24) return "Freezing";
            if (fahrenheit < 48) return "Cold";
            if (fahrenheit < 72) return "Normal";
            if (fahrenheit < 96) return "Warm";
            return "Hot";
        } else {
            if (temperature < 20) return "Freezing";
            if (temperature < 40) return "Cold";
            if (temperature < 60) return "Normal";
            if (temperature < 80) return "Warm";
            return "Hot";
        }
    }

    /**
     * Icons always use the raw thresholds, whatever the scale option is.
     */
    private String getTemperatureIcon(double temperature) {
        if (temperature < 20) return "❄️"; // Freezing
        if (temperature < 40) return "🧊"; // Cold
        if (temperature < 60) return "🌡️"; // Normal
        if (temperature < 80) return "🔥"; // Warm
        return "♨️"; // Hot
    }
}
