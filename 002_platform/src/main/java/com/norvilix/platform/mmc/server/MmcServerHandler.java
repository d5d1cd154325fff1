package com.norvilix.platform.mmc.server;

import com.norvilix.platform.mmc.message.MmcCommand;
import com.norvilix.platform.mmc.message.MmcMessage;

import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class MmcServerHandler implements IoHandler {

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

	@Override
	public void exceptionCaught(IoSession session, Throwable e) throws Exception {
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
        MmcMessage mmcMsg = (MmcMessage) message;
        String bodyMsg = mmcMsg.getBody();
        
        if (bodyMsg != null) {
        	MmcCommand command = MmcCommand.parseMmcBody(bodyMsg);
            String response = this.controllerResolver.getController(command).handleCommand(command);
        	mmcMsg.setBody(response);
        	WriteFuture wrtieFuture = session.write(mmcMsg);
        	// wait up to 10 seconds for the response to be written
        	wrtieFuture.awaitUninterruptibly(10*1000);
        }
        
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
