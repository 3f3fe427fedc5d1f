// Stand-in for the Bukkit server API: the kinds of player animation.
package org.bukkit.event.player;

public enum PlayerAnimationType { ARM_SWING }
