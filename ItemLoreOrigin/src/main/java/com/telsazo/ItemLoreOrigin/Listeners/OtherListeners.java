/*
 * Registers no event handlers, as the class has no members.
 */
package com.telsazo.ItemLoreOrigin.Listeners;

import org.bukkit.event.Listener;

public class OtherListeners implements Listener {
}
