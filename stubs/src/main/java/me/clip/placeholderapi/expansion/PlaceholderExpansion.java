// Stand-in for PlaceholderAPI, not the real one: only the members that Temperature999 calls.
package me.clip.placeholderapi.expansion;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() {
        return false;
    }

    /**
     * @return the text for %identifier_params%, or null to leave the placeholder as written
     */
    public String onRequest(OfflinePlayer player, String params) {
        return null;
    }

    /**
     * @return false when PlaceholderAPI is not enabled on the server
     */
    public boolean register() {
        PlaceholderAPIPlugin placeholderApi = (PlaceholderAPIPlugin) Bukkit.getPluginManager().getPlugin("PlaceholderAPI");
        return placeholderApi != null && placeholderApi.register(this);
    }
}
