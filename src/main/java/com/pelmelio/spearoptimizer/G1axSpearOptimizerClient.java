/*
 * Wires spear prediction, HUD drawing and sync handling into client start-up by building one
 * instance of each manager and registering them with Fabric's tick, HUD and networking events. At
 * each end of a client tick, prediction advances before the render state, so the HUD reads values
 * set in that same tick. The static getters share these instances with the other classes and
 * return null until onInitializeClient has run.
 */
package com.pelmelio.spearoptimizer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class G1axSpearOptimizerClient implements ClientModInitializer {
    private static SpearPredictionManager predictionManager;
    private static SpearRenderManager renderManager;
    private static SpearNetworkHandler networkHandler;

    @Override
    public void onInitializeClient() {
        predictionManager = new SpearPredictionManager();
        renderManager = new SpearRenderManager();
        networkHandler = new SpearNetworkHandler();

        // 注册客户端tick
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 != null) {
                predictionManager.tick(client.field_1724);
                renderManager.tick(client);
            }
        });

        // 渲染蓄力条（HUD）
        HudRenderCallback.EVENT.register(renderManager::renderHud);

        ClientPlayNetworking.registerGlobalReceiver(SpearNetworkHandler.SYNC_PACKET, networkHandler::handleSync);
    }

    public static SpearPredictionManager getPredictionManager() {
        return predictionManager;
    }

    public static SpearRenderManager getRenderManager() {
        return renderManager;
    }
}
