/*
 * Checks that an NFE parameter set to normal emission still reports normal emission from its
 * getter.
 */
package br.telnerio.commons.domain.pojo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;

import org.junit.jupiter.api.Test;

class ParametroNFETest {

	@Test
	void emissaoNormalContinuaNormal() {
		ParametroNFE parametro = new ParametroNFE();
		parametro.setFormaEmissaoNfe(FormaEmissaoNfe.NORMAL);
		assertEquals(FormaEmissaoNfe.NORMAL, parametro.getFormaEmissaoNfe());
	}
}
