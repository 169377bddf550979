/*
 * Describes one configurable item type and decides whether a given ItemStack is an instance of it.
 * The type has a material, a display name, lore lines and an insulation maximum, plus optional 3×3
 * crafting grid rows and a recipe key. matches() first scans the match cache for a similar stack
 * and reuses its stored answer. Otherwise performMatch() checks the material, then the
 * color-stripped name, then the lore line by line, and the result is cached. The recipe rows stay
 * three-slot arrays of nulls until setRecipeInfo replaces them and turns hasRecipe on.
 */
package com.yourname.temperature999;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CustomItem {
    private Material material;
    private String displayName;
    private List<String> lore;
    private double maxInsulation;
    private boolean hasRecipe;
    private Material[] topRow;
    private Material[] middleRow;
    private Material[] bottomRow;
    private NamespacedKey recipeKey;
    
    // Cache for item matching to improve performance
    private final Map<WeakReference<ItemStack>, Boolean> matchCache = new WeakHashMap<>();
    
    /**
     * The three grid rows start as empty three-slot arrays, so their getters return arrays even
     * before setRecipeInfo runs, and hasRecipe stays false until then.
     */
    public CustomItem(Material material, String displayName, List<String> lore, double maxInsulation) {
        this.material = material;
        this.displayName = displayName;
        this.lore = lore;
        this.maxInsulation = maxInsulation;
        this.hasRecipe = false;
        this.topRow = new Material[3];
        this.middleRow = new Material[3];
        this.bottomRow = new Material[3];
    }
    
    // Basic getters
    public Material getMaterial() {
        return material;
    }
    
    public String getDisplayName() {
        return displayName;
    }
    
    public List<String> getLore() {
        return lore;
    }
    
    public double getMaxInsulation() {
        return maxInsulation;
    }
    
    // Recipe-related methods
    public boolean hasRecipe() {
        return hasRecipe;
    }
    
    public void setHasRecipe(boolean hasRecipe) {
        this.hasRecipe = hasRecipe;
    }
    
    public Material[] getTopRow() {
        return topRow;
    }
    
    public Material[] getMiddleRow() {
        return middleRow;
    }
    
    public Material[] getBottomRow() {
        return bottomRow;
    }
    
    public NamespacedKey getRecipeKey() {
        return recipeKey;
    }
    
    /**
     * Stores the given arrays themselves, not copies, and marks the item as having a recipe;
     * setHasRecipe(false) can later turn the flag off without clearing the rows or the key.
     */
    public void setRecipeInfo(NamespacedKey recipeKey, Material[] topRow, Material[] middleRow, Material[] bottomRow) {
        this.recipeKey = recipeKey;
        this.topRow = topRow;
        this.middleRow = middleRow;
        this.bottomRow = bottomRow;
        this.hasRecipe = true;
    }
    
    // Item matching
    public boolean matches(ItemStack itemStack) {
        if (itemStack == null) return false;
        
        // Check cache first
        for (Map.Entry<WeakReference<ItemStack>, Boolean> entry : matchCache.entrySet()) {
            ItemStack cachedItem = entry.getKey().get();
            if (cachedItem != null && cachedItem.isSimilar(itemStack)) {
                return entry.getValue();
            }
        }
        
        // Perform matching
        boolean result = performMatch(itemStack);
        
        // Cache the result under a copy, so a later change to the stack is not matched by it
        matchCache.put(new WeakReference<>(itemStack.clone()), result);
        
        return result;
    }
    
    /**
     * Checks run from cheapest to dearest, and each returns false at the first mismatch. A null or
     * empty configured name or lore skips that check entirely, so an item configured with neither
     * matches any stack of the material that has meta.
     */
    private boolean performMatch(ItemStack itemStack) {
        if (itemStack == null) return false;
        
        // Check material
        if (itemStack.getType() != material) {
            return false;
        }
        
        ItemMeta meta = itemStack.getItemMeta();
        if (meta == null) {
            return false;
        }
        
        // Check display name
        if (displayName != null && !displayName.isEmpty()) {
            if (!meta.hasDisplayName()) {
                return false;
            }
            
            // Color codes are stripped on both sides, so only the plain text must match exactly.
            // The configured name's & codes are translated first, as the recipe's result has them.
            String itemDisplayName = ChatColor.stripColor(meta.getDisplayName());
            String customDisplayName = ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', displayName));
            
            if (!itemDisplayName.equals(customDisplayName)) {
                return false;
            }
        }
        
        // Check lore
        if (lore != null && !lore.isEmpty()) {
            if (!meta.hasLore()) {
                return false;
            }
            
            List<String> itemLore = meta.getLore();
            // The item may carry extra lore lines after the required ones; only the first
            // lore.size() lines are compared, index by index.
            if (itemLore == null || itemLore.size() < lore.size()) {
                return false;
            }
            
            for (int i = 0; i < lore.size(); i++) {
                String requiredLoreLine = ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', lore.get(i)));
                String actualLoreLine = ChatColor.stripColor(itemLore.get(i));
                
                // Containment, not equality: a required "Warm" matches an actual "Very Warm coat"
                // at the same index, but the same text one line lower fails.
                if (!actualLoreLine.contains(requiredLoreLine)) {
                    return false;
                }
            }
        }
        
        return true;
    }
}
