// Stand-in for the game's TridentItem, not the real thing.
package net.minecraft;

public class class_1835 extends class_1792 {
    public class_1835(String id) {
        super(id);
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        user.activeHand = hand;
        return new class_1269();
    }
}
