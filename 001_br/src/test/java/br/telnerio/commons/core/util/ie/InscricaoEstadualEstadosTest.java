/*
 * Runs each state's state-registration validator over known valid numbers, written with the
 * punctuation they have in the register. For every number it checks three things: the number
 * passes, changing its last digit fails, and one extra digit fails. A second test shows that
 * numbers are refused when their leading digits do not fit the state, even though their check
 * digits are right, and that null is refused.
 */
package br.telnerio.commons.core.util.ie;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class InscricaoEstadualEstadosTest {

	/** Inscricoes validas (formatadas como no cadastro) e o validador de cada estado. */
	private static Map<String, InscricaoEstadual> validas() {
		// A LinkedHashMap keeps the entries in written order, so failures are reported in that
		// order; a state may appear under several keys to cover different formats or lengths.
		Map<String, InscricaoEstadual> m = new LinkedHashMap<>();
		m.put("01.004.823/001-12", new InscricaoEstadualAC());
		m.put("24.000.004-8", new InscricaoEstadualAL());
		m.put("99.999.999-0", new InscricaoEstadualAM());
		m.put("000000019", new InscricaoEstadualAM());
		m.put("03.012.345-9", new InscricaoEstadualAP());
		m.put("03.017.001-1", new InscricaoEstadualAP());
		m.put("123456-63", new InscricaoEstadualBA());
		m.put("612345-57", new InscricaoEstadualBA());
		m.put("1000003-06", new InscricaoEstadualBA());
		m.put("0013000001-9", new InscricaoEstadualMT());
		m.put("15-999999-5", new InscricaoEstadualPA());
		m.put("06000001-5", new InscricaoEstadualPB());
		m.put("0321418-40", new InscricaoEstadualPE());
		m.put("01234567-9", new InscricaoEstadualPI());
		m.put("123.45678-50", new InscricaoEstadualPR());
		m.put("99.999.99-3", new InscricaoEstadualRJ());
		m.put("20.040.040-1", new InscricaoEstadualRN());
		m.put("20.0.040.040-0", new InscricaoEstadualRN());
		m.put("0000000062521-3", new InscricaoEstadualRO());
		m.put("24006153-6", new InscricaoEstadualRR());
		return m;
	}

	@Test
	void digitosVerificadoresDeCadaEstado() {
		for (Map.Entry<String, InscricaoEstadual> e : validas().entrySet()) {
			String ie = e.getKey();
			InscricaoEstadual validador = e.getValue();
			String sigla = validador.getClass().getSimpleName();
			assertTrue(validador.validar(ie), sigla + " " + ie);
			// The last character must be a digit. It is moved up by one, with 9 wrapping to 0, so
			// 24.000.004-8 becomes 24.000.004-9 and the check digit no longer matches.
			char ultimo = ie.charAt(ie.length() - 1);
			String errada = ie.substring(0, ie.length() - 1) + (char) ('0' + (ultimo - '0' + 1) % 10);
			assertFalse(validador.validar(errada), sigla + " " + errada);
			// Appending a digit shows that the digit count is enforced, not only the check digit.
			assertFalse(validador.validar(ie + "1"), sigla + " tamanho");
		}
	}

	@Test
	void prefixoDoEstadoEObrigatorioMesmoComDigitosCertos() {
		// The check digits of these numbers are right, so only their leading digits can make them
		// fail.
		assertFalse(new InscricaoEstadualAC().validar("0200482300194"));
		assertFalse(new InscricaoEstadualAL().validar("250000040"));
		assertFalse(new InscricaoEstadualPA().validar("169999998"));
		assertFalse(new InscricaoEstadualRN().validar("210400404"));
		assertFalse(new InscricaoEstadualRR().validar("250061538"));
		// Null is answered with false, not an exception.
		assertFalse(new InscricaoEstadualAC().validar(null));
	}
}
