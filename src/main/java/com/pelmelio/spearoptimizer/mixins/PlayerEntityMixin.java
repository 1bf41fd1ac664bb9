package com.pelmelio.spearoptimizer.mixins;

import com.pelmelio.spearoptimizer.G1axSpearOptimizerClient;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * @description PlayerEntity Mixin
 */
@Mixin(class_1657.class)
public class PlayerEntityMixin {

    /**
     * Runs at HEAD on every call, before the original logic. This callback cannot cancel it.
     */
    @Inject(method = "method_7324", at = @At("HEAD"))
    private void onAttack(class_1297 target, CallbackInfo ci) {
        class_1657 player = (class_1657)(Object)this;

        // 在客户端攻击时计算预测数据
        if (player instanceof class_746 && G1axSpearOptimizerClient.getPredictionManager() != null) {
            // 获取玩家主手持有的物品
            class_1799 weapon = player.method_6047();

            // 计算预测伤害
            class_243 velocity = player.method_18798();
            float predictedDamage = calculatePredictedDamage(weapon, velocity);
        }
    }

    /**
     * Returns 6 plus twice the speed, capped at 9. Speed 0.5 gives 7; speed 2 gives 6 + 3 = 9.
     */
    private float calculatePredictedDamage(class_1799 weapon, class_243 velocity) {
        float baseDamage = 6.0f;
        double speed = velocity.method_1033();

        // 简单的预测公式：速度加成最多为 3
        float velocityBonus = (float)Math.min(speed * 2.0, 3.0);

        return baseDamage + velocityBonus;
    }
}
