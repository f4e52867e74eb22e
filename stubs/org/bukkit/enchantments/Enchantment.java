// Stand-in for the server API: a few enchantments by their upper-case names.
package org.bukkit.enchantments;

public enum Enchantment {
    DURABILITY, DAMAGE_ALL, MENDING;

    public static Enchantment getByName(String name) {
        for (Enchantment enchantment : values()) {
            if (enchantment.name().equals(name)) return enchantment;
        }
        return null;
    }
}
