/*
 * Target selectors, matched case-insensitively from command arguments.
 */
package me.misalia.commandskill.util;

public enum CastType {
    MOB, 
    SELF, 
    ANIMAL, 
    ENTITY, 
    PLAYER;
}
