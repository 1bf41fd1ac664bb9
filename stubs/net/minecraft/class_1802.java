// Stand-in for the game's Items, not the real thing.
package net.minecraft;

/**
 * Unlike the game's registered items, these hold only an id string.
 */
public class class_1802 {
    public static final class_1792 field_22022 = new class_1792("minecraft:netherite_sword");
    public static final class_1792 field_8802 = new class_1792("minecraft:diamond_sword");
    public static final class_1792 field_8371 = new class_1792("minecraft:iron_sword");
    public static final class_1792 field_8845 = new class_1792("minecraft:golden_sword");
    public static final class_1792 field_8528 = new class_1792("minecraft:stone_sword");
    public static final class_1792 field_8547 = new class_1835("minecraft:trident");
}
