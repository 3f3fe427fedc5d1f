// Stand-in for the Bukkit server API: item types, with a few mod items named as a modded server names them.
package org.bukkit;

public enum Material {
    AIR, STICK, IRON_HOE, FLANSMOD_AK47, FLANSMOD_AK47_AMMO, FLAN_M16_MAGAZINE
}
