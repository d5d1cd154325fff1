/*
 * Runs one parsed MMC command; the returned string becomes the reply body.
 */
package com.norvilix.platform.mmc.server;

import com.norvilix.platform.mmc.message.MmcCommand;

public abstract interface MmcController {
	public abstract String handleCommand(MmcCommand mmcCommand);
}
