/*
 * Runs desvinculaReferenciaProdutoFornecedor against a JDK proxy connection that records each
 * prepared SQL string and returns empty results. It checks that a supplier reference containing an
 * apostrophe appears doubled in the last statement. The static connection, the connection
 * parameters and the SGBDManager instance are swapped for the test and restored afterwards.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.ParametroConexao;
import br.telnerio.commons.core.sql.PostgreSQLManager;
import br.telnerio.commons.core.sql.SGBDManager;

class ProdutoFornecedorRNTest {

	/**
	 * These three fields are captured when JUnit creates the test instance, before the test swaps
	 * the globals, so restaura can undo the swap even when the test fails.
	 */
	private final Connection conexaoAnterior = ConnectionSql.getConnection();
	private final ParametroConexao parametroAnterior = ConnectionSql.getConfiguraConexao();
	private final SGBDManager managerAnterior = SGBDManager.getInstance();

	@AfterEach
	void restaura() {
		ConnectionSql.setConnection(conexaoAnterior);
		ConnectionSql.setConfiguraConexao(parametroAnterior);
		SGBDManager.setInstance(managerAnterior);
	}

	@Test
	void referenciaComApostrofoVaiDobradaNoUpdate() {
		List<String> preparados = new ArrayList<>();
		// In the connection proxy, prepareStatement records its SQL string, and every other method
		// returns false for boolean and null otherwise.
		ConnectionSql.setConnection(proxy(Connection.class, (p, m, a) -> {
			if (m.getName().equals("prepareStatement")) {
				preparados.add((String) a[0]);
				// In the statement proxy, executeQuery yields a result set whose boolean methods
				// return false, so any query reads as empty. Methods returning int give 0 and the
				// rest give null.
				return proxy(PreparedStatement.class, (ps, mp, ap) -> mp.getName().equals("executeQuery")
						? proxy(ResultSet.class, (r, mr, ar) -> mr.getReturnType() == boolean.class ? false : null)
						: mp.getReturnType() == int.class ? 0 : null);
			}
			return m.getReturnType() == boolean.class ? false : null;
		}));
		ParametroConexao parametro = new ParametroConexao();
		parametro.setFetchSize(false);
		ConnectionSql.setConfiguraConexao(parametro);
		// The PostgreSQL manager is set as the SGBDManager instance while this test runs.
		SGBDManager.setInstance(new PostgreSQLManager());

		new ProdutoFornecedorRN().desvinculaReferenciaProdutoFornecedor(5L, "REF D'AGUA 10");

		// Only the last prepared statement is checked, and the full list is the failure message.
		assertTrue(preparados.get(preparados.size() - 1).contains("REF D''AGUA 10"), preparados.toString());
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> tipo, InvocationHandler h) {
		return (T) Proxy.newProxyInstance(ProdutoFornecedorRNTest.class.getClassLoader(), new Class<?>[] {tipo}, h);
	}
}
