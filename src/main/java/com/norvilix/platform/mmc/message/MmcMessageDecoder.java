/*
 * Cuts MMC frames from the accumulated input and passes each on as an MmcMessage; returning true
 * lets the MINA base class call it again for further frames, and false makes it wait for more
 * bytes.
 */
package com.norvilix.platform.mmc.message;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class MmcMessageDecoder extends CumulativeProtocolDecoder {

	@Override
	public boolean doDecode(IoSession session, IoBuffer in,	ProtocolDecoderOutput out) throws Exception {
		
		int startPos = in.position();
		// the length covers the whole message, so it is never below the header size
		if(in.remaining() >= Integer.BYTES && in.getInt(startPos) < MmcMessage.HEADER_SIZE){
			throw new ProtocolDecoderException("invalid MMC message length: " + in.getInt(startPos));
		}
		if(in.remaining() >= MmcMessage.HEADER_SIZE){
			// read Msg length
			int messageLenth = in.getInt();
			
			// the length includes its own 4-byte field, already consumed
			if(in.remaining() >= messageLenth - Integer.BYTES){
				int			trasactionId = in.getInt();
				int			resultCode = in.getInt();
				byte[] 		userIdBuf = new byte[MmcMessage.USER_ID_SIZE];
				in.get(userIdBuf);
				String		userId = new String(userIdBuf);
				byte[]		passwordBuf = new byte[MmcMessage.PASSWORD_SIZE];
				in.get(passwordBuf);
				String		password = new String(passwordBuf);
				
				// E.g. a length of 60 leaves a 16-byte body. Text is decoded with the platform
				// default charset, so the 16-byte fields keep any padding.
				int			bodyLength = messageLenth - MmcMessage.HEADER_SIZE;
				byte[]		bodyBuf = new byte[bodyLength];
				in.get(bodyBuf);
				String		body = new String(bodyBuf);
				
				
				MmcMessage mmcMessage = new MmcMessage(trasactionId, resultCode, userId, password, body);
				out.write(mmcMessage);
				return true;
			}			
		}
		// Rewinds the length read so a partial frame is decoded whole once more bytes arrive.
		in.position(startPos);		
		return false;
	}
}
