// Stand-in for Forge, which is not available here.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent {
}
