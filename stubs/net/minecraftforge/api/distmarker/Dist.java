// Stand-in for Forge, which is not available here.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT
}
