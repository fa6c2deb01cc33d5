/*
 * Checks that Jackson reads IbsIMendes's municipal rate from the ibsMun key and keeps it as a
 * BigDecimal equal to 0.05, scale included.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.ObjectMapper;

class IbsIMendesTest {

	@Test
	void aliquotaMunicipalLidaDaChaveIbsMun() throws Exception {
		IbsIMendes ibs = new ObjectMapper().readValue("{\"ibsUF\": 0.1, \"ibsMun\": 0.05}", IbsIMendes.class);

		assertEquals(new BigDecimal("0.05"), ibs.getAliquotaIbsMunicipal());
	}
}
