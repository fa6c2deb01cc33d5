/*
 * Builds a UniSoapAlertaFiscalCadastro envelope for a product description that contains an
 * ampersand, and checks that the SOAP body carries it XML-escaped.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import br.telnerio.commons.core.sql.ConexaoFalsa;
import br.telnerio.commons.core.sql.ConnectionSql;

class UniSoapAlertaFiscalCadastroTest {

	/**
	 * Captured when the test instance is created, so restaura can put back the static connection
	 * that the test replaces.
	 */
	private final Connection conexaoAnterior = ConnectionSql.getConnection();

	@AfterEach
	void restaura() {
		ConnectionSql.setConnection(conexaoAnterior);
	}

	@Test
	void descricaoComEComercialSaiEscapadaNoCorpoSoap() {
		ConnectionSql.setConnection(new ConexaoFalsa().conexao()); // the proxy settings are read from an empty table
		String corpo = new UniSoapAlertaFiscalCadastro("http://localhost", "acao", "1", "token", "7891000100103",
				"ARROZ & FEIJAO 1KG", false).getEnvelope(null, null);
		assertTrue(corpo.contains("ARROZ &amp; FEIJAO 1KG"), corpo);
	}
}
