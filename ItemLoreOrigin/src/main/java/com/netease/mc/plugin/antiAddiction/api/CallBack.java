/*
 * Callback hooks for an anti-addiction API: each receives a player's UUID, with either a
 * played-time checkpoint or a join time.
 */
package com.netease.mc.plugin.antiAddiction.api;

import java.util.UUID;

public interface CallBack
{
  void antiPlayerPlayedTimeCheckpointCallback(UUID playerId, AntiAddictionInterface.PlayedTimeCheckpoint checkpoint);

  void antiPlayerJoinServerCallback(UUID playerId, long time);
}
