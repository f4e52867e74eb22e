// Stand-in for the server API: an item's display name, lore and enchantments.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {

    private String displayName;
    private List<String> lore;
    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

    public void setDisplayName(String name) {
        displayName = name;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    // The stand-in knows no level limits, so every level stands.
    public void addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        enchants.put(enchantment, level);
    }

    @Override
    public String toString() {
        return "name=" + displayName + " lore=" + lore + " enchants=" + enchants;
    }
}
