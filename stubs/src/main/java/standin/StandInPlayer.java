// Stand-in for a game server, not the real one: it holds what Temperature999 reads and does what it asks.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * A player made on join: in world at 0, 64, 0, with 20 health and no armour. The UUID comes from
 * the name, so the same name has the same UUID on every join.
 */
public class StandInPlayer extends StandInSender implements Player {
    private final StandInServer server;
    private final String name;
    private final UUID uuid;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, Long> effectEnds = new LinkedHashMap<>();
    private final List<Sound> sounds = new ArrayList<>();
    private Location location;
    private double health = 20;
    private boolean online = true;

    public StandInPlayer(StandInServer server, String name, boolean op) {
        super("[" + name + "] ", op);
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = new Location(server.world("world"), 0, 64, 0);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    public void teleport(Location location) {
        this.location = location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public boolean isInWater() {
        return location.getBlock().getType() == Material.WATER;
    }

    /**
     * The effect lasts its duration in server ticks; applying it again starts it anew.
     */
    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        effectEnds.put(effect.getType(), server.getCurrentTick() + effect.getDuration());
        return true;
    }

    /**
     * @return each running effect with the ticks it has left
     */
    public Map<PotionEffectType, Long> getActiveEffects() {
        Map<PotionEffectType, Long> active = new LinkedHashMap<>();
        effectEnds.forEach((type, end) -> {
            if (end > server.getCurrentTick()) {
                active.put(type, end - server.getCurrentTick());
            }
        });
        return active;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
    }

    /**
     * @return the sounds heard, oldest first; clear it to start listening anew
     */
    public List<Sound> getSounds() {
        return sounds;
    }

    @Override
    public void damage(double amount) {
        health = Math.max(0, health - amount);
    }

    public double getHealth() {
        return health;
    }
}
