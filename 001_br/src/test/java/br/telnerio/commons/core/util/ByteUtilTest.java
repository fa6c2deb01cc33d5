/*
 * Checks that an int becomes four bytes, most significant first or, in the LE variant, least
 * significant first, and that bytesToInt reads the first form back.
 */
package br.telnerio.commons.core.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ByteUtilTest {

	@Test
	void inteiroIdaEVoltaEmBigEndianELittleEndian() {
		assertArrayEquals(new byte[] {0x12, 0x34, 0x56, 0x78}, ByteUtil.intBytes(0x12345678));
		assertArrayEquals(new byte[] {0x78, 0x56, 0x34, 0x12}, ByteUtil.intBytesLE(0x12345678));
		// -2 is all ones except the lowest bit, so the sign must survive the round trip.
		assertEquals(-2, ByteUtil.bytesToInt(ByteUtil.intBytes(-2)));
	}
}
