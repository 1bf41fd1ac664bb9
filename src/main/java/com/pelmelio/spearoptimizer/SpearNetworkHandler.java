/*
 * Receives server sync packets and checks their timestamp against the local clock. When the gap is
 * too large, it rolls the shared prediction state back. It also sends prediction packets that are
 * rate-limited and carry a running counter.
 */
package com.pelmelio.spearoptimizer;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

public class SpearNetworkHandler {
    public static final class_2960 SYNC_PACKET = class_2960.method_60655("g1axspearoptimizer", "sync");
    public static final class_2960 PREDICTION_PACKET = class_2960.method_60655("g1axspearoptimizer", "prediction");

    private long lastSyncTime = 0;
    private int syncCounter = 0;

    /**
     * Reads a long, an int and a float in that order, so the sender must write them in the same
     * order; the check is handed to client.execute so rollback runs on the client's own thread
     * rather than the packet thread.
     */
    public void handleSync(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender) {
        // 解析服务器数据
        long serverTime = buf.readLong();
        int serverState = buf.readInt();
        float serverDamage = buf.readFloat();

        client.execute(() -> {
            // 校验预测
            validatePrediction(serverTime, serverState, serverDamage);
        });
    }

    private void validatePrediction(long serverTime, int serverState, float serverDamage) {
        // 检查延迟
        long timeDiff = Math.abs(System.currentTimeMillis() - serverTime);

        // A server time 150 ms away from the local clock in either direction triggers rollback,
        // while 80 ms leaves the queue untouched.
        if (timeDiff > 100) {
            // 高延迟，回滚预测
            rollbackPrediction();
        }
    }

    private void rollbackPrediction() {
        SpearPredictionManager manager = G1axSpearOptimizerClient.getPredictionManager();
        manager.rollback();
    }

    public void sendPrediction(int actionType, float damage, long timestamp) {
        // 频率限制，每50ms最多一次
        if (System.currentTimeMillis() - lastSyncTime < 50) return;

        class_2540 buf = PacketByteBufs.create();
        buf.method_53002(actionType);
        buf.method_52941(damage);
        buf.method_52974(timestamp);
        // The counter is incremented before writing, so the first packet carries 1.
        buf.method_53002(++syncCounter);
        ClientPlayNetworking.send(PREDICTION_PACKET, buf);

        // Set only after a packet actually goes out, so calls rejected by the 50 ms check do not
        // extend the wait.
        lastSyncTime = System.currentTimeMillis();
    }

    public boolean shouldSync() {
        // True from the start, since lastSyncTime begins at 0, and true again once more than 100
        // ms have passed since the last send.
        return System.currentTimeMillis() - lastSyncTime > 100;
    }
}
