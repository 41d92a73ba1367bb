/*
 * Checks how stored commands run. store writes prepared settings straight to the orb, a plain use
 * starts the run, and tick advances the server one tick per call. performed collects each line the
 * command handler receives, with the player and level in front.
 */
package com.quasavia;

import static org.junit.jupiter.api.Assertions.*;

import com.quasavia.item.OrbData;
import com.quasavia.item.OrbData.Input;
import com.quasavia.text.StyledText;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import org.junit.jupiter.api.Test;

/** Using an orb runs its commands as the player, all at once or one per interval on the server tick. */
class OrbExecutionTest {
    private final MinecraftServer server = new MinecraftServer();
    private final ServerPlayer player = Example.player("Sam", server);
    private final List<String> performed = server.m_129892_().performed;

    private void store(OrbData.Mode mode, int interval, Input... inputs) {
        OrbData.write(player.m_21120_(InteractionHand.MAIN_HAND),
                OrbData.prepare(List.of(inputs), mode, interval, StyledText.EMPTY, StyledText.EMPTY));
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.m_5705_(() -> true);
    }

    @Test
    void simultaneousRunsEveryCommandAtItsLevel() {
        // A blank permission gives level 2, and " say\nb " runs as "say b".
        store(OrbData.Mode.SIMULTANEOUS, 0, new Input("say a", "0"), new Input(" say\nb ", ""));
        Example.use(player, false);
        assertEquals(List.of("Sam (level 0): say a", "Sam (level 2): say b"), performed);
    }

    @Test
    void sequentialRunsTheFirstAtOnceAndTheNextEachInterval() {
        store(OrbData.Mode.SEQUENTIAL, 3, new Input("say 1", "1"), new Input("say 2", "3"), new Input("say 3", ""));
        Example.use(player, false);
        assertEquals(List.of("Sam (level 1): say 1"), performed);
        // At interval 3, two ticks are not enough for the second command; the third tick runs it.
        tick(2);
        assertEquals(1, performed.size());
        tick(1);
        assertEquals("Sam (level 3): say 2", performed.get(1));
        tick(10);
        assertEquals(List.of("Sam (level 1): say 1", "Sam (level 3): say 2", "Sam (level 2): say 3"), performed);
    }

    @Test
    void sequentialRunStopsOnLogoutServerStopAndDeath() {
        store(OrbData.Mode.SEQUENTIAL, 1, new Input("say 1", ""), new Input("say 2", ""));
        List<Runnable> stops = List.of(
                () -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player)),
                () -> MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server)),
                player::m_6074_);
        for (Runnable stop : stops) {
            performed.clear();
            Example.use(player, false);
            // Each stop follows the first command, so the three ticks that would run "say 2" at
            // interval 1 add nothing.
            stop.run();
            tick(3);
            assertEquals(List.of("Sam (level 2): say 1"), performed);
        }
    }
}
