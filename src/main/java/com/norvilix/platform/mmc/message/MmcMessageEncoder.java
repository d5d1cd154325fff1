/*
 * Serializes an MmcMessage into one buffer, in the header order the decoder reads, followed by the
 * body bytes.
 */
package com.norvilix.platform.mmc.message;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class MmcMessageEncoder extends ProtocolEncoderAdapter {

	@Override
	public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
		MmcMessage mmcMsg = (MmcMessage)message;
		// Sized from the stored message length, which already counts the body; any other message
		// type fails the cast.
		IoBuffer buf = IoBuffer.allocate(mmcMsg.getMessageLenth(), false);
		buf.putInt(mmcMsg.getMessageLenth());
		buf.putInt(mmcMsg.getTrasactionId());
		buf.putInt(mmcMsg.getResultCode());
		buf.put(mmcMsg.getUserId().getBytes());
		buf.put(mmcMsg.getPassword().getBytes());	
		
		if(mmcMsg.getBody() != null){
			buf.put(mmcMsg.getBody().getBytes());
		}
		// flip makes the written bytes readable from position 0 for sending.
		buf.flip();
		out.write(buf);
	}
}
