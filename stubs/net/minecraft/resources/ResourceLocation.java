// Stand-in for Minecraft.
package net.minecraft.resources;

/**
 * Stores ids unchecked; Minecraft validates them and defaults the namespace.
 */
public record ResourceLocation(String id) {
    @Override
    public String toString() {
        return id;
    }
}
