package com.pelmelio.spearoptimizer.mixins;

import com.pelmelio.spearoptimizer.G1axSpearOptimizerClient;

import net.minecraft.class_1268;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * @description ClientPlayerEntity Mixin
 */
@Mixin(class_746.class)
public class ClientPlayerEntityMixin {

    /**
     * Runs before the original method body. Without cancellable set, it can neither stop nor alter
     * the call.
     */
    @Inject(method = "method_6019", at = @At("HEAD"))
    private void onSetCurrentHand(class_1268 hand, CallbackInfo ci) {
        // The cast through Object compiles because this mixin is merged into class_746 at runtime.
        class_746 player = (class_746)(Object)this;

        // 读取该手持有的物品
        player.method_5998(hand);

        // 检查预测系统是否已初始化
        if (G1axSpearOptimizerClient.getPredictionManager() != null) {
        }
    }

    @Inject(method = "method_6104", at = @At("HEAD"))
    private void onSwingHand(class_1268 hand, CallbackInfo ci) {
        class_746 player = (class_746)(Object)this;

        // 玩家在地面上且预测系统已初始化
        if (player.method_24828() && G1axSpearOptimizerClient.getPredictionManager() != null) {
        }
    }
}
