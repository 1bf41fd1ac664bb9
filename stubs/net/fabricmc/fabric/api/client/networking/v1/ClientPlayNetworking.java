// Stand-in for Fabric API's ClientPlayNetworking, not the real thing: the host's side delivers
// packets to the receivers and reads what was sent.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> receivers = new HashMap<>();
    /** What was sent, in order. */
    public static final List<Map.Entry<class_2960, class_2540>> sent = new ArrayList<>();

    public static void registerGlobalReceiver(class_2960 id, PlayChannelHandler handler) {
        receivers.put(id, handler);
    }

    public static void send(class_2960 id, class_2540 buf) {
        sent.add(Map.entry(id, buf));
    }

    /** The host's side: a packet from the server reaches the receiver registered for its id. */
    public static void deliver(class_310 client, class_2960 id, class_2540 buf) {
        receivers.get(id).receive(client, new class_634(), buf, new PacketSender() { });
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}
