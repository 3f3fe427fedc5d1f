// Stand-in for the Bukkit server API: how a player interacts (PHYSICAL: stepping on a plate).
package org.bukkit.event.block;

public enum Action { RIGHT_CLICK_AIR, PHYSICAL }
