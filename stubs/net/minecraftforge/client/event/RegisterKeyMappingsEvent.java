// Stand-in for Forge.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;

public class RegisterKeyMappingsEvent {
    public void register(KeyMapping mapping) {
        // Forge instead adds it to the options' key mapping list.
        KeyMapping.ALL.add(mapping);
    }
}
