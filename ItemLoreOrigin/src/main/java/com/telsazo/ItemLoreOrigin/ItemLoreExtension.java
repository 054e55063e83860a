/*
 * Declares an empty public class in the root package, with no members.
 */
package com.telsazo.ItemLoreOrigin;

public class ItemLoreExtension {
}
