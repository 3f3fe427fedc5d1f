// Stand-in for a Minecraft server running Bukkit: loads the plug-in named by plugin.yml, enables it,
// and plays players, teams, worlds, events and commands from console lines (shared/JOBS.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerAnimationType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * In Bukkit, Server is an interface the server software implements; this class is built directly
 * and also plays console lines.
 */
public class Server {

    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final Map<String, World> worlds = Map.of("world", new World(World.Environment.NORMAL),
            "world_nether", new World(World.Environment.NETHER), "world_the_end", new World(World.Environment.THE_END));
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final JavaPlugin plugin;
    private final Set<String> commands;
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) { print("[to console] " + message); }

        @Override
        public boolean hasPermission(String permission) { return true; }
    };

    /** Loads the plug-in of plugin.yml with its data folder at plugins/<name>/ under root, and enables it. */
    public Server(File root, PrintStream out) throws Exception {
        this.out = out;
        Bukkit.setServer(this);
        YamlConfiguration description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = YamlConfiguration.load(in);
        }
        String name = description.getString("name");
        // Loads just the plug-in that plugin.yml on the class path names; a Bukkit server loads
        // each plug-in jar found in its plugins folder.
        plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        commands = description.getConfigurationSection("commands").getKeys(false);
        plugin.init(this, name, new File(root, "plugins/" + name));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                server.console(line.trim());
            } catch (RuntimeException e) {
                server.print("[Server] Could not run '" + line + "': " + e);
            }
        }
        server.print("[Server] Stopped.");
    }

    public void print(String line) { out.println(line); }

    public PluginManager getPluginManager() { return pluginManager; }
    public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
    /**
     * Bukkit declares this as returning Collection<? extends Player>.
     */
    public Collection<Player> getOnlinePlayers() { return players.values(); }

    /** Runs one console line. */
    public void console(String line) {
        String[] words = line.split(" +");
        switch (words[0]) {
            case "" -> { }
            case "join" -> players.put(words[1], new Player(words[1], new Location(worlds.get("world"), 0, 64, 0)));
            case "perm" -> player(words[1]).addPermission(words[2]);
            case "team" -> {
                if (words[1].equals("add")) scoreboardManager.getMainScoreboard().registerNewTeam(words[2]);
                else scoreboardManager.getMainScoreboard().getTeam(words[2]).addEntry(words[3]);
            }
            case "tp" -> player(words[1]).teleport(new Location(worlds.get(words.length > 5 ? words[5] : "world"),
                    Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
            case "hold" -> hold(player(words[1]), line.split(" +", 4));
            case "click" -> pluginManager.callEvent(new PlayerInteractEvent(player(words[1]),
                    Action.valueOf(words.length > 2 ? words[2] : "RIGHT_CLICK_AIR")));
            case "swing" -> pluginManager.callEvent(new PlayerAnimationEvent(player(words[1]), PlayerAnimationType.ARM_SWING));
            case "as" -> dispatch(player(words[1]), line.split(" +", 3)[2]);
            default -> dispatch(console, line);
        }
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    /** words: hold, player, material and, if given, "display name | lore line | ...". */
    private void hold(Player player, String[] words) {
        Material type = Material.valueOf(words[2]);
        List<String> parts = words.length < 4 ? List.of() : Arrays.stream(words[3].split("\\|", -1))
                .map(part -> ChatColor.translateAlternateColorCodes('&', part.trim())).toList();
        ItemMeta meta = parts.isEmpty() ? null
                : new ItemMeta(parts.get(0).isEmpty() ? null : parts.get(0), parts.subList(1, parts.size()));
        player.getInventory().setItemInMainHand(new ItemStack(type, meta));
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").split(" +");
        if (!commands.contains(words[0])) {
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        // Calls onCommand directly, so a command permission from plugin.yml is never checked and a
        // false return sends no usage text; Bukkit's PluginCommand does both.
        plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
