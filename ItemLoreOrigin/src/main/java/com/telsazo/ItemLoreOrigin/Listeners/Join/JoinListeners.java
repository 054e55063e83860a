package com.telsazo.ItemLoreOrigin.Listeners.Join;

/**
 * Records each player's max health at join when the cross-server plugins are absent; the join
 * handler is the one of SyncListeners.
 */
public class JoinListeners extends SyncListeners {
}
