/*
 * Keeps af handlers by name. Registering under a name already in use calls b() on the handler it
 * replaces, and clearAll calls a() on every handler before emptying the map.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class HandlerRegistry {
    public final HashMap<String, af> handlers = new HashMap<>();

    public final void register(String name, af handler) {
        af previous = handlers.put(name, handler);
        if (previous != null) {
            previous.b();
        }
    }

    public Set<String> getRegisteredNames() {
        // Returns a copy, so changing the returned set leaves the registry unchanged.
        return new HashSet<>(handlers.keySet());
    }

    public final af getHandler(String name) {
        return handlers.get(name);
    }

    public final void clearAll() {
        for (af handler : handlers.values()) {
            handler.a();
        }
        handlers.clear();
    }
}
