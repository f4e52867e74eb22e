// Stand-in for the server API: the server's recipe registry, held in memory.
package org.bukkit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.Recipe;

public final class Bukkit {

    private static final Map<String, Recipe> recipes = new LinkedHashMap<>();

    public static boolean addRecipe(Recipe recipe) {
        return recipes.putIfAbsent(recipe.getKey().toString(), recipe) == null;
    }

    public static boolean removeRecipe(NamespacedKey key) {
        return recipes.remove(key.toString()) != null;
    }

    // A snapshot, so callers may remove recipes while they iterate.
    public static Iterator<Recipe> recipeIterator() {
        return new ArrayList<>(recipes.values()).iterator();
    }

    public static void clearRecipes() {
        recipes.clear();
    }
}
