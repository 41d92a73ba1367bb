// Stand-in for Forge 47 (stubs/, not Forge): only what quasavia and its example call.
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public interface IContainerFactory<T> {
    T create(int containerId, Inventory inventory, FriendlyByteBuf data);
}
