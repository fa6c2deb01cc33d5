/*
 * Checks the readable duration built from milliseconds, which starts at the first non-zero unit
 * and keeps every smaller one.
 */
package br.telnerio.commons.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StringUtilTest {

	@Test
	void duracaoLegivelSemUnidadesZeradasAEsquerda() {
		// 3,723,045 ms is 3,600,000 for 1h, 120,000 for 2min and 3,000 for 3s, with 45ms left.
		assertEquals("1h 2min 3s 45ms", StringUtil.embelezarTempo(3_723_045L));
		assertEquals("1min 0s 0ms", StringUtil.embelezarTempo(60_000L));
		assertEquals("2s 5ms", StringUtil.embelezarTempo(2_005L));
		assertEquals("0ms", StringUtil.embelezarTempo(null));
		// A negative duration prints as its absolute value.
		assertEquals("1s 500ms", StringUtil.embelezarTempo(-1_500L));
	}
}
