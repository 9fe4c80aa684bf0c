// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.world.level.block.Block;

public class Item {
    final int maxDamage;
    final Set<Block> mineable;

    public Item(int maxDamage, Block... mineable) {
        this.maxDamage = maxDamage;
        this.mineable = Set.of(mineable);
    }
}
