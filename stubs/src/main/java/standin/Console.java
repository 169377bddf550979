// Stand-in for a game server, not the real one: it holds what Temperature999 reads and does what it asks.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

import me.clip.placeholderapi.PlaceholderAPI;

/**
 * Runs the stand-in server in the current folder and reads its lines from standard input until
 * "stop" or the end of input:
 *
 * <pre>
 * join|quit|op &lt;player&gt;            as &lt;player&gt; &lt;command line&gt;      tick [n]
 * tp &lt;player&gt; &lt;world&gt; &lt;x&gt; &lt;y&gt; &lt;z&gt;   time &lt;world&gt; &lt;ticks&gt;
 * weather &lt;world&gt; clear|storm      biome &lt;world&gt; &lt;BIOME&gt;
 * setblock &lt;world&gt; &lt;x&gt; &lt;y&gt; &lt;z&gt; &lt;MATERIAL&gt;
 * wear &lt;player&gt; &lt;MATERIAL&gt; [name[|lore line|...]]
 * status &lt;player&gt;   recipes   papi &lt;player&gt; &lt;text&gt;   stop
 * </pre>
 *
 * Any other line is a console command.
 */
public final class Console {
    private Console() {
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File("."), true);
        server.loadPlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) {
                try {
                    run(server, line.trim());
                } catch (RuntimeException e) {
                    System.out.println("Could not run '" + line.trim() + "': " + e);
                }
            }
        }
        server.stop();
    }

    private static void run(StandInServer server, String line) {
        String[] words = line.split("\\s+");
        switch (words[0].toLowerCase(Locale.ROOT)) {
            case "join" -> server.join(words[1]);
            case "quit" -> server.quit(words[1]);
            case "op" -> player(server, words[1]).setOp(true);
            case "as" -> server.dispatch(online(server, words[1]), line.split("\\s+", 3)[2]);
            case "tick" -> server.tick(words.length > 1 ? Long.parseLong(words[1]) : 1);
            case "tp" -> online(server, words[1]).teleport(new Location(server.world(words[2]),
                    Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5])));
            case "time" -> server.world(words[1]).setTime(Long.parseLong(words[2]));
            case "weather" -> server.world(words[1]).setStorm(words[2].equalsIgnoreCase("storm"));
            case "biome" -> server.world(words[1]).setBiome(Biome.valueOf(words[2].toUpperCase(Locale.ROOT)));
            case "setblock" -> server.world(words[1]).setType(Integer.parseInt(words[2]), Integer.parseInt(words[3]),
                    Integer.parseInt(words[4]), material(words[5]));
            case "wear" -> wear(online(server, words[1]), material(words[2]), line.split("\\s+", 4));
            case "status" -> status(server, player(server, words[1]));
            case "recipes" -> recipes(server);
            case "papi" -> System.out.println(PlaceholderAPI.setPlaceholders(player(server, words[1]),
                    line.split("\\s+", 3)[2]));
            default -> server.dispatch(server.getConsole(), line);
        }
    }

    private static StandInPlayer player(StandInServer server, String name) {
        StandInPlayer player = server.player(name);
        if (player == null) {
            throw new IllegalArgumentException("No player named " + name + " has joined");
        }
        return player;
    }

    private static StandInPlayer online(StandInServer server, String name) {
        StandInPlayer player = player(server, name);
        if (!player.isOnline()) {
            throw new IllegalArgumentException(name + " is offline");
        }
        return player;
    }

    private static Material material(String name) {
        Material material = Material.matchMaterial(name);
        if (material == null) {
            throw new IllegalArgumentException("Unknown material " + name);
        }
        return material;
    }

    /**
     * Puts the item in the first free armour slot; "&" colour codes in its name and lore are
     * translated.
     */
    private static void wear(StandInPlayer player, Material material, String[] words) {
        ItemStack item = new ItemStack(material);
        if (words.length > 3) {
            List<String> parts = Arrays.stream(words[3].split("\\|"))
                    .map(part -> ChatColor.translateAlternateColorCodes('&', part)).collect(Collectors.toList());
            ItemMeta meta = item.getItemMeta();
            if (!parts.get(0).isEmpty()) {
                meta.setDisplayName(parts.get(0));
            }
            if (parts.size() > 1) {
                meta.setLore(parts.subList(1, parts.size()));
            }
            item.setItemMeta(meta);
        }
        ItemStack[] armor = player.getInventory().getArmorContents();
        int slot = Arrays.asList(armor).indexOf(null);
        if (slot < 0) {
            throw new IllegalStateException(player.getName() + " has no free armour slot");
        }
        armor[slot] = item;
        player.getInventory().setArmorContents(armor);
    }

    private static void status(StandInServer server, StandInPlayer player) {
        Location at = player.getLocation();
        System.out.printf("%s%s in %s at %.1f %.1f %.1f, health %.1f%n", player.getName(),
                player.isOnline() ? "" : " (offline)", at.getWorld().getName(), at.getX(), at.getY(), at.getZ(),
                player.getHealth());
        player.getActiveEffects().forEach((type, left) -> System.out.println("  effect " + type + ", " + left + " ticks left"));
        System.out.println("  sounds heard since the last status: " + player.getSounds());
        player.getSounds().clear();
        server.getBossBars(player).forEach(bar -> System.out.printf("  boss bar \"%s\" %s %.3f %s%n",
                ChatColor.stripColor(bar.getTitle()), bar.getColor(), bar.getProgress(), bar.isVisible() ? "visible" : "hidden"));
    }

    private static void recipes(StandInServer server) {
        for (Iterator<Recipe> recipes = server.recipeIterator(); recipes.hasNext();) {
            ShapedRecipe recipe = (ShapedRecipe) recipes.next();
            System.out.println(recipe.getKey());
            for (String row : recipe.getShape()) {
                List<String> cells = new ArrayList<>();
                row.chars().forEach(letter -> cells.add(String.valueOf(recipe.getIngredientMap().get((char) letter))));
                System.out.println("  " + String.join(" ", cells));
            }
            ItemStack result = recipe.getResult();
            ItemMeta meta = result.getItemMeta();
            System.out.println("  makes " + result.getType()
                    + (meta != null && meta.hasDisplayName() ? " \"" + ChatColor.stripColor(meta.getDisplayName()) + "\"" : "")
                    + (meta != null && meta.hasLore() ? " " + meta.getLore().stream().map(ChatColor::stripColor).collect(Collectors.toList()) : ""));
        }
    }
}
