// Stand-in for the game's ActionResult, not the real thing.
package net.minecraft;

public class class_1269 {
}
