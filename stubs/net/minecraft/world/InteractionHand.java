// Stand-in for Minecraft 1.20.1 (stubs/, not the game): only what quasavia and its example call.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
