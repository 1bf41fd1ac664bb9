/*
 * Tests SpearNetworkHandler in both directions: sync packets go through
 * ClientPlayNetworking.deliver to the receiver that the client initializer registered, and sent
 * prediction packets are read back from ClientPlayNetworking.sent. The prediction manager is a
 * static shared with every other test in the run.
 */
package com.pelmelio.spearoptimizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Map;

import com.pelmelio.spearoptimizer.SpearPredictionManager.SpearChargeState;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

class SpearNetworkHandlerTest {

    @Test
    void lateSyncRollsPredictionBack() {
        // The client is initialized only when no earlier test has done it, since the manager it
        // creates is static.
        if (G1axSpearOptimizerClient.getPredictionManager() == null) {
            new G1axSpearOptimizerClient().onInitializeClient();
        }
        SpearPredictionManager manager = G1axSpearOptimizerClient.getPredictionManager();
        class_310 client = new class_310();
        client.field_1724 = new class_746();
        client.field_1724.mainHandStack = new class_1799(class_1802.field_8547);
        // With the trident in use in the main hand, one end-of-tick event starts a charge, and the
        // queue size after it is the baseline.
        client.field_1724.method_6019(class_1268.field_5808);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        int queued = manager.getQueueSize();

        // The buffer holds a long timestamp, an int and a float, in that order; stamped now, the
        // sync is expected to change nothing.
        ClientPlayNetworking.deliver(client, SpearNetworkHandler.SYNC_PACKET,
                PacketByteBufs.create().method_52974(System.currentTimeMillis()).method_53002(1).method_52941(4f));
        assertEquals(SpearChargeState.LOWERED, manager.getChargeState());
        assertEquals(queued, manager.getQueueSize());

        // Stamped 500 ms in the past, the same sync is expected to roll back, leaving state NONE
        // and an empty queue.
        ClientPlayNetworking.deliver(client, SpearNetworkHandler.SYNC_PACKET,
                PacketByteBufs.create().method_52974(System.currentTimeMillis() - 500).method_53002(1).method_52941(4f));
        assertEquals(SpearChargeState.NONE, manager.getChargeState());
        assertEquals(0, manager.getQueueSize());
    }

    @Test
    void predictionIsSentAtMostEvery50Ms() {
        SpearNetworkHandler handler = new SpearNetworkHandler();
        // sent is static, so it is emptied first to make index 0 this test's packet.
        ClientPlayNetworking.sent.clear();
        handler.sendPrediction(2, 6.5f, 1234L);
        handler.sendPrediction(3, 7f, 1235L);

        assertEquals(1, ClientPlayNetworking.sent.size());
        Map.Entry<class_2960, class_2540> packet = ClientPlayNetworking.sent.get(0);
        assertEquals(SpearNetworkHandler.PREDICTION_PACKET, packet.getKey());
        // Each read consumes the buffer in write order: int, float, long, then a trailing int.
        assertEquals(2, packet.getValue().readInt());
        assertEquals(6.5f, packet.getValue().readFloat());
        assertEquals(1234L, packet.getValue().readLong());
        assertEquals(1, packet.getValue().readInt());
        assertFalse(handler.shouldSync());
    }
}
