// Stand-in for the game's ClientPlayNetworkHandler, not the real thing.
package net.minecraft;

public class class_634 {
}
