/*
 * Chooses which MmcController should handle a given parsed MMC command.
 */
package com.norvilix.platform.mmc.server;

import com.norvilix.platform.mmc.message.MmcCommand;

public abstract interface ControllerResolver {
	public abstract MmcController getController(MmcCommand mmcCommand);
}
