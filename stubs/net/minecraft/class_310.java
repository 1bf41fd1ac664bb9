// Stand-in for the game's MinecraftClient, not the real thing.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041(854, 480);

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** The stand-in has one thread, the client's, so the task runs at once. */
    public void execute(Runnable task) {
        task.run();
    }
}
