/*
 * Turns the shared prediction state into HUD visuals. tick copies the charge state into a progress
 * fraction, a shake value and a preview flag. renderHud draws a centred charge bar and, when the
 * flag is set, the predicted damage beneath it, using the fields as tick last set them. Both
 * methods return early when client.field_1724 is null.
 */
package com.pelmelio.spearoptimizer;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_9779;

public class SpearRenderManager {
    private float chargeProgress = 0f;
    private float shakeIntensity = 0f;
    private long lastRenderTime = 0;
    private boolean showDamagePreview = false;

    public void tick(class_310 client) {
        if (client.field_1724 == null) return;

        SpearPredictionManager manager = G1axSpearOptimizerClient.getPredictionManager();
        SpearPredictionManager.SpearChargeState state = manager.getChargeState();

        // 更新蓄力进度
        updateChargeVisuals(state, manager.getChargeDuration());

        // 更新伤害预览
        updateDamagePreview(manager.getPredictedDamage());
    }

    private void updateChargeVisuals(SpearPredictionManager.SpearChargeState state, long duration) {
        switch (state) {
            case LOWERED:
                // Progress fills linearly over the first second: 600 ms gives 0.6, and anything
                // from 1000 ms on stays at 1.
                chargeProgress = Math.min(duration / 1000f, 1f);
                shakeIntensity = 0f;
                break;
            case SHAKING:
                chargeProgress = 1f;
                // The modulo keeps the float argument below 2000, where a float still resolves
                // single milliseconds.
                shakeIntensity = class_3532.method_15374((System.currentTimeMillis() % 100000L) * 0.02f) * 0.1f;
                break;
            case DROPPED:
                chargeProgress = 0.5f;
                shakeIntensity = 0f;
                break;
            default:
                chargeProgress = 0f;
                shakeIntensity = 0f;
                break;
        }
    }

    private void updateDamagePreview(float damage) {
        showDamagePreview = damage > 0;
    }

    public void renderHud(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1690.field_1842) return;

        SpearPredictionManager manager = G1axSpearOptimizerClient.getPredictionManager();
        // No bar or text appears while no charge is active, even if tick left the preview flag
        // set.
        if (manager.getChargeState() == SpearPredictionManager.SpearChargeState.NONE) return;

        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();

        // 渲染蓄力条
        renderChargeBar(context, screenWidth, screenHeight);

        // 渲染伤害预览
        if (showDamagePreview) {
            renderDamagePreview(context, screenWidth, screenHeight, manager.getPredictedDamage());
        }
    }

    private void renderChargeBar(class_332 context, int screenWidth, int screenHeight) {
        int barWidth = 100;
        int barHeight = 4;
        // The 100 by 4 bar is centred horizontally 20 pixels below the screen middle, with a black
        // border one pixel wider on every side; progress 0.6 fills 60 pixels.
        int x = (screenWidth - barWidth) / 2;
        int y = screenHeight / 2 + 20;

        // 背景
        context.method_25294(x - 1, y - 1, x + barWidth + 1, y + barHeight + 1, 0xFF000000);

        // 进度条
        int fillWidth = (int)(barWidth * chargeProgress);
        int color = getChargeColor();

        context.method_25294(x, y, x + fillWidth, y + barHeight, color);

        // 抖动效果
        if (shakeIntensity > 0) {
            // Only positive intensity draws the red overlay; at 0.1 it is shifted right by 2
            // pixels.
            int shakeOffset = (int)(shakeIntensity * 20);
            context.method_25294(x + shakeOffset, y, x + fillWidth + shakeOffset, y + barHeight, 0xFFFF0000);
        }
    }

    private void renderDamagePreview(class_332 context, int screenWidth, int screenHeight, float damage) {
        String damageText = String.format("%.1f", damage);
        int textWidth = class_310.method_1551().field_1772.method_1727(damageText);

        int x = (screenWidth - textWidth) / 2;
        // Ten pixels below the bar's top, the text is centred by its measured width and printed
        // with one decimal, so 8.6 shows as "8.6".
        int y = screenHeight / 2 + 30;

        context.method_25303(
                class_310.method_1551().field_1772,
                damageText,
                x, y,
                0xFFFFFF
        );
    }

    private int getChargeColor() {
        // DROPPED's fixed 0.5 shows yellow, and SHAKING's 1.0 shows red.
        if (chargeProgress < 0.5f) return 0xFF00FF00; // 绿色
        if (chargeProgress < 1.0f) return 0xFFFFFF00; // 黄色
        return 0xFFFF0000; // 红色
    }

    // 供外部获取状态
    public float getChargeProgress() {
        return chargeProgress;
    }

    public float getShakeIntensity() {
        return shakeIntensity;
    }
}
