/*
 * Checks that two NotaFiscalDIA objects without an access key are not equal, while each such
 * object still equals itself.
 */
package br.telnerio.commons.domain.pojo.dia;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class NotaFiscalDIATest {

	@Test
	void notaSemChaveNaoCasaComOutraNota() {
		NotaFiscalDIA semChave = new NotaFiscalDIA();
		NotaFiscalDIA outraSemChave = new NotaFiscalDIA();
		NotaFiscalDIA comChave = new NotaFiscalDIA();
		comChave.setChaveNfe("13240100000000000100550010000000011000000010");
		List<NotaFiscalDIA> declaradas = new ArrayList<>(List.of(comChave, outraSemChave));
		// Both lack a key, yet they do not match.
		assertFalse(declaradas.contains(semChave));
		// Found because the list holds this very object.
		assertTrue(declaradas.contains(outraSemChave));
	}
}
