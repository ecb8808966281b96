// Stand-in for Backpacked's com.mrcrayfish.backpacked.network.Network: only what the mod calls.
package com.mrcrayfish.backpacked.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

/**
 * Backpacked's play channel. Sends are queued; whoever carries them over takes them with
 * {@link Channel#poll} and has the receiving side's player handle each.
 */
public final class Network {
    public static final Channel PLAY = new Channel();

    private Network() {}

    /** A message; {@code player} is the receiving side's player. */
    public interface Message {
        void handle(Player player);
    }

    /** A message sent, with its target player (null when it goes to the server). */
    public record Sent(@Nullable ServerPlayer target, Message message) {}

    public static final class Channel {
        private final List<Sent> queue = new ArrayList<>();

        public void sendToPlayer(Supplier<ServerPlayer> player, Message message) {
            this.queue.add(new Sent(player.get(), message));
        }

        public void sendToServer(Message message) {
            this.queue.add(new Sent(null, message));
        }

        /** Takes the messages sent so far, oldest first. */
        public List<Sent> poll() {
            List<Sent> sent = List.copyOf(this.queue);
            this.queue.clear();
            return sent;
        }
    }
}
