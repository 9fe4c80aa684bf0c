// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private Item item;
    private int damage;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean isEmpty() {
        return item == null;
    }

    public Item getItem() {
        return item;
    }

    public int getMaxDamage() {
        return isEmpty() ? 0 : item.maxDamage;
    }

    public int getDamageValue() {
        return damage;
    }

    public boolean isDamageableItem() {
        return getMaxDamage() > 0;
    }

    public void hurtAndBreak(int amount, Player player, Consumer<Player> onBroken) {
        // Unlike Minecraft, client-side calls still deal damage, and Unbreaking never spares a
        // point.
        if (isDamageableItem() && !player.isCreative() && (damage += amount) >= getMaxDamage()) {
            onBroken.accept(player);
            item = null;
        }
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        return !isEmpty() && item.mineable.contains(state.getBlock());
    }
}
