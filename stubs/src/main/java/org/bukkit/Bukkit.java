// Stand-in for the Bukkit server API: static access to the running stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {

    private static Server server;

    private Bukkit() {}

    static void setServer(Server running) { server = running; }

    public static Server getServer() { return server; }

    public static ScoreboardManager getScoreboardManager() { return server.getScoreboardManager(); }

    public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
}
