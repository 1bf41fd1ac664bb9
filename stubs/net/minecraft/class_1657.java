// Stand-in for the game's PlayerEntity, not the real thing: the host's side sets its state.
package net.minecraft;

public class class_1657 extends class_1297 {
    public class_1799 mainHandStack = class_1799.field_8037;
    public class_1799 offHandStack = class_1799.field_8037;
    /** The hand whose item is in use, or null. */
    public class_1268 activeHand;
    /** Hand swinging. */
    public boolean field_6252;

    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? mainHandStack : offHandStack;
    }

    public boolean method_6115() {
        return activeHand != null;
    }
}
