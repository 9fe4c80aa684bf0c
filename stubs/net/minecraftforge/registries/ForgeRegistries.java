// Stand-in for Forge.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
    public static final Registry BLOCKS = new Registry();

    public static class Registry {
        private final Map<Block, ResourceLocation> keys = new HashMap<>();

        /**
         * Accepts any time; Forge refuses registrations outside its register event.
         */
        public Block register(String id, Block block) {
            keys.put(block, new ResourceLocation(id));
            return block;
        }

        public ResourceLocation getKey(Block block) {
            return keys.get(block);
        }
    }
}
