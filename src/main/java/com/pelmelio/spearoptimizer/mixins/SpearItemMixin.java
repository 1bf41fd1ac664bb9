package com.pelmelio.spearoptimizer.mixins;

import com.pelmelio.spearoptimizer.G1axSpearOptimizerClient;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1835;
import net.minecraft.class_1937;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * @description SpearItem Mixin
 */
@Mixin(class_1835.class)
public class SpearItemMixin {

    /**
     * Runs at HEAD before the original method. Because the injection is not cancellable, it never
     * replaces the returned class_1269.
     */
    @Inject(method = "method_7836", at = @At("HEAD"))
    private void onUse(class_1937 world, class_1657 user, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        // 客户端玩家使用时检查预测系统是否已初始化
        if (user instanceof class_746 && G1axSpearOptimizerClient.getPredictionManager() != null) {
        }
    }
}
