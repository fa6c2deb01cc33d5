/*
 * Wraps one JDBC PreparedStatement and its ResultSet. The constructors take raw SQL, or a USelect,
 * UUpdate or UDelete that SGBDManager turns into SQL, optionally rewrite it with a row limit, and
 * prepare the statement at once. Execution, preparation and closing branch on
 * UnicoSistema.isWebOrYoda(): in that mode a UnicoJdbcTemplate prepares, runs and closes
 * statements, otherwise ConnectionSql supplies the connection, pooling flags, transactions and SQL
 * logging. Callers bind parameters with the setters after construction, then call executaQuery or
 * executaUpdate, walk rows with next() and the getters, and finally call close(); the extractor
 * helpers run that whole cycle themselves. The static mapSql and tipoTeste hold performance
 * counters shared by every instance.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.bridge.TipoCache;
import br.telnerio.commons.bridge.UnicoJdbcTemplate;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.usql.UDelete;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.RetornoUpdateAbstractPojo;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;

import java.io.Closeable;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

import evlarix.integracao.food99.json.SponsorshipValue;

public class Sql implements Closeable {

	public static final int SGBD_SQLSERVER = 0;
	public static final int SGBD_POSTGRES = 1;
	public static final int SGBD_MYSQL = 2;
	public static final int SGBD_ORACLE = 3;

	public static final String MENSAGEMERROAOGRAVARREGISTRO = "";
	public static final String SELECIONAREGISTRO = "";

	/**
	 * Statement built from sqlMontado by preparaSql; the non-web close() sets it to null, which
	 * makes the non-pooled execute methods prepare it again.
	 */
	protected PreparedStatement pInstrucaoSql;
	protected ResultSet resultSet;
	/**
	 * SQL text after any limit rewrite; in the non-pooled path it can be replaced by the
	 * statement's toString() just before re-preparing.
	 */
	protected String sqlMontado;
	/**
	 * Set only by executaUpdate and executaUpdateComRetornoPojo in the non-web path, possibly with
	 * a generated-id prefix; null otherwise.
	 */
	private String sqlExecutado;

	/**
	 * Null unless passed to the four-argument constructor; in web mode preparaSql creates one on
	 * first use.
	 */
	private UnicoJdbcTemplate unicoJdbcTemplate;

	/**
	 * Default of 0x400 = 1024 rows; constructors replace it only with a positive value, so passing
	 * 0 keeps 1024.
	 */
	private int fetchSize = 0x400;

	/**
	 * Created lazily by getMapSql and shared by all instances; keys are the SQL text with
	 * tipoTeste appended.
	 */
	private static HashMap<String, TestePerformanceSQL> mapSql;

	private static int tipoTeste = 0;

	protected Sql(String sql, int fetchSize) {
		this(sql, 0, fetchSize);
	}

	protected Sql(String sql) {
		this(sql, 0, 0);
	}

	protected Sql(String sql, int limit, int fetchSize) {
		this(sql, limit, fetchSize, null);
	}

	/**
	 * The limit is applied before preparaSql so the prepared statement is built from the rewritten
	 * text; a limit of zero or less leaves the SQL untouched.
	 */
	protected Sql(String sql, int limit, int fetchSize, UnicoJdbcTemplate jdbcTemplate) {
		sqlMontado = sql;
		unicoJdbcTemplate = jdbcTemplate;
		if (limit > 0) {
			limitarSQL(limit);
		}
		if (fetchSize > 0) {
			this.fetchSize = fetchSize;
		}
		preparaSql();
	}

	public Sql(USelect usql) {
		this(usql, 0);
	}

	public Sql(USelect usql, int fetchSize) {
		this(SGBDManager.getInstance().geraSql(usql), fetchSize);
	}

	public Sql(USelect usql, boolean tabelasComEsquema) {
		this(SGBDManager.getInstance().geraSql(usql, tabelasComEsquema));
	}

	/**
	 * Kept so the web path of executaUpdate can evict the cached POJO for this id and class after
	 * it runs; each constructor sets at most one of the two.
	 */
	private UUpdate uUpdate;
	private UDelete uDelete;

	/**
	 * The field is assigned after this(...) has already prepared the statement, which preparaSql
	 * does not need.
	 */
	public Sql(UUpdate uupdate) {
		this(SGBDManager.getInstance().geraSql(uupdate));
		this.uUpdate = uupdate;
	}

	public Sql(UDelete udelete) {
		this(SGBDManager.getInstance().geraSql(udelete));
		this.uDelete = udelete;
	}

	// Aplica o limite de registros conforme a sintaxe do SGBD configurado
	private void limitarSQL(int limit) {
		// When the search returns -1 the SQL is left as it is, whatever the dialect. Otherwise the
		// split point moves six characters past the start of the match; a match at index 0 gives a
		// split at index 6.
		int i = Util.stringIndexOf(sqlMontado, SponsorshipValue.IiIIiiiiiiIiiI(""));
		if (i > -1) {
			SGBD sgbdCorrente;
			StringBuilder sqlLimitado = null;
			// The dialect comes from ConnectionSql's connection configuration, even when the
			// instance will later run through a UnicoJdbcTemplate.
			ParametroConexao pc = ConnectionSql.getConfiguraConexao();
			i = i + 6;
			sgbdCorrente = pc.getSgdb();
			// Postgres: the limit clause and the number go after the whole statement, so a limit
			// of 10 appends the clause followed by "10".
			if (sgbdCorrente == SGBD.POSTGRES) {
				sqlLimitado = new StringBuilder(sqlMontado);
				sqlLimitado.append(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).append(limit);
			} else if (sgbdCorrente == SGBD.SQLSERVER) {
				sqlLimitado = new StringBuilder();
				sqlLimitado.append(sqlMontado.substring(0, i));
				sqlLimitado.append(SponsorshipValue.IiIIiiiiiiIiiI("")).append(limit);
				sqlLimitado.append(sqlMontado.substring(i));
			} else if (sgbdCorrente == SGBD.ORACLE) {
				sqlLimitado = new StringBuilder();
				StringBuilder c = new StringBuilder().insert(0, ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).append(limit);
				String limitPart = sqlMontado.toUpperCase().contains(SponsorshipValue.IiIIiiiiiiIiiI("")) ? new StringBuilder().insert(0,
						ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).append(c).toString() : new StringBuilder().insert(0, SponsorshipValue.IiIIiiiiiiIiiI("")).append(c).toString();
				if (sqlMontado.toUpperCase().contains(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""))) {
					int u = sqlMontado.toUpperCase().indexOf(SponsorshipValue.IiIIiiiiiiIiiI(""));
					String rest = sqlMontado.substring(u, sqlMontado.length());
					sqlLimitado.append(sqlMontado.substring(0, sqlMontado.toUpperCase().indexOf(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""))));
					sqlLimitado.append(limitPart);
					sqlLimitado.append(rest);
				} else {
					sqlLimitado.append(sqlMontado).append(limitPart);
				}
			}
			// Any dialect not handled above leaves sqlLimitado null, so sqlMontado keeps its
			// original text.
			if (sqlLimitado != null) {
				sqlMontado = sqlLimitado.toString();
			}
		}
	}

	public String getStringSQL() {
		return sqlMontado;
	}

	private void addToListaSql(String sql) {
		ConnectionSql.addSql2List(sql);
	}

	public void executaUpdate() {
		executaUpdate(true);
	}

	/**
	 * In web or Yoda mode the template runs the statement, but cache eviction happens only when
	 * isWeb() is true. A SQLException closes this instance before it is rethrown wrapped in
	 * UnicoException.
	 */
	public void executaUpdate(boolean logarSql) {
		if (UnicoSistema.isWebOrYoda()) {
			try {
				unicoJdbcTemplate.executaUpdate(pInstrucaoSql);
				if (!UnicoSistema.isWeb()) {
					return;
				}
				if (uUpdate != null) {
					Bridge.getBridge().evict(TipoCache.POJO, uUpdate.getId(), uUpdate.getClassPOJO());
				} else if (uDelete != null) {
					Bridge.getBridge().evict(TipoCache.POJO, uDelete.getId(), uDelete.getClassPOJO());
				}
				return;
			} catch (SQLException e) {
				this.close();
				throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), e);
			}
		}
		try {
			// Without a pool, the statement is prepared again when the connection is inactive or
			// close() has nulled it. Except for SQL Server, the old statement's toString() first
			// becomes the new SQL text.
			if ((!ConnectionSql.isUtilizaPoolConexao())
					&& ((!ConnectionSql.isConexaoAtiva()) || (pInstrucaoSql == null))) {
				if ((pInstrucaoSql != null) && !(SGBDManager.getInstance() instanceof SQLServerManager)) {
					sqlMontado = pInstrucaoSql.toString();
				}
				preparaSql();
			}
			int qtdRegistrosAlterados;
			// A transaction is opened and committed around this single update only when none is
			// running and the configuration's isFetchSize() flag is set; the catch block checks
			// the same condition before rolling back.
			if ((!ConnectionSql.isTransacaoIniciada()) && ConnectionSql.getConfiguraConexao().isFetchSize()) {
				ConnectionSql.inicioTransacao();
				qtdRegistrosAlterados = pInstrucaoSql.executeUpdate();
				ConnectionSql.commit();
			} else {
				qtdRegistrosAlterados = pInstrucaoSql.executeUpdate();
			}
			// With a pool the logged text is sqlMontado; without one it is the statement's
			// toString().
			sqlExecutado = (ConnectionSql.isUtilizaPoolConexao()) ? sqlMontado : pInstrucaoSql.toString();
			if (logarSql) {
				if (logarSql && ConnectionSql.isLogarSql()) {
					addToListaSql(sqlExecutado);
				}
				// When at least one row changed and the trimmed upper-cased text starts with the
				// tested token, getIdGerado() queries the connection and its id is prefixed to the
				// logged text.
				if ((qtdRegistrosAlterados > 0) && sqlExecutado.trim().toUpperCase()
						.startsWith(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""))) {
					sqlExecutado = new StringBuilder(SponsorshipValue.IiIIiiiiiiIiiI("")).append(getIdGerado())
							.append(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).append(sqlExecutado)
							.toString();
				}
				// Reached only when logarSql is true, so executaUpdate(false) writes neither the
				// SQL list nor the SQL log.
				ConnectionSql.gravarLogSQL(sqlExecutado);
			}
		} catch (SQLException e) {
			if ((!ConnectionSql.isTransacaoIniciada()) && ConnectionSql.getConfiguraConexao().isFetchSize()) {
				ConnectionSql.rollback();
			}
			this.close();
			throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Runs the statement with executeQuery rather than executeUpdate, so it must produce a result
	 * set; its first row becomes the return value, and null is returned when there is no row. The
	 * web path returns without any logging.
	 */
	public RetornoUpdateAbstractPojo executaUpdateComRetornoPojo(boolean logarSql) {

		if (UnicoSistema.isWebOrYoda()) {
			try {
				resultSet = unicoJdbcTemplate.executaQuery(pInstrucaoSql);
				return buscarRetornoUpdatePojo();
			} catch (SQLException e) {
				this.close();
				throw new UnicoException(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), e);
			}
		}
		try {
			if ((!ConnectionSql.isUtilizaPoolConexao())
					&& ((!ConnectionSql.isConexaoAtiva()) || (pInstrucaoSql == null))) {
				if ((pInstrucaoSql != null) && !(SGBDManager.getInstance() instanceof SQLServerManager)) {
					sqlMontado = pInstrucaoSql.toString();
				}
				preparaSql();

			}
			RetornoUpdateAbstractPojo retornoUpdate = null;
			if ((!ConnectionSql.isTransacaoIniciada()) && ConnectionSql.getConfiguraConexao().isFetchSize()) {
				ConnectionSql.inicioTransacao();
				resultSet = pInstrucaoSql.executeQuery();
				ConnectionSql.commit();
			} else {
				resultSet = pInstrucaoSql.executeQuery();
			}
			// The pojo is read before logging because the id prefix below comes from it instead of
			// from getIdGerado().
			retornoUpdate = buscarRetornoUpdatePojo();
			sqlExecutado = (ConnectionSql.isUtilizaPoolConexao()) ? sqlMontado : pInstrucaoSql.toString();
			if (logarSql) {
				if (ConnectionSql.isLogarSql()) {
					addToListaSql(sqlExecutado);
				}
				// Unlike executaUpdate, there is no row-count check here; only the prefix test
				// decides whether the id is added.
				if (sqlExecutado.trim().toUpperCase().startsWith(SponsorshipValue.IiIIiiiiiiIiiI(""))) {
					sqlExecutado = new StringBuilder()
							.insert(0, ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).append(retornoUpdate.getId())
							.append(SponsorshipValue.IiIIiiiiiiIiiI("")).append(sqlExecutado).toString();
				}
				ConnectionSql.gravarLogSQL(sqlExecutado);
			}
			return retornoUpdate;
		} catch (SQLException e) {
			if ((!ConnectionSql.isTransacaoIniciada()) && ConnectionSql.getConfiguraConexao().isFetchSize()) {
				ConnectionSql.rollback();
			}
			this.close();
			throw new UnicoException(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), e);
		}

	}

	/**
	 * Reads only the first row, as two Long columns; any other rows are ignored, and getLong turns
	 * SQL NULL into null.
	 */
	private RetornoUpdateAbstractPojo buscarRetornoUpdatePojo() {
		RetornoUpdateAbstractPojo retornoUpdate = null;

		if (this.next()) {
			retornoUpdate = new RetornoUpdateAbstractPojo(this.getLong(""),
					this.getLong(SponsorshipValue.IiIIiiiiiiIiiI("")));
		}
		return retornoUpdate;
	}

	/**
	 * Web mode reuses or creates the template and lets it prepare the statement. Otherwise a
	 * forward-only, read-only statement is prepared on ConnectionSql's connection. Both paths
	 * apply fetchSize.
	 */
	protected void preparaSql() {

		if (UnicoSistema.isWebOrYoda()) {
			try {
				if (unicoJdbcTemplate == null) {
					unicoJdbcTemplate = new UnicoJdbcTemplate();
				}
				pInstrucaoSql = unicoJdbcTemplate.preparaSql(sqlMontado);
				pInstrucaoSql.setFetchSize(fetchSize);

				return;
			} catch (SQLException e) {
				throw new UnicoException(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), e);
			}
		}
		ConnectionSql.isConexaoAtiva();
		try {
			pInstrucaoSql = ConnectionSql.getConnection().prepareStatement(sqlMontado, ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			pInstrucaoSql.setFetchSize(fetchSize);
		} catch (SQLException e) {
			throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * The web branch times the query and adds the elapsed milliseconds to SqlStats. The non-web
	 * branch re-prepares under the same conditions as executaUpdate and logs slow queries. Only
	 * the web branch closes the instance when a SQLException occurs.
	 */
	public void executaQuery() {
		if (UnicoSistema.isWebOrYoda()) {
			try {
				long tinicio = System.currentTimeMillis();
				resultSet = unicoJdbcTemplate.executaQuery(pInstrucaoSql);
				SqlStats.totalizarQuery(System.currentTimeMillis() - tinicio);
				return;
			} catch (SQLException e) {
				this.close();
				throw new UnicoException(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), e);
			}
		}
		try {

			if ((!ConnectionSql.isUtilizaPoolConexao())
					&& (!ConnectionSql.isConexaoAtiva() || (pInstrucaoSql == null))) {
				if ((pInstrucaoSql != null) && !(SGBDManager.getInstance() instanceof SQLServerManager)) {
					sqlMontado = pInstrucaoSql.toString();
				}
				preparaSql();

			}

			if (ConnectionSql.isLogarSql()) {
				addToListaSql(pInstrucaoSql.toString());
			}
			// consultas que demoram ao menos este tempo (ms) são registradas no log
			int tempoMinimoLogsEmMilis = 0x190;
			long inicio = 0;
			if (tempoMinimoLogsEmMilis > 0) {
				inicio = System.currentTimeMillis();
			}
			resultSet = pInstrucaoSql.executeQuery();

			if (tempoMinimoLogsEmMilis > 0) {
				long delta = System.currentTimeMillis() - inicio;
				if (delta >= tempoMinimoLogsEmMilis) {
					LogSistema.escreve(Log.SQL, new StringBuilder().insert(0, SponsorshipValue.IiIIiiiiiiIiiI(""))
							.append(tempoMinimoLogsEmMilis).append(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).append(delta).append(SponsorshipValue.IiIIiiiiiiIiiI(""))
							.append(pInstrucaoSql.toString()).toString(), false);
				}
			}
		} catch (SQLException e) {
			throw new UnicoException(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Accumulates a count and total time per SQL text and test type; "SELECT 1" with tipoTeste 2
	 * is stored under "SELECT 12". The first call for a key creates and stores the entry.
	 */
	public static void adicionaPerformanceSql(String sql, long tempo) {
		TestePerformanceSQL testeSql = getMapSql().get(new StringBuilder().insert(0, sql).append(tipoTeste).toString());
		if (testeSql == null) {
			testeSql = new TestePerformanceSQL();
			testeSql.setSql(sql);
			testeSql.setTipo(tipoTeste);
			getMapSql().put(new StringBuilder().insert(0, sql).append(tipoTeste).toString(), testeSql);
		}
		testeSql.somaContador();
		testeSql.ssomaTempo(tempo);
	}

	public static HashMap<String, TestePerformanceSQL> getMapSql() {
		if (mapSql == null) {
			mapSql = new HashMap<String, TestePerformanceSQL>();
		}
		return mapSql;
	}

	public static void setTipoTeste(int tipoTeste2) {
		tipoTeste = tipoTeste2;
	}

	/**
	 * Runs the query, keeps each non-null extractor result in row order and closes. close() is
	 * reached only when the loop ends without an exception.
	 */
	public <T> List<T> executaQuery(SqlExtractor<T> extractor) {
		List<T> result = new ArrayList<>();
		this.executaQuery();
		while (this.next()) {
			T extract = extractor.extrair(this);
			if (extract != null) {
				result.add(extract);
			}
		}
		this.close();
		return result;
	}

	/**
	 * Same cycle as the extractor version, but SqlObjectExtractor fills a new object from factory
	 * for each row; null results are dropped.
	 */
	public <T> List<T> executaQueryToObject(Supplier<T> factory) {
		List<T> result = new ArrayList<>();
		SqlObjectExtractor<T> extractor = new SqlObjectExtractor<>();
		this.executaQuery();
		while (this.next()) {
			T extract = extractor.extrair(this, factory);
			if (extract != null) {
				result.add(extract);
			}
		}
		this.close();
		return result;
	}

	/**
	 * Reads only the first row and returns null when there is none. The finally block closes the
	 * instance even when the query or the extraction throws.
	 */
	public <T> T executaQueryToOneObject(Supplier<T> factory) {
		T result = null;
		SqlObjectExtractor<T> extractor = new SqlObjectExtractor<>();
		try {
			this.executaQuery();
			if (this.next()) {
				result = extractor.extrair(this, factory);
			}
		} finally {
			this.close();
		}
		return result;
	}

	/**
	 * Single-value read from the first row only; null when the query returns no rows.
	 */
	public <T> T executaValorQuery(SqlExtractor<T> extractor) {
		T result = null;
		this.executaQuery();
		if (this.next()) {
			result = extractor.extrair(this);
		}
		this.close();
		return result;
	}

	/**
	 * def is returned both when there is no row and when the extractor yields null.
	 */
	public <T> T executaValorQuery(T def, SqlExtractor<T> extractor) {
		T extract = this.executaValorQuery(extractor);
		return extract == null ? def : extract;
	}

	/**
	 * Reads metadata from the statement, not the result set; any SQLException is reported as 0
	 * columns.
	 */
	public int getColumnCount() {
		try {
			return pInstrucaoSql.getMetaData().getColumnCount();
		} catch (SQLException e) {
			return 0;
		}
	}

	/**
	 * A null date binds SQL NULL; otherwise the value goes through DataHoraFactory to epoch millis
	 * and then to java.sql.Date.
	 */
	public void setDate(int posicao, LocalDate dtAux) {
		try {
			if (dtAux == null) {
				pInstrucaoSql.setDate(posicao, null);
			} else {
				pInstrucaoSql.setDate(posicao,
						new Date(DataHoraFactory.localDate2Date(dtAux).getTime()));
			}
		} catch (SQLException e) {
			throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Null binds a NULL timestamp; otherwise DataHoraFactory converts the value to epoch millis.
	 */
	public void setDateTime(int posicao, LocalDateTime dateTimeAux) {
		try {
			if (dateTimeAux == null) {
				pInstrucaoSql.setTimestamp(posicao, null);
			} else {
				pInstrucaoSql.setTimestamp(posicao, new Timestamp(DataHoraFactory.localDateTime2Millis(dateTimeAux)));
			}
		} catch (SQLException e) {
			throw new UnicoException(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), e);
		}
	}

	public void setString(int posicao, String conteudo) {
		String conteudoAux = conteudo;
		try {
			if (conteudo == null) {
				conteudoAux = ""; // null é gravado como texto vazio
			}
			pInstrucaoSql.setString(posicao, conteudoAux);
		} catch (SQLException e) {
			throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * The array is created on the connection that matches the current mode, because the statement
	 * belongs to that connection; a null array binds null.
	 */
	public void setArrayString(int index, String[] conteudo) {
		try {
			Connection connection = UnicoSistema.isWebOrYoda() ? unicoJdbcTemplate.getConnection()
					: ConnectionSql.getConnection();
			pInstrucaoSql.setObject(index, conteudo != null ? connection
					.createArrayOf(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), conteudo) : null);
		} catch (SQLException e) {
			throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), e);
		}
	}

	public void setInt(int posicao, int conteudo) {
		try {
			pInstrucaoSql.setInt(posicao, conteudo);
		} catch (SQLException e) {
			throw new UnicoException(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * A null Integer binds 0, not SQL NULL, unlike setLong(int, Long).
	 */
	public void setInteger(int posicao, Integer conteudo) {
		try {
			if (conteudo != null) {
				pInstrucaoSql.setInt(posicao, conteudo);
			} else {
				pInstrucaoSql.setInt(posicao, 0);
			}
		} catch (SQLException e) {
			throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * A null value binds BigDecimal.ZERO rather than SQL NULL.
	 */
	public void setBigDecimal(int posicao, BigDecimal conteudo) {
		BigDecimal conteudoAux = conteudo;
		try {
			if (conteudo == null) {
				conteudoAux = BigDecimal.ZERO;
			}
			pInstrucaoSql.setBigDecimal(posicao, conteudoAux);
		} catch (SQLException e) {
			throw new UnicoException(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), e);
		}
	}

	public void setObject(int posicao, Object conteudo) {
		try {
			pInstrucaoSql.setObject(posicao, conteudo);
		} catch (SQLException e) {
			throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Boxes the primitive and delegates, so this overload never binds NULL.
	 */
	public void setLong(int posicao, long conteudo) {
		setLong(posicao, Long.valueOf(conteudo));
	}

	/**
	 * Null binds a BIGINT NULL, so a nullable id column receives no value.
	 */
	public void setLong(int posicao, Long conteudo) {
		try {
			if (conteudo == null) {
				pInstrucaoSql.setNull(posicao, Types.BIGINT);
			} else {
				pInstrucaoSql.setLong(posicao, conteudo);
			}
		} catch (SQLException e) {
			throw new UnicoException(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), e);
		}
	}

	public void setBytes(int posicao, byte[] conteudo) {
		try {
			if (conteudo != null) {
				pInstrucaoSql.setBytes(posicao, conteudo);
			} else {
				pInstrucaoSql.setBytes(posicao, null);
			}
		} catch (SQLException e) {
			throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Only valid after an execute call has set resultSet.
	 */
	public boolean next() {
		try {
			return resultSet.next();
		} catch (SQLException e) {
			throw new UnicoException(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * In web mode the template closes both objects and the fields keep their references. Otherwise
	 * the result set closes before the statement, and each field is set to null so a second
	 * close() does nothing.
	 */
	@Override
	public void close() {
		if (UnicoSistema.isWebOrYoda()) {
			unicoJdbcTemplate.close(resultSet, pInstrucaoSql);
			return;
		}
		if (resultSet != null) {
			try {
				resultSet.close();
			} catch (SQLException e) {
				throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), e);
			}
			resultSet = null;
		}
		if (pInstrucaoSql != null) {
			try {
				pInstrucaoSql.close();
			} catch (SQLException e) {
				throw new UnicoException(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), e);
			}
			pInstrucaoSql = null;
		}
	}

	/**
	 * Leaves the statement open, so it can be bound and run again.
	 */
	public void closeResultSet() {
		if (resultSet != null) {
			try {
				resultSet.close();
			} catch (SQLException e) {
				throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), e);
			}
			resultSet = null;
		}
	}

	/**
	 * SQL NULL comes back as an empty string, so callers can't tell NULL from an empty value.
	 */
	public String getString(int posicao) {
		String retorno;
		try {
			if ((retorno = resultSet.getString(posicao)) == null) {
				retorno = "";
			}
			return retorno;
		} catch (SQLException e) {
			throw new UnicoException(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), e);
		}
	}

	public int getInt(int posicao) {
		try {
			return resultSet.getInt(posicao);
		} catch (SQLException e) {
			throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Rounds with HALF_DOWN: at scale 2, 2.345 becomes 2.34 and 2.346 becomes 2.35. SQL NULL
	 * returns BigDecimal.ZERO without the scale applied.
	 */
	public BigDecimal getBigDecimal(int posicao, int escala) {
		BigDecimal retorno;
		try {
			retorno = resultSet.getBigDecimal(posicao);
			if (retorno == null) {
				retorno = BigDecimal.ZERO;
			} else {
				retorno = retorno.setScale(escala, BigDecimal.ROUND_HALF_DOWN);
			}
		} catch (SQLException e) {
			throw new UnicoException(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), e);
		}
		return retorno;

	}

	/**
	 * SQL NULL becomes BigDecimal.ZERO; the driver's scale is kept.
	 */
	public BigDecimal getBigDecimal(int posicao) {
		BigDecimal retorno;
		try {
			if ((retorno = resultSet.getBigDecimal(posicao)) == null) {
				retorno = BigDecimal.ZERO;
			}
		} catch (SQLException e) {
			throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), e);
		}
		return retorno;

	}

	/**
	 * Short values are widened to Integer; every other type is returned as the driver gave it.
	 */
	public Object getObject(int posicao) {
		try {
			Object object = resultSet.getObject(posicao);
			if (object instanceof Short) {
				object = Integer.valueOf(((Short) object).intValue());
			}
			return object;
		} catch (SQLException e) {
			throw new UnicoException(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), e);
		}

	}

	/**
	 * Returns null when the converted date is the same object as Util.getDataPadrao().
	 */
	public LocalDate getDate(int posicao) {
		try {
			LocalDate date2LocalDate = DataHoraFactory.date2LocalDate(resultSet.getDate(posicao));
			if (date2LocalDate == Util.getDataPadrao()) {
				date2LocalDate = null;
			}
			return date2LocalDate;
		} catch (SQLException e) {
			throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * The timestamp goes through epoch millis and DataHoraFactory.ofInstant; a SQL NULL returns
	 * null.
	 */
	public LocalDateTime getDateTime(int posicao) {
		try {
			LocalDateTime ret = null;
			Timestamp tsr;
			tsr = resultSet.getTimestamp(posicao);
			if (tsr != null) {
				ret = DataHoraFactory.ofInstant(Instant.ofEpochMilli(tsr.getTime()));
			}
			return ret;
		} catch (SQLException e) {
			throw new UnicoException(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), e);
		}
	}

	public String getString(String coluna) {
		String retorno;
		try {
			if ((retorno = resultSet.getString(coluna)) == null) {
				retorno = "";
			}
			return retorno;
		} catch (SQLException e) {
			throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), e);
		}
	}

	public int getInt(String coluna) {
		try {
			return resultSet.getInt(coluna);
		} catch (SQLException e) {
			throw new UnicoException(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * The array is fetched twice, once for the null check and once for the value; the cast
	 * requires the driver to return a String[].
	 */
	public String[] getArrayString(String coluna) {
		try {
			return ((resultSet.getArray(coluna)) != null) ? (String[]) resultSet.getArray(coluna).getArray() : null;
		} catch (SQLException e) {
			throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), e);
		}
	}

	public BigDecimal getBigDecimal(String coluna) {
		BigDecimal retorno;
		try {
			if ((retorno = resultSet.getBigDecimal(coluna)) == null) {
				retorno = BigDecimal.ZERO;
			}
		} catch (SQLException e) {
			throw new UnicoException(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), e);
		}
		return retorno;
	}

	public BigDecimal getBigDecimal(String coluna, int escala) {
		BigDecimal retorno;
		try {
			retorno = resultSet.getBigDecimal(coluna);
			if (retorno == null) {
				retorno = BigDecimal.ZERO;
			} else {
				retorno = retorno.setScale(escala, BigDecimal.ROUND_HALF_DOWN);
			}
		} catch (SQLException e) {
			throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), e);
		}
		return retorno;
	}

	public Object getObject(String coluna) {
		try {
			Object object = resultSet.getObject(coluna);
			if (object instanceof Short) {
				object = Integer.valueOf(((Short) object).intValue());
			}
			return object;
		} catch (SQLException e) {
			throw new UnicoException(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * wasNull() tells a SQL NULL apart from a stored 0, which getLong alone reports the same way.
	 */
	public Long getLong(String coluna) {
		try {
			long retorno = resultSet.getLong(coluna);
			if (resultSet.wasNull()) {
				return null;
			} else {
				return retorno;
			}
		} catch (SQLException e) {
			throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), e);
		}
	}

	public Long getLong(int posicao) {
		try {
			long retorno = resultSet.getLong(posicao);
			if (resultSet.wasNull()) {
				return null;
			} else {
				return retorno;
			}
		} catch (SQLException e) {
			throw new UnicoException(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Unlike getDate(int), this converts with Date.toLocalDate() instead of DataHoraFactory, then
	 * applies the same check against Util.getDataPadrao().
	 */
	public LocalDate getDate(String coluna) {
		try {
			Date date = resultSet.getDate(coluna);
			LocalDate date2 = date != null ? date.toLocalDate() : null;
			if (date2 == Util.getDataPadrao()) {
				date2 = null;
			}
			return date2;
		} catch (SQLException e) {
			throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), e);
		}
	}

	public LocalDateTime getDateTime(String coluna) {
		try {
			LocalDateTime ret = null;
			Timestamp tsr = resultSet.getTimestamp(coluna);
			if (tsr != null) {
				ret = DataHoraFactory.ofInstant(Instant.ofEpochMilli(tsr.getTime()));
			}
			return ret;
		} catch (SQLException e) {
			throw new UnicoException(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), e);
		}
	}

	public Blob getBlob(int posicao) {
		try {
			return resultSet.getBlob(posicao);
		} catch (SQLException e) {
			throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Delegated to the current dialect manager, which reads the column from this result set.
	 */
	public byte[] getBytes(String coluna) {
		return SGBDManager.getInstance().getBytes(coluna, resultSet);
	}

	public ResultSet getResultSet() {
		return this.resultSet;
	}

	/**
	 * The table name runs from six characters past the first match to the next space after it;
	 * with the match at 0 and a space at 12, characters 6 to 11 are taken. If no space follows,
	 * substring throws. The lowercased name is passed twice to the dialect's id lookup on the
	 * connection for the current mode.
	 */
	@Deprecated
	public long getIdGerado() {
		String sqlMontadoR = sqlMontado.toUpperCase();
		// nome da tabela: do fim da palavra-chave até o próximo espaço
		String tabela = sqlMontadoR.substring(sqlMontadoR.indexOf(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")) + 6,
				sqlMontadoR.indexOf(' ', sqlMontadoR.indexOf(SponsorshipValue.IiIIiiiiiiIiiI("")) + 6));
		if (UnicoSistema.isWebOrYoda()) {
			return SGBDManager.getInstance().getIdGeradoPorConnection(unicoJdbcTemplate.getConnection(),
					tabela.toLowerCase(), tabela.toLowerCase());
		} else {
			return SGBDManager.getInstance().getIdGeradoPorConnection(ConnectionSql.getConnection(),
					tabela.toLowerCase(), tabela.toLowerCase());
		}
	}

	@Override
	public String toString() {
		if (pInstrucaoSql != null) {
			return pInstrucaoSql.toString();
		} else {
			return super.toString();
		}
	}

	@SuppressWarnings("unused")
	private static class ParametroInstrucaoSql {
		private final Object valor;
		private final int tipo;

		public ParametroInstrucaoSql(Object valor, int tipo) {
			this.valor = valor;
			this.tipo = tipo;
		}

		public int getTipo() {
			return tipo;
		}

		public Object getValor() {
			return valor;
		}
	}

	public String getSqlExecutado() {
		return sqlExecutado;
	}

	@Override
	protected void finalize() {
		this.close();
		try {
			super.finalize();
		} catch (Throwable e) {
			throw new UnicoException(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI(""), e);
		}
	}
}
