/*
 * Plugin entry point: on enable it writes the default config if none exists, builds the config and
 * knockback managers, then registers the combat listener and the bravarex command handler. Other
 * classes reach the shared managers through the getters below, and reload refreshes the cached
 * settings.
 */
package com.bravarex;

import org.bukkit.plugin.java.JavaPlugin;

public class BravaRex extends JavaPlugin {

    private static BravaRex instance;
    private ConfigManager configManager;
    private KnockbackManager knockbackManager;

    @Override
    public void onEnable() {
        // Stays null until onEnable runs, so getInstance returns null before then.
        instance = this;
        
        // Save default config
        saveDefaultConfig();
        
        // Initialize managers
        configManager = new ConfigManager(this);
        knockbackManager = new KnockbackManager(this);
        
        // Register events
        getServer().getPluginManager().registerEvents(new CombatListener(this), this);
        
        // Register commands
        getCommand("bravarex").setExecutor(new BravaRexCommand(this));
        
        getLogger().info("BravaRex enabled - Normalizing combat mechanics");
    }

    @Override
    public void onDisable() {
        getLogger().info("BravaRex disabled");
    }

    public static BravaRex getInstance() {
        return instance;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public KnockbackManager getKnockbackManager() {
        return knockbackManager;
    }

    public void reload() {
        // Must run before configManager.reload(), which reads plugin.getConfig(); otherwise it
        // would re-read the old settings.
        reloadConfig();
        configManager.reload();
        getLogger().info("Configuration reloaded");
    }
}
