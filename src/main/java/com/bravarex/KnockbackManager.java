package com.bravarex;

import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Turns both players' ping into a multiplier and applies it to a knockback vector.
 */
public class KnockbackManager {

    private final BravaRex plugin;

    public KnockbackManager(BravaRex plugin) {
        this.plugin = plugin;
    }

    /**
     * Calculate adjusted knockback by scaling it with a ping-based multiplier
     */
    public Vector calculateAdjustedKnockback(Player victim, Player attacker, Vector knockback) {
        ConfigManager config = plugin.getConfigManager();
        
        if (!config.isKnockbackEnabled() || !config.isNormalizeKnockback()) {
            // Returned unscaled, so the base multiplier is not applied either.
            return knockback;
        }

        int victimPing = getPing(victim);
        // A non-player attacker counts as ping 0. A victim at 100 ms then gives an average of 50
        // and a difference of 100.
        int attackerPing = attacker != null ? getPing(attacker) : 0;
        
        double multiplier = calculateMultiplier(victimPing, attackerPing);
        
        // Scale horizontal knockback fully, vertical slightly less
        Vector adjusted = knockback.clone();
        adjusted.setX(adjusted.getX() * multiplier);
        adjusted.setZ(adjusted.getZ() * multiplier);
        // A multiplier of 1.25 scales vertical knockback by 1.1875.
        adjusted.setY(adjusted.getY() * (multiplier * 0.95));

        if (config.isDebugMode()) {
            plugin.getLogger().info(String.format(
                "Victim: %s (Ping: %d) | Attacker: %s (Ping: %d) | Multiplier: %.3f",
                victim.getName(), victimPing, 
                attacker != null ? attacker.getName() : "N/A", attackerPing,
                multiplier
            ));
        }

        return adjusted;
    }

    /**
     * Calculate the knockback multiplier from both players' ping
     */
    private double calculateMultiplier(int victimPing, int attackerPing) {
        ConfigManager config = plugin.getConfigManager();
        
        if (!config.isCompensationEnabled()) {
            return config.getBaseMultiplier();
        }

        // Integer division truncates: pings 15 and 16 average to 15.
        int avgPing = (victimPing + attackerPing) / 2;
        int pingDiff = Math.abs(victimPing - attackerPing);
        
        int minPing = config.getMinPingThreshold();
        int maxPing = config.getMaxPingThreshold();
        double baseMultiplier = config.getBaseMultiplier();
        
        // The low band requires both players to be low, within 30 ms of each other.
        if (avgPing <= minPing && pingDiff < 30) {
            // Both players are very low ping - reduce knockback
            return baseMultiplier * config.getLowPingReduction();
        }
        // This branch ignores the ping difference.
        if (avgPing >= maxPing) {
            // High average ping - boost knockback
            return baseMultiplier * config.getHighPingBoost();
        }
        if (config.isSmoothTransitions()) {
            // Smooth interpolation based on average ping position between min and max
            double normalizedPing = (double) (avgPing - minPing) / (maxPing - minPing);
            // The average can fall below the minimum when the difference is 30 or more, so the
            // value is clamped.
            normalizedPing = Math.max(0.0, Math.min(1.0, normalizedPing));
            
            double minMultiplier = config.getLowPingReduction();
            double maxMultiplier = config.getHighPingBoost();
            
            // Quadratic easing
            double curve = normalizedPing * normalizedPing;
            double interpolated = minMultiplier + (maxMultiplier - minMultiplier) * curve;
            
            // Additional compensation if there's a large ping difference
            if (pingDiff > 50) {
                // Any difference of 60 ms or more adds the full 0.3. That is added before the base
                // multiplier, so the result can exceed the high-ping boost.
                double diffFactor = Math.min(pingDiff / 200.0, 0.3);
                interpolated += diffFactor;
            }
            return baseMultiplier * interpolated;
        }
        
        // Mid-range ping with smoothing off uses only the base multiplier.
        return baseMultiplier;
    }

    /**
     * Get player ping safely with bounds checking
     */
    private int getPing(Player player) {
        try {
            // Ping is clamped to 0–500. If reading it throws, 50 is used instead.
            int ping = player.getPing();
            // Clamp to reasonable range (0-500ms)
            return Math.max(0, Math.min(500, ping));
        } catch (Exception e) {
            // Fallback if ping can't be retrieved
            return 50;
        }
    }
}
