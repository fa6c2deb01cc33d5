/*
 * Checks the pipe-separated authorization request built from ECF data.
 */
package evdemex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class DadosAutorizacaoEcfTest {

	@Test
	void pedidoDeAutorizacaoSeparaOsCamposPorBarraVertical() {
		DadosAutorizacaoEcf dados = new DadosAutorizacaoEcf();
		dados.setNumeroSerie("BE0912345\r\n");
		dados.setGt(new BigDecimal("1500.25"));
		dados.setCro(2);
		dados.setCnpj("12345678000195");
		dados.setMd5("abc\u007f123");
		dados.setModeloEcf(ModeloEcf.EPSON);
		dados.setFabricante("EPSON");
		dados.setRazoSocial("Loja\tTeste");
		dados.setVersaoPaf("1.0");

		// CR, LF, DEL and tab characters are removed, the model appears as 5, and fields that were
		// never set leave empty slots.
		assertEquals("BE0912345|1500.25|2|12345678000195|abc123|5|EPSON||LojaTeste||1.0", dados.geraPedido());
	}
}
