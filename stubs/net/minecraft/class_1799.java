// Stand-in for the game's ItemStack, not the real thing.
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(new class_1792("minecraft:air"));

    private final class_1792 item;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }
}
