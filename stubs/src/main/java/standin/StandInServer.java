// Stand-in for a game server, not the real one: it holds what Temperature999 reads and does what it asks.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

/**
 * The server, its plug-in manager and its scheduler in one. It runs in a folder whose plugins/
 * holds the plug-in jars; the worlds are made on demand by name.
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler {
    private final File folder;
    private final Map<String, StandInWorld> worlds = new LinkedHashMap<>();
    /** Every player who has joined, by lower-case name; the offline ones too. */
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    /** By lower-case name and alias. */
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<StandInBossBar> bossBars = new ArrayList<>();
    private final StandInSender console = new StandInSender("", true);
    private long currentTick;

    public StandInServer(File folder, boolean withPlaceholderApi) {
        this.folder = folder;
        Bukkit.setServer(this);
        world("world");
        if (withPlaceholderApi) {
            PlaceholderAPIPlugin placeholderApi = new PlaceholderAPIPlugin();
            plugins.put(placeholderApi.getName(), placeholderApi);
        }
    }

    /**
     * Loads and enables every jar in plugins/; one that fails is reported and passed over.
     */
    public void loadPlugins() {
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null) {
            return;
        }
        Arrays.sort(jars);
        for (File jar : jars) {
            try {
                load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()));
            } catch (Exception e) {
                System.out.println("Could not load " + jar.getName() + ": " + e);
            }
        }
    }

    /**
     * Loads the plug-in whose plugin.yml the class loader holds: makes plugins/&lt;name&gt;/,
     * creates the main class, takes its commands and calls onEnable.
     */
    public JavaPlugin load(ClassLoader loader) throws IOException, ReflectiveOperationException {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IOException("No plugin.yml");
            }
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        File dataFolder = new File(folder, "plugins/" + description.getName());
        dataFolder.mkdirs();
        plugin.init(this, description, dataFolder);
        description.getCommands().forEach((name, properties) -> {
            PluginCommand command = new PluginCommand(plugin);
            Object aliases = properties.get("aliases");
            List<?> names = aliases instanceof List ? (List<?>) aliases : aliases == null ? List.of() : List.of(aliases);
            commands.put(name.toLowerCase(Locale.ROOT), command);
            names.forEach(alias -> commands.put(String.valueOf(alias).toLowerCase(Locale.ROOT), command));
        });
        plugins.put(description.getName(), plugin);
        plugin.onEnable();
        return plugin;
    }

    /**
     * Disables every plug-in; its timer tasks stop.
     */
    public void stop() {
        plugins.values().stream().filter(JavaPlugin.class::isInstance).forEach(plugin -> ((JavaPlugin) plugin).onDisable());
        tasks.clear();
    }

    public StandInWorld world(String name) {
        return worlds.computeIfAbsent(name, StandInWorld::new);
    }

    /**
     * A player who is online already stays as they are; anyone else joins anew and
     * PlayerJoinEvent fires.
     */
    public StandInPlayer join(String name) {
        StandInPlayer known = players.get(name.toLowerCase(Locale.ROOT));
        if (known != null && known.isOnline()) {
            return known;
        }
        StandInPlayer player = new StandInPlayer(this, name, known != null && known.isOp());
        players.put(name.toLowerCase(Locale.ROOT), player);
        fire(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(String name) {
        StandInPlayer player = (StandInPlayer) getPlayer(name);
        if (player != null) {
            fire(new PlayerQuitEvent(player));
            player.setOnline(false);
        }
    }

    /**
     * @return the player of that name, online or not, or null for one who never joined
     */
    public StandInPlayer player(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    public StandInSender getConsole() {
        return console;
    }

    public long getCurrentTick() {
        return currentTick;
    }

    /**
     * Each tick runs the timer tasks that are due, then moves every world's time on by one.
     */
    public void tick(long count) {
        for (long i = 0; i < count; i++) {
            for (Task task : new ArrayList<>(tasks)) {
                if (task.next <= currentTick) {
                    task.next += task.period;
                    task.runnable.run();
                }
            }
            currentTick++;
            worlds.values().forEach(world -> world.setTime(world.getTime() + 1));
        }
    }

    @Override
    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // Unlike Bukkit, which returns a BukkitTask that can cancel the timer, this returns
        // nothing, so a timer here ends only when stop clears the task list.
        tasks.add(new Task(task, currentTick + Math.max(0, delay), Math.max(1, period)));
    }

    private static final class Task {
        private final Runnable runnable;
        private final long period;
        private long next;

        private Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    /**
     * The line's first word, without a leading /, names the command or one of its aliases; the
     * rest are its arguments.
     */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command");
            return;
        }
        command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private void fire(Object event) {
        // Handlers run in the order they were registered, not by EventPriority as in Bukkit. One
        // that throws stops the rest, where Bukkit logs the error and goes on to the next handler.
        for (Map.Entry<Listener, Method> handler : new ArrayList<>(handlers)) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Event handler " + handler.getValue() + " failed", e);
                }
            }
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(Map.entry(listener, method));
            }
        }
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players.values().stream().filter(StandInPlayer::isOnline).collect(Collectors.toList());
    }

    @Override
    public Player getPlayer(String name) {
        StandInPlayer player = player(name);
        return player != null && player.isOnline() ? player : null;
    }

    @Override
    public Player getPlayer(UUID id) {
        return getOnlinePlayers().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        StandInBossBar bossBar = new StandInBossBar(title, color);
        bossBars.add(bossBar);
        return bossBar;
    }

    /**
     * @return the boss bars that this player sees
     */
    public List<StandInBossBar> getBossBars(Player player) {
        return bossBars.stream().filter(bar -> bar.getPlayers().contains(player)).collect(Collectors.toList());
    }

    @Override
    public boolean addRecipe(Recipe recipe) {
        return recipes.putIfAbsent(((Keyed) recipe).getKey(), recipe) == null;
    }

    @Override
    public Iterator<Recipe> recipeIterator() {
        return recipes.values().iterator();
    }
}
