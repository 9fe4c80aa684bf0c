// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public abstract class Player {
    public ItemStack mainHand = ItemStack.EMPTY;
    public boolean crouching;
    public boolean creative;
    public Component lastMessage;

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public boolean isCrouching() {
        return crouching;
    }

    public boolean isCreative() {
        return creative;
    }

    /**
     * actionBar is ignored; Minecraft picks action bar or chat by it.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        lastMessage = message;
        System.out.println("[action bar] " + message.getString().replaceAll("§.", ""));
    }
}
