package com.norvilix.platform.security;

public class ByteMixingTool  {
	
	/** @ko ------------------------------------
	 * 바이트 배열을 섞는 메소드들.
	 * Type0: 인접한 두 바이트 교환, Type1: 비트 반전, Type2: 상/하위 니블 교환
	 **------------------------------------*/
	public static byte[] encodingType0(final byte[] data) {
		
		// 홀수 길이의 마지막 바이트는 그대로 둔다.
		byte[] result = data.clone();
		
		// Swaps each pair, e.g. {1,2,3} becomes {2,1,3}. The odd last byte keeps its cloned value.
		for (int i = 0, j = 0, size = data.length / 2; i < size && j < data.length; ++i, j += 2) {
			result[j + 1] = data[j];
			result[j] = data[j+1];
		}
		
		return result;
	}
	
	public static byte[] encodingType1(final byte[] data) {
		
		byte[] result = new byte[data.length];
		
		for (int i = 0, size = data.length; i < size; ++i) {
			// Flips every bit, e.g. 0x0F becomes 0xF0. Applying it twice restores the input.
			result[i] = (byte) (data[i] ^ 0xFF);
		}
		
		return result;
	}
	
	public static byte[] encodingType2(final byte[] data) {
		
		byte[] result = new byte[data.length];
		
		for (int i = 0, size = data.length; i < size; ++i) {
			// Masking with 0x0F drops sign-extension bits from the right shift, e.g. 0xAB becomes
			// 0xBA.
			result[i] = (byte) (((data[i] << 4) & 0xF0) | ((data[i] >> 4)) & 0x0F);
		}
		
		return result;
	}
}
