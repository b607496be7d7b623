// Stand-in for Minecraft's item stack: a count of one item.
package net.minecraft.world.item;

public record ItemStack(String item, int count) {
    public static final ItemStack EMPTY = new ItemStack("air", 0);

    public ItemStack copy() {
        return new ItemStack(item, count);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.item.equals(b.item) && a.count == b.count;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
