// Stand-in for the game's HeldItemRenderer, not the real thing.
package net.minecraft;

public class class_759 {
}
