/*
 * Handles one MMC request per session. The body must be present, and the user id and password must
 * match the configured values. If so, the body is parsed into a command and routed through the
 * ControllerResolver to a controller. The controller's reply is written back in the same message
 * object, replacing its body. The session is then closed whether or not a reply was sent.
 */
package com.norvilix.platform.mmc.server;

import com.norvilix.platform.log.TraceLog;
import com.norvilix.platform.mmc.message.MmcCommand;
import com.norvilix.platform.mmc.message.MmcMessage;
import com.norvilix.platform.util.Env;

import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class MmcServerHandler implements IoHandler {

	/**
	 * The resolver is consulted on each received message, so replacing it through the setter
	 * affects later messages.
	 */
	private ControllerResolver controllerResolver;
	
	public MmcServerHandler(ControllerResolver controllerResolver) {
		this.controllerResolver = controllerResolver;
	}

	public ControllerResolver getControllerResolver() {
		return controllerResolver;
	}

	public void setControllerResolver(ControllerResolver controllerResolver) {
		this.controllerResolver = controllerResolver;
	}

	/**
	 * Logs the error, then closes immediately (true), dropping any write still pending.
	 */
	@Override
	public void exceptionCaught(IoSession session, Throwable e) throws Exception {
		TraceLog.error("MMC session error - " + e.getMessage(), e);
		session.close(true);
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
        MmcMessage mmcMsg = (MmcMessage) message;
        String bodyMsg = mmcMsg.getBody();
        // only the user set in Env (mmc.user.id, mmc.user.pw) may run a command; the message pads both with blanks
        String userId = Env.get("mmc.user.id");
        String password = Env.get("mmc.user.pw");
        
        // A null body or any mismatch skips the reply, so the client only sees the connection
        // close.
        if (bodyMsg != null && userId != null && userId.equals(mmcMsg.getUserId().trim())
        		&& password != null && password.equals(mmcMsg.getPassword().trim())) {
        	MmcCommand command = MmcCommand.parseMmcBody(bodyMsg);
            String response = this.controllerResolver.getController(command).handleCommand(command);
        	mmcMsg.setBody(response);
        	WriteFuture writeFuture = session.write(mmcMsg);
        	// wait up to 10 seconds for the response to be written
        	writeFuture.awaitUninterruptibly(10*1000);
        }
        
        // Runs on both branches; close(false) lets queued writes flush before the session closes.
        session.close(false);
    }

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
	}

}
