package com.yourname.temperature999;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;

import standin.StandInPlayer;
import standin.StandInSender;
import standin.StandInServer;

/**
 * The stand-in server in a temporary folder, with the plug-in loaded as the server loads it: its
 * plugin.yml and config.yml from target/classes.
 */
final class TestServer {
    final StandInServer server;
    final Temperature999 plugin;
    private final File folder;

    TestServer(File folder, boolean withPlaceholderApi) throws Exception {
        this.folder = folder;
        this.server = new StandInServer(folder, withPlaceholderApi);
        this.plugin = (Temperature999) server.load(TestServer.class.getClassLoader());
    }

    TestServer(File folder) throws Exception {
        this(folder, true);
    }

    /**
     * Replaces text in the saved config.yml, then reloads it with /temp config reload.
     */
    void editConfig(String from, String to) throws Exception {
        Path file = folder.toPath().resolve("plugins/Temperature999/config.yml");
        String text = Files.readString(file);
        assertTrue(text.contains(from), from);
        Files.writeString(file, text.replace(from, to));
        run(server.getConsole(), "temp config reload");
    }

    /**
     * @return what the sender was told, without colour codes
     */
    String run(StandInSender sender, String line) {
        sender.getMessages().clear();
        server.dispatch(sender, line);
        return ChatColor.stripColor(String.join("\n", sender.getMessages()));
    }

    /**
     * Sets the player's temperature, then runs exactly one update (the timer's period is 20 ticks).
     */
    double update(StandInPlayer player, double start) {
        run(server.getConsole(), "temp admin set " + player.getName() + " " + start);
        server.tick(20);
        return plugin.getPlayerTemperature(player.getUniqueId());
    }

    static void wear(StandInPlayer player, ItemStack item) {
        ItemStack[] armor = player.getInventory().getArmorContents();
        armor[2] = item;
        player.getInventory().setArmorContents(armor);
    }
}
