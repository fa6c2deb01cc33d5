/*
 * Computes and checks additive hashes of table rows, using per-table column lists that subclasses
 * register in mapColunas. Each column's value is read from a pojo, a map or a ResultSet row,
 * normalized by its database type from DicionarioDados, and passed to _hashCode; the per-column
 * results are summed into a long. isHashValido reloads a row by its stored hash and compares that
 * hash with a recomputed one. gerarHashControle recomputes hashes for the rows of a query and
 * passes each result to an update statement. Every public entry point throws UnicoException when
 * the table has no registered column list.
 */
package evdemex;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.modulo.importacao.ImportacaoBase;
import br.telnerio.commons.modulo.producao.relatorio.Recursos;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must fill mapColunas for each table they support and implement getColunaHashTabela;
 * the lookups in every method depend on both.
 */
public abstract class HashPafEcfOuNfce {

	/**
	 * Maps a table name to its hashed column entries. An entry starting with '*' carries both a
	 * bean attribute name and a column name. Since the hashes are summed, the order of entries
	 * changes the generated SELECT but not the hash.
	 */
	protected Map<String, List<String>> mapColunas = new HashMap<String, List<String>>();
	protected static final String MASCARA_DATAHORA = "";
	protected static final String MASCARA_DATA = "";

	/**
	 * Returns the name of the column that stores a row's hash; its dictionary type decides how
	 * isHashValido reads the stored value.
	 */
	public abstract String getColunaHashTabela(String tabela);

	/**
	 * Returns false when no row matches the bound hash, and only the first returned row is
	 * checked.
	 */
	public boolean isHashValido(String tabela, Long hash) {

		boolean isValido = false;

		List<String> listaColunas = mapColunas.get(tabela);

		if (listaColunas == null)
			throw new UnicoException(ImportacaoBase.IiIIiiiiiiIiiI(""), Recursos.IiIIiiiiiiIiiI("") + tabela);

		Coluna colunaHash = DicionarioDados.getInstance().getColuna(tabela, getColunaHashTabela(tabela));

		// The hash column name goes in as the where part of gerarSelect, so the query has one
		// placeholder, which is bound to the hash on the next line.
		SqlNativo consulta = new SqlNativo(gerarSelect(tabela, listaColunas, colunaHash.getNome()));

		consulta.setLong(1, hash);
		consulta.executaQuery();

		try {
			try (ResultSet rs = consulta.getResultSet();) {

				if (rs.next()) {

					long _hash = calcularHash(rs, listaColunas, tabela);

					long hashOriginal = 0l;

					// The stored hash may sit in a character column, so its text is parsed to a
					// long before the comparison.
					if (isString(colunaHash)) {
						String s = rs.getString(colunaHash.getNome());
						hashOriginal = Util.string2Long(s);
					} else {
						hashOriginal = rs.getLong(colunaHash.getNome());
					}

					if (_hash == hashOriginal)
						isValido = true;
				}
			} catch (SQLException e) {
				throw new UnicoException(ImportacaoBase.IiIIiiiiiiIiiI(""), e);
			}
		} finally {
			// Runs even when reading fails, so the query is closed on both the success and the
			// error paths.
			consulta.close();
		}

		return isValido;
	}
	
	/**
	 * Entries must be non-empty, because charAt(0) fails on an empty string. Plain entries are
	 * lowercased here but not in getNomeAtributo, so a bean attribute keeps its case while the
	 * column name is lowercased.
	 */
	private String getNomeColuna(String s) {
		if (s.charAt(0) == '*')
			return s.substring(s.indexOf("") + 1);
		return s.toLowerCase();
	}
	
	private String getNomeAtributo(String s) {
		if (s.charAt(0) == '*')
			return s.substring(1, s.indexOf(""));
		return s;
	}
	
	/**
	 * Converts dates to text with the same masks calcularHash uses, and turns a Boolean into 1 or
	 * 0. For example, a TRUE attribute becomes the Integer 1, whose hashCode of 1 equals that of
	 * an integer column holding 1, so a pojo and its database row hash alike.
	 */
	public Long gerarHash(AbstractPojo o, String tabela) {

		List<String> listaColunas = mapColunas.get(tabela);

		if (listaColunas == null)
			throw new UnicoException(Recursos.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI("") + tabela);

		Long tmp = 0l;
		Coluna colunaHash;

		for (String sql : listaColunas) {

			colunaHash = DicionarioDados.getInstance().getColuna(tabela, getNomeColuna(sql));

			Object valor = BeanUtil.get(o, getNomeAtributo(sql));

			if (valor instanceof LocalDate) {
				valor = Util.formataDataHora((LocalDate) valor, MASCARA_DATA);
			} else if (valor instanceof LocalDateTime) {
				valor = Util.formataDataHora((LocalDateTime) valor, MASCARA_DATAHORA);
			} else if (valor instanceof Boolean) {
				Boolean valorBoolean = (Boolean) valor;
				valor = valorBoolean.equals(Boolean.TRUE) ? 1 : 0;
			} else if (valor != null && valor.getClass() == boolean.class) {
			    valor = ((Boolean)valor).booleanValue() ? 1 : 0;
			}
			
			// The long sum wraps silently on overflow, and because addition is commutative the
			// result does not depend on column order.
			tmp += _hashCode(valor, colunaHash);
		}
		
		return tmp;
	}

	/**
	 * Keys must be the lowercased column names, and every listed column must be present as a key
	 * (a null value is allowed); a missing key throws.
	 */
	public Long gerarHash(Map<String, Object> mapValues, String tabela) {

		List<String> listaColunas = mapColunas.get(tabela);

		if (listaColunas == null)
			throw new UnicoException(Recursos.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI("") + tabela);

		Long tmp = 0l;
		Coluna colunaHash;

		for (String sql : listaColunas) {

			String coluna = getNomeColuna(sql);
			
			if (!mapValues.containsKey(coluna))
				throw new UnicoException(Recursos.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI("") + coluna);
			
			colunaHash = DicionarioDados.getInstance().getColuna(tabela, coluna);

			Object valor = mapValues.get(coluna);

			if (valor instanceof LocalDate) {
				valor = Util.formataDataHora((LocalDate) valor, MASCARA_DATA);
			} else if (valor instanceof LocalDateTime) {
				valor = Util.formataDataHora((LocalDateTime) valor, MASCARA_DATAHORA);
			} else if (valor instanceof Boolean) {
				Boolean valorBoolean = (Boolean) valor;
				valor = valorBoolean.equals(Boolean.TRUE) ? 1 : 0;
			} else if (valor != null && valor.getClass() == boolean.class) {
			    valor = ((Boolean)valor).booleanValue() ? 1 : 0;
			}
			
			tmp += _hashCode(valor, colunaHash);
		}
		
		// grava o hash calculado de volta no mapa para um registro especifico
		if (tabela.equals(Recursos.IiIIiiiiiiIiiI(""))) {
			// The caller's map is changed in place here, so the caller sees the computed hash in
			// it afterwards.
			Object valor = mapValues.get(ImportacaoBase.IiIIiiiiiiIiiI(""));
			if (valor != null && valor.toString().equals(Recursos.IiIIiiiiiiIiiI(""))) {
				mapValues.put(ImportacaoBase.IiIIiiiiiiIiiI(""), tmp);
			}
		}

		return tmp;
	}

	/**
	 * Typically fed into gerarHash(Map). Integer and long columns come through getInt and getLong,
	 * so an SQL NULL lands in the map as 0, while strings, decimals and dates keep null. Column
	 * types outside the six supported ones throw.
	 */
	public Map<String, Object> gerarMap(ResultSet res, String tabela) {
		
		List<String> listaColunas = mapColunas.get(tabela);

		if (listaColunas == null)
			throw new UnicoException(Recursos.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI("") + tabela);
		
		Map<String, Object> mapValues = new HashMap<String, Object>();
		
		for (String colunaTmp : listaColunas) {
			
			String nomeCampo = getNomeColuna(colunaTmp);
			
			Coluna coluna = DicionarioDados.getInstance().getColuna(tabela, nomeCampo);

			try {
				if (isString(coluna)) {
					mapValues.put(nomeCampo, res.getString(nomeCampo));
				} else if (isInteger(coluna)) {
					mapValues.put(nomeCampo, res.getInt(nomeCampo) );
				} else if (isLong(coluna)) {
					mapValues.put(nomeCampo, res.getLong(nomeCampo) );
				} else if (isBigDecimal(coluna)) {
					mapValues.put(nomeCampo, res.getBigDecimal(nomeCampo) );
				} else if (isData(coluna)) {
					mapValues.put(nomeCampo, getData(res, nomeCampo) );
				} else if (isDataHora(coluna)) {
					mapValues.put(nomeCampo, getDataHora(res, nomeCampo) );
				} else {
					throw new UnicoException(Recursos.IiIIiiiiiiIiiI(""),
							ImportacaoBase.IiIIiiiiiiIiiI("") + coluna.getTipoDado() + Recursos.IiIIiiiiiiIiiI(""));
				}
			} catch (SQLException e) {
				throw new UnicoException(ImportacaoBase.IiIIiiiiiiIiiI(""), e);
			}
		} 
		
		return mapValues;
	}
	
	/**
	 * Hashes the row the cursor currently points at; the caller must have called next() first.
	 */
	public long gerarHash(ResultSet rs, String tabela) {

		List<String> listaColunas = mapColunas.get(tabela);

		if (listaColunas == null)
			throw new UnicoException(Recursos.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI("") + tabela);

		return calcularHash(rs, listaColunas, tabela);
	}

	/**
	 * Gera o hash de controle a partir das informações atuais do banco.
	 */
	public void gerarHashControle() {
		
		// The control hash uses the column list registered under a fixed table key, not the one
		// passed to other methods.
		List<String> listaColunas = mapColunas.get(Recursos.IiIIiiiiiiIiiI(""));

		if (listaColunas == null)
			throw new UnicoException(ImportacaoBase.IiIIiiiiiiIiiI(""), Recursos.IiIIiiiiiiIiiI(""));

		SqlNativo consulta = new SqlNativo(ImportacaoBase.IiIIiiiiiiIiiI(""));
		consulta.executaQuery();

		try (ResultSet rs = consulta.getResultSet();) {
			while (rs.next()) {
				// Each row's computed sum is passed on at once, so one update statement runs per
				// row while the result set stays open.
				atualizarHashControle(calcularHash(rs, listaColunas, Recursos.IiIIiiiiiiIiiI("")));
			}
		} catch (SQLException e) {
			throw new UnicoException(ImportacaoBase.IiIIiiiiiiIiiI(""), e);
		} finally {
			consulta.close();
		}
	}

	private void atualizarHashControle(Long idControle) {

		// The value passed in is bound as the statement's single parameter.
		SqlNativo consulta = new SqlNativo(Recursos.IiIIiiiiiiIiiI(""));

		consulta.setLong(1, idControle);
		consulta.executaUpdate();
		consulta.close();
	}

	/**
	 * Reads each column according to its dictionary type. Dates are formatted with the same masks
	 * gerarHash applies to LocalDate and LocalDateTime, so hashes computed from the database and
	 * from objects line up.
	 */
	private long calcularHash(ResultSet rs, List<String> listaColunas, String tabela) {

		long hashCode = 0;
		Coluna coluna;
		Object valor;

		for (int i = 0; i < listaColunas.size(); i++) {

			String colunaSQL = getNomeColuna(listaColunas.get(i));
			
			coluna = DicionarioDados.getInstance().getColuna(tabela, colunaSQL);

			valor = null;

			try {
				if (isString(coluna)) {
					valor = rs.getString(coluna.getNome());
				} else if (isInteger(coluna)) {
					// getInt returns 0 for SQL NULL, which matches _hashCode's default of 0 for a
					// null integer.
					valor = rs.getInt(coluna.getNome());
				} else if (isLong(coluna)) {
					valor = rs.getLong(coluna.getNome());
				} else if (isBigDecimal(coluna)) {
					valor = rs.getBigDecimal(coluna.getNome());
				} else if (isData(coluna)) {
					valor = getData(rs, colunaSQL);
					if (valor != null)
						valor = Util.formataDataHora((LocalDate) valor, MASCARA_DATA);
				} else if (isDataHora(coluna)) {
					valor = getDataHora(rs, colunaSQL);
					if (valor != null)
						valor = Util.formataDataHora((LocalDateTime) valor, MASCARA_DATAHORA);
				} else {
					throw new UnicoException(ImportacaoBase.IiIIiiiiiiIiiI(""),
							Recursos.IiIIiiiiiiIiiI("") + coluna.getTipoDado() + ImportacaoBase.IiIIiiiiiiIiiI(""));
				}
			} catch (SQLException e) {
				throw new UnicoException(Recursos.IiIIiiiiiiIiiI(""), e);
			}

			hashCode += _hashCode(valor, coluna);
		}

		return hashCode;
	}

	/**
	 * Enums hash by their id. A null string becomes "", whose hashCode is 0, and a null integer
	 * becomes 0. Decimals are rescaled to 10 places because BigDecimal.hashCode depends on scale:
	 * 1.5 and 1.50 would otherwise hash differently, but both become 1.5000000000. Any other null
	 * contributes 0.
	 */
	private long _hashCode(Object valor, Coluna coluna) {
		
		if (valor instanceof AbstractEnum)
			valor = ((AbstractEnum) valor).getId();
		else if (isString(coluna))
			valor = valor == null ? "" : valor;
		else if (isInteger(coluna))
			valor = valor == null ? 0 : valor;
		else if (isBigDecimal(coluna)) {
			BigDecimal tmp = (BigDecimal) valor;
			tmp = tmp == null ? BigDecimal.ZERO : tmp;
			valor = tmp.setScale(10, BigDecimal.ROUND_HALF_EVEN);
		}

		return (valor == null) ? 0 : valor.hashCode();
	}

	/**
	 * Appends each column name followed by a separator. When where is given it follows the last
	 * separator; otherwise the final character is overwritten with a space to drop the trailing
	 * separator. The table name and the closing text come after that.
	 */
	private String gerarSelect(String tabela, List<String> listaColunas, String where) {

		StringBuilder consulta = new StringBuilder(ImportacaoBase.IiIIiiiiiiIiiI(""));

		for (String coluna : listaColunas) {
			consulta.append(getNomeColuna(coluna)).append(Recursos.IiIIiiiiiiIiiI(""));
		}

		if (where != null) {
			consulta.append(where);
		} else {
			consulta.setCharAt(consulta.length() - 1, ' ');
		}

		consulta.append(ImportacaoBase.IiIIiiiiiiIiiI(""));
		consulta.append(tabela);
		consulta.append(Recursos.IiIIiiiiiiIiiI(""));

		return consulta.toString();
	}

	/**
	 * These type predicates decide the JDBC getter and the null default for every column; each
	 * method's final else throws for any type they do not cover.
	 */
	private boolean isString(Coluna coluna) {
		if (coluna.getTipoDado() == TipoDadoBase.CHARACTER || coluna.getTipoDado() == TipoDadoBase.CHARACTER_VARYING)
			return true;
		return false;
	}

	private boolean isInteger(Coluna coluna) {
		if (coluna.getTipoDado() == TipoDadoBase.INT || coluna.getTipoDado() == TipoDadoBase.SMALLINT)
			return true;
		return false;
	}

	private boolean isLong(Coluna coluna) {
		if (coluna.getTipoDado() == TipoDadoBase.BIGINT)
			return true;
		return false;
	}

	private boolean isBigDecimal(Coluna coluna) {
		if (coluna.getTipoDado() == TipoDadoBase.NUMERIC)
			return true;
		return false;
	}
	
	private boolean isData(Coluna coluna) {
		if (coluna.getTipoDado() == TipoDadoBase.DATE)
			return true;
		return false;
	}
	
	private boolean isDataHora(Coluna coluna) {
		if (coluna.getTipoDado() == TipoDadoBase.DATETIME)
			return true;
		return false;
	}

	/**
	 * Returns null for an SQL NULL date and a LocalDate otherwise.
	 */
	private LocalDate getData(ResultSet rs, String coluna) {
		
		try {
			
			Date tmp = rs.getDate(coluna);
			
			return tmp != null ? tmp.toLocalDate() : null;
		} catch (SQLException e) {
			throw new UnicoException(ImportacaoBase.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Converts the timestamp's epoch milliseconds through DataHoraFactory.ofInstant; an SQL NULL
	 * stays null.
	 */
	private LocalDateTime getDataHora(ResultSet rs, String coluna) {
		LocalDateTime tmp = null;

		try {
			Timestamp d = rs.getTimestamp(coluna);
							
			if (d != null)
				tmp = DataHoraFactory.ofInstant(Instant.ofEpochMilli(d.getTime()));
		} catch (SQLException e) {
			throw new UnicoException(Recursos.IiIIiiiiiiIiiI(""), e);
		}

		return tmp;
	}
}
