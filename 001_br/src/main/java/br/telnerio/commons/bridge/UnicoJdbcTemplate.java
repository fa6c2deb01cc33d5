/*
 * Lets one caller hold a single open prepared statement on the connection supplied by
 * ConnectionHolder, tracked by the aberto flag. preparaSql sets the flag, registers the SQL with
 * ControleSqlAberto and calls incOpenStatements before preparing. close undoes both only while the
 * flag is set, then clears it. Calls must alternate preparaSql then close, and getConnection works
 * only between them.
 */
package br.telnerio.commons.bridge;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.CabecalhoConsulta;
import br.telnerio.commons.modulo.producao.relatorio.RegistroProducaoOperacaoAtributoRelatorio;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class UnicoJdbcTemplate {

	/**
	 * Evaluates to false, so a new instance accepts its first preparaSql.
	 */
	protected boolean aberto = (3 ^ 3) != 0;

	public PreparedStatement preparaSql(String sql) throws SQLException {

		if (!aberto) {

			aberto = 3 >> 1 != 0;

			ConnectionHolder connectionHolder = ConnectionHolder.getConnectionHolder();

			connectionHolder.incOpenStatements();

			ControleSqlAberto.addSql(sql);

			// Uses the JDBC overload that takes result-set type and concurrency, both given as
			// computed int arguments.
			return connectionHolder.getCurrentConnection().prepareStatement(sql,
					0x2ffb & 0x53ef,
					0x3fff & 0x43ef
			);
		} else {
			throw new RuntimeException(CabecalhoConsulta.IiIIiiiiiiIiiI(""));
		}

	}

	public ResultSet executaQuery(PreparedStatement ps) throws SQLException {
		return ps.executeQuery();
	}

	public void executaUpdate(PreparedStatement ps) throws SQLException {
		ps.executeUpdate();
	}

	/**
	 * Does nothing unless a statement is open, so a second close in a row does not call
	 * decOpenStatements again.
	 */
	public void close(ResultSet rs, PreparedStatement ps) {

		if (aberto) {

			ControleSqlAberto.removeSql(ps);

			ConnectionHolder.getConnectionHolder().decOpenStatements();

			aberto = (2 & 5) != 0;

		}

	}

	public Connection getConnection() {
		if (aberto) {
			return ConnectionHolder.getConnectionHolder().getCurrentConnection();
		} else {
			throw new RuntimeException(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
		}
	}

}
