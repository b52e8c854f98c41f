package com.bravarex;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.util.Vector;

/**
 * Rescales the knockback that player victims receive, using the ping-based multiplier from
 * KnockbackManager.
 */
public class CombatListener implements Listener {

    private final BravaRex plugin;

    public CombatListener(BravaRex plugin) {
        this.plugin = plugin;
    }

    /**
     * Runs after lower priorities and skips cancelled hits. It only reads the event and adjusts
     * velocity later.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        ConfigManager config = plugin.getConfigManager();
        if (!config.isEnabled() || !config.isKnockbackEnabled()) {
            return;
        }

        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        Player victim = (Player) event.getEntity();

        // Check if victim is exempt (creative mode)
        if (config.isExemptCreative() && victim.getGameMode() == GameMode.CREATIVE) {
            return;
        }

        // Get attacker if it's a player
        Player attacker = null;
        if (event.getDamager() instanceof Player) {
            attacker = (Player) event.getDamager();
        }

        // Null when the damager is not a player, such as a mob or projectile.
        final Player finalAttacker = attacker;
        
        // Get current velocity before knockback is applied
        final Vector currentVelocity = victim.getVelocity().clone();

        // Schedule for next tick to catch the modified velocity
        plugin.getServer().getScheduler().runTask(plugin, () -> {
            // The victim may have left or died before the task runs.
            if (!victim.isOnline() || victim.isDead()) {
                return;
            }

            // Get the velocity that was just applied by the entity damage event
            Vector newVelocity = victim.getVelocity();
            
            // Calculate what was added (the knockback)
            Vector knockback = newVelocity.clone().subtract(currentVelocity);
            
            // Only adjust if there's actual knockback
            if (knockback.lengthSquared() < 0.00001) {
                // A squared length of 0.00001 is a length of about 0.003. Below that, velocity is
                // left untouched.
                return;
            }

            // Calculate adjusted knockback
            Vector adjustedKnockback = 
                plugin.getKnockbackManager().calculateAdjustedKnockback(victim, finalAttacker, knockback);

            // Apply the adjusted velocity (base + adjusted knockback)
            Vector finalVelocity = currentVelocity.clone().add(adjustedKnockback);
            
            // Safety caps
            finalVelocity.setY(Math.max(-3.0, Math.min(3.0, finalVelocity.getY())));
            // Each axis is capped on its own, and the cap applies to the whole velocity, not just
            // the knockback.
            finalVelocity.setX(Math.max(-4.0, Math.min(4.0, finalVelocity.getX())));
            finalVelocity.setZ(Math.max(-4.0, Math.min(4.0, finalVelocity.getZ())));
            
            victim.setVelocity(finalVelocity);
        });
    }
}
