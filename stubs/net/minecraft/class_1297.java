// Stand-in for the game's Entity, not the real thing: the host's side sets its state.
package net.minecraft;

public class class_1297 {
    public class_243 velocity = class_243.field_1353;
    public boolean onGround;
    public class_243 rotationVector = new class_243(0, 0, 1);

    public class_243 method_18798() {
        return velocity;
    }

    public boolean method_24828() {
        return onGround;
    }

    public class_243 method_5720() {
        return rotationVector;
    }
}
