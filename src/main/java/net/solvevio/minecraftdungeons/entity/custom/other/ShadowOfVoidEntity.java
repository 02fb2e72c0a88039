/*
 * Declares an empty class with no fields, methods or behavior.
 */
package net.solvevio.minecraftdungeons.entity.custom.other;

public class ShadowOfVoidEntity {
}
