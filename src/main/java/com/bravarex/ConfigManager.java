/*
 * Keeps a snapshot of the plugin's config values in typed fields, filled by reload(), which the
 * constructor calls once and BravaRex.reload calls after re-reading the file. Getters return only
 * this snapshot, so edits to the file take effect only after reload runs.
 */
package com.bravarex;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {

    private final BravaRex plugin;
    private boolean enabled;
    private boolean knockbackEnabled;
    private boolean normalizeKnockback;
    private double baseMultiplier;
    /**
     * Average ping in ms at or above this value gets the high-ping boost in KnockbackManager.
     */
    private int maxPingThreshold;
    /**
     * Average ping at or below this value, with players under 30 ms apart, gets the low-ping
     * reduction; averages between the two thresholds are interpolated.
     */
    private int minPingThreshold;
    private boolean compensationEnabled;
    /**
     * Both multipliers are applied on top of baseMultiplier and also serve as the ends of the
     * smooth curve.
     */
    private double lowPingReduction;
    private double highPingBoost;
    private boolean smoothTransitions;
    private boolean debugMode;
    private boolean exemptCreative;

    public ConfigManager(BravaRex plugin) {
        this.plugin = plugin;
        // Fills every field at once, so getters are valid right after construction.
        reload();
    }

    public void reload() {
        FileConfiguration config = plugin.getConfig();
        
        // Each second argument is the value used when the key is absent from the file.
        enabled = config.getBoolean("enabled", true);
        knockbackEnabled = config.getBoolean("knockback.enabled", true);
        normalizeKnockback = config.getBoolean("knockback.normalize", true);
        baseMultiplier = config.getDouble("knockback.base-multiplier", 1.0);
        maxPingThreshold = config.getInt("knockback.max-ping-threshold", 250);
        minPingThreshold = config.getInt("knockback.min-ping-threshold", 15);
        
        compensationEnabled = config.getBoolean("compensation.enabled", true);
        lowPingReduction = config.getDouble("compensation.low-ping-reduction", 0.80);
        highPingBoost = config.getDouble("compensation.high-ping-boost", 1.25);
        smoothTransitions = config.getBoolean("compensation.smooth-transitions", true);
        
        debugMode = config.getBoolean("settings.debug-mode", false);
        exemptCreative = config.getBoolean("settings.exempt-creative", true);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isKnockbackEnabled() {
        return knockbackEnabled;
    }

    public boolean isNormalizeKnockback() {
        return normalizeKnockback;
    }

    public double getBaseMultiplier() {
        return baseMultiplier;
    }

    public int getMaxPingThreshold() {
        return maxPingThreshold;
    }

    public int getMinPingThreshold() {
        return minPingThreshold;
    }

    public boolean isCompensationEnabled() {
        return compensationEnabled;
    }

    public double getLowPingReduction() {
        return lowPingReduction;
    }

    public double getHighPingBoost() {
        return highPingBoost;
    }

    public boolean isSmoothTransitions() {
        return smoothTransitions;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isExemptCreative() {
        return exemptCreative;
    }
}
