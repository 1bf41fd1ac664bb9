// Stand-in for the game's Vec3d, not the real thing.
package net.minecraft;

/**
 * Two vectors with equal components are not equal here, unlike Vec3d, which overrides equals and
 * hashCode.
 */
public class class_243 {
    public static final class_243 field_1353 = new class_243(0, 0, 0);

    public final double x;
    public final double y;
    public final double z;

    public class_243(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_1033() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    public class_243 method_1021(double factor) {
        return new class_243(x * factor, y * factor, z * factor);
    }
}
