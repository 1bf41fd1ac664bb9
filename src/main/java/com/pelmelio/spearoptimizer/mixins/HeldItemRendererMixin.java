package com.pelmelio.spearoptimizer.mixins;

import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Targets class_759 but adds no fields or injections, so it changes nothing.
 */
@Mixin(class_759.class)
public class HeldItemRendererMixin {
}
