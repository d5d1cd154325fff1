/*
 * Tests the MMC message format: the body text "NAME(key=value,...)" with its parser, and the MINA
 * encoder and decoder for the binary frame. The frame starts with its total length, which includes
 * a 44-byte header; on a stream transport the decoder must keep partial input and emit one message
 * only when the frame is complete, and must reject a length below the header size.
 * ProtocolCodecSession stands in for a connection so encoder and decoder run without sockets.
 */
package com.norvilix.platform.mmc.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.junit.Test;

public class MmcMessageTest {

	@Test
	public void commandBodyRoundTrip() {
		MmcCommand command = new MmcCommand("SET");
		command.addParameter("name", "a");
		command.addParameter("level", "3");
		MmcCommand parsed = MmcCommand.parseMmcBody(command.toMmcBody());
		// Parameters come back in the order they were added.
		assertEquals("SET(name=a,level=3)", parsed.toMmcBody());
		assertEquals("3", parsed.getParameter("level"));
	}

	@Test
	public void parseWithoutParametersAndSkipsMalformedOnes() {
		// Surrounding spaces are trimmed; with no parentheses the command has no parameters.
		MmcCommand plain = MmcCommand.parseMmcBody(" STATUS ");
		assertEquals("STATUS", plain.toMmcBody());
		assertTrue(plain.getParameterNames().isEmpty());
		// "b" has no '=', so it is dropped; " a " is trimmed to "a"; the rest keep their order.
		MmcCommand odd = MmcCommand.parseMmcBody("SET( a =1,b,c=2)");
		assertEquals(Arrays.asList("a", "c"), new ArrayList<String>(odd.getParameterNames()));
	}

	@Test
	public void decoderWaitsForSplitMessage() throws Exception {
		ProtocolCodecSession session = new ProtocolCodecSession();
		// a stream transport: the decoder keeps what it cannot decode yet
		session.setTransportMetadata(new DefaultTransportMetadata("nio", "socket", false, true,
				InetSocketAddress.class, IoSessionConfig.class, Object.class));
		// Transaction id 9; user and password are padded to 16 characters for their fixed fields,
		// so the frame is 44 + 6 = 50 bytes.
		new MmcMessageEncoder().encode(session, new MmcMessage(9, 1, pad("u"), pad("p"), "STATUS"), session.getEncoderOutput());
		IoBuffer encoded = (IoBuffer) session.getEncoderOutputQueue().poll();
		byte[] bytes = new byte[encoded.remaining()];
		encoded.get(bytes);

		MmcMessageDecoder decoder = new MmcMessageDecoder();
		// cut inside the header, then inside the body
		int[] cuts = { 0, 20, 47, bytes.length };
		for (int i = 0; i < 3; i++) {
			// Before each chunk nothing has been decoded: chunk 0–20 ends inside the header, 20–47
			// inside the body (the header ends at 44), and only 47–50 completes the frame.
			assertTrue(session.getDecoderOutputQueue().isEmpty());
			decoder.decode(session, IoBuffer.wrap(bytes, cuts[i], cuts[i + 1] - cuts[i]), session.getDecoderOutput());
		}
		MmcMessage message = (MmcMessage) session.getDecoderOutputQueue().poll();
		assertEquals(9, message.getTrasactionId());
		assertEquals("STATUS", message.getBody());
	}

	@Test(expected = ProtocolDecoderException.class)
	public void decoderRejectsLengthBelowHeader() throws Exception {
		ProtocolCodecSession session = new ProtocolCodecSession();
		session.setTransportMetadata(new DefaultTransportMetadata("nio", "socket", false, true,
				InetSocketAddress.class, IoSessionConfig.class, Object.class));
		// a frame of 8 bytes that says so: shorter than the 44-byte header
		IoBuffer frame = IoBuffer.allocate(8).putInt(8).putInt(1).flip();
		new MmcMessageDecoder().decode(session, frame, session.getDecoderOutput());
	}

	private static String pad(String s) {
		// Left-justifies and pads with spaces to 16 characters.
		return String.format("%-16s", s);
	}
}
