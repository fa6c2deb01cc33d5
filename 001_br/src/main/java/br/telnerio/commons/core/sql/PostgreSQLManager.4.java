package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaIndice;
import br.telnerio.commons.core.sql.model.Indice;
import br.telnerio.commons.core.sql.model.OrdenacaoIndice;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class PostgreSQLManager extends SGBDManager {

	@Override
	protected void criarIndiceImpl(final Indice indice) {
		SqlNativo.executaComandoSql(Query.IiIIiiiiiiIiiI("") + indice.getNome());

		final StringBuilder sql = new StringBuilder();

		sql.append(PatchModel.IiIIiiiiiiIiiI(""));
		sql.append(indice.getNome());
		sql.append(Query.IiIIiiiiiiIiiI(""));
		sql.append(indice.getNomeTabela());
		sql.append(PatchModel.IiIIiiiiiiIiiI(""));

		final ColunaIndice[] colunas = indice.getColunas();
		for (int i = 0, size = colunas.length; i < size; i++) {
			final ColunaIndice coluna = colunas[i];

			sql.append(coluna.getNome());
			if (coluna.getOrdenacao() == OrdenacaoIndice.ASCENDENTE) {
				sql.append(Query.IiIIiiiiiiIiiI(""));
			} else {
				sql.append(PatchModel.IiIIiiiiiiIiiI(""));
			}
		}

		// remove o último caractere acrescentado no laço
		sql.delete(sql.length() - 1, sql.length());

		sql.append(Query.IiIIiiiiiiIiiI(""));

		final SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaUpdate(false);
		sqlNativo.close();
	}

	@Override
	protected void removerChavePrimariaImpl(final String nomeTabela, final String nomeConstraint) {
		removerChave(nomeTabela, nomeConstraint);
	}

	@Override
	protected void removerChaveUnicaImpl(final String nomeTabela, final String nomeConstraint) {
		removerChave(nomeTabela, nomeConstraint);
	}

	@Override
	protected void removerChaveEstrangeiraImpl(final String nomeTabela, final String nomeConstraint) {
		removerChave(nomeTabela, nomeConstraint);
	}

	@Override
	protected void removerIndiceImpl(final String nomeTabela, final String nomeIndice) {
		final StringBuilder sql = new StringBuilder(Query.IiIIiiiiiiIiiI(""));

		sql.append(nomeIndice);
		sql.append("");

		final SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaUpdate(false);
		sqlNativo.close();
	}

	private void removerChave(final String nomeTabela, final String nomeConstraint) {
		final StringBuilder sql = new StringBuilder(PatchModel.IiIIiiiiiiIiiI(""));
		sql.append(nomeTabela);
		sql.append(Query.IiIIiiiiiiIiiI(""));
		sql.append("");
		sql.append(nomeConstraint);
		sql.append("");

		final SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaUpdate(false);
		sqlNativo.close();
	}

	@Override
	protected void removerColunaImpl(final String nomeTabela, final String nomeColuna) {
		final StringBuilder sql = new StringBuilder(PatchModel.IiIIiiiiiiIiiI(""));
		sql.append(nomeTabela);
		sql.append(Query.IiIIiiiiiiIiiI(""));
		sql.append("").append(nomeColuna).append("");

		final SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaUpdate(false);
		sqlNativo.close();
	}

	@Override
	protected void removerTabelaImpl(final String nomeTabela) {
		final StringBuilder sql = new StringBuilder(PatchModel.IiIIiiiiiiIiiI(""));
		sql.append(nomeTabela);
		sql.append("");

		final SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaUpdate(false);
		sqlNativo.close();
	}

	@Override
	public void setPermiteInserirColunaSerial(String nomeTabela, boolean funciona) {
	}

	@Override
	public Long getIdGerado(final String nomeTabela, final String nomeColuna) {
		ResultSet resultSet = null;
		Statement statement = null;
		Long id = null;
		try {

			statement = ConnectionSql.getConnection().createStatement();
			resultSet = statement.executeQuery(PatchModel.IiIIiiiiiiIiiI("") + nomeColuna + Query.IiIIiiiiiiIiiI(""));
			resultSet.next();
			id = resultSet.getLong("");
		}
		catch (SQLException ex) {
			throw new UnicoException(Query.IiIIiiiiiiIiiI(""), ex);
		} finally {
			try {
				if (resultSet != null) {
					resultSet.close();
				}
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				throw new UnicoException(PatchModel.IiIIiiiiiiIiiI(""), e);
			}
		}
		return id;
	}

	@Override
	public Long getIdGeradoPorConnection(final Connection connection, final String nomeTabela, final String nomeColuna) {
		try {
			Long id = null;
			try (Statement statement = connection.createStatement();
				 ResultSet result = statement.executeQuery(Query.IiIIiiiiiiIiiI("") + nomeColuna + PatchModel.IiIIiiiiiiIiiI(""))) {

				result.next();
				id = result.getLong("");
			} catch (SQLException ex) {
				throw new UnicoException(Query.IiIIiiiiiiIiiI(""), ex);
			}
			return id;
		} catch (Throwable throwable) {
			throw rethrow$(throwable);
		}
	}

	@Override
	public void atualizaSequence(Connection conn, String sequenceName, Long id) {
		try {
			if (Util.longNullOuZero(id)) {
				return;
			}
			if (!existeSequencia(sequenceName)) {
				return;
			}

			final String sequencia = PatchModel.IiIIiiiiiiIiiI("") + sequenceName + Query.IiIIiiiiiiIiiI("");
			try (PreparedStatement c = conn.prepareStatement(PatchModel.IiIIiiiiiiIiiI(""))) {
				c.setString(1, sequencia);
				c.setLong(2, id);
				c.setBoolean(3, true);
				try (ResultSet resultSet = c.executeQuery()) { }
			} catch (SQLException e) {
				throw new UnicoException(Query.IiIIiiiiiiIiiI(""), e);
			}
		} catch (Throwable throwable) {
			throw rethrow$(throwable);
		}
	}

	@Override
	public String concatenar() {
		return "";
	}

	@Override
	public LocalDate buscarDataServidor() {
		final SqlNativo sqlNativo = new SqlNativo(PatchModel.IiIIiiiiiiIiiI(""));
		sqlNativo.executaQuery();
		sqlNativo.next();
		LocalDate date = sqlNativo.getDate(Query.IiIIiiiiiiIiiI(""));
		sqlNativo.close();
		return date;
	}

	@Override
	public LocalDateTime buscarDataHoraServidor() {
		final SqlNativo sqlNativo = new SqlNativo(PatchModel.IiIIiiiiiiIiiI(""));
		sqlNativo.executaQuery();
		sqlNativo.next();
		LocalDateTime localDateTime = sqlNativo.getDateTime(Query.IiIIiiiiiiIiiI(""));
		sqlNativo.close();
		return  localDateTime;
	}

	@Override
	public String getFuncaoDataHoraServidor() {
		return PatchModel.IiIIiiiiiiIiiI("");
	}

	@Override
	public String trim(final String expressao) {
		return new StringBuilder(Query.IiIIiiiiiiIiiI("")).append(expressao).append(PatchModel.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String length(final String expressao) {
		return new StringBuilder(Query.IiIIiiiiiiIiiI("")).append(expressao).append(PatchModel.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String to_Number(String campo, final String mascara) {
		return new StringBuilder(Query.IiIIiiiiiiIiiI("")).append(campo).append(PatchModel.IiIIiiiiiiIiiI("")).append(mascara).append(Query.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String like(final String expressao, final String condicao) {
		return new StringBuilder(expressao).append(PatchModel.IiIIiiiiiiIiiI("")).append(condicao).append(Query.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String likeCaseInsensitive(final String expressao, final String condicao) {
		return new StringBuilder(expressao).append(PatchModel.IiIIiiiiiiIiiI("")).append(condicao).append(Query.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String likeInicioCaseInsensitive(final String expressao, final String condicao) {
		return new StringBuilder(expressao).append(PatchModel.IiIIiiiiiiIiiI("")).append(condicao).append(Query.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String likeFinalCaseInsensitive(final String expressao, final String condicao) {
		return new StringBuilder(expressao).append(PatchModel.IiIIiiiiiiIiiI("")).append(condicao).append(Query.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String notLikeCaseInsensitive(String expressao, String condicao) {
		return new StringBuilder(expressao).append(PatchModel.IiIIiiiiiiIiiI("")).append(condicao).append(Query.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String getYear(final String campo) {
		return PatchModel.IiIIiiiiiiIiiI("") + campo + Query.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getMonth(final String campo) {
		return PatchModel.IiIIiiiiiiIiiI("") + campo + Query.IiIIiiiiiiIiiI("");
	}


	@Override
	public String getTesteConexao() {
		return PatchModel.IiIIiiiiiiIiiI("");
	}

	@Override
	public byte[] getBytes(String nomeColumn, ResultSet resultSet) {
		try {
			return resultSet.getBytes(nomeColumn);
		} catch (SQLException e) {
			throw new UnicoException(Query.IiIIiiiiiiIiiI(""), e);
		}
	}

	@Override
	protected void acertaTipoColuna(final Coluna colunaAntiga, final Coluna colunaAlterada) {
	}

	@Override
	protected boolean podeCriarChave(final Chave chave) {
		boolean pode = true;

		final StringBuilder filtro = new StringBuilder();
		final StringBuilder colunas = new StringBuilder();
		for (final String coluna : chave.getColunas()) {
			if (colunas.length() > 0) {
				colunas.append(PatchModel.IiIIiiiiiiIiiI(""));
				filtro.append(Query.IiIIiiiiiiIiiI(""));
			}
			colunas.append("").append(coluna).append("");
			filtro.append("").append(coluna).append("");
			filtro.append(PatchModel.IiIIiiiiiiIiiI(""));
		}
		final StringBuilder sql = new StringBuilder(Query.IiIIiiiiiiIiiI(""));
		sql.append(colunas);
		sql.append(PatchModel.IiIIiiiiiiIiiI(""));
		sql.append(chave.getNomeTabela());
		sql.append(Query.IiIIiiiiiiIiiI(""));
		sql.append(colunas);
		sql.append(PatchModel.IiIIiiiiiiIiiI(""));
		sql.append(Query.IiIIiiiiiiIiiI(""));

		SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaQuery();
		if (sqlNativo.next()) {
			pode = false;
			LogSistema.escreve(Log.INFO, PatchModel.IiIIiiiiiiIiiI("") + chave + Query.IiIIiiiiiiIiiI("")
					+ chave.getNomeTabela() + PatchModel.IiIIiiiiiiIiiI("") + colunas.toString(), false);
		}
		sqlNativo.close();

		if (pode) {
			sql.setLength(0);
			sql.append(Query.IiIIiiiiiiIiiI(""));
			sql.append(PatchModel.IiIIiiiiiiIiiI(""));
			sql.append(chave.getNomeTabela());
			sql.append(Query.IiIIiiiiiiIiiI(""));
			sql.append(filtro);
			sql.append(PatchModel.IiIIiiiiiiIiiI(""));
			sql.append(Query.IiIIiiiiiiIiiI(""));

			sqlNativo = new SqlNativo(sql.toString());
			sqlNativo.executaQuery();
			if (sqlNativo.next()) {
				pode = false;
				LogSistema.escreve(Log.INFO, PatchModel.IiIIiiiiiiIiiI("") + chave + Query.IiIIiiiiiiIiiI("")
						+ chave.getNomeTabela() + PatchModel.IiIIiiiiiiIiiI("") + colunas.toString(), false);
			}
			sqlNativo.close();
		}

		return pode;
	}
}
