/*
 * Implements the database-specific half of SGBDManager. It reads schema metadata (columns,
 * primary, unique and foreign keys, indexes) into the sql.model objects. It issues DDL and
 * transaction statements built from fixed text fragments plus the names it is given. It renders
 * USelect, UUpdate and UDelete trees as SQL text. Metadata and DDL calls go through SqlNativo in a
 * fixed cycle: construct, bind parameters, execute, read rows if it is a query, close. The
 * sequence, transaction and serial-insert methods work on a JDBC Connection directly. Query
 * rendering is recursive: geraSql calls geraWhere, geraValorCondicao, geraFuncao and geraEscolha,
 * and these call back into geraSql for subqueries, IN lists and unions.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.core.sql.model.ChaveEstrangeira;
import br.telnerio.commons.core.sql.model.ChavePrimaria;
import br.telnerio.commons.core.sql.model.ChaveUnica;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaIndice;
import br.telnerio.commons.core.sql.model.Indice;
import br.telnerio.commons.core.sql.model.OrdenacaoIndice;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Constante;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.core.sql.usql.OperacaoUnaria;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.UDelete;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model.FinalizadorMap;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declares no fields of its own. All state it relies on lives in the base class's type-name
 * registry and in whatever connection SqlNativo and ConnectionSql hand out, so instances can be
 * created freely.
 */
public class SQLServerManager extends SGBDManager {

	/**
	 * Registers a database type name for twelve TipoDadoBase values. The DDL builders read these
	 * names back through getNomeTipoDado when they write column types, so a TipoDadoBase missing
	 * here has no name to emit.
	 */
	public SQLServerManager() {

		this.addNomeTipoDado(TipoDadoBase.SERIAL, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		this.addNomeTipoDado(TipoDadoBase.BIGINT, FinalizadorMap.IiIIiiiiiiIiiI(""));
		this.addNomeTipoDado(TipoDadoBase.INT, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		this.addNomeTipoDado(TipoDadoBase.SMALLINT, FinalizadorMap.IiIIiiiiiiIiiI(""));
		this.addNomeTipoDado(TipoDadoBase.NUMERIC, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

		this.addNomeTipoDado(TipoDadoBase.CHARACTER, FinalizadorMap.IiIIiiiiiiIiiI(""));
		this.addNomeTipoDado(TipoDadoBase.CHARACTER_VARYING, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		this.addNomeTipoDado(TipoDadoBase.TEXT, FinalizadorMap.IiIIiiiiiiIiiI(""));

		this.addNomeTipoDado(TipoDadoBase.DATE, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		this.addNomeTipoDado(TipoDadoBase.DATETIME, FinalizadorMap.IiIIiiiiiiIiiI(""));
		this.addNomeTipoDado(TipoDadoBase.TIME, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

		this.addNomeTipoDado(TipoDadoBase.BYTE, FinalizadorMap.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Serves two callers with one query. With nomeColunaBusca null it returns a Map of every
	 * column of the table, or null when no row comes back. With a name it returns that single
	 * Coluna, or null. Callers cast the Object result to the shape they asked for.
	 */
	private Object getColuna(String nomeTabela, String nomeColunaBusca) {

		// Stays null until the first row arrives, so a table that yields no metadata rows produces
		// null rather than an empty map.
		Map<String, Coluna> colunas = null;

		StringBuilder sql = new StringBuilder(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

		if (nomeColunaBusca != null) {
			// The extra filter is appended only in single-column mode. It must stay paired with
			// the setString(2, ...) below, because the placeholder count and the bound parameters
			// have to match.
			sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
		}

		SqlNativo sqlNativo = new SqlNativo(sql.toString());

		// 2 ^ 3 evaluates to 1, so the table name binds to the first placeholder.
		sqlNativo.setString(2 ^ 3, nomeTabela);

		if (nomeColunaBusca != null) {
			sqlNativo.setString(2, nomeColunaBusca);
		}

		sqlNativo.executaQuery();

		while (sqlNativo.next()) {

			if (colunas == null) {
				colunas = new HashMap<String, Coluna>();
			}

			// Each row describes one column: its name, size, decimal count, a nullable indicator,
			// and a text value whose equality with a fixed fragment sets the zero flag.
			String nomeColuna = sqlNativo.getString(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			int camanho = sqlNativo.getInt(FinalizadorMap.IiIIiiiiiiIiiI(""));
			int decimal = sqlNativo.getInt(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			int nullz = sqlNativo.getInt(FinalizadorMap.IiIIiiiiiiIiiI(""));
			boolean zero = sqlNativo.getString(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
					.equals(FinalizadorMap.IiIIiiiiiiIiiI(""));

			// Turns the stored type name back into a TipoDadoBase through the base class, before
			// the adjustments below refine it.
			TipoDadoBase tipoDado = this.getTipoDado(sqlNativo.getString(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));

			// A BIGINT whose extra flag column reads 1 is reported as SERIAL, so it compares equal
			// to a SERIAL column in the model.
			if (tipoDado == TipoDadoBase.BIGINT && sqlNativo.getInt(
					FinalizadorMap.IiIIiiiiiiIiiI("")) == 1) {
				tipoDado = TipoDadoBase.SERIAL;
			}

			// DATETIME is narrowed to DATE or TIME by comparing another column's text. Once it
			// becomes DATE, the TIME test below no longer matches, because tipoDado is no longer
			// DATETIME.
			if (tipoDado == TipoDadoBase.DATETIME && sqlNativo.getString(
					AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
					.equals(FinalizadorMap.IiIIiiiiiiIiiI(""))) {
				tipoDado = TipoDadoBase.DATE;
			}

			if (tipoDado == TipoDadoBase.DATETIME && sqlNativo.getString(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
					.equals(FinalizadorMap.IiIIiiiiiiIiiI(""))) {
				tipoDado = TipoDadoBase.TIME;
			}

			// A size of zero or less falls back to the decimal value. For example, camanho 0 with
			// decimal 10 gives a Coluna of size 10.
			if (camanho <= 0) {
				camanho = decimal;
			}

			// 3 <= 1 is false, so the last constructor argument is true. The empty string and the
			// three nulls fill the remaining arguments.
			Coluna coluna = new Coluna(nomeColuna, tipoDado, camanho, nullz, zero, "", false,
					null, null, null, !(3 <= 1));
			// The table name is stamped on every column so later DDL, such as alterarColunaImpl
			// with getNomeTabela, knows which table to target.
			coluna.setNomeTabela(nomeTabela);

			// Keyed by column name in a HashMap. A duplicate name from the query replaces the
			// earlier entry, and iteration order does not follow row order.
			colunas.put(nomeColuna, coluna);
		}

		// Closed before either return branch, so the result no longer depends on the open query.
		sqlNativo.close();

		if (nomeColunaBusca != null) {

			if (colunas != null) {
				return colunas.get(nomeColunaBusca);
			}
			else {
				return null;
			}
		}
		else {
			return colunas;
		}
	}

	@Override
	public Map<String, Coluna> getColunasBanco(String nomeTabela) {
		// Map mode of getColuna. The unchecked cast returns null, not an empty map, when the table
		// yields no column rows.
		return (Map<String, Coluna>) this.getColuna(nomeTabela, null);
	}

	/**
	 * Concatenates the view name twice around a fixed fragment. The name is not bound as a
	 * parameter. 3 ^ 3 is 0, so the first fragment is inserted at the start of the empty builder.
	 */
	@Override
	public void dropView(String nomeView) {

		SqlNativo.executaComandoSql(new StringBuilder().insert(3 ^ 3, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
				.append(nomeView)
				.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
				.append(nomeView)
				.toString());
	}

	/**
	 * A null name would flip getColuna into map mode and make the cast to Coluna fail, so null is
	 * rejected up front with UnicoException.
	 */
	@Override
	public Coluna getColunaBanco(String nomeTabela, String nomeColuna) {

		if (nomeColuna == null) {
			throw new UnicoException(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""),
					FinalizadorMap.IiIIiiiiiiIiiI(""));
		}

		return (Coluna) this.getColuna(nomeTabela, nomeColuna);
	}

	/**
	 * tipoChave picks the mode by a case-insensitive comparison with a fixed fragment. One branch
	 * groups rows into ChavePrimaria objects and returns one of them, or null. The other returns a
	 * Map of ChaveUnica by key name, which is empty but never null when the table has none.
	 */
	private Object getChaves(String nomeTabela, String tipoChave) {

		Map<String, Chave> chaves = new HashMap<String, Chave>();

		if (tipoChave.equalsIgnoreCase(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))) {

			StringBuilder sql = new StringBuilder(FinalizadorMap.IiIIiiiiiiIiiI(""));
			sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
			sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

			SqlNativo sqlNativo = new SqlNativo(sql.toString());

			// 4 ^ 5 evaluates to 1, so the table name fills the first placeholder.
			sqlNativo.setString(4 ^ 5, nomeTabela);

			sqlNativo.executaQuery();

			while (sqlNativo.next()) {

				String nomeChave = sqlNativo.getString(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
				String nomeColuna = sqlNativo.getString(FinalizadorMap.IiIIiiiiiiIiiI(""));

				// Rows are grouped by key name. Each row adds one column, so a composite key
				// collects its columns in the order the rows arrive.
				Chave chave = chaves.get(nomeChave);

				if (chave == null) {
					chave = new ChavePrimaria(nomeChave);
					chave.setNomeTabela(nomeTabela);
					chaves.put(nomeChave, chave);
				}

				chave.addColuna(nomeColuna);
			}

			sqlNativo.close();

			Object chavePrimaria = null;

			// When several key names come back, the one returned is whichever the HashMap iterator
			// yields first, not the first row of the query.
			if (chaves.values().size() > 0) {
				chavePrimaria = chaves.values().iterator().next();
			}

			return chavePrimaria;
		}
		else {

			StringBuilder sql = new StringBuilder(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
			sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
			sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

			SqlNativo sqlNativo = new SqlNativo(sql.toString());
			// 2 ^ 3 evaluates to 1, so the table name fills the first placeholder.
			sqlNativo.setString(2 ^ 3, nomeTabela);

			sqlNativo.executaQuery();

			while (sqlNativo.next()) {

				String nomeChave = sqlNativo.getString(FinalizadorMap.IiIIiiiiiiIiiI(""));
				String nomeColuna = sqlNativo.getString(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

				Chave chave = chaves.get(nomeChave);
				if (chave == null) {
					chave = new ChaveUnica(nomeChave);
					chave.setNomeTabela(nomeTabela);
					chaves.put(nomeChave, chave);
				}

				chave.addColuna(nomeColuna);
			}

			sqlNativo.close();
			// The map is created before the query, so an empty map, never null, is returned when
			// no unique keys exist.
			return chaves;
		}
	}

	@Override
	public Map<String, ChaveEstrangeira> getChavesEstrangeiraBanco(String nomeTabela) {
		// A non-null table name with a null key name selects the map mode of
		// getChavesEstrangeirasBanco.
		return (Map<String, ChaveEstrangeira>) this.getChavesEstrangeirasBanco(nomeTabela, null);
	}

	/**
	 * Two modes: a non-null nomeTabela filters by table and returns a Map (null if no rows);
	 * otherwise nomeChave filters and a single ChaveEstrangeira or null is returned. The filter
	 * value is concatenated into the text rather than bound.
	 */
	private Object getChavesEstrangeirasBanco(String nomeTabela, String nomeChave) {

		// Created lazily on the first row, which is why the table mode can return null.
		Map<String, ChaveEstrangeira> chaves = null;

		StringBuilder sql = new StringBuilder(FinalizadorMap.IiIIiiiiiiIiiI(""));
		sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
		sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
		sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
		sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
		sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

		// The table filter wins. When both arguments are given, nomeChave is ignored in the query
		// and the map is returned.
		if (nomeTabela != null) {
			sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
			sql.append(nomeTabela);
			sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		}
		else {
			sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
			sql.append(nomeChave);
			sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		}

		SqlNativo sqlNativo = new SqlNativo(sql.toString());

		sqlNativo.executaQuery();

		while (sqlNativo.next()) {

			// Despite its variable name, this value becomes the key's name. It is the map key and
			// the constructor's first argument, and lookup mode later fetches the entry with
			// nomeChave.
			String nomeTabelaChave = sqlNativo.getString(FinalizadorMap.IiIIiiiiiiIiiI(""));
			String nomeColunaChave = sqlNativo.getString(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

			if (chaves == null) {
				chaves = new HashMap<String, ChaveEstrangeira>();
			}

			ChaveEstrangeira chaveEstrangeira = chaves.get(nomeTabelaChave);

			if (chaveEstrangeira == null) {

				String nomeTabelaRefernciaChave = sqlNativo.getString(
						FinalizadorMap.IiIIiiiiiiIiiI(""));

				// 2 ^ 3 and 3 & 5 both evaluate to 1, so each column array is created with length
				// 1 before addColuna and addColunaReferencia run.
				chaveEstrangeira = new ChaveEstrangeira(nomeTabelaChave, new String[2 ^ 3],
						nomeTabelaRefernciaChave, new String[3 & 5]);
				// The owning table and the referenced table are read only when a key is first
				// seen. Later rows of the same key contribute columns only.
				chaveEstrangeira.setNomeTabela(sqlNativo.getString(
						AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));
				chaves.put(nomeTabelaChave, chaveEstrangeira);

			}

			// Each row adds one local column and its matching referenced column, so the two lists
			// stay paired by position in row order.
			chaveEstrangeira.addColuna(nomeColunaChave);
			chaveEstrangeira.addColunaReferencia(sqlNativo.getString(FinalizadorMap.IiIIiiiiiiIiiI("")));
		}

		sqlNativo.close();

		// Map mode returns the possibly null map. Lookup mode extracts the single entry for
		// nomeChave.
		if (nomeTabela != null) {
			return chaves;
		}
		else {

			Object chaveEstrangeira = null;

			if (chaves != null) {
				chaveEstrangeira = chaves.get(nomeChave);
			}

			return chaveEstrangeira;
		}
	}

	/**
	 * Passes a fixed selector into getChaves and casts the single-key result. The return is null
	 * when the table has no primary key rows.
	 */
	@Override
	public ChavePrimaria getChavePrimariaBanco(String nomeTabela) {
		return (ChavePrimaria) this.getChaves(nomeTabela, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
	}

	@Override
	public ChaveUnica getChaveUnicaBanco(String nomeTabela, String nomeChave) {
		return (ChaveUnica) this.getChaves(nomeTabela, FinalizadorMap.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Passes a fixed selector into getChaves and casts the map result with an unchecked cast.
	 */
	@Override
	public Map<String, ChaveUnica> getChavesUnicaBanco(String nomeTabela) {
		return (Map<String, ChaveUnica>) this.getChaves(nomeTabela, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Builds one Indice per index name, adding a ColunaIndice for each row in row order. Returns
	 * an empty map when the table has no index rows.
	 */
	@Override
	public Map<String, Indice> getIndicesBanco(String nomeTabela) {

		Map<String, Indice> indices = new HashMap<String, Indice>();

		StringBuilder sql = new StringBuilder(FinalizadorMap.IiIIiiiiiiIiiI(""));
		sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

		sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

		sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

		SqlNativo sqlNativo = new SqlNativo(sql.toString());

		// 2 ^ 3 evaluates to 1, so the table name fills the first placeholder.
		sqlNativo.setString(2 ^ 3, nomeTabela);

		sqlNativo.executaQuery();

		while (sqlNativo.next()) {

			String nomeIndice = sqlNativo.getString(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			String nomeColuna = sqlNativo.getString(FinalizadorMap.IiIIiiiiiiIiiI(""));
			int iOrdenacaoIndice = sqlNativo.getInt(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

			Indice indice = indices.get(nomeIndice);

			if (indice == null) {
				indice = new Indice(nomeIndice);
				indice.setNomeTabela(nomeTabela);
				indices.put(nomeIndice, indice);
			}

			// Ascending is the default. Only the value 2 ^ 3, which is 1, marks a column
			// descending, so 0 or any other value stays ascending.
			OrdenacaoIndice ordenacao = OrdenacaoIndice.ASCENDENTE;

			if (iOrdenacaoIndice == (2 ^ 3)) {
				ordenacao = OrdenacaoIndice.DESCENDENTE;
			}

			indice.addColuna(new ColunaIndice(nomeColuna, ordenacao));
		}

		sqlNativo.close();

		return indices;
	}

	/**
	 * Reports true as soon as the query, with the name concatenated in, returns any row. !(3 == 3)
	 * starts it false and !(3 != 3) sets it true.
	 */
	@Override
	public boolean existeFuncao(String nome) {

		boolean existe = !(3 == 3);

		String sql = new StringBuilder().insert(5 >> 3, FinalizadorMap.IiIIiiiiiiIiiI(""))
				.append(nome)
				.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
				.toString();

		SqlNativo sqlNativo = new SqlNativo(sql);

		sqlNativo.executaQuery();

		if (sqlNativo.next()) {
			existe = !(3 != 3);
		}

		sqlNativo.close();

		return existe;
	}

	/**
	 * Creates the function through createOrReplaceFunction when it is missing, then calls it. The
	 * call has one placeholder per piece of parametros after a split on a fixed separator. It
	 * binds valoresParametros in order and returns the first column of the first row, or null when
	 * no row comes back.
	 */
	@Override
	public Object executaFuncao(String nome,
	String parametros,
	String parametrosRetorno,
	String conteudoFuncao,
	Object[] valoresParametros) {

		String sql;

		if (!this.existeFuncao(nome)) {
			this.createOrReplaceFunction(nome, parametros, parametrosRetorno, conteudoFuncao);
		}

		Object retorno = null;

		StringBuilder interrogacao = new StringBuilder();

		// The number of placeholders follows the pieces of parametros, not valoresParametros. For
		// example, three pieces give three placeholder fragments with separators between them, so
		// the values array must carry the same count.
		String[] vetorParametros = parametros.split(FinalizadorMap.IiIIiiiiiiIiiI(""));

		// 3 & 4 evaluates to 0, so every piece gets a placeholder.
		for (int i = 3 & 4; i < vetorParametros.length; i++) {

			if (interrogacao.length() > 0) {
				interrogacao.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			}

			interrogacao.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
		}

		sql = new StringBuilder().insert(3 >> 2, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
				.append(nome)
				.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
				.append(interrogacao)
				.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
				.toString();

		SqlNativo sqlNativo = new SqlNativo(sql);

		// 5 >> 2 evaluates to 1, matching JDBC's 1-based parameter indexes.
		int i = 5 >> 2;
		for (Object valorParametro : valoresParametros) {
			sqlNativo.setObject(i, valorParametro);
			i++;
		}

		sqlNativo.executaQuery();

		if (sqlNativo.next()) {
			// -(-1) is 1, the first column of the result row.
			retorno = sqlNativo.getObject(-(-1));
		}

		sqlNativo.close();

		return retorno;
	}

	/**
	 * Binds the database name to parameter 1 and answers true when any row comes back.
	 */
	@Override
	public boolean existeDataBase(String nomeDataBase) {

		boolean existe = !(3 == 3);

		SqlNativo sqlNativo = new SqlNativo(FinalizadorMap.IiIIiiiiiiIiiI(""));
		sqlNativo.setString(-(-1), nomeDataBase);
		sqlNativo.executaQuery();

		if (sqlNativo.next()) {
			existe = !(3 != 3);
		}

		sqlNativo.close();

		return existe;
	}

	/**
	 * Binds the table name to parameter 1, since 2 ^ 3 is 1, and answers true when any row comes
	 * back.
	 */
	@Override
	public boolean existeTabela(String nomeTabela) {

		boolean existe = false;

		SqlNativo sqlNativo = new SqlNativo(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sqlNativo.setString(2 ^ 3, nomeTabela);
		sqlNativo.executaQuery();

		if (sqlNativo.next()) {
			existe = true;
		}

		sqlNativo.close();

		return existe;
	}

	@Override
	public boolean existeColuna(String nomeTabela, String nomeColuna) {

		boolean existe = !(3 == 3);

		SqlNativo sqlNativo = new SqlNativo(FinalizadorMap.IiIIiiiiiiIiiI(""));

		// 5 >> 2 is 1 and 1 ^ 3 is 2, so the table fills the first placeholder and the column the
		// second.
		sqlNativo.setString(5 >> 2, nomeTabela);

		sqlNativo.setString(1 ^ 3, nomeColuna);

		sqlNativo.executaQuery();

		if (sqlNativo.next()) {
			existe = true;
		}

		sqlNativo.close();

		return existe;
	}

	/**
	 * The query is built around nomeTabela alone, concatenated into the text. Any row returned
	 * counts as an existing key.
	 */
	@Override
	public boolean existeChavePrimaria(String nomeTabela, String nomeChave) {

		boolean existe = false;

		StringBuilder sql = new StringBuilder(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sql.append(nomeTabela);
		sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

		SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaQuery();

		if (sqlNativo.next()) {
			existe = true;
		}

		sqlNativo.close();

		return existe;
	}

	/**
	 * Concatenates both the table and the column name into the query text. Any returned row means
	 * true.
	 */
	@Override
	public boolean existeChaveUnica(String nomeTabela, String nomeColuna) {

		boolean existe = !(3 == 3);

		StringBuilder sql = new StringBuilder(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sql.append(nomeTabela);
		sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

		sql.append(nomeColuna);
		sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

		SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaQuery();

		if (sqlNativo.next()) {
			existe = !(3 != 3);
		}

		sqlNativo.close();

		return existe;
	}

	/**
	 * Concatenates the table and key names between fixed fragments. Any returned row means the
	 * foreign key exists.
	 */
	@Override
	public boolean existeChaveEstrangeira(String nomeTabela, String nomeChave) {

		boolean existe = false;

		StringBuilder sql = new StringBuilder(FinalizadorMap.IiIIiiiiiiIiiI(""));
		sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sql.append(nomeTabela);
		sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
		sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
		sql.append(nomeChave);
		sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

		SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaQuery();

		if (sqlNativo.next()) {
			existe = true;
		}

		sqlNativo.close();

		return existe;
	}

	/**
	 * Always reports true, so base-class logic that creates a sequence only when it is missing
	 * never creates one through this class.
	 */
	@Override
	public boolean existeSequencia(String nomeSequencia) {
		return true;
	}

	/**
	 * Runs three statements in a fixed order, each closed before the next is built. Only the first
	 * carries the database name.
	 */
	@Override
	protected void criarDataBaseImpl(String nomeDataBase) {

		SqlNativo sqlNativo = new SqlNativo(new StringBuilder().insert(3 >> 2,
				FinalizadorMap.IiIIiiiiiiIiiI(""))
				.append(nomeDataBase)
				.toString());
		sqlNativo.executaUpdate(false);
		sqlNativo.close();

		sqlNativo = new SqlNativo(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sqlNativo.executaUpdate(false);
		sqlNativo.close();

		sqlNativo = new SqlNativo(FinalizadorMap.IiIIiiiiiiIiiI(""));
		sqlNativo.executaUpdate(false);
		sqlNativo.close();
	}

	/**
	 * Writes one column definition per key of tabela.getColunas(), using the base class's
	 * formatarCampo, with a separator before all but the first. Column order therefore follows
	 * that map's key iteration order.
	 */
	@Override
	protected void criarTabelaImpl(Tabela tabela) {

		StringBuilder tabelaSql = new StringBuilder(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		tabelaSql.append(tabela.getNome()).append(FinalizadorMap.IiIIiiiiiiIiiI(""));

		int contador = 0;
		for (String nomeColuna : tabela.getColunas().keySet()) {

			Coluna coluna = tabela.getColuna(nomeColuna);

			if (contador > 0) {
				tabelaSql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			}

			contador++;

			this.formatarCampo(tabelaSql, coluna);
		}

		tabelaSql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

		SqlNativo sqlNativo = new SqlNativo(tabelaSql.toString());
		// !(3 == 3) is false, the same flag most DDL calls in this class pass.
		sqlNativo.executaUpdate(!(3 == 3));
		sqlNativo.close();
	}

	/**
	 * Emits the column name, the registered type name and a size suffix. NUMERIC gets both size
	 * and decimal, for example 15 and 2 appear in that order between fragments. Other types get
	 * the size alone when it is positive. A NUMERIC without size is rejected before anything runs.
	 */
	@Override
	protected void alterarColunaImpl(Coluna coluna) {

		StringBuilder sql = new StringBuilder(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sql.append(coluna.getNomeTabela());
		sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

		sql.append(coluna.getNome());
		sql.append(' ');

		sql.append(this.getNomeTipoDado(coluna.getTipoDado()));

		if (coluna.getTamanho() > 0) {
			if (coluna.getTipoDado() == TipoDadoBase.NUMERIC) {
				sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
						.append(coluna.getTamanho())
						.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
						.append(coluna.getDecimal())
						.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			}
			else {
				sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
						.append(coluna.getTamanho())
						.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			}
		}
		else if (coluna.getTipoDado() == TipoDadoBase.NUMERIC) {
			// The message carries coluna's toString and the table name, so the failing column can
			// be identified in logs.
			throw new UnicoException(FinalizadorMap.IiIIiiiiiiIiiI(""),
					new StringBuilder().insert(3 >> 2,
							AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
							.append(coluna)
							.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
							.append(coluna.getNomeTabela()).toString());
		}

		SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaUpdate(!(3 == 3));
		sqlNativo.close();
	}

	/**
	 * Mirrors alterarColunaImpl and then appends a nullability fragment chosen by isNotNull.
	 * Changes to the type and size rendering must be made in both methods.
	 */
	@Override
	protected void alterarColunaNullableImpl(Coluna coluna) {

		StringBuilder sql = new StringBuilder(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sql.append(coluna.getNomeTabela());
		sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

		sql.append(coluna.getNome());
		sql.append(' ');

		sql.append(this.getNomeTipoDado(coluna.getTipoDado()));

		if (coluna.getTamanho() > 0) {
			if (coluna.getTipoDado() == TipoDadoBase.NUMERIC) {
				sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
						.append(coluna.getTamanho())
						.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
						.append(coluna.getDecimal())
						.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			}
			else {
				sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
						.append(coluna.getTamanho())
						.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			}
		}
		else if (coluna.getTipoDado() == TipoDadoBase.NUMERIC) {
			throw new UnicoException(FinalizadorMap.IiIIiiiiiiIiiI(""),
					new StringBuilder().insert(3 >> 2,
							AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
							.append(coluna)
							.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
							.append(coluna.getNomeTabela()).toString());
		}

		if (coluna.isNotNull()) {
			sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		}
		else {
			sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
		}

		SqlNativo sqlNativo = new SqlNativo(sql.toString());
		// 5 >> 3 is 0, so the expression passes false.
		sqlNativo.executaUpdate(5 >> 3 != 0);
		sqlNativo.close();
	}

	/**
	 * Reuses the base class's formatarCampo, the same rendering criarTabelaImpl uses, so a column
	 * added later is declared exactly like one created with its table.
	 */
	@Override
	protected void criarColunaImpl(Coluna coluna) {

		StringBuilder sql = new StringBuilder(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sql.append(coluna.getNomeTabela());
		sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

		this.formatarCampo(sql, coluna);

		SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaUpdate(false);
		sqlNativo.close();
	}

	/**
	 * The key name precedes the table name here. The key columns are joined by getColunasChave.
	 */
	@Override
	protected void criarChaveUnicaImpl(ChaveUnica chave) {

		StringBuilder sql = new StringBuilder(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sql.append(chave.getNome());
		sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

		sql.append(chave.getNomeTabela());

		sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
				.append(this.getColunasChave(chave.getColunas()))
				.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

		SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaUpdate(!(3 == 3));
		sqlNativo.close();
	}

	/**
	 * The table name precedes the key name here, the opposite order from criarChaveUnicaImpl.
	 */
	@Override
	protected void criarChavePrimariaImpl(ChavePrimaria chave) {

		StringBuilder sql = new StringBuilder(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sql.append(chave.getNomeTabela());
		sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

		sql.append(chave.getNome());

		sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
				.append(this.getColunasChave(chave.getColunas()))
				.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

		SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaUpdate(!(3 == 3));
		sqlNativo.close();
	}

	/**
	 * Renders local and referenced columns with getColunasChave in their stored order. Position i
	 * of one list pairs with position i of the other, as getChavesEstrangeirasBanco fills them.
	 */
	@Override
	protected void criarChaveEstrangeiraImpl(ChaveEstrangeira chave) {

		StringBuilder sql = new StringBuilder(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sql.append(chave.getNomeTabela());
		sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

		sql.append(chave.getNome());

		sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

		sql.append(this.getColunasChave(chave.getColunas()));

		sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

		sql.append(chave.getTabelaReferencia());

		sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
				.append(this.getColunasChave(chave.getColunasReferencia()))
				.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

		sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

		SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaUpdate(5 >> 3 != 0);
		sqlNativo.close();
	}

	/**
	 * Appends each column name followed by an ordering fragment chosen by ASCENDENTE. After the
	 * loop, exactly one trailing character is cut, because sql.length() - -(-1) is length minus 1.
	 */
	@Override
	protected void criarIndiceImpl(Indice indice) {

		StringBuilder sql = new StringBuilder(FinalizadorMap.IiIIiiiiiiIiiI(""));
		sql.append(indice.getNome());
		sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

		sql.append(indice.getNomeTabela());
		sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

		for (ColunaIndice coluna : indice.getColunas()) {

			sql.append("").append(coluna.getNome());

			if (coluna.getOrdenacao() == OrdenacaoIndice.ASCENDENTE) {
				sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			}
			else {
				sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
			}
		}

		sql.delete(sql.length() - -(-1), sql.length());

		sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

		SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaUpdate(false);
		sqlNativo.close();
	}

	/**
	 * Puts the table name between fixed fragments, followed by the column name. Nothing is bound.
	 */
	@Override
	protected void removerColunaImpl(String nomeTabela, String nomeColuna) {

		StringBuilder sql = new StringBuilder(FinalizadorMap.IiIIiiiiiiIiiI(""));
		sql.append(nomeTabela);
		sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

		sql.append(nomeColuna);

		SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaUpdate(5 >> 3 != 0);
		sqlNativo.close();
	}

	/**
	 * Appends the table name directly after the fixed fragment.
	 */
	@Override
	protected void removerTabelaImpl(String nomeTabela) {

		StringBuilder sql = new StringBuilder(FinalizadorMap.IiIIiiiiiiIiiI(""));
		sql.append(nomeTabela);

		SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaUpdate(false);
		sqlNativo.close();
	}

	/**
	 * Appends the table name and then the second argument as the constraint name to drop.
	 */
	@Override
	protected void removerChavePrimariaImpl(String nomeTabela, String nomeColuna) {

		StringBuilder sql = new StringBuilder(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sql.append(nomeTabela);
		sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

		sql.append(nomeColuna);

		SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaUpdate(5 >> 3 != 0);
		sqlNativo.close();
	}

	/**
	 * The key name precedes the table name, mirroring criarChaveUnicaImpl. 3 >> 2 != 0 is false.
	 */
	@Override
	protected void removerChaveUnicaImpl(String nomeTabela, String nomeChave) {

		StringBuilder sql = new StringBuilder(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sql.append(nomeChave);
		sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

		sql.append(nomeTabela);

		SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaUpdate(3 >> 2 != 0);
		sqlNativo.close();
	}

	/**
	 * The table name precedes the key name, matching criarChaveEstrangeiraImpl.
	 */
	@Override
	protected void removerChaveEstrangeiraImpl(String nomeTabela, String nomeChave) {

		StringBuilder sql = new StringBuilder(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sql.append(nomeTabela);
		sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

		sql.append(nomeChave);

		SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaUpdate(5 >> 3 != 0);
		sqlNativo.close();
	}

	/**
	 * The table name comes first, then the index name. The trailing append("") adds nothing.
	 */
	@Override
	protected void removerIndiceImpl(String nomeTabela, String nomeIndice) {

		StringBuilder sql = new StringBuilder(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sql.append(nomeTabela).append(FinalizadorMap.IiIIiiiiiiIiiI(""));
		sql.append(nomeIndice).append("");

		SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaUpdate(false);
		sqlNativo.close();
	}

	/**
	 * Starts at -(-1), which is 1, so a query without rows yields 1. Otherwise it reads column 2 ^
	 * 3, which is also column 1, as a long.
	 */
	@Override
	public Long getIdGerado(String nomeTabela, String nomeCampo) {

		Long idGerado = (long) -(-1);

		StringBuilder sql = new StringBuilder(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sql.append(nomeTabela);
		sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

		SqlNativo sqlNativo = new SqlNativo(sql.toString());
		sqlNativo.executaQuery();
		if (sqlNativo.next()) {
			idGerado = sqlNativo.getLong(2 ^ 3);
		}
		sqlNativo.close();

		return idGerado;
	}

	/**
	 * Runs on the caller's Connection instead of SqlNativo, so the read shares that connection's
	 * transaction. The result of next() is not checked, so the query is expected to return a row.
	 */
	@Override
	@SuppressFBWarnings("SQL_PREPARED_STATEMENT_GENERATED_FROM_NONCONSTANT_STRING")
	public Long getIdGeradoPorConnection(Connection connection, String nomeSequencia, String colunaId) {

		Long idGerado;

		String sql = new StringBuilder().insert(2 & 5, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
				.append(nomeSequencia)
				.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
				.toString();

		// Try-with-resources closes the ResultSet and the PreparedStatement even on failure. Any
		// SQLException becomes a UnicoException that keeps the cause.
		try (PreparedStatement preparedStatement = connection.prepareStatement(sql);
		ResultSet resultSet = preparedStatement.executeQuery()) {
			resultSet.next();
			idGerado = resultSet.getLong(-(-1));

		}
		catch (SQLException e) {
			throw new UnicoException(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), e);
		}

		return idGerado;
	}

	/**
	 * Appends id through StringBuilder.append, so the value is written as decimal text. A null
	 * Long is written as the text null.
	 */
	@Override
	public void atualizaSequence(Connection connection, String nomeSequencia, Long id) {

		String sql = new StringBuilder().insert(2 & 5, FinalizadorMap.IiIIiiiiiiIiiI(""))
				.append(nomeSequencia)
				.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
				.append(id)
				.toString();

		try (Statement statement = connection.createStatement()) {
			statement.execute(sql);

		}
		catch (SQLException e) {
			throw new UnicoException(FinalizadorMap.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Chooses one of two suffixes by ligado. It runs on ConnectionSql.getConnection() rather than
	 * on a passed connection. The statement is closed in finally, and failures from execute or
	 * close are rethrown with only the message, not the cause.
	 */
	@Override
	public void setPermiteInserirColunaSerial(String nomeTabela, boolean ligado) {

		String sql = AlteracaoMultaSicoob.IiIIiiiiiiIiiI("") + nomeTabela;
		if (ligado) {
			sql += FinalizadorMap.IiIIiiiiiiIiiI("");
		}
		else {
			sql += AlteracaoMultaSicoob.IiIIiiiiiiIiiI("");
		}
		Statement statement = null;
		try {
			statement = ConnectionSql.getConnection().createStatement();
			statement.execute(sql);
		}
		catch (SQLException e) {
			throw new UnicoException(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), e.getMessage());
		}
		finally {
			try {
				if (statement != null) {
					statement.close();
				}
			}
			catch (SQLException e) {
				throw new UnicoException(FinalizadorMap.IiIIiiiiiiIiiI(""), e.getMessage());
			}
		}
	}

	/**
	 * Returns the fixed concatenation operator text that callers splice between expressions.
	 */
	@Override
	public String concatenar() {
		return AlteracaoMultaSicoob.IiIIiiiiiiIiiI("");
	}

	/**
	 * Expects a single-row result. next() is called once without checking it, and the value is
	 * read by column label.
	 */
	@Override
	public LocalDate buscarDataServidor() {

		LocalDate data = null;

		SqlNativo sqlNativo = new SqlNativo(FinalizadorMap.IiIIiiiiiiIiiI(""));
		sqlNativo.executaQuery();
		sqlNativo.next();

		data = sqlNativo.getDate(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sqlNativo.close();

		return data;
	}

	/**
	 * Same single-row pattern as buscarDataServidor, read through getDateTime.
	 */
	@Override
	public LocalDateTime buscarDataHoraServidor() {

		LocalDateTime data = null;

		SqlNativo sqlNativo = new SqlNativo(FinalizadorMap.IiIIiiiiiiIiiI(""));
		sqlNativo.executaQuery();
		sqlNativo.next();

		data = sqlNativo.getDateTime(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sqlNativo.close();

		return data;
	}

	/**
	 * Returns null, so callers get no server-time expression to embed from this class.
	 */
	@Override
	public String getFuncaoDataHoraServidor() {
		return null;
	}

	/**
	 * Wraps the field expression between a fixed prefix and suffix.
	 */
	@Override
	public String trim(String campo) {
		return new StringBuilder(FinalizadorMap.IiIIiiiiiiIiiI("")).append(campo).append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String length(String campo) {
		return new StringBuilder(FinalizadorMap.IiIIiiiiiiIiiI("")).append(campo).append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).toString();
	}

	/**
	 * Only expressao is wrapped. parm does not reach the output.
	 */
	@Override
	public String to_Number(String expressao, String parm) {
		return new StringBuilder(FinalizadorMap.IiIIiiiiiiIiiI("")).append(expressao).append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).toString();
	}

	/**
	 * The like family writes campo, a fixed fragment, expressao and a closing fragment. expressao
	 * is inserted as given, so any quote escaping is the caller's job.
	 */
	@Override
	public String like(String campo, String expressao) {
		return new StringBuilder(campo).append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(expressao).append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String likeCaseInsensitive(String campo, String expressao) {
		return new StringBuilder(campo).append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(expressao).append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String likeInicioCaseInsensitive(String campo, String expressao) {
		return new StringBuilder(campo).append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(expressao).append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String likeFinalCaseInsensitive(String campo, String expressao) {
		return new StringBuilder(campo).append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(expressao).append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String notLikeCaseInsensitive(String campo, String expressao) {
		return new StringBuilder(campo).append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(expressao).append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).toString();
	}

	/**
	 * Wraps the field between fixed fragments, in the same pattern as getMonth.
	 */
	@Override
	public String getYear(String campo) {
		return new StringBuilder(FinalizadorMap.IiIIiiiiiiIiiI("")).append(campo).append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String getMonth(String campo) {
		return new StringBuilder(FinalizadorMap.IiIIiiiiiiIiiI("")).append(campo).append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).toString();
	}

	/**
	 * Fixed statement text that callers can run to check that a connection works.
	 */
	@Override
	public String getTesteConexao() {
		return FinalizadorMap.IiIIiiiiiiIiiI("");
	}

	/**
	 * Reads the whole Blob from position 3 & 5, which is 1, because Blob positions start at 1. A
	 * null Blob returns null. A length above Integer.MAX_VALUE would wrap in the int cast.
	 */
	@Override
	public byte[] getBytes(String nomeColuna, ResultSet resultSet) {

		byte[] bytes = null;

		try {

			Blob blob = resultSet.getBlob(nomeColuna);

			if (blob == null) {
				return null;
			}

			int size = (int) blob.length();

			bytes = blob.getBytes(3 & 5, size);

		}
		catch (SQLException e) {
			throw new UnicoException(
					AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), e);
		}

		return bytes;
	}

	/**
	 * Left empty, so column type differences found by the base class are not adjusted here.
	 */
	@Override
	protected void acertaTipoColuna(Coluna antiga, Coluna nova) {

	}

	/**
	 * Runs up to two checks against the table before a key is created. The first uses colunasAnd.
	 * The second uses colunasVirgula and runs only if the first found nothing. Any row from either
	 * check logs an INFO message and makes the method return false.
	 */
	@Override
	protected boolean podeCriarChave(Chave chave) {

		boolean podeCriar = true;

		StringBuilder colunasVirgula = new StringBuilder();
		StringBuilder colunasAnd = new StringBuilder();

		// For columns a and b: colunasAnd becomes a, the first fragment, then b. colunasVirgula
		// becomes a, the first fragment, the second fragment, b, the first fragment. Both builders
		// use colunasAnd's length as the test for "not the first column".
		for (String coluna : chave.getColunas()) {

			if (colunasAnd.length() > 0) {
				colunasAnd.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
				colunasVirgula.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			}

			colunasAnd.append("").append(coluna).append("");

			colunasVirgula.append("").append(coluna).append("");

			colunasVirgula.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
		}

		StringBuilder sqlUnicidade = new StringBuilder(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sqlUnicidade.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
		sqlUnicidade.append(colunasAnd);
		sqlUnicidade.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		sqlUnicidade.append(chave.getNomeTabela());
		sqlUnicidade.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
		sqlUnicidade.append(colunasAnd);
		sqlUnicidade.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

		SqlNativo sqlNativo = new SqlNativo(sqlUnicidade.toString());
		sqlNativo.executaQuery();

		if (sqlNativo.next()) {
			podeCriar = false;

			// 2 & 5 is 0, so the text starts at the front. The final flag is 3 >> 2 != 0, which is
			// false.
			LogSistema.escreve(Log.INFO,
					new StringBuilder().insert(2 & 5,
							FinalizadorMap.IiIIiiiiiiIiiI(""))
							.append(chave)
							.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
							.append(chave.getNomeTabela())
							.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
							.append(colunasAnd.toString())
							.toString(),
					3 >> 2 != 0);
		}

		sqlNativo.close();

		// Skipping the second query when the first already failed avoids a query whose answer
		// cannot change the result.
		if (podeCriar) {

			StringBuilder sqlDuplicidade = new StringBuilder(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			sqlDuplicidade.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

			sqlDuplicidade.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			sqlDuplicidade.append(chave.getNomeTabela());
			sqlDuplicidade.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
			sqlDuplicidade.append(colunasVirgula);
			sqlDuplicidade.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

			sqlNativo = new SqlNativo(sqlDuplicidade.toString());
			sqlNativo.executaQuery();

			if (sqlNativo.next()) {
				podeCriar = !(3 == 3);
				LogSistema.escreve(Log.INFO,
						new StringBuilder().insert(3 >> 2,
								FinalizadorMap.IiIIiiiiiiIiiI(""))
								.append(chave)
								.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
								.append(chave.getNomeTabela())
								.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
								.append(colunasAnd.toString())
								.toString(),
						false);
			}

			sqlNativo.close();
		}

		return podeCriar;
	}

	/**
	 * Controls the transaction by executing fixed text on the given connection, not through JDBC's
	 * commit API. The Statement is closed by try-with-resources and errors are wrapped with their
	 * cause.
	 */
	@Override
	public void inicioTransacao(Connection connection) {

		try (Statement statement = connection.createStatement()) {
			statement.execute(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

		}
		catch (SQLException e) {
			throw new UnicoException(FinalizadorMap.IiIIiiiiiiIiiI(""), e);

		}
	}

	/**
	 * Same pattern as inicioTransacao, with a different fixed statement.
	 */
	@Override
	public void commit(Connection connection) {

		try (Statement statement = connection.createStatement()) {
			statement.execute(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

		}
		catch (SQLException e) {
			throw new UnicoException(FinalizadorMap.IiIIiiiiiiIiiI(""), e);

		}
	}

	/**
	 * Same pattern as inicioTransacao, with a different fixed statement.
	 */
	@Override
	public void rollback(Connection connection) {

		try (Statement statement = connection.createStatement()) {
			statement.execute(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

		}
		catch (SQLException e) {
			throw new UnicoException(FinalizadorMap.IiIIiiiiiiIiiI(""), e);

		}
	}

	/**
	 * Returns null, so no id-generation expression is supplied for any table.
	 */
	@Override
	public String getGeracaoId(String tabela) {
		return null;
	}

	/**
	 * Only builds text and does not execute it. The filial variant writes the table name twice
	 * with prefixo in between. The other variant ends with prefixo. 3 ^ 3 and 3 >> 2 are both 0,
	 * inserting at the start.
	 */
	@Override
	public String getSelectCodigoUnico(Sessao sessao,
	String prefixo,
	String nomeTabela,
	boolean filial) {

		String sql = null;

		if (filial) {

			sql = new StringBuilder().insert(3 ^ 3, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
					.append(nomeTabela)
					.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
					.append(prefixo)
					.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
					.append(nomeTabela)
					.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
					.toString();
		}
		else {
			sql = new StringBuilder().insert(3 >> 2, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
					.append(nomeTabela)
					.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
					.append(prefixo)
					.toString();
		}

		return sql;
	}

	/**
	 * Returns an empty string.
	 */
	@Override
	public String getVersaoBanco() {
		return "";
	}

	@Override
	public String getTipoBanco() {
		return "";
	}

	/**
	 * !(3 == 3) is false, so this renders a normal query with ordering, offset and union, not the
	 * totals form.
	 */
	@Override
	public String geraSql(USelect select) {
		return this.geraSql(select, !(3 == 3));
	}

	/**
	 * Writes the clauses in a fixed order: head (skipped for partial selects), distinct, row
	 * limit, column list, base table, joins, conditions, grouping. Ordering, offset and union
	 * follow only when totalizar is false. With totalizar true, only columns flagged isTotalizar
	 * are emitted, each wrapped in a prefix and suffix.
	 */
	@Override
	public String geraSql(USelect select, boolean totalizar) {

		StringBuilder sql = new StringBuilder("");

		if (!select.isParcial()) {

			if (select.getUniao() != null) {
				sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			}
			sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
		}

		if (select.isDistinct()) {
			sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		}

		// The limit goes into the head only when there is no offset. With an offset, the ordering
		// is placed up front and the range is added later. For example, offset 20 and limit 10
		// emit the bounds 20 and 30.
		if (select.getLimit() > 0 && select.getOffset() == 0) {
			sql.append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(select.getLimit()).append(" ");
		}

		if (select.getOffset() > 0) {
			sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			sql.append(this.geraOrderBy(select));
			sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
		}

		int cont = 0;
		// Reference columns are skipped outright. cont is incremented only for columns actually
		// written, so separators fall only between emitted columns, including in totals mode.
		for (ColunaSQL coluna : select.getColunas()) {

			if (!coluna.isReferencia()) {

				if (totalizar) {
					if (coluna.isTotalizar()) {
						if (cont++ > 0) {
							sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
						}
						sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
					}
					else {
						continue;
					}
				}
				else if (cont++ > 0) {
					sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
				}

				// The first matching kind wins, in this order: funcao, funcaoUnico, formula,
				// subquery, coalesce, escolha, then a plain column.
				if (coluna.isFuncao()) {
					sql.append(this.geraFuncao(select, coluna));
				}
				else if (coluna.isFuncaoUnico()) {
					sql.append(this.geraFuncaoUnico(select, coluna));
				}
				else if (coluna.isFormula()) {
					sql.append(select.geraFormula(coluna));
				}
				else if (coluna.isSubquery()) {
					sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
					sql.append(this.geraSql(coluna.getSubquery()));
					sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
				}
				else if (coluna.isCoalesce()) {
					// A coalesce backed by a subselect renders that select and then the fallback
					// column by alias. Otherwise the coalesce's own column and value are written
					// between fragments.
					if (coluna.getCoalesce().getUSelect() != null) {
						sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
						sql.append(this.geraSql(coluna.getCoalesce().getUSelect()));
						sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
						sql.append(select.getColunaPeloAlias(coluna.getCoalesce().getAlias()));
						sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
					}
					else {
						sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
						sql.append(coluna.getCoalesce().getColuna());
						sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
						sql.append(coluna.getCoalesce().getValor());
						sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
					}
				}
				else if (coluna.isEscolha()) {
					sql.append(this.geraEscolha(select, coluna.getEscolha()));
				}
				else {

					// 2 ^ 3 is 1, so the table alias and a computed separator character prefix the
					// name once more than one table is involved, or inside a subquery.
					if (select.getContadorTabelas() > (2 ^ 3) || select.isSubquery()) {
						sql.append(coluna.getAliasTabela()).append((char) (0x3e & 0x6f));
					}

					sql.append(coluna.getNome());
				}

				if (totalizar && coluna.isTotalizar()) {
					sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
				}

				// Column aliases are left out inside subqueries.
				if (coluna.getAlias() != null && !select.isSubquery()) {
					sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).append(coluna.getAlias());
				}
			}
		}

		if (select.isAll()) {
			sql.append("");
		}

		if (!select.isParcial()) {
			sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
			sql.append(select.getTabelaBase());

			// -(-1) is 1, the same threshold as the alias prefix on columns, so the base alias is
			// declared exactly when columns use it.
			if (select.getContadorTabelas() > -(-1) || select.isSubquery()) {
				sql.append(" ").append(select.getAliasTabelaBase());
			}
		}

		// For each join, it writes the target table, a computed character, the target alias and a
		// fragment. It then pairs referenced column i on aliasPara with local column i on aliasDe.
		// getColunas() must be at least as long as getColunasReferencia(), or indexing fails.
		if (!select.getListJoins().isEmpty()) {
			for (Join join : select.getListJoins()) {

				ChaveEstrangeira chaveEstrangeira = join.getChaveEstrangeira();

				sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
				sql.append(join.getTabelaPara());
				sql.append((char) (0x34 & 0x6b));
				sql.append(join.getAliasPara());
				sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

				StringBuilder join1 = new StringBuilder();
				for (int i = 3 ^ 3; i < chaveEstrangeira.getColunasReferencia().length; i++) {

					if (join1.length() > 0) {
						join1.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
					}

					join1.append(join.getAliasPara());
					join1.append((char) (0x7e & 0x2f));
					join1.append(chaveEstrangeira.getColunasReferencia()[i]);

					join1.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
					join1.append(join.getAliasDe());
					join1.append((char) (0x2f & 0x7e));

					join1.append(chaveEstrangeira.getColunas()[i]);
				}
				sql.append(join1.toString());
				sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			}
		}

		// Nothing is written when the select has no conditions.
		if (select.getCondicoes().size() > 0) {
			sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
			sql.append(this.geraWhere(select, select.getCondicoes()));
		}

		// 5 >> 3 is 0. Each grouping is resolved through its alias, and a single computed
		// character separates entries.
		if (select.getAgrupamentos().size() > 0) {

			sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

			int cont2 = 5 >> 3;

			for (Agrupamento agrupamento : select.getAgrupamentos()) {

				if (cont2++ > 0) {
					sql.append((char) (0x3d & 0x6e));
				}

				sql.append(select.getColunaPeloAlias(agrupamento.getAlias()));
			}
		}

		if (!totalizar) {

			// Ordering is written here only when there is neither a union nor an offset. The
			// offset form already placed it in the head, and the union form appends it after the
			// union.
			if (select.getOrdens().size() > 0 && (select.getUniao() == null) && (select.getOffset() == 0)) {
				sql.append(this.geraOrderBy(select));
			}

			if (select.getOffset() > 0) {

				sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
				sql.append(select.getOffset());
				sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
				sql.append((select.getOffset() + select.getLimit()));
				sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
			}

			if (select.getUniao() != null) {

				sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
				if (select.isUniaoAll()) {
					sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
				}

				// Clears the union's own orders so only the outer ordering applies. This mutates
				// the USelect passed in, so the cleared orders stay gone after the call.
				select.getUniao().getOrdens().clear();

				sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).append(this.geraSql(select.getUniao())).append(FinalizadorMap.IiIIiiiiiiIiiI(""));
				sql.append(this.geraOrderBy(select));
			}
		}

		return sql.toString();
	}

	/**
	 * Writes a leading fragment, then each order column by alias, with a computed separator
	 * character between them and a descending fragment where isDescendente. With no orders, only
	 * the leading fragment is returned.
	 */
	private StringBuilder geraOrderBy(USelect select) {

		StringBuilder order = new StringBuilder(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		int cont = 0;
		for (Ordem ordem : select.getOrdens()) {
			if (cont++ > 0) {
				order.append((char) (0x2f & 0x7c));
			}
			order.append(select.getColunaPeloAlias(ordem.getAlias()));

			if (ordem.isDescendente()) {
				order.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
			}
		}

		return order;
	}

	/**
	 * Starts from the enum's id text. For EXTRACT, two patterns are replaced: one with the column
	 * for the alias, one with the column named by string parameter 3 >> 2, which is 0. replaceAll
	 * treats $ and backslash in the replacement specially. Other values return the id unchanged.
	 */
	private StringBuilder geraFuncaoUnico(USelect select, ColunaSQL coluna) {

		StringBuilder retorno = null;
		String funcao = coluna.getFuncaoUnico().getId();

		switch (coluna.getFuncaoUnico()) {
		case EXTRACT:

			funcao = funcao.replaceAll(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""),
					select.getColunaPeloAlias(coluna.getAlias()));

			funcao = funcao.replaceAll(FinalizadorMap.IiIIiiiiiiIiiI(""),
					select.getColunaPeloAlias(USelect.parmString(coluna, 3 >> 2)));
			break;

		default:
			break;
		}
		retorno = new StringBuilder(funcao);

		return retorno;
	}

	/**
	 * Each case wraps one resolved column in fixed fragments. Aggregates and NULLIF resolve
	 * getAlias, while the scalar functions resolve getNome. COUNT takes no column, IGUAL_COLUNA
	 * writes the same column twice, and unknown values return an empty builder.
	 */
	private StringBuilder geraFuncao(USelect select, ColunaSQL coluna) {

		StringBuilder retorno = new StringBuilder();

		switch (coluna.getFuncao()) {
		case COUNT:
			retorno.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			break;
		case AVG:
			retorno.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
					.append(select.getColunaPeloAlias(coluna.getAlias()))
					.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			break;
		case SUM:
			retorno.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
					.append(select.getColunaPeloAlias(coluna.getAlias()))
					.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			break;
		case MAX:
			retorno.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
					.append(select.getColunaPeloAlias(coluna.getAlias()))
					.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			break;
		case MIN:
			retorno.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
					.append(select.getColunaPeloAlias(coluna.getAlias()))
					.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			break;
		case IGUAL_COLUNA:

			retorno.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
					.append(select.getColunaPeloAlias(coluna.getAlias()))
					.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
					.append(select.getColunaPeloAlias(coluna.getAlias()))
					.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
			break;

		case YEAR:
			retorno.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
					.append(select.getColunaPeloAlias(coluna.getNome()))
					.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
			break;
		case MONTH:
			retorno.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
					.append(select.getColunaPeloAlias(coluna.getNome()))
					.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
			break;
		case SUBSTRING:
			// 2 & 5 is 0 and 3 & 5 is 1, so parameters 0 and 1 are the start and end positions.
			// Start 3 with end 7 gives tamanho 7 - 3 + 1 = 5.
			StringBuilder inicio = USelect.parmInt(coluna, 2 & 5);
			int posicaoInicial = Util.string2int(inicio.toString());
			// converte a posição final em quantidade de caracteres
			int tamanho = Util.string2int(USelect.parmInt(coluna, 3 & 5).toString()) - posicaoInicial + 1;

			retorno.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
					.append(select.getColunaPeloAlias(coluna.getNome()))
					.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
					.append(inicio)
					.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
					.append(tamanho)
					.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
			break;

		case TO_STRING:

			// The first string parameter (3 >> 2 is 0) goes through formatarOperando, so it is
			// quoted as a String operand, and comes before the column.
			retorno.append(this.formatarOperando(USelect.parmString(coluna, 3 >> 2)))
					.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
					.append(select.getColunaPeloAlias(coluna.getNome()));

			break;

		case TO_NUMBER:
			retorno.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
					.append(select.getColunaPeloAlias(coluna.getNome()))
					.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			break;

		case NULLIF:

			// A computed character separates the aliased column from the column named by string
			// parameter 3 ^ 3, which is 0.
			retorno.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
					.append(select.getColunaPeloAlias(coluna.getAlias()))
					.append((char) (0x3e & 0x7f))
					.append(select.getColunaPeloAlias(USelect.parmString(coluna, 3 ^ 3)))
					.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			break;

		case TO_CHAR:
			retorno.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
					.append(select.getColunaPeloAlias(coluna.getNome()))
					.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			break;
		case CEIL:
			retorno.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
					.append(select.getColunaPeloAlias(coluna.getNome()))
					.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			break;
		case FORMAT:
			retorno.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
					.append(select.getColunaPeloAlias(coluna.getNome()))
					.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			break;
		case ROUND:
			retorno.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
					.append(select.getColunaPeloAlias(coluna.getNome()))
					.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			break;
		case LEFT:
			retorno.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
					.append(select.getColunaPeloAlias(coluna.getNome()))
					.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			break;
		case RIGHT:
			retorno.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
					.append(select.getColunaPeloAlias(coluna.getNome()))
					.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			break;
		default:
			break;

		}

		return retorno;
	}

	/**
	 * Renders one condition: the left side, then the operator and the right side. In partial
	 * selects, aliases are written raw. Otherwise the left side is rendered like a select column,
	 * except that there is no funcaoUnico branch, so such a column falls to getColunaPeloAlias.
	 */
	private String geraValorCondicao(USelect select, Condicao condicao) {

		StringBuilder sql = new StringBuilder();

		if (select.isParcial()) {
			sql.append(condicao.getAliasCondicao());
		}
		else {

			ColunaSQL coluna = select.getColunaSQLPeloAlias(condicao.getAliasCondicao());

			if (coluna.isFuncao()) {
				sql.append(this.geraFuncao(select, coluna));
			}
			else if (coluna.isFormula()) {
				sql.append(select.geraFormula(coluna));
			}
			else if (coluna.isSubquery()) {
				sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
				sql.append(this.geraSql(coluna.getSubquery()));
				sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			}
			else if (coluna.isCoalesce()) {

				if (coluna.getCoalesce().getUSelect() != null) {
					sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
					sql.append(this.geraSql(coluna.getCoalesce().getUSelect()));
					sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
					sql.append(select.getColunaPeloAlias(coluna.getCoalesce().getAlias()));
					sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
				}
				else {
					sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
					sql.append(coluna.getCoalesce().getColuna());
					sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
					sql.append(coluna.getCoalesce().getValor());
					sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
				}
			}
			else if (coluna.isEscolha()) {
				sql.append(this.geraEscolha(select, coluna.getEscolha()));
			}
			else {
				sql.append(select.getColunaPeloAlias(condicao.getAliasCondicao()));
			}
		}

		// Column-to-column comparisons write the operator id and the second column, with no
		// operand formatting.
		if (condicao.isOperacaoEntreColunas()) {

			sql.append(condicao.getOperador().getId());

			if (select.isParcial()) {
				sql.append(condicao.getAlias2Condicao());
			}
			else {
				sql.append(select.getColunaPeloAlias(condicao.getAlias2Condicao()));
			}
		}
		else {

			Operador operador = condicao.getOperador();
			Object operando1 = condicao.getOperando1();
			Object operando2 = condicao.getOperando2();

			// Each of the four text-match operators wraps operando1's toString after escaparAspas.
			// A null operando1 fails on toString.
			if (operador == Operador.CONTEM) {
				sql.append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(this.escaparAspas(operando1.toString())).append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			}
			else if (operador == Operador.NAO_CONTEM) {
				sql.append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(this.escaparAspas(operando1.toString())).append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			}
			else if (operador == Operador.COMECE_COM) {
				sql.append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(this.escaparAspas(operando1.toString())).append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			}
			else if (operador == Operador.TERMINE_COM) {
				sql.append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(this.escaparAspas(operando1.toString())).append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			}
			else if (operador == Operador.CONTIDO_EM || operador == Operador.NAO_CONTIDO_EM) {

				if (operador == Operador.NAO_CONTIDO_EM) {
					sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
				}

				sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

				if (operando1 instanceof Integer[]) {

					Integer[] contidos = (Integer[]) operando1;
					// 3 & 4 is 0, so every element is written, with a separator before all but the
					// first.
					for (int i = 3 & 4; i < contidos.length; i++) {

						if (i > 0) {
							sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
						}

						sql.append(contidos[i]);
					}
				}
				else if (operando1 instanceof Character[]) {

					Character[] contidos = (Character[]) operando1;
					for (int i = 3 ^ 3; i < contidos.length; i++) {

						if (i > 0) {
							sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
						}

						sql.append((char) (0x67 & 0x3f))
								.append(this.escaparAspas(String.valueOf(contidos[i])))
								.append((char) (0x7f & 0x27));

					}
				}
				else if (operando1 instanceof Long[]) {
					Long[] contidos = (Long[]) operando1;
					for (int i = 5 >> 3; i < contidos.length; i++) {

						if (i > 0) {
							sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
						}

						sql.append(contidos[i]);
					}
				}
				else if (operando1 instanceof List) {

					List<AbstractEnum> list = (List<AbstractEnum>) operando1;
					for (int i = 3 & 4; i < list.size(); i++) {

						if (i > 0) {
							sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
						}

						sql.append((char) (0x67 & 0x3f))
								.append(list.get(i).getId())
								.append((char) (0x6f & 0x37));
					}
				}
				else if (operando1 instanceof String[]) {

					String[] strings = (String[]) operando1;
					for (int i = 2 & 5; i < strings.length; i++) {

						if (i > 0) {
							sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
						}

						sql.append((char) (0x2f & 0x77))
								.append(this.escaparAspas(String.valueOf(strings[i])))
								.append((char) (0x7f & 0x27));
					}
				}
				else if (operando1 instanceof AbstractPojo[]) {

					AbstractPojo[] pojos = (AbstractPojo[]) operando1;

					for (int i = 3 ^ 3; i < pojos.length; i++) {

						if (i > 0) {
							sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
						}

						sql.append(pojos[i].getId());
					}
				}
				else if (operando1 instanceof USelect) {
					// A USelect operand is rendered inline as a subquery through geraSql, inside
					// the same list brackets.
					sql.append(this.geraSql((USelect) operando1));
				}

				sql.append((char) (0x7d & 0x2b));
			}
			else if (operador == Operador.ENTRE) {

				sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
				sql.append(this.formatarOperando(operando1));
				sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
				sql.append(this.formatarOperando(operando2));
			}
			else if (operador == Operador.IS_NULL || operador == Operador.IS_NOT_NULL) {
				sql.append(operador.getId());
			}
			else if (operador == Operador.IGUAL_REFERENCIA_EXTERNA) {

				sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

				USelect externo = select.getUSelectExterno();

				sql.append(externo.getColunaPeloAlias((String) condicao.getOperando1()));
			}
			else {
				sql.append(operador.getId());
				sql.append(this.formatarOperando(operando1));
			}
		}

		return sql.toString();
	}

	/**
	 * A separator entry is appended verbatim and does not reset primeiro. An explicit logical
	 * operator is appended and resets it. Plain conditions in a row get the default joiner. For
	 * example, [A, B, op, C] renders as A, joiner, B, op's id, C.
	 */
	private StringBuilder geraWhere(USelect select, List<Condicao> lista) {

		StringBuilder contidos = new StringBuilder();

		boolean primeiro = true;

		for (Condicao condicao : lista) {

			if (condicao.getSeparador() != null) {
				contidos.append(condicao.getSeparador().getId());
			}
			else if (condicao.getOperadorLogico() != null)

			{
				contidos.append(condicao.getOperadorLogico().getId());
				primeiro = true;
			}
			else {

				if (!primeiro) {
					contidos.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
				}
				primeiro = false;

				// A condition flagged isTodosOsRegistros writes a fixed fragment instead of
				// comparing anything.
				if (condicao.isTodosOsRegistros()) {
					contidos.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
				}
				else {
					contidos.append(this.geraValorCondicao(select, condicao));
				}
			}
		}

		return contidos;
	}

	/**
	 * Writes an opening fragment, then for each case its conditions through geraWhere and its
	 * result. The default branch is always written, then a closing fragment.
	 */
	private StringBuilder geraEscolha(USelect select, Escolha escolha) {

		StringBuilder caseSql = new StringBuilder(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

		for (Caso caso : escolha.getCasos()) {

			caseSql.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
					.append(this.geraWhere(select, caso.getCondicoes()).append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).append(this.geraEscolhaEntao(select,
							caso.getAlias(),
							caso.getValor(),
							caso.getOperadorUnario())));
		}

		caseSql.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
				.append(this.geraEscolhaEntao(select,
						escolha.getAliasDefault(),
						escolha.getValorDefault(),
						escolha.getOperacaoUnaraoDefault()))
				.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

		return caseSql;
	}

	/**
	 * Precedence is alias, then constant, then unary operation. With all three absent,
	 * geraOperacaoUnaria receives null and fails.
	 */
	private StringBuilder geraEscolhaEntao(USelect select,
	String alias,
	Constante valor,
	OperacaoUnaria operacaoUnaria) {

		if (alias != null) {
			return new StringBuilder(select.getColunaPeloAlias(alias));
		}
		else if (valor != null) {
			return this.formatarOperando(valor.getValor());
		}
		else {
			return this.geraOperacaoUnaria(select, operacaoUnaria);
		}
	}

	/**
	 * The operator id is written immediately before the column, with nothing between them.
	 */
	private StringBuilder geraOperacaoUnaria(USelect select, OperacaoUnaria operacaoUnaria) {
		return new StringBuilder(operacaoUnaria.getOperador().getId()).append(select.getColunaPeloAlias(operacaoUnaria.getAlias()));
	}

	/**
	 * Strings pass through a replaceAll and are wrapped in fragments. Integer, Long and BigDecimal
	 * use toString, and Character is written without wrapping. Dates use formatarData or
	 * formatarDataHora. Every other type, including null since instanceof is false for null,
	 * throws UnicoException.
	 */
	private StringBuilder formatarOperando(Object objeto) {

		StringBuilder retorno = new StringBuilder();

		if (objeto instanceof String) {

			objeto = ((String) objeto).replaceAll(FinalizadorMap.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

			retorno.append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(objeto.toString()).append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		}
		else if (objeto instanceof Integer) {
			retorno.append(Integer.toString((Integer) objeto));
		}
		else if (objeto instanceof Long) {
			retorno.append(Long.toString((Long) objeto));
		}
		else if (objeto instanceof BigDecimal) {
			retorno.append(((BigDecimal) objeto).toString());
		}
		else if (objeto instanceof Character) {
			retorno.append(Character.toString((Character) objeto));
		}
		else if (objeto instanceof LocalDate) {
			retorno.append(this.formatarData((LocalDate) objeto));
		}
		else if (objeto instanceof LocalDateTime) {
			retorno.append(this.formatarDataHora((LocalDateTime) objeto));
		}
		else {
			throw new UnicoException(FinalizadorMap.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		}

		return retorno;
	}

	/**
	 * Doubles each single quote literally, with replace and no regex, so it''s becomes it''''s.
	 */
	private String escaparAspas(String valor) {
		return valor.replace("'", "''");
	}

	/**
	 * Wraps Util.formataDataHora's text between two fixed fragments. It is private, unlike
	 * formatarDataHora.
	 */
	private String formatarData(LocalDate data) {

		String formatadaSql = new StringBuilder(FinalizadorMap.IiIIiiiiiiIiiI(""))
				.append(Util.formataDataHora(data, ""))
				.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
				.toString();

		return formatadaSql;
	}

	/**
	 * Public counterpart of formatarData for LocalDateTime, using the same wrapping.
	 */
	public String formatarDataHora(LocalDateTime dataHora) {

		String formatadaSql = new StringBuilder(FinalizadorMap.IiIIiiiiiiIiiI(""))
				.append(Util.formataDataHora(dataHora, ""))
				.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
				.toString();

		return formatadaSql;
	}

	/**
	 * Writes each column as name, fragment and formatted value, with a separator before all but
	 * the first (3 >> 2 is 0). The id restriction is added only when getId is non-null. Values go
	 * through formatarOperando, so a null value throws.
	 */
	@Override
	public String geraSql(UUpdate update) {

		StringBuilder sql = new StringBuilder(FinalizadorMap.IiIIiiiiiiIiiI(""));

		sql.append(update.getTabelaBase());
		sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

		int cont = 3 >> 2;

		for (ColunaUPD coluna : update.getColunaUPDs()) {

			if (cont++ > 0) {
				sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
			}

			sql.append(coluna.getNome());
			sql.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			sql.append(this.formatarOperando(coluna.getValor()));
		}

		if (update.getId() != null) {
			sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

			sql.append(update.getId());
		}

		return sql.toString();
	}

	/**
	 * Always appends getId after the table and fragment, with no branch for a missing id.
	 */
	@Override
	public String geraSql(UDelete delete) {

		StringBuilder sql = new StringBuilder(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

		sql.append(delete.getTabelaBase());
		sql.append(FinalizadorMap.IiIIiiiiiiIiiI(""));
		sql.append(delete.getId());

		return sql.toString();
	}

	/**
	 * Always false.
	 */
	@Override
	public boolean existeUsuario(String nome) {
		return false;
	}

	/**
	 * Left empty.
	 */
	@Override
	public void criaUsuario(String nome, String senha) {

	}

	/**
	 * Left empty, so no view is created or replaced through this class.
	 */
	@Override
	public void createOrReplaceView(String nomeView, String sql) {

	}

	/**
	 * Does nothing when the function already exists. Otherwise each piece of parametros is trimmed
	 * and re-joined, and in conteudoFuncao every fragment-plus-position marker is replaced by a
	 * fragment plus that piece's first word. For example, a second piece valor int replaces the
	 * marker numbered 2 with valor.
	 */
	@Override
	public void createOrReplaceFunction(String nome,
	String parametros,
	String parametrosRetorno,
	String conteudoFuncao) {

		if (this.existeFuncao(nome)) {

		}
		else {

			String[] linhas;

			if (parametros.contains(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))) {
				linhas = parametros.split(FinalizadorMap.IiIIiiiiiiIiiI(""));
			}
			else {
				// With no separator present, the whole text becomes the single entry at index 2 &
				// 5, which is 0.
				linhas = new String[1];
				linhas[2 & 5] = parametros;
			}

			parametros = "";
			for (int i = 3 & 4; i < linhas.length; i++) {

				String valor = linhas[i].trim();

				if (!parametros.isEmpty()) {
					parametros = new StringBuilder().insert(5 >> 3, parametros)
							.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
							.toString();
				}

				parametros = new StringBuilder().insert(3 ^ 3,
						parametros)
						.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
						.append(valor)
						.toString();

				// Splitting the trimmed piece on a space makes parm[3 & 4], which is parm[0], its
				// first word. i + (5 >> 2) numbers the markers from 1.
				String[] parm = valor.split(" ");
				conteudoFuncao = conteudoFuncao.replace(new StringBuilder().append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
						.append(i + (5 >> 2)).toString(),
						new StringBuilder().insert(5 >> 3, FinalizadorMap.IiIIiiiiiiIiiI(""))
								.append(parm[3 & 4]).toString());

			}

			StringBuilder funcao = new StringBuilder().insert(3 & 4, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
					.append(nome)
					.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
					.append(parametros)
					.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
					.append(parametrosRetorno)
					.append(FinalizadorMap.IiIIiiiiiiIiiI(""))
					.append(parametrosRetorno)
					.append(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
					.append(conteudoFuncao)
					.append(FinalizadorMap.IiIIiiiiiiIiiI(""));

			SqlNativo sqlNativo = new SqlNativo(funcao.toString());
			// Unlike the other DDL calls in this class, this one uses the no-argument
			// executaUpdate.
			sqlNativo.executaUpdate();
			sqlNativo.close();
		}
	}

	/**
	 * 5 >> 3 is 0, so the result is !(true), which is always false.
	 */
	@Override
	public boolean existeIndice(String nomeIndice) {
		return !(5 >> 3 == 0);
	}

	/**
	 * Always false, so callers see no view as existing.
	 */
	@Override
	public boolean existeView(String nomeView) {
		return !(3 == 3);
	}

	/**
	 * 3 >> 2 is 0, so this is always false.
	 */
	@Override
	public boolean possuiExtensaoUnaccent() {
		return !(3 >> 2 == 0);
	}

}
