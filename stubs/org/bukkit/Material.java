// Stand-in for the server API: a short list of the game's materials.
package org.bukkit;

public enum Material {
    STONE, COBBLESTONE, OAK_PLANKS, STICK, IRON_INGOT, GOLD_INGOT, DIAMOND, DIAMOND_SWORD;

    // Case-insensitive, with or without the "minecraft:" prefix; null when unknown.
    public static Material matchMaterial(String name) {
        String wanted = name.toUpperCase().replaceFirst("^MINECRAFT:", "");
        for (Material material : values()) {
            if (material.name().equals(wanted)) return material;
        }
        return null;
    }
}
