/*
 * Runs three FinanceiroDadoDAO lookups against a fake connection that records its calls. Each test
 * then counts how often the doubled-apostrophe form of the value appears in the last prepared
 * statement. The expected counts of one, two and two reflect how many times each query embeds the
 * value, so a change in the query's shape changes them.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.time.LocalDate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import br.telnerio.commons.core.sql.ConexaoFalsa;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;

/** The document number and the invoice series go into the native query as quoted literals: an apostrophe in them is doubled. */
class FinanceiroDadoDAOTest {

	/**
	 * This field is captured when JUnit creates the test instance, before conecta swaps the
	 * connection, so restaura can put back the static connection that other tests share.
	 */
	private final Connection conexaoAnterior = ConnectionSql.getConnection();
	private final ConexaoFalsa conexao = new ConexaoFalsa();

	@BeforeEach
	void conecta() {
		ConnectionSql.setConnection(conexao.conexao());
	}

	@AfterEach
	void restaura() {
		ConnectionSql.setConnection(conexaoAnterior);
	}

	@Test
	void documentoSemBarraComApostrofoVaiDobrado() {
		new FinanceiroDadoDAO().buscarPorDocumentoSemBarra(1L, "D'AVILA-01", TipoFinanceiro.RECEBER, LocalDate.of(2024, 5, 10));
		assertEquals(1, vezesDobrado(), conexao.chamadas.toString());
	}

	@Test
	void documentoSemBarraComIlikeComApostrofoVaiDobrado() {
		new FinanceiroDadoDAO().buscarPorDocumentoSemBarraComIlike(1L, "D'AVILA-01", TipoFinanceiro.RECEBER, LocalDate.of(2024, 5, 10));
		assertEquals(2, vezesDobrado(), conexao.chamadas.toString());
	}

	@Test
	void serieDaNotaComApostrofoVaiDobrada() {
		new FinanceiroDadoDAO().buscarDocumentosDeNota(1L, 2L, "D'AVILA-01");
		assertEquals(2, vezesDobrado(), conexao.chamadas.toString());
	}

	private int vezesDobrado() {
		// Keeps the last recorded prepare call, which is the statement of the final query.
		String preparado = conexao.chamadas.stream().filter(c -> c.startsWith("prepare ")).reduce((a, b) -> b).orElse("");
		// Splitting with limit -1 keeps trailing empty pieces, so n matches always give n+1
		// pieces. For example, a string ending in the match still counts that match.
		return preparado.split("D''AVILA-01", -1).length - 1;
	}
}
