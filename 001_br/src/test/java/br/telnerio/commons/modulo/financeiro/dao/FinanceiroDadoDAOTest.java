package br.telnerio.commons.modulo.financeiro.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;

/** The document number goes into the native query as a quoted literal: an apostrophe in it is doubled. */
class FinanceiroDadoDAOTest {

	private final Connection conexaoAnterior = ConnectionSql.getConnection();
	private final List<String> preparados = new ArrayList<>();

	@BeforeEach
	void conecta() {
		ConnectionSql.setConnection(proxy(Connection.class, (p, m, a) -> {
			if (m.getName().equals("prepareStatement")) {
				preparados.add((String) a[0]);
				return proxy(PreparedStatement.class, (ps, mp, ap) -> mp.getName().equals("executeQuery")
						? proxy(ResultSet.class, (r, mr, ar) -> mr.getReturnType() == boolean.class ? false : null) : null);
			}
			return m.getReturnType() == boolean.class ? false : null;
		}));
	}

	@AfterEach
	void restaura() {
		ConnectionSql.setConnection(conexaoAnterior);
	}

	@Test
	void documentoSemBarraComApostrofoVaiDobrado() {
		new FinanceiroDadoDAO().buscarPorDocumentoSemBarra(1L, "D'AVILA-01", TipoFinanceiro.RECEBER, LocalDate.of(2024, 5, 10));
		assertEquals(1, vezesDobrado(), preparados.toString());
	}

	@Test
	void documentoSemBarraComIlikeComApostrofoVaiDobrado() {
		new FinanceiroDadoDAO().buscarPorDocumentoSemBarraComIlike(1L, "D'AVILA-01", TipoFinanceiro.RECEBER, LocalDate.of(2024, 5, 10));
		assertEquals(2, vezesDobrado(), preparados.toString());
	}

	private int vezesDobrado() {
		return preparados.get(preparados.size() - 1).split("D''AVILA-01", -1).length - 1;
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> tipo, java.lang.reflect.InvocationHandler h) {
		return (T) Proxy.newProxyInstance(FinanceiroDadoDAOTest.class.getClassLoader(), new Class<?>[] {tipo}, h);
	}
}
