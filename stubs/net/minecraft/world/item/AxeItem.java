// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class AxeItem extends Item {
    /**
     * Mines only the given blocks; Minecraft's axes use the axe-mineable tag.
     */
    public AxeItem(int maxDamage, Block... mineable) {
        super(maxDamage, mineable);
    }
}
