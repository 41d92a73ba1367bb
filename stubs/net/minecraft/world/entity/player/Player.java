// Stand-in for Minecraft 1.20.1 (stubs/, not the game): only what quasavia and its example call.
package net.minecraft.world.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/** Also stands for Entity and LivingEntity: hands, sneaking, alive state, the open menu. */
public class Player {
    public final String name;
    public AbstractContainerMenu f_36096_;
    private final MinecraftServer server;
    private final Inventory inventory = new Inventory();
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};
    private boolean sneaking, dead;

    public Player(String name, MinecraftServer server) {
        this.name = name;
        this.server = server;
    }

    public MinecraftServer m_20194_() { return server; }
    public Inventory m_150109_() { return inventory; }
    /**
     * Always level 0 here; Minecraft uses the player's own level.
     */
    public CommandSourceStack m_20203_() { return new CommandSourceStack(this, 0); }
    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }
    public void m_21008_(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }
    public boolean m_6144_() { return sneaking; }
    public void m_20260_(boolean sneaking) { this.sneaking = sneaking; }
    public boolean m_6084_() { return !dead; }
    /** Nothing removes a player in the stand-in. */
    public boolean m_213877_() { return false; }
    public void m_6074_() { dead = true; }

    /** Closes the open menu; client and server share this process, so the client's screen closes at once. */
    public void m_6915_() {
        // Minecraft puts the inventory menu back rather than null.
        f_36096_ = null;
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91074_ == this && client.f_91080_ != null) client.m_91152_(null);
    }
}
