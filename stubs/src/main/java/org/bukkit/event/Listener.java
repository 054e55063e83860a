// Stand-in for the Bukkit API: Listener marker.
package org.bukkit.event;

public interface Listener {
}
