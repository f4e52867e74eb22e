// Stand-in for the server API: a crafting recipe with a shape of letters bound to materials.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe {

    private final NamespacedKey key;
    private final ItemStack result;
    private String[] rows = {};
    private final Map<Character, Material> ingredients = new LinkedHashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result;
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    // The crafting grid takes 1 to 3 rows of 1 to 3 slots, all rows of one length.
    public void shape(String... rows) {
        if (rows.length < 1 || rows.length > 3) throw new IllegalArgumentException("Bad shape");
        for (String row : rows) {
            if (row.isEmpty() || row.length() > 3 || row.length() != rows[0].length()) {
                throw new IllegalArgumentException("Bad shape");
            }
        }
        this.rows = rows.clone();
    }

    public void setIngredient(char letter, Material ingredient) {
        if (String.join("", rows).indexOf(letter) < 0) throw new IllegalArgumentException("Not in shape");
        ingredients.put(letter, ingredient);
    }

    // One line, as the stand-in server's "recipes" lists it.
    @Override
    public String toString() {
        return key + " " + Arrays.toString(rows) + " " + ingredients + " -> " + result;
    }
}
