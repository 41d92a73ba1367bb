/*
 * Runs an orb's command entries for a player on the server. In SIMULTANEOUS mode, start runs every
 * entry at once. In any other mode, start runs the first entry and queues a Job in the shared
 * static JOBS list; the server tick handler then runs one more entry whenever that job's nextTick
 * is reached. A job is dropped when its list is done, when its player fails the m_6084_ or
 * m_213877_ checks, on that player's logout, or when the player's server stops.
 */
package com.quasavia;

import com.quasavia.item.OrbData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "quasavia")
public final class OrbExecution {
    private static final List<Job> JOBS = new ArrayList<>();

    private OrbExecution() {
    }
    public static void start(ServerPlayer player, OrbData.Settings settings) {
        if (settings.mode() == OrbData.Mode.SIMULTANEOUS) {
            for (OrbData.Entry command : settings.commands()) {
                execute(player, command);
            }
            return;
        }
        // The job is registered before the first entry runs, so the logout and stopped handlers
        // can already find it while that entry executes.
        Job job = new Job(player, settings);
        JOBS.add(job);
        // The commands list must be non-empty here, or get(0) throws.
        execute(player, settings.commands().get(0));
        // With one entry there is nothing left to schedule, since Job.index already points past
        // entry 0.
        if (settings.commands().size() == 1 || !player.m_6084_() || player.m_213877_()) {
            JOBS.remove(job);
        }
    }

    private static void execute(ServerPlayer player, OrbData.Entry entry) {
        CommandSourceStack source = player.m_20203_().m_81325_(entry.permissionLevel());
        player.m_20194_().m_129892_().m_230957_(source, OrbData.executableCommand(entry.command()));
    }

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        MinecraftServer server = event.getServer();
        // Iterates over a copy because this loop and the handlers may remove jobs while it runs.
        for (Job job : List.copyOf(JOBS)) {
            // contains() skips jobs that were removed earlier in this same pass.
            if (!JOBS.contains(job) || job.player.m_20194_() != server) {
                continue;
            }
            if (!job.player.m_6084_() || job.player.m_213877_()) {
                JOBS.remove(job);
                continue;
            }
            // Comparing by subtraction stays correct if the m_129921_ counter wraps past
            // Integer.MAX_VALUE; with nextTick 105 at 103, the result is -2, so the job waits.
            if (server.m_129921_() - job.nextTick < 0) {
                continue;
            }
            execute(job.player, job.settings.commands().get(job.index));
            job.index++;
            if (job.index >= job.settings.commands().size() || !job.player.m_6084_() || job.player.m_213877_()) {
                JOBS.remove(job);
            } else {
                // An interval of 0 or less still spaces the entries one tick apart; with an
                // interval of 20 and a run at 100, the next run is at 120.
                job.nextTick = server.m_129921_() + Math.max(1, job.settings.intervalTicks());
            }
        }
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        JOBS.removeIf(job -> job.player == event.getEntity());
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        JOBS.removeIf(job -> job.player.m_20194_() == event.getServer());
    }

    private static final class Job {
        final ServerPlayer player;
        final OrbData.Settings settings;
        /**
         * Starts at 1 because start() already ran entry 0.
         */
        int index = 1;

        int nextTick;

        Job(ServerPlayer player, OrbData.Settings settings) {
            this.player = player;
            this.settings = settings;
            this.nextTick = player.m_20194_().m_129921_() + Math.max(1, settings.intervalTicks());
        }
    }
}
