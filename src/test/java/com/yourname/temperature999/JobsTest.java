package com.yourname.temperature999;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Biome;
import org.bukkit.boss.BarColor;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.clip.placeholderapi.PlaceholderAPI;
import standin.StandInBossBar;
import standin.StandInPlayer;

/**
 * One test for each job of the plug-in.
 */
class JobsTest {
    /**
     * JUnit gives each test a new empty folder, so the config.yml saved on start never carries
     * over between tests.
     */
    @TempDir
    File folder;

    @Test
    void startSavesConfigAnswersTempRegistersTheRecipeAndResolvesPlaceholders() throws Exception {
        TestServer test = new TestServer(folder);
        // Loading alone must save the default config.yml into the plug-in's data folder.
        assertTrue(new File(folder, "plugins/Temperature999/config.yml").isFile());
        StandInPlayer steve = test.server.join("Steve");
        // The leading slash stays in the line given to the server, and the bare command with no
        // arguments is expected to answer with the help page.
        assertTrue(test.run(steve, "/temp").startsWith("====== Temperature999 Help ======"));

        // The coat recipe is expected to be the first registered recipe; the cast fails if another
        // kind of recipe comes first.
        ShapedRecipe recipe = (ShapedRecipe) test.server.recipeIterator().next();
        ItemMeta result = recipe.getResult().getItemMeta();
        assertEquals(ChatColor.GOLD + "Warm Coat", result.getDisplayName());
        // The lore is compared after the same & colour translation the config text goes through,
        // so a plain string would not match.
        assertEquals(List.of(ChatColor.translateAlternateColorCodes('&', "&7Keeps the cold out")), result.getLore());
        // A temperature of 50.0 is expected here as 50, with no decimal part.
        assertEquals("50", PlaceholderAPI.setPlaceholders(steve, "%temperature999_temperature%"));

        // Without PlaceholderAPI the plug-in still starts.
        TestServer alone = new TestServer(new File(folder, "alone"), false);
        // A separate subfolder keeps this second server from reusing the first one's config.yml.
        assertTrue(alone.run(alone.server.getConsole(), "temp help").contains("/temp check [player]"));
    }

    @Test
    void joinStartsAtTheDefaultAndRejoinForgetsTheTemperatureButNotTheToggle() throws Exception {
        TestServer test = new TestServer(folder);
        // The reload runs before Steve joins, so his starting value comes from the edited default.
        test.editConfig("value: 50.0", "value: 30.0");
        StandInPlayer steve = test.server.join("Steve");
        assertEquals(30.0, test.plugin.getPlayerTemperature(steve.getUniqueId()));
        // Each online player is expected to get exactly one boss bar.
        assertEquals(1, test.server.getBossBars(steve).size());

        // Setting 70 and toggling before quitting shows what survives a rejoin: the temperature
        // resets to the default 30.0 while the hidden-bar toggle stays.
        test.run(test.server.getConsole(), "temp admin set Steve 70");
        test.run(steve, "temp toggle");
        test.server.quit("Steve");
        // Quitting must take the player's bar away.
        assertTrue(test.server.getBossBars(steve).isEmpty());
        StandInPlayer again = test.server.join("Steve");
        assertEquals(30.0, test.plugin.getPlayerTemperature(again.getUniqueId()));
        // One update period lets the new bar pick up the kept toggle before its visibility is
        // checked.
        test.server.tick(20);
        assertFalse(test.server.getBossBars(again).get(0).isVisible());
    }

    @Test
    void updateMovesByBiomeAndTimeOfDayAndClamps() throws Exception {
        TestServer test = new TestServer(folder);
        StandInPlayer steve = test.server.join("Steve");
        test.server.world("world").setBiome(Biome.DESERT);
        // Desert by day: 50 rises by 1.0 to 51.0.
        assertEquals(51.0, test.update(steve, 50), 1e-9);
        // 99.5 plus that 1.0 would be 100.5, which is clamped to 100.0.
        assertEquals(100.0, test.update(steve, 99.5), 1e-9);

        test.server.world("world").setBiome(Biome.SNOWY_PLAINS);
        test.server.world("world").setTime(13000);
        // Snowy plains at world time 13000, night in Minecraft's day cycle: 50 falls by 1.0 to
        // 49.0.
        assertEquals(49.0, test.update(steve, 50), 1e-9);
        // 0.5 minus 1.0 would be -0.5, which is clamped to 0.0.
        assertEquals(0.0, test.update(steve, 0.5), 1e-9);
    }

    @Test
    void bossBarFollowsTheTemperatureTheScaleAndTheToggle() throws Exception {
        TestServer test = new TestServer(folder);
        StandInPlayer steve = test.server.join("Steve");
        // The test keeps this one bar object, so every later check expects it to be updated in
        // place rather than replaced.
        StandInBossBar bar = test.server.getBossBars(steve).get(0);
        test.update(steve, 10);
        assertEquals(ChatColor.AQUA + "Freezing", bar.getTitle());
        assertEquals(BarColor.BLUE, bar.getColor());
        // Progress is the temperature over 100: 10 plus the plains-by-day +0.2 is 10.2, giving
        // 0.102.
        assertEquals(0.102, bar.getProgress(), 1e-9);
        test.update(steve, 70);
        assertEquals(ChatColor.GOLD + "Warm", bar.getTitle());
        assertEquals(BarColor.YELLOW, bar.getColor());

        // Fahrenheit changes only the figure in the title: 50 becomes 50.2 after the update and is
        // expected to show as 60°F.
        test.editConfig("use_fahrenheit_system: false", "use_fahrenheit_system: true");
        test.update(steve, 50);
        assertEquals(ChatColor.GREEN + "Comfortable (60°F)", bar.getTitle());
        test.run(steve, "temp toggle");
        test.update(steve, 50);
        // Once toggled, an update must leave the bar hidden.
        assertFalse(bar.isVisible());
    }

    @Test
    void freezingSlowsAndHurtsAndBurningHurts() throws Exception {
        TestServer test = new TestServer(folder);
        StandInPlayer steve = test.server.join("Steve");
        // 10 becomes 10.2, still freezing, which costs 2 of Steve's 20 health and adds slowness
        // and the freeze sound.
        test.update(steve, 10);
        assertEquals(18.0, steve.getHealth(), 1e-9);
        assertTrue(steve.getActiveEffects().containsKey(PotionEffectType.SLOWNESS));
        assertEquals(List.of(Sound.ENTITY_PLAYER_HURT_FREEZE), steve.getSounds());

        // Clearing the sounds lets the next check see only the burning sound.
        steve.getSounds().clear();
        test.update(steve, 90);
        // Health carries on from 18, so burning at 90 costs another 2.
        assertEquals(16.0, steve.getHealth(), 1e-9);
        assertEquals(List.of(Sound.ENTITY_PLAYER_BREATH), steve.getSounds());
        test.update(steve, 50);
        // 50 is neither freezing nor burning, so health holds at 16.
        assertEquals(16.0, steve.getHealth(), 1e-9);
    }

    @Test
    void eachTempSubcommandDoesItsJob() throws Exception {
        TestServer test = new TestServer(folder);
        StandInPlayer steve = test.server.join("Steve");
        StandInPlayer alex = test.server.join("Alex");
        // Steve is made op so the admin, biome and config subcommands are allowed to him.
        steve.setOp(true);
        assertTrue(test.run(steve, "temp help").contains("/temp config reload - Reloads configuration"));
        // The check command shows one decimal, unlike the temperature placeholder.
        assertEquals("Your current temperature is: 50.0", test.run(steve, "temp check"));
        assertEquals("Alex's current temperature is: 50.0", test.run(steve, "temp check Alex"));
        test.run(steve, "temp toggle");
        assertTrue(test.plugin.isDisplayToggled(steve.getUniqueId()));
        assertEquals("Set Alex's temperature to 42.0", test.run(steve, "temp admin set Alex 42"));
        assertEquals(42.0, test.plugin.getPlayerTemperature(alex.getUniqueId()));
        // Biomes are expected in the order config.yml lists them, one per line.
        assertEquals("Hot Biomes:\n- DESERT\n- BADLANDS\n- SAVANNA", test.run(steve, "temp biomes list hot"));
        assertEquals("Cold Biomes:\n- SNOWY_PLAINS\n- ICE_SPIKES\n- FROZEN_PEAKS", test.run(steve, "temp biomes list cold"));

        // This edit of config.yml is expected to change the ingredient under key E from wool to
        // leather.
        test.editConfig("1: WHITE_WOOL", "1: LEATHER");
        assertEquals("Configuration reloaded!", test.run(steve, "temp config reload"));
        Iterator<Recipe> recipes = test.server.recipeIterator();
        assertEquals(Material.LEATHER, ((ShapedRecipe) recipes.next()).getIngredientMap().get('E'));
        // After the reload exactly one recipe remains: the old coat recipe is replaced, not kept
        // beside the new one.
        assertFalse(recipes.hasNext());
    }

    @Test
    void theFourPlaceholders() throws Exception {
        TestServer test = new TestServer(folder);
        StandInPlayer steve = test.server.join("Steve");
        test.update(steve, 10);
        String all = "%temperature999_temperature% %temperature999_temperature_formatted% "
                + "%temperature999_temperature_fahrenheit% %temperature999_temperature_icon%";
        // With Fahrenheit off, 10.2 shows as 10 in the raw and fahrenheit placeholders, as the
        // level name in the formatted one, and as the snowflake in the icon one.
        assertEquals("10 Freezing 10 ❄️", PlaceholderAPI.setPlaceholders(steve, all));
        test.editConfig("use_fahrenheit_system: false", "use_fahrenheit_system: true");
        // No update runs after the edit, so the same 10.2 is expected as 12 once Fahrenheit is on.
        assertEquals("12", PlaceholderAPI.setPlaceholders(steve, "%temperature999_temperature_fahrenheit%"));
    }

    @Test
    void stopRemovesEveryBossBar() throws Exception {
        TestServer test = new TestServer(folder);
        StandInPlayer steve = test.server.join("Steve");
        StandInPlayer alex = test.server.join("Alex");
        // Stopping must remove the bar of every online player, not just one.
        test.server.stop();
        assertTrue(test.server.getBossBars(steve).isEmpty());
        assertTrue(test.server.getBossBars(alex).isEmpty());
    }
}
