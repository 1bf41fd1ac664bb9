// Stand-in for the game's start, not the real thing: it does the host's part, loading the mod's
// client entrypoint as Fabric Loader would and playing one short session through the events.
package net.minecraft.client.main;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonParser;
import com.pelmelio.spearoptimizer.G1axSpearOptimizerClient;
import com.pelmelio.spearoptimizer.SpearNetworkHandler;
import com.pelmelio.spearoptimizer.SpearPredictionManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_9779;

public class Main {
    /**
     * Unlike the game's Main, which parses its launch arguments and starts the game, this ignores
     * args, loads only the first client entrypoint in fabric.mod.json itself, and prints a
     * scripted session to standard output.
     */
    public static void main(String[] args) throws Exception {
        String entrypoint;
        try (Reader json = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoint = new JsonParser().parse(json).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
        }
        ((ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitializeClient();

        class_310 client = new class_310();
        class_746 player = new class_746();
        client.field_1724 = player;
        player.onGround = true;
        player.velocity = new class_243(0.3, 0, 0.4);
        player.mainHandStack = new class_1799(new class_1792("minecraft:iron_spear"));
        player.method_6019(class_1268.field_5808);
        System.out.println("uses " + player.mainHandStack.method_7909() + ", on the ground at speed 0.5");

        SpearPredictionManager.SpearChargeState shown = SpearPredictionManager.SpearChargeState.NONE;
        for (int tick = 1; tick <= 50; tick++) {
            shown = step(client, "tick " + tick, shown);
            if (tick == 3) {
                sync(client, System.currentTimeMillis(), "sync stamped now");
                sync(client, System.currentTimeMillis() - 500, "sync stamped 500 ms ago");
            }
            Thread.sleep(50);
        }

        player.activeHand = null;
        shown = step(client, "let go", shown);
        player.method_6104(class_1268.field_5808);
        step(client, "swing", shown);
    }

    private static SpearPredictionManager.SpearChargeState step(class_310 client, String label,
            SpearPredictionManager.SpearChargeState shown) {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        print(label);
        SpearPredictionManager.SpearChargeState state = G1axSpearOptimizerClient.getPredictionManager().getChargeState();
        if (state != shown) {
            class_332 context = new class_332();
            HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779());
            context.drawn.forEach(line -> System.out.println("    HUD " + line));
        }
        return state;
    }

    private static void sync(class_310 client, long serverTime, String label) {
        ClientPlayNetworking.deliver(client, SpearNetworkHandler.SYNC_PACKET,
                PacketByteBufs.create().method_52974(serverTime).method_53002(1).method_52941(5.0f));
        print(label);
    }

    private static void print(String label) {
        SpearPredictionManager manager = G1axSpearOptimizerClient.getPredictionManager();
        System.out.printf("%-24s state %-8s charged %4d ms  damage %.1f  queue %d  bar %.2f%n", label,
                manager.getChargeState(), manager.getChargeDuration(), manager.getPredictedDamage(),
                manager.getQueueSize(), G1axSpearOptimizerClient.getRenderManager().getChargeProgress());
    }
}
