/*
 * Plugin entry point: on enable it loads config.yml and messages.yml, builds the history and alert
 * managers, and registers the gun listener, then it serves the /normetec command. The managers
 * reach each other only through this class's getters. The alert manager records incidents through
 * getHistoryManager and reads settings through getConfig and getMessages on each alert. The
 * subcommands reload both files, list recent incidents, dump the held item's name and lore, send a
 * test alert to the caller, or send a waypoint chat line.
 */
package com.normetec;

import java.io.File;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class NormeTecPlugin extends JavaPlugin {

    private static NormeTecPlugin instance;
    private PoliceAlertManager alertManager;
    private AlertHistoryManager historyManager;
    private FileConfiguration messagesConfig;
    private File messagesFile;

    @Override
    public void onEnable() {
        // Set first, so the static reference is available during the rest of startup.
        instance = this;

        saveDefaultConfig();
        loadMessages();
        this.historyManager = new AlertHistoryManager();
        this.alertManager = new PoliceAlertManager(this);

        // Registered last because the handlers call getAlertManager(), which must already be built
        // when the first event arrives.
        getServer().getPluginManager().registerEvents(new GunShootListener(this), this);
        getLogger().info("NormeTec v2.0 (The Ultimate Update) enabled!");
    }

    private void loadMessages() {
        messagesFile = new File(getDataFolder(), "messages.yml");
        // Copies the bundled default only when the file is absent, so an edited messages.yml is
        // not replaced. The file is read again on every reload.
        if (!messagesFile.exists()) {
            saveResource("messages.yml", false);
        }
        messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);
    }

    public FileConfiguration getMessages() { return messagesConfig; }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!command.getName().equalsIgnoreCase("normetec")) return false;

        // Any unknown subcommand, or addwaypoint with fewer than seven arguments, falls through to
        // the usage line.
        if (args.length > 0) {
            String sub = args[0].toLowerCase();

            if (sub.equals("reload")) {
                if (!sender.hasPermission("normetec.admin")) {
                    sender.sendMessage(ChatColor.RED + "No permission.");
                    return true;
                }
                reloadConfig();
                loadMessages();
                sender.sendMessage(ChatColor.GREEN + "NormeTec configs reloaded!");
                return true;
            }

            if (sub.equals("history")) {
                if (!sender.hasPermission("normetec.police")) {
                    sender.sendMessage(ChatColor.RED + "No permission.");
                    return true;
                }
                displayHistory(sender);
                return true;
            }

            if (sub.equals("debug")) {
                // debug and show stay silent for console senders or players without
                // normetec.admin. reload and history, by contrast, report the missing permission.
                if (!(sender instanceof Player)) return true;
                if (!sender.hasPermission("normetec.admin")) return true;
                displayDebug((Player) sender);
                return true;
            }

            if (sub.equals("show")) {
                if (!(sender instanceof Player)) return true;
                if (!sender.hasPermission("normetec.admin")) return true;
                // The caller is both shooter and recipient, so the test alert uses their own
                // position. Because it goes through sendAlert, it is also added to the history
                // under their name.
                alertManager.sendAlert((Player) sender, (Player) sender);
                return true;
            }

            // Expects addwaypoint name symbol x y z color, in args[1] through args[6]. The
            // coordinates are passed through as text, never parsed.
            if (sub.equals("addwaypoint") && args.length >= 7) {
                return handleAddWaypoint(sender, args);
            }
        }

        sender.sendMessage(ChatColor.YELLOW + "Usage: /normetec <reload|show|history>");
        return true;
    }

    private void displayDebug(Player player) {
        ItemStack item = player.getInventory().getItemInMainHand();
        player.sendMessage("§b=== [ NormeTec Debug ] ===");
        if (item == null || item.getType() == Material.AIR) {
            player.sendMessage("§7No item in hand.");
            return;
        }
        player.sendMessage("§eMaterial: §f" + item.getType().name());
        if (!item.hasItemMeta()) return;
        ItemMeta meta = item.getItemMeta();
        player.sendMessage("§eDisplay Name: §f" + (meta.hasDisplayName() ? meta.getDisplayName() : "None"));
        if (meta.hasLore()) {
            player.sendMessage("§eLore:");
            for (String line : meta.getLore()) {
                player.sendMessage("§7- " + line);
            }
        }
    }

    private void displayHistory(CommandSender sender) {
        List<AlertHistoryManager.GunshotIncident> history = historyManager.getHistory();
        sender.sendMessage(ChatColor.AQUA + "=== [ Gunshot History ] ===");
        if (history.isEmpty()) {
            sender.sendMessage(ChatColor.GRAY + "No recent reports.");
            return;
        }
        for (AlertHistoryManager.GunshotIncident incident : history) {
            // Whole seconds since the report, truncated: 125400 ms gives 125, which is shown as 2m
            // 5s.
            long secondsAgo = (System.currentTimeMillis() - incident.getTimestamp()) / 1000;
            sender.sendMessage(String.format("§8- §b%s §eago: §f%s §eat §a%d, %d, %d",
                    formatTime(secondsAgo), incident.getShooterName(),
                    incident.getLocation().getBlockX(),
                    incident.getLocation().getBlockY(),
                    incident.getLocation().getBlockZ()));
        }
    }

    private String formatTime(long seconds) {
        if (seconds < 60) return seconds + "s";
        // Splits into minutes and leftover seconds, with no hours field, so 3700 becomes 61m 40s.
        return (seconds / 60) + "m " + (seconds % 60) + "s";
    }

    private boolean handleAddWaypoint(CommandSender sender, String[] args) {
        if (!(sender instanceof Player)) return true;
        Player player = (Player) sender;
        String name = args[1];
        String symbol = args[2];
        String x = args[3];
        String y = args[4];
        String z = args[5];
        String color = args[6];

        // Maps the world environment to a dimension id: NETHER gives dim%-1, THE_END gives dim%1,
        // and anything else gives dim%0.
        String dimId = "dim%0"; // Default Overworld
        
        // Detect dimension for Xaero's
        switch (player.getWorld().getEnvironment()) {
            case NETHER:
                dimId = "dim%-1";
                break;
            case THE_END:
                dimId = "dim%1";
                break;
            default:
                dimId = "dim%0";
        }

        // Fields go in this order: name, symbol, x, y, z, color, then the fixed true:0:0, then the
        // dimension id. The line is sent only to the player who ran the command.
        String xaeroString = String.format(
            "§r§r§r§r[xaero-waypoint:%s:%s:%s:%s:%s:%s:true:0:0:%s]",
            name, symbol, x, y, z, color, dimId
        );

        player.sendMessage(xaeroString);
        return true;
    }

    public static NormeTecPlugin getInstance() { return instance; }
    public PoliceAlertManager getAlertManager() { return alertManager; }
    public AlertHistoryManager getHistoryManager() { return historyManager; }
}
