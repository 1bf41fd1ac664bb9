// Stand-in for the game's RenderTickCounter, not the real thing.
package net.minecraft;

public class class_9779 {
}
