/*
 * Handles the /temp command: onCommand lowercases the first argument and passes the sender and the
 * raw argument array to one handler per subcommand. Each handler checks its own permission and
 * sender type before it reads or changes state through the plugin. This class keeps no state
 * beyond the plugin reference. onCommand returns true on every path, so Bukkit never shows the
 * command's usage text.
 */
package com.yourname.temperature999;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

// Commands: /temp help | /temp check [player] | /temp toggle | /temp admin... | /temp biomes ... | /temp config reload

public class TemperatureCommand implements CommandExecutor {

    /**
     * Holds the plugin that owns player temperatures, display toggles, biome lists and
     * configuration; every read and write goes through it.
     */
    private final Temperature999 plugin;

    public TemperatureCommand(Temperature999 plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The length check comes first so args[0] is never read from an empty array; no arguments
        // and "help" both show the help text.
        if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
            sendHelpMessage(sender);
            return true;
        }

        // Lowercased once so the switch matches any casing, e.g. "CHECK" and "Check" both reach
        // the check handler.
        String subCommand = args[0].toLowerCase();

        switch (subCommand) {
            case "check":
                handleCheckCommand(sender, args);
                break;
            case "toggle":
                handleToggleCommand(sender);
                break;
            case "admin":
                handleAdminCommand(sender, args);
                break;
            case "biomes":
                handleBiomesCommand(sender, args);
                break;
            case "config":
                // A reload needs both the second word "reload" and the admin permission.
                if (args.length > 1 && args[1].equalsIgnoreCase("reload")) {
                    if (sender.hasPermission("temperature999.admin")) {
                        plugin.reloadConfiguration();
                        sender.sendMessage(ChatColor.GREEN + "Configuration reloaded!");
                    } else {
                        sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
                    }
                }
                break;
            default:
                sender.sendMessage(ChatColor.RED + "Unknown command. Use /temp help for help.");
                break;
        }
        return true;
    }

    private void handleCheckCommand(CommandSender sender, String[] args) {
        // With only "check" the sender's own temperature is shown, which needs a Player for its
        // UUID; any further argument is taken as a target name instead.
        if (args.length == 1) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                double temp = plugin.getPlayerTemperature(player.getUniqueId());
                // %.1f keeps one decimal, e.g. 36.749 shows as 36.7.
                player.sendMessage(ChatColor.GOLD + "Your current temperature is: " + String.format("%.1f", temp));
            } else {
                sender.sendMessage(ChatColor.RED + "This command can only be run by a player.");
            }
        } else if (sender.hasPermission("temperature999.check.others")) {
            // Bukkit.getPlayer matches online players only, so an offline or unknown name ends in
            // "Player not found".
            Player target = Bukkit.getPlayer(args[1]);
            if (target != null) {
                double temp = plugin.getPlayerTemperature(target.getUniqueId());
                sender.sendMessage(ChatColor.GOLD + target.getName() + "'s current temperature is: " + String.format("%.1f", temp));
            } else {
                sender.sendMessage(ChatColor.RED + "Player not found.");
            }
        } else {
            sender.sendMessage(ChatColor.RED + "You do not have permission to check other players' temperature.");
        }
    }

    private void handleToggleCommand(CommandSender sender) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            // The reply does not say which display state results from the toggle.
            plugin.toggleDisplay(player.getUniqueId());
            player.sendMessage(ChatColor.GREEN + "Temperature display toggled.");
        } else {
            sender.sendMessage(ChatColor.RED + "This command can only be run by a player.");
        }
    }

    private void handleAdminCommand(CommandSender sender, String[] args) {
        if (sender.hasPermission("temperature999.admin")) {
            // Needs at least four arguments (admin, set, player, value); anything after the value
            // is ignored.
            if (args.length > 3 && args[1].equalsIgnoreCase("set")) {
                Player target = Bukkit.getPlayer(args[2]);
                if (target != null) {
                    try {
                        // Any text Double.parseDouble accepts is passed on as is, e.g. "1e2"
                        // becomes 100.0; text that is not a number lands in the catch below.
                        double temp = Double.parseDouble(args[3]);
                        plugin.setPlayerTemperature(target.getUniqueId(), temp);
                        // Echoes the parsed double, so an input of "50" is shown as 50.0.
                        sender.sendMessage(ChatColor.GREEN + "Set " + target.getName() + "'s temperature to " + temp);
                    } catch (NumberFormatException e) {
                        sender.sendMessage(ChatColor.RED + "Invalid temperature value.");
                    }
                } else {
                    sender.sendMessage(ChatColor.RED + "Player not found.");
                }
            } else {
                sender.sendMessage(ChatColor.RED + "Usage: /temp admin set <player> <temp>");
            }
        } else {
            sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
        }
    }

    private void handleBiomesCommand(CommandSender sender, String[] args) {
        // Listing biomes has its own permission node, separate from temperature999.admin.
        if (sender.hasPermission("temperature999.admin.biomes")) {
            if (args.length > 1) {
                if (args[1].equalsIgnoreCase("list")) {
                    if (args.length > 2) {
                        if (args[2].equalsIgnoreCase("hot")) {
                            sender.sendMessage(ChatColor.GOLD + "Hot Biomes:");
                            // Each name is printed as the plugin's list holds it, one chat line
                            // per entry; an empty list prints only the heading.
                            List<String> hotBiomes = plugin.getHotBiomes();
                            for (String biome : hotBiomes) {
                                sender.sendMessage(ChatColor.YELLOW + "- " + biome);
                            }
                        } else if (args[2].equalsIgnoreCase("cold")) {
                            sender.sendMessage(ChatColor.GOLD + "Cold Biomes:");
                            List<String> coldBiomes = plugin.getColdBiomes();
                            for (String biome : coldBiomes) {
                                sender.sendMessage(ChatColor.YELLOW + "- " + biome);
                            }
                        } else {
                            sender.sendMessage(ChatColor.RED + "Usage: /temp biomes list <hot/cold>");
                        }
                    } else {
                        sender.sendMessage(ChatColor.RED + "Usage: /temp biomes list <hot/cold>");
                    }
                }
            } else {
                sender.sendMessage(ChatColor.RED + "Usage: /temp biomes list <hot/cold>");
            }
        } else {
            sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
        }
    }

    /**
     * Lists every subcommand whatever the sender's permissions.
     */
    private void sendHelpMessage(CommandSender sender) {
        sender.sendMessage(ChatColor.GOLD + "====== Temperature999 Help ======");
        sender.sendMessage(ChatColor.YELLOW + "/temp help" + ChatColor.WHITE + " - Show this help");
        sender.sendMessage(ChatColor.YELLOW + "/temp check [player]" + ChatColor.WHITE + " - Checks temperature");
        sender.sendMessage(ChatColor.YELLOW + "/temp toggle" + ChatColor.WHITE + " - Toggles the display");
        sender.sendMessage(ChatColor.YELLOW + "/temp admin set <player> <temp>" + ChatColor.WHITE + " - Sets a player's temperature");
        sender.sendMessage(ChatColor.YELLOW + "/temp biomes list <hot/cold>" + ChatColor.WHITE + " - Lists biomes");
        sender.sendMessage(ChatColor.YELLOW + "/temp config reload" + ChatColor.WHITE + " - Reloads configuration");
    }
}
