package com.brivovia.payment.sdk;

import android.util.Base64;

import com.brivovia.payment.sdk.log.util.XorStreamCipher;

import java.nio.ByteBuffer;

/**
 * The log upload's codec: each result is the Base64 text of an "m90" frame of XorStreamCipher.
 */
public class NativeApi {

	/** The cipher's key: 8 starting key bytes, then 8 offsets. The log server opens frames with it. */
	public static final int[] KEY = { 0x3a, 0x91, 0x5c, 0x07, 0xe4, 0x28, 0x6d, 0xb3,
			0x11, 0x4f, 0x86, 0xc2, 0x2b, 0x75, 0x9e, 0x60 };

	private static final int NONCE_SIZE = 4;

	public static byte[] m9encode(byte[] data) {
		return Base64.encode(XorStreamCipher.encrypt(0, data, KEY), Base64.NO_WRAP);
	}

	/** Seals the nonce with the data under the given flag. */
	public static byte[] signData(int nonce, byte[] data, int flag) {
		byte[] sealed = ByteBuffer.allocate(NONCE_SIZE + data.length).putInt(nonce).put(data).array();
		return Base64.encode(XorStreamCipher.encrypt(flag, sealed, KEY), Base64.NO_WRAP);
	}

	/**
	 * Gives back the data that signData sealed, or null unless the frame, its checksum, the flag
	 * and the nonce all match.
	 */
	public static byte[] vaildData(int nonce, byte[] data, int flag) {
		byte[] frame;
		try {
			frame = Base64.decode(data, Base64.NO_WRAP);
		} catch (IllegalArgumentException e) {
			return null;
		}
		if (XorStreamCipher.decryptInPlace(frame, KEY) != XorStreamCipher.RESULT_OK
				|| frame[3] != (byte) flag || frame.length < XorStreamCipher.HEADER_SIZE + NONCE_SIZE) {
			return null;
		}
		// the payload stands between the 8 header bytes and the 2 checksum bytes
		ByteBuffer payload = ByteBuffer.wrap(frame, XorStreamCipher.HEADER_SIZE - 2, frame.length - XorStreamCipher.HEADER_SIZE);
		if (payload.getInt() != nonce) {
			return null;
		}
		byte[] out = new byte[payload.remaining()];
		payload.get(out);
		return out;
	}
}
