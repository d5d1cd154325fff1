/*
 * Checks the three ByteMixingTool encodings: each applied twice gives back the input for arrays of
 * length 4 and 5, and each maps one sample input to a fixed expected output.
 */
package com.norvilix.platform.security;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ByteMixingToolTest {

	@Test
	public void eachTypeTwiceGivesInputBack() {
		// Lengths 4 and 5 cover an even and an odd length.
		for (byte[] data : new byte[][] { { 1, 2, 3, 4 }, { 1, (byte) 0xA5, (byte) 0xF0, 0x0F, 5 } }) {
			assertArrayEquals(data, ByteMixingTool.encodingType0(ByteMixingTool.encodingType0(data)));
			assertArrayEquals(data, ByteMixingTool.encodingType1(ByteMixingTool.encodingType1(data)));
			assertArrayEquals(data, ByteMixingTool.encodingType2(ByteMixingTool.encodingType2(data)));
		}
	}

	@Test
	public void eachTypeMixes() {
		byte[] data = { 1, 2, (byte) 0xA5 };
		// Exact outputs are pinned, so a change to an encoding that still undoes itself is caught
		// too.
		assertArrayEquals(new byte[] { 2, 1, (byte) 0xA5 }, ByteMixingTool.encodingType0(data));
		assertArrayEquals(new byte[] { (byte) 0xFE, (byte) 0xFD, 0x5A }, ByteMixingTool.encodingType1(data));
		assertArrayEquals(new byte[] { 0x10, 0x20, 0x5A }, ByteMixingTool.encodingType2(data));
	}
}
