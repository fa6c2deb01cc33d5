/*
 * Runs SqlPaginado against ConexaoFalsa with fetch size turned off. It checks that the caller only
 * calls next while SqlPaginado issues a new limited query for each page.
 */
package br.telnerio.commons.core.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;

class SqlPaginadoTest {

	/**
	 * The global manager, the connection and the connection settings are captured at construction.
	 * They are put back after the test, since it replaces all three.
	 */
	private final SGBDManager managerAnterior = SGBDManager.getInstance();
	private final java.sql.Connection conexaoAnterior = ConnectionSql.getConnection();
	private final ParametroConexao parametroAnterior = ConnectionSql.getConfiguraConexao();

	@AfterEach
	void restaura() {
		SGBDManager.setInstance(managerAnterior);
		ConnectionSql.setConnection(conexaoAnterior);
		ConnectionSql.setConfiguraConexao(parametroAnterior);
	}

	@Test
	void semFetchSizeCadaPaginaEUmaNovaConsultaAPartirDoQueJaFoiLido() {
		ConexaoFalsa banco = new ConexaoFalsa();
		banco.linhas = 5;
		// There are five rows in all and at most two per query, so pages of two give 2, 2 and 1
		// rows.
		banco.linhasPorConsulta = 2;
		SGBDManager.setInstance(new PostgreSQLManager());
		ConnectionSql.setConnection(banco.conexao());
		ParametroConexao semFetchSize = new ParametroConexao();
		semFetchSize.setFetchSize(false);
		ConnectionSql.setConfiguraConexao(semFetchSize);

		USelect select = new USelect("produto", new Condicao("ativo", Operador.IGUAL, 1));
		SqlPaginado sql = new SqlPaginado(select, 2);
		sql.executaQuery();
		int lidas = 0;
		while (sql.next()) {
			lidas++;
		}
		assertEquals(5, lidas);
		assertEquals(2, select.getLimit());
		// The last page was queried with limit 2 and offset 4, after 4 rows had been read. That
		// makes three queries in all.
		assertEquals(4, select.getOffset());
		assertEquals(3, banco.chamadas.stream().filter(c -> c.startsWith("executeQuery")).count(), banco.chamadas.toString());
	}
}
