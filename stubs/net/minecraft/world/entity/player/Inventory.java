// Stand-in for Minecraft 1.20.1 (stubs/, not the game): only what quasavia and its example call.
package net.minecraft.world.entity.player;

/**
 * Holds no items here, unlike Minecraft's Inventory.
 */
public class Inventory {}
