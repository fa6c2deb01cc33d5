/*
 * Checks the file store for pending TEF transactions. Each transaction of a sale gets its own
 * numbered control file, a different sale is refused while those files remain, and deleting them
 * frees the store and restarts the count.
 */
package br.telnerio.tef.infraestrutura;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefTransacaoPendente;

class TefArquivoControleTest {

	static class Pendente extends TefTransacaoPendente {
		@Override
		public String getNomeArquivo() {
			// Builds the file name from the prefix and the counter, so two transactions of the
			// same sale get distinct files.
			return getPrefixo() + "_" + getContador();
		}

		@Override
		protected void decodeArray(String[] vetor, int pos) {
		}
	}

	static Pendente venda(String filial, String identificador) {
		Pendente pendente = new Pendente();
		pendente.setCodigoFilial(filial);
		pendente.setIdentificador(identificador);
		return pendente;
	}

	@TempDir
	Path dir;

	@Test
	void umArquivoPorTransacaoDaMesmaVendaEOutraVendaEsperaAConfirmacao() throws Exception {
		// The pendentes subdirectory does not exist yet in the fresh temp dir, so the files
		// asserted below show that criar creates it.
		TefArquivoControle<Pendente> controle = new TefArquivoControle<>(Pendente::new, dir.resolve("pendentes").toFile());

		Pendente primeira = venda("0001", "42");
		File arquivo1 = controle.criar(primeira);
		Pendente segunda = venda("0001", "42");
		File arquivo2 = controle.criar(segunda);
		assertEquals(1, primeira.getContador());
		assertEquals(2, segunda.getContador());
		assertTrue(arquivo1.isFile());
		assertTrue(arquivo2.isFile());

		// Sale 77 differs from sale 42 in the same branch and is refused while sale 42 still has
		// files.
		assertThrows(UniTefException.class, () -> controle.criar(venda("0001", "77")),
				"transacao anterior ainda nao confirmada");

		controle.apagar(List.of(primeira, segunda));
		assertFalse(arquivo1.exists());
		assertFalse(arquivo2.exists());
		Pendente outra = venda("0001", "77");
		controle.criar(outra);
		// After apagar the counter restarts at 1 for the new sale.
		assertEquals(1, outra.getContador());
	}
}
