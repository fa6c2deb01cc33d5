/*
 * Tests the SiTef barcode validator and masks. The validator consults the SiTef client only when a
 * typed code reaches the end of a block, and the first digit chooses between the ARRECADACAO and
 * TITULO layouts.
 */
package br.telnerio.tef.infraestrutura.sitef;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SitefCodigoBarraTest {

	/** Cliente do SiTef que recusa todo codigo e anota o que lhe foi pedido. */
	static class ClienteRecusa extends SitefClient {
		final List<String> consultados = new ArrayList<>();

		ClienteRecusa() {
			super(null);
		}

		@Override
		public int validarCodigoBarras(String codigo) {
			consultados.add(codigo);
			// Every code that reaches the client gets 1, which the test expects the validator to
			// report as invalid.
			return 1;
		}
	}

	private static String digitos(char primeiro, int tamanho) {
		// Pads primeiro with '1' up to the given length, e.g. digitos('2', 4) is "2111"; for a
		// length of 1 or less only primeiro is returned.
		StringBuilder sb = new StringBuilder().append(primeiro);
		while (sb.length() < tamanho) {
			sb.append('1');
		}
		return sb.toString();
	}

	@Test
	void validaNoSitefSoAoFecharCadaBlocoDoCodigo() {
		ClienteRecusa cliente = new ClienteRecusa();
		SitefCodigoBarraValidador validador = new SitefCodigoBarraValidador(cliente);

		// An empty input, and lengths that do not close a block, pass without consulting the
		// client; consultados at the end shows only four codes were sent.
		assertTrue(validador.isValido(""));
		assertTrue(validador.isValido(digitos('2', 9)));
		assertFalse(validador.isValido(digitos('2', 10)), "titulo fecha blocos em 10, 21 e 32");
		assertFalse(validador.isValido(digitos('2', 32)));
		assertTrue(validador.isValido(digitos('2', 12)));
		// A code starting with '8' uses blocks of 12, so 12 and 48 digits are consulted and 10 is
		// not.
		assertFalse(validador.isValido(digitos('8', 12)), "arrecadacao fecha blocos de 12");
		assertFalse(validador.isValido(digitos('8', 48)));
		assertTrue(validador.isValido(digitos('8', 10)));
		assertEquals(List.of(digitos('2', 10), digitos('2', 32), digitos('8', 12), digitos('8', 48)), cliente.consultados);
	}

	@Test
	void mascaraDeArrecadacaoOuDeTituloPeloPrimeiroDigito() {
		SitefCodigoBarraMascaras mascaras = new SitefCodigoBarraMascaras();
		assertEquals(SitefCodigoBarraMascaras.ARRECADACAO, mascaras.getMascara("8"));
		// An empty prefix also gets the ARRECADACAO mask.
		assertEquals(SitefCodigoBarraMascaras.ARRECADACAO, mascaras.getMascara(""));
		assertEquals(SitefCodigoBarraMascaras.TITULO, mascaras.getMascara("0"));
		assertEquals(SitefCodigoBarraMascaras.TAM_ARRECADACAO, mascaras.getTamanho("81"));
		assertEquals(SitefCodigoBarraMascaras.TAM_TITULO, mascaras.getTamanho("23"));
		String[] todas = mascaras.getMascaras();
		// ARRECADACAO and TITULO also serve as indexes into getMascaras, and each mask has as many
		// '#' placeholders as its size constant.
		assertEquals(SitefCodigoBarraMascaras.TAM_ARRECADACAO,
				todas[SitefCodigoBarraMascaras.ARRECADACAO].chars().filter(c -> c == '#').count());
		assertEquals(SitefCodigoBarraMascaras.TAM_TITULO, todas[SitefCodigoBarraMascaras.TITULO].chars().filter(c -> c == '#').count());
	}
}
