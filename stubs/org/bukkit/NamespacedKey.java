// Stand-in for the server API: a recipe's key, "namespace:key".
package org.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public final class NamespacedKey {

    private final String namespace;
    private final String key;

    public NamespacedKey(JavaPlugin plugin, String key) {
        // The server class also caps the full key's length; this stub does not.
        if (!key.matches("[a-z0-9/._-]+")) {
            throw new IllegalArgumentException("Invalid key: " + key);
        }
        this.namespace = plugin.getName().toLowerCase();
        this.key = key;
    }

    public String getNamespace() {
        return namespace;
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
