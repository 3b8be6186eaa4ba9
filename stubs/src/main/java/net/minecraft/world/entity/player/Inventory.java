// Stand-in for Minecraft's player Inventory: 36 slots of item stacks.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));

    public int getContainerSize() { return items.size(); }
    public ItemStack getItem(int slot) { return items.get(slot); }

    /** Tops up stacks of the same item first, then fills empty slots; what does not fit is lost. */
    public void placeItemBackInInventory(ItemStack stack) {
        int left = stack.getCount();
        for (ItemStack slot : items) {
            if (left == 0) return;
            if (slot.getItem() == stack.getItem() && !slot.isEmpty()) {
                int moved = Math.min(left, slot.getMaxStackSize() - slot.getCount());
                slot.setCount(slot.getCount() + moved);
                left -= moved;
            }
        }
        for (int i = 0; i < items.size() && left > 0; i++) {
            if (items.get(i).isEmpty()) {
                int moved = Math.min(left, stack.getMaxStackSize());
                items.set(i, new ItemStack(stack.getItem(), moved));
                left -= moved;
            }
        }
    }
}
