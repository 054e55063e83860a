// Stand-in for the Bukkit API: HandlerList; events declare one as in Bukkit, dispatch itself goes by event type.
package org.bukkit.event;

public class HandlerList {
}
