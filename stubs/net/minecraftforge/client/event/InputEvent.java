// Stand-in for Forge.
package net.minecraftforge.client.event;

public class InputEvent {
    /**
     * Carries no key or action, unlike Forge.
     */
    public static class Key extends InputEvent {
    }
}
