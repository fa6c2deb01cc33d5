package br.telnerio.commons.core.sql;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * JDBC connection made with java.lang.reflect.Proxy. It records the statements the code prepares (text and
 * parameters; the connection-test statement is left out), their runs and closings, and serves rows whose
 * columns all read 7.
 */
public final class ConexaoFalsa {

	public final List<String> chamadas = new ArrayList<>();
	/** Rows still to hand out, and at most how many one query hands out. */
	int linhas;
	int linhasPorConsulta = Integer.MAX_VALUE;
	private int linhasDaConsulta;

	public Connection conexao() {
		return proxy(Connection.class, (p, m, args) -> m.getName().equals("prepareStatement")
				? instrucao(args.length > 1 ? (String) args[0] : null) : padrao(m.getReturnType()));
	}

	private PreparedStatement instrucao(String sql) {
		if (sql != null) {
			chamadas.add("prepare " + sql);
		}
		return proxy(PreparedStatement.class, (p, m, args) -> {
			String nome = m.getName();
			if (sql != null && nome.startsWith("set") && !nome.equals("setFetchSize")) {
				chamadas.add(nome + " " + args[0] + " " + args[1]);
			}
			if (sql != null && (nome.equals("executeQuery") || nome.equals("close"))) {
				chamadas.add(nome + " " + sql);
			}
			if (nome.equals("executeQuery")) {
				linhasDaConsulta = linhasPorConsulta;
				return proxy(ResultSet.class, (r, mr, a) -> switch (mr.getName()) {
					case "next" -> linhas > 0 && linhasDaConsulta > 0 && linhas-- > 0 && linhasDaConsulta-- > 0;
					case "getLong" -> 7L;
					default -> padrao(mr.getReturnType());
				});
			}
			return nome.equals("executeUpdate") ? 1 : padrao(m.getReturnType());
		});
	}

	private static Object padrao(Class<?> tipo) {
		return tipo == boolean.class ? Boolean.FALSE : tipo == int.class ? 0 : null;
	}

	private static <T> T proxy(Class<T> tipo, InvocationHandler h) {
		return tipo.cast(Proxy.newProxyInstance(ConexaoFalsa.class.getClassLoader(), new Class<?>[] {tipo}, h));
	}
}
