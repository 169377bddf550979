// Stand-in for the Bukkit API, not the real one: only the members that Temperature999 calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public interface Player extends CommandSender, OfflinePlayer {
    String getName();

    Location getLocation();

    World getWorld();

    PlayerInventory getInventory();

    /**
     * @return whether the block at the player's feet is water
     */
    boolean isInWater();

    boolean addPotionEffect(PotionEffect effect);

    void playSound(Location location, Sound sound, float volume, float pitch);

    /**
     * Health falls by the amount, not below 0.
     */
    void damage(double amount);
}
