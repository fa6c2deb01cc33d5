/*
 * Checks that ServiceProxy, behind a JDK dynamic proxy, commits the shared ConnectionSql
 * connection after a method marked @BDTransacao and makes no call on it for other methods. It also
 * checks that the PDV ping passes through the proxy and answers 200. The tests replace
 * ConnectionSql's static configuration, connection and SQL logging flag, so those values are saved
 * when the test instance is built and put back by restaura.
 */
package evdemex.servidor.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.ParametroConexao;
import br.telnerio.commons.domain.dao.annotations.BDTransacao;

class ServiceProxyTest {

	interface Servico {
		@BDTransacao
		String gravar(String valor);

		String consultar(String valor);
	}

	static class ServicoImpl implements Servico, IServiceImpl {
		public String gravar(String valor) {
			return "gravado " + valor;
		}

		public String consultar(String valor) {
			return "lido " + valor;
		}
	}

	/**
	 * JUnit builds a new instance for each test method, so these hold the values that were in
	 * place before that test changed them.
	 */
	private final ParametroConexao parametroAnterior = ConnectionSql.getConfiguraConexao();
	private final boolean logarSqlAnterior = ConnectionSql.isLogarSql();

	@AfterEach
	void restaura() {
		ConnectionSql.setConnection(null);
		ConnectionSql.setConfiguraConexao(parametroAnterior);
		ConnectionSql.setLogarSql(logarSqlAnterior);
	}

	@Test
	void chamadaTransacionalEConfirmadaEConsultaNaoAbreTransacao() {
		List<String> chamadasConexao = new ArrayList<>();
		// This fake Connection records the name of every method called on it. Methods returning
		// boolean answer false and all others answer null, so no database is needed.
		Connection conexao = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Connection.class},
				(proxy, metodo, args) -> {
					chamadasConexao.add(metodo.getName());
					return metodo.getReturnType() == boolean.class ? false : null;
				});
		ParametroConexao parametro = new ParametroConexao();
		parametro.setFetchSize(true);
		ConnectionSql.setConfiguraConexao(parametro);
		ConnectionSql.setConnection(conexao);
		ConnectionSql.setLogarSql(false);

		// o log so e usado no caminho de erro
		Servico servico = (Servico) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Servico.class},
				new ServiceProxy(null, new ServicoImpl()));

		assertEquals("gravado 1", servico.gravar("1"));
		assertEquals(List.of("commit"), chamadasConexao);
		// A second transactional call also succeeds and adds exactly one more commit, which shows
		// that the first transaction was closed.
		assertEquals("gravado 2", servico.gravar("2"), "a transacao anterior foi encerrada no commit");
		assertEquals(List.of("commit", "commit"), chamadasConexao);

		chamadasConexao.clear();
		assertEquals("lido 3", servico.consultar("3"));
		// consultar has no @BDTransacao, so the proxy must not touch the connection at all.
		assertEquals(List.of(), chamadasConexao);
	}

	@Test
	void pingDoServidorPdvPassaPeloProxyERespondeOk() {
		IServicePdv servico = (IServicePdv) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {IServicePdv.class},
				new ServiceProxy(null, new ServicePdvImpl()));

		Response resposta = servico.ping();

		assertEquals(200, resposta.getStatus());
		// The entity is checked as text, looking for a JSON fragment whose entity field is the
		// string "true".
		assertTrue(String.valueOf(resposta.getEntity()).contains("\"entity\":\"true\""), String.valueOf(resposta.getEntity()));
	}
}
