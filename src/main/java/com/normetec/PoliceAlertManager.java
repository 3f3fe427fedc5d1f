/*
 * Turns a detected shot into police alerts. handleGunfire applies a per-shooter cooldown and skips
 * shooters on the police scoreboard team. sendAlert then records the incident, names the nearest
 * configured location, and messages either one chosen player or every online team member. Settings
 * are read from config.yml and messages.yml on each call, so a reload applies to the next shot.
 * cooldownMap maps each player UUID to that player's last reported time in milliseconds.
 */
package com.normetec;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;

public class PoliceAlertManager {

    private final NormeTecPlugin plugin;
    private final Map<UUID, Long> cooldownMap = new HashMap<>();

    public PoliceAlertManager(NormeTecPlugin plugin) {
        this.plugin = plugin;
    }

    public void handleGunfire(Player shooter) {
        long now = System.currentTimeMillis();
        int cooldownSecs = plugin.getConfig().getInt("report-cooldown-seconds", 10);
        if (cooldownMap.containsKey(shooter.getUniqueId())) {
            long lastReport = cooldownMap.get(shooter.getUniqueId());
            // With the default 10 s, a report at t=0 holds off further reports until 10000 ms. A
            // shot at 9999 is dropped, and one at 10000 goes through.
            if (now - lastReport < (cooldownSecs * 1000L)) {
                return; 
            }
        }

        // SAFETY CHECK: Don't report if shooter is police
        String teamName = plugin.getConfig().getString("police-team-name", "police");
        Team policeTeam = Bukkit.getScoreboardManager().getMainScoreboard().getTeam(teamName);
        // Police shooters return before the cooldown is stamped, so they never get an entry in
        // cooldownMap.
        if (policeTeam != null && policeTeam.hasEntry(shooter.getName())) {
            plugin.getLogger().info("[DEBUG] Ignoring gunshot from " + shooter.getName() + " because they are in the police team.");
            return;
        }

        // Stamped only for shots that will be reported, so dropped shots don't extend the
        // cooldown.
        cooldownMap.put(shooter.getUniqueId(), now);
        sendAlert(shooter, null); 
    }

    public void sendAlert(Player shooter, Player recipientOverride) {
        Location loc = shooter.getLocation();
        String locStr = String.format("%d, %d, %d", loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
        String nearest = findNearestLocation(loc);
        
        // Recorded before delivery, so the incident is kept even when the team is missing or no
        // police are online.
        plugin.getHistoryManager().addIncident(shooter, loc);

        // The override path skips the team lookup entirely, which lets the show command test
        // alerts without a police team.
        if (recipientOverride != null) {
            sendSimpleAlert(recipientOverride, locStr, nearest);
        } else {
            String teamName = plugin.getConfig().getString("police-team-name", "police");
            Team policeTeam = Bukkit.getScoreboardManager().getMainScoreboard().getTeam(teamName);

            if (policeTeam == null) {
                plugin.getLogger().warning("[ERROR] Scoreboard team '" + teamName + "' not found! No one will receive gunshot alerts.");
                return;
            }

            int count = 0;
            for (Player online : Bukkit.getOnlinePlayers()) {
                if (policeTeam.hasEntry(online.getName())) {
                    sendSimpleAlert(online, locStr, nearest);
                    count++;
                }
            }
            if (count == 0) {
                plugin.getLogger().info("[DEBUG] Reported gunshot from " + shooter.getName() + " but no police members are online.");
            } else {
                plugin.getLogger().info("[SUCCESS] Reported gunshot from " + shooter.getName() + " to " + count + " police members.");
            }
        }
    }

    private void sendSimpleAlert(Player receiver, String locStr, String nearest) {
        FileConfiguration msgs = plugin.getMessages();
        // Built-in defaults apply when messages.yml lacks these keys. Placeholders are replaced
        // before & codes are translated, so & codes inside a location name also become colours.
        String radioPrefix = ChatColor.translateAlternateColorCodes('&', msgs.getString("radio-prefix", ""));
        
        // Chat Alert (Text)
        String chatFormat = msgs.getString("alert-format", "&c&lGUNSHOT: &eLocation &a%location% &7(Near &b%nearest_location%&7)");
        String chatMsg = radioPrefix + ChatColor.translateAlternateColorCodes('&', 
                chatFormat.replace("%location%", locStr)
                           .replace("%nearest_location%", nearest));
        receiver.sendMessage(chatMsg);
        
        // Play Sound
        String soundName = plugin.getConfig().getString("alert-sound", "ENTITY_BLAZE_HURT");
        float vol = (float) plugin.getConfig().getDouble("alert-volume", 1.0);
        float pitch = (float) plugin.getConfig().getDouble("alert-pitch", 1.2);
        // An unknown sound name makes Sound.valueOf throw, and the error is swallowed. Because the
        // chat line was sent first, the alert still arrives without the sound.
        try {
            receiver.playSound(receiver.getLocation(), Sound.valueOf(soundName), vol, pitch);
        } catch (Exception ignored) {}
    }

    private String findNearestLocation(Location shooterLoc) {
        // Each key under locations is a place name whose value is x, y, z. Each entry is placed in
        // the shooter's world, and unparseable entries are skipped. The closest by straight-line
        // distance wins, and a tie keeps the earlier key.
        if (!plugin.getConfig().isConfigurationSection("locations")) return "Unknown Area";
        
        String nearestName = "Unknown Area";
        double nearestDist = Double.MAX_VALUE;
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("locations");
        
        for (String key : section.getKeys(false)) {
            String coords = section.getString(key);
            Location point = parseLocationString(shooterLoc.getWorld(), coords);
            if (point != null) {
                double d = shooterLoc.distance(point);
                if (d < nearestDist) {
                    nearestDist = d;
                    nearestName = key;
                }
            }
        }
        return nearestName;
    }

    /**
     * Needs at least three comma-separated numbers, and any extra parts are ignored. Any parse
     * failure, including a null string, returns null.
     */
    private Location parseLocationString(World world, String s) {
        try {
            String[] parts = s.split(",");
            if (parts.length < 3) return null;
            double x = Double.parseDouble(parts[0].trim());
            double y = Double.parseDouble(parts[1].trim());
            double z = Double.parseDouble(parts[2].trim());
            return new Location(world, x, y, z);
        } catch (Exception ignored) { return null; }
    }
}
