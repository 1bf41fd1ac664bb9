// Stand-in for the game's GameOptions, not the real thing.
package net.minecraft;

public class class_315 {
    /** HUD hidden. */
    public boolean field_1842;
}
