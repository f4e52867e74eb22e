/*
 * Turns each JSON file in a "recipes" folder under the plugin's data folder into a shaped crafting
 * recipe for a Bukkit server. On enable it creates the folder, writes a sample file if none
 * exists, then loads every file. The reload command removes this plugin's shaped recipes and loads
 * them again. Each file's name without ".json" becomes the recipe key, so files and recipes pair
 * one to one. A bad file is logged and skipped without stopping the others.
 */
package me.yourname.customrecipe;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class BetterCustomRecipes extends JavaPlugin {

    /**
     * Set only in onEnable, so createExampleRecipe and loadRecipes must not run before it.
     */
    private File recipeFolder;

    @Override
    public void onEnable() {
        recipeFolder = new File(getDataFolder(), "recipes");

        if (!recipeFolder.exists()) {
            recipeFolder.mkdirs();
        }

        // The sample is written before loading, so the very first start already registers it.
        createExampleRecipe();
        loadRecipes();
    }

    private void createExampleRecipe() {
        File example = new File(recipeFolder, "example.json");

        // Returning early keeps a user's edits to example.json; deleting the file makes it
        // reappear on the next enable.
        if (example.exists()) return;

        try {
            JsonObject json = new JsonObject();

            json.addProperty("result", "DIAMOND");
            json.addProperty("amount", 1);

            JsonArray shape = new JsonArray();
            shape.add("ABC");
            shape.add("DEF");
            shape.add("GHI");
            json.add("shape", shape);

            JsonObject ingredients = new JsonObject();
            // Fills the letters A through I, one for each cell of the three three-character rows
            // above.
            for (char c = 'A'; c <= 'I'; c++) {
                ingredients.addProperty(String.valueOf(c), "STONE");
            }
            json.add("ingredients", ingredients);

            json.addProperty("name", "&aExample Diamond");

            JsonArray lore = new JsonArray();
            lore.add("&7This is an example recipe");
            json.add("lore", lore);

            JsonObject enchants = new JsonObject();
            enchants.addProperty("DURABILITY", 3);
            json.add("enchants", enchants);

            FileWriter writer = new FileWriter(example);
            writer.write(new GsonBuilder().setPrettyPrinting().create().toJson(json));
            writer.close();

            getLogger().info("Created example.json");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadRecipes() {
        File[] files = recipeFolder.listFiles();
        // listFiles gives null when the path is not a readable directory; nothing loads and no
        // count is logged.
        if (files == null) return;

        int loaded = 0;

        for (File file : files) {
            if (!file.getName().endsWith(".json")) continue;

            try {
                JsonObject json;
                try (FileReader reader = new FileReader(file)) {
                    json = JsonParser.parseReader(reader).getAsJsonObject();
                }

                // A missing "result" makes get return null, and the call on it throws; the outer
                // catch reports the whole file as failed.
                String resultName = json.get("result").getAsString();
                Material resultMaterial = Material.matchMaterial(resultName);

                if (resultMaterial == null) {
                    getLogger().warning("Invalid result material: " + resultName);
                    continue;
                }

                // Defaults to one, so "amount": 4 yields a stack of four while an absent key
                // yields one.
                int amount = json.has("amount") ? json.get("amount").getAsInt() : 1;
                ItemStack result = new ItemStack(resultMaterial, amount);

                ItemMeta meta = result.getItemMeta();

                if (json.has("name")) {
                    meta.setDisplayName(color(json.get("name").getAsString()));
                }

                if (json.has("lore")) {
                    JsonArray loreArray = json.getAsJsonArray("lore");
                    List<String> lore = new ArrayList<>();
                    for (JsonElement el : loreArray) {
                        lore.add(color(el.getAsString()));
                    }
                    meta.setLore(lore);
                }

                if (json.has("enchants")) {
                    JsonObject enchants = json.getAsJsonObject("enchants");
                    for (Map.Entry<String, JsonElement> entry : enchants.entrySet()) {
                        // The key is uppercased before lookup, so "durability" in a file finds the
                        // same enchantment as "DURABILITY".
                        Enchantment enchant = Enchantment.getByName(entry.getKey().toUpperCase());
                        if (enchant == null) {
                            getLogger().warning("Invalid enchant: " + entry.getKey());
                            continue;
                        }
                        int level = entry.getValue().getAsInt();
                        // Passing true lets levels above the enchantment's normal maximum stand.
                        meta.addEnchant(enchant, level, true);
                    }
                }

                result.setItemMeta(meta);

                // Every ".json" in the name is removed, so "a.json.json" becomes key "a". A name
                // that NamespacedKey rejects, such as one with uppercase letters, throws here and
                // the file counts as failed.
                NamespacedKey key = new NamespacedKey(this, file.getName().replace(".json", ""));

                Bukkit.removeRecipe(key); // drop any recipe already registered under this key

                ShapedRecipe recipe = new ShapedRecipe(key, result);

                JsonArray shapeArray = json.getAsJsonArray("shape");
                String[] shape = new String[shapeArray.size()];
                for (int i = 0; i < shapeArray.size(); i++) {
                    shape[i] = shapeArray.get(i).getAsString();
                }
                // The rows must be one to three strings of equal length, at most three characters
                // each; otherwise shape throws and the file is reported as failed.
                recipe.shape(shape);

                JsonObject ingredients = json.getAsJsonObject("ingredients");
                for (String keyChar : ingredients.keySet()) {
                    // Only the first character of each key is used, so a key "AB" sets the
                    // ingredient for 'A'.
                    char c = keyChar.charAt(0);
                    String matName = ingredients.get(keyChar).getAsString();

                    // An empty material string leaves that letter without an ingredient.
                    if (matName.isEmpty()) continue;

                    Material mat = Material.matchMaterial(matName);
                    if (mat == null) {
                        getLogger().warning("Invalid material: " + matName + " in " + file.getName());
                        continue;
                    }

                    // A letter that does not appear in the shape makes setIngredient throw, and
                    // the whole file fails.
                    recipe.setIngredient(c, mat);
                }

                Bukkit.addRecipe(recipe);
                // Counts only files that got this far, so skipped and failed files are left out of
                // the final total.
                loaded++;

            } catch (Exception e) {
                getLogger().warning("Failed to load recipe: " + file.getName());
                e.printStackTrace();
            }
        }

        getLogger().info("Loaded " + loaded + " recipes!");
    }

    public void removeRecipes() {
        Bukkit.recipeIterator().forEachRemaining(recipe -> {
            if (recipe instanceof ShapedRecipe shaped) {
                // Keys built above use this plugin's lowercased name as namespace, so this catches
                // every recipe this plugin registered, shaped ones only.
                if (shaped.getKey().getNamespace().equalsIgnoreCase(getName().toLowerCase())) {
                    Bukkit.removeRecipe(shaped.getKey());
                }
            }
        });
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Returning false for any other command lets Bukkit show that command's own usage text.
        if (!cmd.getName().equalsIgnoreCase("customrecipe")) return false;

        // Only a single argument equal to "reload", in any letter case, triggers the reload;
        // anything else gets the usage line.
        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            removeRecipes();
            loadRecipes();
            sender.sendMessage("§a✔ Recipes reloaded successfully!");
            return true;
        }

        sender.sendMessage("§cUsage: /customrecipe reload");
        return true;
    }

    private String color(String s) {
        // Every ampersand is replaced, so a file has no way to keep a literal "&" in a name or
        // lore line.
        return s.replace("&", "§");
    }
}
