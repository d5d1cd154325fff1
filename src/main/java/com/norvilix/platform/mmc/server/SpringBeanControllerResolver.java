/*
 * Looks up the controller as the Spring bean named by the command string and casts that bean to
 * MmcController.
 */
package com.norvilix.platform.mmc.server;

import com.norvilix.platform.mmc.message.MmcCommand;

import org.springframework.context.support.ApplicationObjectSupport;

public class SpringBeanControllerResolver extends ApplicationObjectSupport
		implements ControllerResolver {

	@Override
	public MmcController getController(MmcCommand mmcCommand) {
		return (MmcController) this.getApplicationContext().getBean(mmcCommand.getCommand());
	}

}
