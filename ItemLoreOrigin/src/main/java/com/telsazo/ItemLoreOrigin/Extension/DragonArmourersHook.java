/*
 * Declares an empty public class with no members or behavior.
 */
package com.telsazo.ItemLoreOrigin.Extension;

public class DragonArmourersHook {
}
