// Stand-in for a game server, not the real one: it holds what Temperature999 reads and does what it asks.
package standin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;

/**
 * A world with one biome for every block, and no blocks but those set: the rest is air.
 */
public class StandInWorld implements World {
    private final String name;
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private long time;
    private boolean storm;
    private Biome biome = Biome.PLAINS;

    public StandInWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = Math.floorMod(time, 24000L);
    }

    @Override
    public boolean hasStorm() {
        return storm;
    }

    public void setStorm(boolean storm) {
        this.storm = storm;
    }

    public void setBiome(Biome biome) {
        this.biome = biome;
    }

    public void setType(int x, int y, int z, Material type) {
        if (type == Material.AIR) {
            blocks.remove(List.of(x, y, z));
        } else {
            blocks.put(List.of(x, y, z), type);
        }
    }

    @Override
    public int getHighestBlockYAt(Location location) {
        return blocks.keySet().stream()
                .filter(at -> at.get(0) == location.getBlockX() && at.get(2) == location.getBlockZ())
                .mapToInt(at -> at.get(1)).max().orElse(-64);
    }

    @Override
    public Block getBlockAt(Location location) {
        List<Integer> at = List.of(location.getBlockX(), location.getBlockY(), location.getBlockZ());
        return new Block(blocks.getOrDefault(at, Material.AIR), biome);
    }
}
