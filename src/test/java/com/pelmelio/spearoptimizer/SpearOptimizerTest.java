/*
 * Drives the mod through the events the game would fire: tick() invokes END_CLIENT_TICK with a
 * shared client whose player the test sets field by field, and hud() invokes HudRenderCallback and
 * returns the lines the draw context recorded. The prediction manager is static, so start()
 * fetches it before each test and initializes the client only once. Charge-stage tests sleep on
 * the wall clock because the stages are expected to follow elapsed time, not tick count.
 */
package com.pelmelio.spearoptimizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.pelmelio.spearoptimizer.SpearPredictionManager.SpearChargeState;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpearOptimizerTest {
    /**
     * JUnit makes a new instance per test, so client and player are fresh each time, and
     * constructing client also makes it the instance class_310.method_1551 returns.
     */
    private final class_310 client = new class_310();
    private final class_746 player = new class_746();
    private SpearPredictionManager manager;

    @BeforeEach
    void start() {
        if (G1axSpearOptimizerClient.getPredictionManager() == null) {
            new G1axSpearOptimizerClient().onInitializeClient();
        }
        manager = G1axSpearOptimizerClient.getPredictionManager();
        client.field_1724 = player;
        tick(); // 空手：清除上一个测试的蓄力状态
        player.onGround = true;
        // Horizontal speed is sqrt(0.3² + 0.4²) = 0.5.
        player.velocity = new class_243(0.3, 0, 0.4);
        player.mainHandStack = new class_1799(new class_1792("minecraft:iron_spear"));
    }

    private void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    private List<String> hud() {
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779());
        return context.drawn;
    }

    @Test
    void clientTickWithSpearInUseStartsPrediction() {
        player.method_6019(class_1268.field_5808);
        tick();
        assertNotEquals(SpearChargeState.NONE, manager.getChargeState());
    }

    @Test
    void chargeLowersShakesDropsAndReleases() throws InterruptedException {
        player.method_6019(class_1268.field_5808);
        tick();
        assertEquals(SpearChargeState.LOWERED, manager.getChargeState());
        // Just past 1 s of charge the state is expected to be SHAKING, and just past 2 s it is
        // expected to be DROPPED.
        Thread.sleep(1050);
        tick();
        assertEquals(SpearChargeState.SHAKING, manager.getChargeState());
        float full = manager.getPredictedDamage();
        Thread.sleep(1000);
        tick();
        assertEquals(SpearChargeState.DROPPED, manager.getChargeState());
        assertEquals(full / 2, manager.getPredictedDamage(), 1e-6);

        int queued = manager.getQueueSize();
        // Letting go is expected to queue one entry and reset both state and damage.
        player.activeHand = null;
        tick();
        assertEquals(queued + 1, manager.getQueueSize());
        assertEquals(SpearChargeState.NONE, manager.getChargeState());
        assertEquals(0f, manager.getPredictedDamage());

        player.method_6019(class_1268.field_5808);
        tick();
        // Switching to an iron sword mid-charge is expected to cancel the charge, with its
        // duration back at 0.
        player.mainHandStack = new class_1799(class_1802.field_8371);
        tick();
        assertEquals(SpearChargeState.NONE, manager.getChargeState());
        assertEquals(0, manager.getChargeDuration());
    }

    @Test
    void damageIsBasePlusCappedSpeedBonus() {
        player.mainHandStack = new class_1799(class_1802.field_8547);
        player.method_6019(class_1268.field_5808);
        tick();
        tick();
        // The trident's expected damage is base 4 plus a speed bonus: 1 at speed 0.5 here, and 3
        // at speed 2 below.
        assertEquals(4f + 1f, manager.getPredictedDamage(), 1e-6);
        player.velocity = new class_243(0, 0, 2);
        tick();
        assertEquals(4f + 3f, manager.getPredictedDamage(), 1e-6);
    }

    @Test
    void oneJabPerSwingOnTheGroundNoneInTheAir() {
        tick();
        int queued = manager.getQueueSize();
        // method_6104 only sets field_6252, which stays true across both ticks, yet exactly one
        // jab is expected.
        player.method_6104(class_1268.field_5808);
        tick();
        tick();
        assertEquals(queued + 1, manager.getQueueSize());

        // Clearing the flag and ticking ends that swing; the next swing, off the ground, is
        // expected to queue nothing.
        player.field_6252 = false;
        tick();
        player.onGround = false;
        player.method_6104(class_1268.field_5808);
        tick();
        assertEquals(queued + 1, manager.getQueueSize());
    }

    @Test
    void hudDrawsBarByStateAndDamageText() throws InterruptedException {
        assertTrue(hud().isEmpty());
        player.method_6019(class_1268.field_5808);
        tick();
        client.field_1690.field_1842 = true;
        assertTrue(hud().isEmpty());
        client.field_1690.field_1842 = false;

        tick();
        List<String> lowered = hud();
        // The 854 px window centres the bar on x 427: the black frame spans 376 to 478 and the
        // inner fill is inset 1 px. "5.0" is 18 px wide at 6 px a character, so it starts at 427 -
        // 9 = 418.
        assertEquals("fill 376,259 to 478,265 #FF000000", lowered.get(0));
        assertTrue(lowered.get(1).endsWith("#FF00FF00"));
        assertEquals("text \"5.0\" at 418,270 #FFFFFF", lowered.get(lowered.size() - 1));

        Thread.sleep(1050);
        tick();
        assertEquals("fill 377,260 to 477,264 #FFFF0000", hud().get(1));
        boolean shook = false;
        // Shaking shifts the bar, so up to 80 ticks, 5 ms apart, look for a frame drawn 1 or 2 px
        // right of 377.
        for (int i = 0; i < 80 && !shook; i++) {
            Thread.sleep(5);
            tick();
            shook = hud().stream().anyMatch(line -> line.matches("fill 37[89],260 to 47[89],264 #FFFF0000"));
        }
        assertTrue(shook);
        Thread.sleep(1000);
        tick();
        List<String> dropped = hud();
        // DROPPED draws yellow only to 427, half of the 100 px fill, matching damage halved from
        // 5.0 to 2.5.
        assertEquals("fill 377,260 to 427,264 #FFFFFF00", dropped.get(1));
        assertEquals("text \"2.5\" at 418,270 #FFFFFF", dropped.get(dropped.size() - 1));
    }
}
