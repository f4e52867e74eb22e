// Stand-in for the server API: a registered recipe.
package org.bukkit.inventory;

import org.bukkit.NamespacedKey;

public interface Recipe {

    NamespacedKey getKey();
}
