/*
 * Checks the separate rules behind one temperature update and the error answers of /temp. Each
 * check uses the value that one 20-tick update leaves from a set start. Measured against the
 * plains-by-day base of +0.2, each expected number isolates one rule: height in each kind of
 * world, worn armour, water and rain, nearby blocks, and difficulty. The last test covers
 * placeholder requests the expansion leaves unanswered or answers with an empty string.
 */
package com.yourname.temperature999;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.clip.placeholderapi.PlaceholderAPI;
import standin.StandInPlayer;
import standin.StandInSender;
import standin.StandInWorld;

/**
 * The rules and error paths that the jobs rest on. By day in plains the base change is +0.2.
 */
class RulesTest {
    @TempDir
    File folder;

    /**
     * Moves the player to 0, y, 0 in the named world and returns the temperature after one update
     * from 50.
     */
    private double updateAt(TestServer test, StandInPlayer player, String world, double y) {
        player.teleport(new Location(test.server.world(world), 0, y, 0));
        return test.update(player, 50);
    }

    @Test
    void depthDependsOnTheKindOfWorld() throws Exception {
        TestServer test = new TestServer(folder);
        StandInPlayer steve = test.server.join("Steve");
        // In the overworld, y 10 gives 49.0, 1.2 below the base 50.2, and y 130 gives 51.3, 1.1
        // above it.
        assertEquals(49.0, updateAt(test, steve, "world", 10), 1e-9);
        assertEquals(51.3, updateAt(test, steve, "world", 130), 1e-9);
        // The nether runs the other way from the overworld, with low ground warmer than high. The
        // end follows the overworld, with high ground warmer.
        assertEquals(51.5, updateAt(test, steve, "world_nether", 20), 1e-9);
        assertEquals(49.1, updateAt(test, steve, "world_nether", 110), 1e-9);
        assertEquals(49.6, updateAt(test, steve, "world_the_end", 20), 1e-9);
        assertEquals(50.8, updateAt(test, steve, "world_the_end", 110), 1e-9);
    }

    @Test
    void armourInsulatesByItsMaterialOrAsTheCustomItem() throws Exception {
        TestServer test = new TestServer(folder);
        StandInPlayer steve = test.server.join("Steve");
        TestServer.wear(steve, new ItemStack(Material.LEATHER_CHESTPLATE));
        // A plain leather chestplate gives 50.0, taking 0.2 off the base 50.2.
        assertEquals(50.0, test.update(steve, 50), 1e-9);

        TestServer.wear(steve, ((ShapedRecipe) test.server.recipeIterator().next()).getResult());
        // The recipe's own result gives 49.4, 0.8 below the base, which is more than its material
        // alone.
        assertEquals(49.4, test.update(steve, 50), 1e-9);

        // Only the exact coat name and lore together count as the custom item. With either one
        // changed, the chestplate counts as plain leather again and gives 50.0.
        TestServer.wear(steve, coat("&6Cold Coat", "&7Keeps the cold out"));
        assertEquals(50.0, test.update(steve, 50), 1e-9);
        TestServer.wear(steve, coat("&6Warm Coat", "&7Lets the cold in"));
        assertEquals(50.0, test.update(steve, 50), 1e-9);
    }

    /**
     * Builds a leather chestplate with the given name and one lore line, both colour-translated
     * the way the config text is.
     */
    private static ItemStack coat(String name, String lore) {
        ItemStack item = new ItemStack(Material.LEATHER_CHESTPLATE);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        meta.setLore(List.of(ChatColor.translateAlternateColorCodes('&', lore)));
        item.setItemMeta(meta);
        return item;
    }

    @Test
    void waterAndRainUnderTheOpenSkyCool() throws Exception {
        TestServer test = new TestServer(folder);
        StandInPlayer steve = test.server.join("Steve");
        StandInWorld world = test.server.world("world");
        world.setType(0, 64, 0, Material.WATER);
        // Water at the player's spot gives 49.2, 1.0 below the base.
        assertEquals(49.2, test.update(steve, 50), 1e-9);

        world.setType(0, 64, 0, Material.AIR);
        world.setStorm(true);
        // A storm under an open sky gives 49.7, 0.5 below the base.
        assertEquals(49.7, test.update(steve, 50), 1e-9);
        world.setType(0, 70, 0, Material.STONE);
        // Stone at y 70 above the same column roofs the player, so rain no longer counts and the
        // base 50.2 returns.
        assertEquals(50.2, test.update(steve, 50), 1e-9);
    }

    @Test
    void nearbyHeatAndColdBlocks() throws Exception {
        TestServer test = new TestServer(folder);
        StandInPlayer steve = test.server.join("Steve");
        StandInWorld world = test.server.world("world");
        world.setType(1, 64, 0, Material.LAVA);
        world.setType(11, 63, 10, Material.ICE);
        world.setType(21, 65, 20, Material.LAVA);
        world.setType(19, 64, 20, Material.SNOW_BLOCK);
        // Lava one block away gives 52.2, 2.0 above the base; the ice at 11,63,10 is out of reach
        // from here.
        assertEquals(52.2, test.update(steve, 50), 1e-9);
        steve.teleport(new Location(world, 10, 64, 10));
        // At 10,64,10 the ice lies one block off and gives 48.2, 2.0 below the base, while the
        // first lava is now too far.
        assertEquals(48.2, test.update(steve, 50), 1e-9);
        steve.teleport(new Location(world, 20, 64, 20));
        // Lava and a snow block both lie beside this spot, yet the expected 52.2 equals the lava
        // alone.
        assertEquals(52.2, test.update(steve, 50), 1e-9);
    }

    @Test
    void difficultyScalesRatesThresholdsAndDamageUnlessTurnedOff() throws Exception {
        TestServer test = new TestServer(folder);
        StandInPlayer steve = test.server.join("Steve");
        test.editConfig("difficulty: moderate", "difficulty: casual");
        // Casual halves the rate: 15 moves by 0.1 to 15.1, and 15 is not cold enough to hurt, so
        // health stays 20.
        assertEquals(15.1, test.update(steve, 15), 1e-9);
        assertEquals(20.0, steve.getHealth(), 1e-9);
        assertEquals(5.1, test.update(steve, 5), 1e-9);
        // On casual, 5 moves to 5.1, costs 0.6 health and adds slowness.
        assertEquals(19.4, steve.getHealth(), 1e-9);
        assertTrue(steve.getActiveEffects().containsKey(PotionEffectType.SLOWNESS));
        test.editConfig("difficulty: casual", "difficulty: extreme");
        // Extreme moves 25 by 0.5, 2.5 times the base; 25 already counts as freezing there and
        // costs 5.0, taking health from 19.4 to 14.4.
        assertEquals(25.5, test.update(steve, 25), 1e-9);
        assertEquals(14.4, steve.getHealth(), 1e-9);

        // A new player starts at full health, so this check is not mixed up with Steve's earlier
        // damage.
        StandInPlayer alex = test.server.join("Alex");
        test.editConfig("difficulty_apply_to_custom_settings: true", "difficulty_apply_to_custom_settings: false");
        // With difficulty kept off the custom settings, extreme changes nothing: 25 moves by the
        // plain 0.2 and neither hurts nor slows.
        assertEquals(25.2, test.update(alex, 25), 1e-9);
        assertEquals(20.0, alex.getHealth(), 1e-9);
        assertFalse(alex.getActiveEffects().containsKey(PotionEffectType.SLOWNESS));
    }

    @Test
    void commandErrorPaths() throws Exception {
        TestServer test = new TestServer(folder);
        test.server.join("Steve");
        StandInPlayer alex = test.server.join("Alex");
        StandInSender console = test.server.getConsole();
        String noPermission = "You do not have permission to use this command.";
        // Alex is not op, so each guarded subcommand answers with a refusal, and checking another
        // player has its own message.
        assertEquals("You do not have permission to check other players' temperature.", test.run(alex, "temp check Steve"));
        assertEquals(noPermission, test.run(alex, "temp admin set Steve 10"));
        assertEquals(noPermission, test.run(alex, "temp biomes list hot"));
        assertEquals(noPermission, test.run(alex, "temp config reload"));

        // The console is expected to pass the permission checks, so these lines reach the lookup
        // and argument errors.
        assertEquals("Player not found.", test.run(console, "temp check Nobody"));
        assertEquals("Player not found.", test.run(console, "temp admin set Nobody 10"));
        assertEquals("Invalid temperature value.", test.run(console, "temp admin set Steve warm"));
        assertEquals("Usage: /temp admin set <player> <temp>", test.run(console, "temp admin set Steve"));
        assertEquals("Usage: /temp biomes list <hot/cold>", test.run(console, "temp biomes list warm"));
        assertEquals("Usage: /temp biomes list <hot/cold>", test.run(console, "temp biomes"));
        assertEquals("Unknown command. Use /temp help for help.", test.run(console, "temp frobnicate"));
        // Check and toggle without a target need a player as sender.
        assertEquals("This command can only be run by a player.", test.run(console, "temp check"));
        assertEquals("This command can only be run by a player.", test.run(console, "temp toggle"));
    }

    @Test
    void placeholderForAnOfflinePlayerOrAnUnknownName() throws Exception {
        TestServer test = new TestServer(folder);
        StandInPlayer steve = test.server.join("Steve");
        // The expansion gives no answer for an unknown parameter, so the placeholder is left as
        // written.
        assertEquals("%temperature999_nope%", PlaceholderAPI.setPlaceholders(steve, "%temperature999_nope%"));
        test.server.quit("Steve");
        // After Steve quits, the same object answers as an offline player, and his temperature is
        // expected as an empty string.
        assertEquals("", PlaceholderAPI.setPlaceholders(steve, "%temperature999_temperature%"));
    }
}
