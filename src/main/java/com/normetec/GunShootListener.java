/*
 * Watches player clicks and arm swings and asks the alert manager to report gunfire. It does so
 * only when the main-hand item passes isFlansModGun and then hasAmmoLoaded. Both handlers run the
 * same two checks in that order. Neither handler throttles anything, so any limit on repeat
 * reports comes from the cooldown in handleGunfire.
 */
package com.normetec;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerAnimationType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GunShootListener implements Listener {

    private final NormeTecPlugin plugin;

    public GunShootListener(NormeTecPlugin plugin) {
        this.plugin = plugin;
    }

    // Detects interact clicks with a gun in the main hand
    @EventHandler
    public void onShoot(PlayerInteractEvent event) {
        // Pressure-plate and tripwire triggers arrive as PHYSICAL actions rather than clicks, so
        // they are ignored.
        if (event.getAction() == Action.PHYSICAL) return;
        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();

        if (item == null || item.getType() == Material.AIR) return;

        if (isFlansModGun(item)) {
            if (hasAmmoLoaded(item)) {
                plugin.getAlertManager().handleGunfire(player);
            }
        }
    }

    // Detects arm swings with a gun in the main hand
    @EventHandler
    public void onSwing(PlayerAnimationEvent event) {
        if (event.getAnimationType() != PlayerAnimationType.ARM_SWING) return;

        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();

        // No air check is needed here because isFlansModGun returns false for null or air items.
        if (isFlansModGun(item)) {
            if (hasAmmoLoaded(item)) {
                plugin.getAlertManager().handleGunfire(player);
            }
        }
    }

    /**
     * Decides gun status in a fixed order and returns at the first rule that applies: material
     * name, then display name, then lore. A material name containing either marker counts as a gun
     * unless it also mentions ammo or a magazine. A colour-stripped display name with square
     * brackets or containing flan also counts. Otherwise the lore lines are scanned in order.
     */
    private boolean isFlansModGun(ItemStack item) {
        if (item == null || item.getType() == Material.AIR || !item.hasItemMeta()) return false;

        ItemMeta meta = item.getItemMeta();
        String materialName = item.getType().name();
        
        if (materialName.contains("FLANSMOD") || materialName.contains("FLAN_")) {
            return !materialName.contains("AMMO") && !materialName.contains("MAGAZINE");
        }

        if (meta.hasDisplayName()) {
            String stripName = ChatColor.stripColor(meta.getDisplayName()).toLowerCase();
            if (stripName.contains("[") && stripName.contains("]")) return true;
            if (stripName.contains("flan")) return true;
        }

        if (meta.hasLore()) {
            for (String line : meta.getLore()) {
                String clean = ChatColor.stripColor(line).toLowerCase();
                // Line order matters here. A capacity line that comes before any stat line returns
                // false, but a damage: line earlier in the lore has already returned true.
                if (clean.contains("ammo capacity") || clean.contains("capacity:")) return false;
                if (clean.contains("damage:") || clean.contains("recoil:") || clean.contains("accuracy:") || 
                    clean.contains("fire rate:") || clean.contains("flansmod") || clean.contains("flan's mod")) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean hasAmmoLoaded(ItemStack item) {
        // Items without meta or lore can't show an ammo count, so they are treated as loaded.
        if (!item.hasItemMeta()) return true; // Allow if no meta
        ItemMeta meta = item.getItemMeta();
        if (!meta.hasLore()) return true;
        
        for (String line : meta.getLore()) {
            String clean = ChatColor.stripColor(line).toLowerCase().trim();
            // For example, Ammo: 0/30 reduces to 0 and returns false. Ammunition: 12 / 30 becomes
            // 12 / 30, then 12, and returns true.
            if (clean.startsWith("ammunition:") || clean.startsWith("ammo:")) {
                String amountPart = clean.replace("ammunition:", "").replace("ammo:", "").trim();
                if (amountPart.contains("/")) amountPart = amountPart.split("/")[0].trim();
                
                try {
                    int bullets = Integer.parseInt(amountPart);
                    return bullets > 0;
                } catch (NumberFormatException e) {
                    // Unparseable ammo count still counts as loaded
                    return true;
                }
            }
        }
        // An item with lore but no ammo line is also treated as loaded.
        return true;
    }
}
