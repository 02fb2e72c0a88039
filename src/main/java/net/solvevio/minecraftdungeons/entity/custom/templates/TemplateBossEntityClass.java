/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package net.solvevio.minecraftdungeons.entity.custom.templates;

public class TemplateBossEntityClass {
}
