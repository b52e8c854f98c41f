// Bukkit API stand-in, see README.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private record Handler(Listener listener, Method method) {
    }

    private final List<Handler> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(new Handler(listener, method));
            }
        }
    }

    /**
     * Handlers run in registration order and their priority is never read, whereas Bukkit orders
     * them by EventPriority. Every annotated method also receives this event, whatever its
     * parameter type.
     */
    public void callEvent(EntityDamageByEntityEvent event) throws ReflectiveOperationException {
        for (Handler handler : handlers) {
            if (!event.isCancelled() || !handler.method().getAnnotation(EventHandler.class).ignoreCancelled()) {
                handler.method().invoke(handler.listener(), event);
            }
        }
    }
}
