package com.netease.mc.plugin.antiAddiction.api;

import java.util.UUID;

/**
 * Receives anti-addiction events for a player identified by UUID.
 */
public abstract interface CallBack
{
  public abstract void antiPlayerPlayedTimeCheckpointCallback(UUID playerId, AntiAddictionInterface.PlayedTimeCheckpoint checkpoint);

  public abstract void antiPlayerJoinServerCallback(UUID playerId, long time);
}
