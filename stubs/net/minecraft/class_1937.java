// Stand-in for the game's World, not the real thing.
package net.minecraft;

public class class_1937 {
}
