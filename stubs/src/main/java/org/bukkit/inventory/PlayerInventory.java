// Stand-in for the Bukkit API, not the real one: only the members that Temperature999 calls.
package org.bukkit.inventory;

public class PlayerInventory {
    private ItemStack[] armor = new ItemStack[4];

    /**
     * @return a copy of the four armour slots, boots first; an empty slot is null
     */
    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    public void setArmorContents(ItemStack[] items) {
        armor = items.clone();
    }
}
