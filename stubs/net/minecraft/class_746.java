// Stand-in for the game's ClientPlayerEntity, not the real thing.
package net.minecraft;

public class class_746 extends class_1657 {
    public void method_6019(class_1268 hand) {
        activeHand = hand;
    }

    public void method_6104(class_1268 hand) {
        field_6252 = true;
    }
}
