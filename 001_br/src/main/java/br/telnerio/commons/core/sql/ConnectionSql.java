/*
 * Manages the program's JDBC connections and transaction state through static methods only, in
 * three modes: one shared connection opened by conectaBancoDados, a c3p0 pool that gives each
 * thread its own connection, and an external holder used when UnicoSistema reports web or Yoda
 * mode. getConnection picks the connection in that order: the holder, then the calling thread's
 * ConexaoThread, then a new pooled connection when pooling is on, then the shared field.
 * Transaction start, commit and rollback work on the thread's connection when one is registered,
 * otherwise on the shared one, and keep a started flag that stops a second start or a commit with
 * no start. isConexaoAtiva probes the shared connection and, on failure, reconectar retries the
 * connection and rechecks the user licence limit and the logged-in user. The optional SQL audit
 * log and the fetch-size mode also switch how commit and rollback reach the database.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.bridge.ConnectionHolder;
import br.telnerio.commons.bridge.ContextoHolder;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Auditoria;
import br.telnerio.commons.domain.pojo.enuns.TipoLog;
import br.telnerio.commons.domain.regranegocio.AuditoriaCommonRN;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;

import com.mchange.v2.c3p0.ComboPooledDataSource;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.beans.PropertyVetoException;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import evlarix.agrupador.AgrupamentoContaHelper;

@SuppressFBWarnings(value = {"OBL_UNSATISFIED_OBLIGATION", "RV_RETURN_VALUE_IGNORED"}, justification = "Compatibilidade")
public class ConnectionSql {

	// Holds the connection bound to the calling thread, from criarConexaoPool or addThread; it
	// takes priority over the shared connection and stays until closeConnection removes it.
	private static ThreadLocal<ConexaoThread> conexaoPorThread = new ThreadLocal<>();
	// Built lazily by getC3po from the current ParametroConexao, so later changes to that
	// parameter do not reach an existing pool.
	private static ComboPooledDataSource c3po;
	// When true and the thread has no connection yet, getConnection borrows one from the pool
	// instead of returning the shared field.
	private static boolean utilizaPoolConexao = false;
	// Auto-commit value applied to each connection taken by criarConexaoPool and recorded in its
	// ConexaoThread.
	private static boolean autoCommit = false;
	// Shared connection used when the thread has none and pooling is off; set by conectaBancoDados
	// and the constructors.
	private static Connection connection = null;
	private static ConnectionSql connectionSql = null;
	// Fixed ring of the ten most recent SQL strings, newest at index 0; qtdUltimosSql must equal
	// its length or addSql2List goes out of bounds.
	private static String[] listaUltimosSQL = new String[10];
	private static int qtdUltimosSql = 10;
	// Evaluates to true (10 > 7), so commit, rollback and inicioTransacao write audit entries by
	// default.
	private static boolean logarSql = (5 << 1 > 7);
	// Transaction flag for the shared connection and for web mode; starts false (2 > 7 is false).
	private static boolean inicioTransacao = (2 > 7);
	private static boolean testarConexao = true;
	private static ParametroConexao param;
	private static String buildAuditoria = null;
	private static Boolean utilizaAuditoria = null;

	private static ReconectarBancoDadosListener reconectarBancoDadosListener;
	// Starts false (5 >> 10 is 0, not above 3), so reconectar skips the inactive-user check until
	// enabled.
	private static boolean validarUsuarioAoReconectar = (5 >> 10 > 3);

	// In web mode each call returns a new object holding only the database name from
	// ContextoHolder, so changes made to it, such as setFetchSize, are not kept between calls;
	// otherwise returns the shared parameter.
	public static ParametroConexao getConfiguraConexao() {
		if (UnicoSistema.isWeb()) {
			ParametroConexao conexao = new ParametroConexao();
			conexao.setBaseDados(ContextoHolder.getDatabase());
			return conexao;
		} else {
			return param;
		}
	}

	public static void setConfiguraConexao( final ParametroConexao parametro ) {
		param = parametro;
	}

	public ConnectionSql( final Connection conexao ) {
		setConnection(conexao);
	}

	public ConnectionSql() {
		setConnection(null);
	}

	// Lazy singleton that opens the shared connection on first use; if conectaBancoDados fails,
	// the field is reset to null so the next call tries again and this call returns null.
	public static synchronized ConnectionSql getConnectionSql() {
		if (connectionSql == null) {
			connectionSql = new ConnectionSql();
			if (!conectaBancoDados()) {
				connectionSql = null;
			}
		}
		return connectionSql;
	}

	public static void setConnection( final Connection novaConexao ) {
		connection = novaConexao;
	}

	public static boolean isLogarSql() {
		return logarSql;
	}

	public static void setLogarSql( final boolean logar ) {
		logarSql = logar;
	}

	// Shifts entries one slot toward the end and drops the oldest: the loop runs indice from 9
	// down to 1, copying slot indice-1 into indice, then the new string goes in slot 0. With ten
	// slots, adding "X" moves slot 8 to 9, ..., 0 to 1, and puts "X" at 0.
	public static void addSql2List( final String s ) {
		for ( int indice = (qtdUltimosSql - (5 >> 2)); indice >= (5 ^ 4); indice-- ) {
			listaUltimosSQL[ indice ] = listaUltimosSQL[ indice - (3 & 5) ];
		}
		listaUltimosSQL[ 3 >> 2 ] = s;
	}

	public static String[] getListaSQL() {
		return listaUltimosSQL.clone();
	}

	// Ensures the thread has a pooled connection, then turns JDBC auto-commit on (1 != 32 is true)
	// and marks the ConexaoThread as auto-commit, which makes commit and rollback go through
	// SGBDManager and the thread's started flag.
	public static void autoCommit() {
		ConexaoThread thread = conexaoPorThread.get();
		if (thread == null) {
			criarConexaoPool();
			thread = conexaoPorThread.get();
		}
		try {
			thread.getCnn().setAutoCommit((4 ^ 5) != (1 << 5));
		} catch (final SQLException e) {
			throw new UnicoException(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), e);
		}
		thread.setAutoCommit(true);
	}

	// Order matters: the Yoda holder wins, then the thread's own connection, then a fresh pooled
	// one, then the shared field, which may still be null if nothing was opened.
	public static Connection getConnection() {
		if (UnicoSistema.isIsYoda()) {
			return ConnectionHolder.getConnectionHolder().getCurrentConnection();
		}

		final ConexaoThread thread = conexaoPorThread.get();
		if (thread != null) {
			return thread.getCnn();
		} else if (utilizaPoolConexao) {
			return criarConexaoPool();
		} else {
			return connection;
		}
	}

	// Synchronized with getC3po so the pool is built once; the new connection is bound to the
	// current thread, and a later call from the same thread overwrites that binding without
	// closing the older connection.
	private static synchronized Connection criarConexaoPool() {
		try {
			final Connection connection = getC3po().getConnection();
			connection.setAutoCommit(autoCommit);
			conexaoPorThread.set(new ConexaoThread(connection, autoCommit));
			return connection;
		} catch (final SQLException e) {
			throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
		}
	}

	public static void setReconectarBancoDadosListener( final ReconectarBancoDadosListener listener ) {
		ConnectionSql.reconectarBancoDadosListener = listener;
	}

	public static void setValidarUsuarioAoReconectar( final boolean valor ) {
		validarUsuarioAoReconectar = valor;
	}

	// Does nothing when there is no connection or it is already in auto-commit mode; b true
	// commits, false rolls back, directly through JDBC and without touching the started flags.
	public static void commitOrRollBack( final boolean b ) {
		final Connection connection = getConnection();
		if (connection != null) {
			try {
				if (connection.getAutoCommit()) {
					return;
				}
				if (b) {
					connection.commit();
				} else {
					connection.rollback();
				}
			} catch (final SQLException sqle) {
				throw new UnicoException(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), sqle);
			}
		}
	}

	// Removes the thread binding before closing, so the thread falls back to the pool or shared
	// connection even if close throws.
	public static void closeConnection() {
		final ConexaoThread thread = conexaoPorThread.get();
		if (thread != null) {
			conexaoPorThread.remove();
			try {
				thread.getCnn().close();
			} catch (final SQLException e) {
				throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
			}
		}
	}

	public static void setUtilizaPoolConexao( final boolean valor ) {
		utilizaPoolConexao = valor;
	}

	public static boolean isUtilizaPoolConexao() {
		return utilizaPoolConexao;
	}

	public static void setAutoCommit( final boolean valor ) {
		autoCommit = valor;
	}

	public static boolean isAutoCommit() {
		return autoCommit;
	}

	// Sets the database-specific SGBDManager before connecting, then logs the URL and fetch-size
	// flag; returns true only when conectar gives a non-null connection, logs any exception the
	// ConectaBanco recorded, and returns false on a user-message failure. Requires param to be
	// set, or configuraSgdbManager fails on null.
	public static synchronized boolean conectaBancoDados() {
		configuraSgdbManager();

		final ConectaBanco banco = new ConectaBanco(param);
		LogSistema.escreve(Log.SQL, AgrupamentoContaHelper.IiIIiiiiiiIiiI("") + banco.getUrl(), false, 5 >> 2 != 0);
		LogSistema.escreve(Log.SQL, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + param.isFetchSize(), (2 & 5) != 0, (5 ^ 0) != 0);
		try {
			connection = banco.conectar();
			if (banco.getException() != null) {
				LogSistema.escreveErroFatal(banco.getException());
			}
			if (connection != null) {
				return true;
			} else {
				return false;
			}
		} catch (final UnicoMensagemUsuarioException umue) {
			LogSistema.escreveErroFatal(umue);
			return (5 >> 3 != 0);
		}
	}

	// Chooses the SGBDManager matching the configured database; for any other SGBD value the
	// previous instance stays in place.
	private static void configuraSgdbManager() {
		if (param.getSgdb() == SGBD.POSTGRES) {
			SGBDManager.setInstance(new PostgreSQLManager());
		} else if (param.getSgdb() == SGBD.SQLSERVER) {
			SGBDManager.setInstance(new SQLServerManager());
		} else if (param.getSgdb() == SGBD.ORACLE) {
			SGBDManager.setInstance(new OracleManager());
		} else if (param.getSgdb() == SGBD.H2) {
			SGBDManager.setInstance(new H2Manager());
		}
	}

	// Closes the shared connection but leaves the field set, so getConnection can still hand out
	// the closed object.
	public static void desconectaBancoDados() {
		if (connection != null) {
			try {
				connection.close();
			} catch (final SQLException e) {
				throw new UnicoException(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), e);
			}
		}
	}

	// Web and Yoda mode go straight to SGBDManager on the holder's connection without touching the
	// started flag; desktop mode uses commit then inicioTransacao, which enforce and reset it.
	public static void commitAndContinue() {
		if (UnicoSistema.isWebOrYoda()) {
			final Connection currentConnection = ConnectionHolder.getConnectionHolder().getCurrentConnection();
			SGBDManager.getInstance().commit(currentConnection);
			SGBDManager.getInstance().inicioTransacao(currentConnection);
		} else {
			commit();
			inicioTransacao();
		}
	}

	public static void rollbackAndContinue() {
		if (UnicoSistema.isWebOrYoda()) {
			final Connection currentConnection = ConnectionHolder.getConnectionHolder().getCurrentConnection();
			SGBDManager.getInstance().rollback(currentConnection);
			SGBDManager.getInstance().inicioTransacao(currentConnection);
		} else {
			rollback();
			inicioTransacao();
		}
	}

	// In web mode only clears the flag and sends nothing to the database.
	public static void commit() {
		if (UnicoSistema.isWeb()) {
			inicioTransacao = (3 & 4) != 0;
		} else {
			final ConexaoThread thread = conexaoPorThread.get();
			if (thread != null) {
				// For an auto-commit thread connection a transaction must have been opened by
				// inicioTransacao; the flag is cleared before the database commit through
				// SGBDManager.
				if (thread.isAutoCommit()) {
					if (!thread.isIniciouTransacao()) {
						throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
					}
					thread.setIniciouTransacao((3 & 4) != 0);
					SGBDManager.getInstance().commit(thread.getCnn());
				} else {
					try {
						thread.getCnn().commit();
					} catch (final SQLException e) {
						throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
					}
				}
			} else if (connection != null && !utilizaPoolConexao) {
				if (!iniciouTransacao()) {
					throw new UnicoException(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
				}
				if (logarSql) {
					gravarLogSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
				}
				// In fetch-size mode auto-commit is off (see atualizarFetchSize), so a plain JDBC
				// commit ends the work; otherwise the commit goes through SGBDManager.
				if (param.isFetchSize()) {
					try {
						connection.commit();
					} catch (final SQLException e) {
						throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
					}
				} else {
					SGBDManager.getInstance().commit(connection);
				}
				setInicioTransacao((3 & 4) != 0);
			}
		}
	}

	// Unlike commit, an auto-commit thread with no started transaction is left alone instead of
	// raising an error.
	public static void rollback() {
		if (UnicoSistema.isWeb()) {
			inicioTransacao = false;
		} else {
			final ConexaoThread thread = conexaoPorThread.get();
			if (thread != null) {
				try {
					if (thread.isAutoCommit()) {
						if (thread.isIniciouTransacao()) {
							thread.setIniciouTransacao((3 ^ 3) != 0);
							SGBDManager.getInstance().rollback(thread.getCnn());
						}
					} else {
						thread.getCnn().rollback();
					}
				} catch (final SQLException e) {
					throw new UnicoException(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), e);
				}
			} else if (!utilizaPoolConexao) {
				// In fetch-size mode the JDBC rollback runs without checking the flag; otherwise
				// SGBDManager rolls back only if a transaction was started, and the flag is
				// cleared in both cases.
				if (param.isFetchSize()) {
					try {
						connection.rollback();
					} catch (final SQLException e) {
						throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
					}
				} else {
					if (iniciouTransacao()) {
						SGBDManager.getInstance().rollback(connection);
					}
					if (logarSql) {
						gravarLogSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
					}
				}
				setInicioTransacao((4 ^ 4) != 0);
			}
		}
	}

	private static boolean iniciouTransacao() {
		return inicioTransacao;
	}

	private static void setInicioTransacao( final boolean valor ) {
		inicioTransacao = valor;
	}

	// Web and Yoda mode only set the flag to true. On an auto-commit thread connection it starts
	// the transaction through SGBDManager and sets the thread flag; a second start without commit
	// or rollback throws.
	public static void inicioTransacao() {
		if (UnicoSistema.isWebOrYoda()) {
			inicioTransacao = (2 << 1 < 9);
		} else {
			final ConexaoThread thread = conexaoPorThread.get();
			if (thread != null && thread.isAutoCommit()) {
				if (!thread.isIniciouTransacao()) {
					SGBDManager.getInstance().inicioTransacao(thread.getCnn());
					thread.setIniciouTransacao((7 & -5) != 0);
				} else {
					throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
				}
			} else if (connection != null && !utilizaPoolConexao) {
				if (!iniciouTransacao()) {
					// Probes the shared connection first and may reconnect, which is only allowed
					// while no transaction is open; in fetch-size mode no database call is made
					// and only the flag is set.
					isConexaoAtiva();
					if (!param.isFetchSize()) {
						SGBDManager.getInstance().inicioTransacao(connection);
						if (logarSql) {
							gravarLogSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
						}
					}
					setInicioTransacao(true);
				} else {
					throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
				}
			}
		}
	}

	// Every branch but the probe failure returns true: testing disabled, a transaction already
	// open, no SGBDManager yet, pooling on, a thread connection present, or probing turned off in
	// param.
	public static boolean isConexaoAtiva() {
		if (isTestarConexao() && !isTransacaoIniciada()) {
			if (SGBDManager.getInstance() == null) {
				return (7 & -5) != 0;
			}
			// Only the shared connection is probed, using the query SGBDManager provides; a
			// SQLException hands control to reconectar, whose result becomes the answer.
			if (!utilizaPoolConexao && conexaoPorThread.get() == null) {
				if (param == null || param.isTestarConexaoAtiva()) {
					if (connection == null) {
						throw new UnicoException(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
					}
					try (final PreparedStatement statement = connection.prepareStatement(SGBDManager.getInstance().getTesteConexao())) {
						statement.executeQuery();
						return (3 & 5) != 0;
					} catch (final SQLException e) {
						return reconectar();
					}
				} else {
					return (3 ^ 2) != 0;
				}
			} else {
				return true;
			}
		} else {
			return (5 ^ 0) != 0;
		}
	}

	// Drops the singleton and calls getConnectionSql up to ten times (74 & 63 = 10), waiting 3000
	// ms after each failure, so a dead database blocks for about 30 seconds before the listener's
	// erro and a false result. Throws at once if a transaction is open, since it would be lost
	// with the old connection.
	private static boolean reconectar() {
		if (!isTransacaoIniciada()) {
			int tentativa = 1;
			final int totalMaximoTentativa = (74 & 63);
			connectionSql = null;
			while (tentativa <= totalMaximoTentativa) {
				if (reconectarBancoDadosListener != null) {
					reconectarBancoDadosListener.conectando(tentativa, totalMaximoTentativa);
				}
				connectionSql = getConnectionSql();
				if (connectionSql != null) {
					if (reconectarBancoDadosListener != null) {
						reconectarBancoDadosListener.sucesso();
					}
					// After reconnecting, the count of active users on the new connection must not
					// exceed the licence limit, or the reconnection fails with an error that
					// reports the total allowed.
					if (ControleConexoes.getInstance().getNumeroUsuariosAtivos(getConnection()) > LicencaManager.getInstance().getNumeroUsuariosSistema()) {
						final String mensagem = AgrupamentoContaHelper.IiIIiiiiiiIiiI("") + Util.newLine()
								+ ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + LicencaManager.getInstance().getNumeroTotalUsuariosPermitidos() + AgrupamentoContaHelper.IiIIiiiiiiIiiI("") + Util.newLine() + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
						throw new UnicoException(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), mensagem);
					}
					// With validation on and a known user id, an inactive user triggers the
					// listener and an exception; in every other case the user's code is registered
					// for the new connection.
					if (Contexto.getInstance().getUsuario() != null) {
						if (validarUsuarioAoReconectar && Contexto.getInstance().getUsuario().getId() != null && UsuarioCommonRN.getInstance().isUsuarioInativo(Contexto.getInstance().getUsuario().getId())) {
							LogSistema.escreve(Log.INFO, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + Contexto.getInstance().getUsuario().getCodigo() + AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));

							if (reconectarBancoDadosListener != null) {
								reconectarBancoDadosListener.usuarioInativado();
							}
							throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
						} else {
							ControleConexoes.getInstance().registraUsuarioReconexao(getConnection(), Contexto.getInstance().getUsuario().getCodigo());
						}
					}
					return true;
				} else {
					tentativa++;
					Util.espera(3000);
				}
			}
			if (reconectarBancoDadosListener != null) {
				reconectarBancoDadosListener.erro();
			}
			return false;
		} else {
			throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
		}
	}

	// Web mode reads the static flag, a thread with a bound connection reads its own flag, and all
	// other cases read the shared flag.
	public static boolean isTransacaoIniciada() {
		if (UnicoSistema.isWeb()) {
			return inicioTransacao;
		} else {
			final ConexaoThread thread = conexaoPorThread.get();
			if (thread != null) {
				return thread.isIniciouTransacao();
			} else {
				return iniciouTransacao();
			}
		}
	}

	// Writes only when a user is logged in and auditing is on; the entry records time, user id,
	// text, SQL type and build, and an insert failure is rethrown unchecked.
	public static void gravarLogSQL( final String log ) {
		if (Contexto.getInstance().getUsuario() != null && isUtilizaAuditoria()) {
			final Auditoria auditoria = new Auditoria();
			auditoria.setDataHora(System.currentTimeMillis());
			auditoria.setIdUsuario(Contexto.getInstance().getUsuario().getId());
			auditoria.setLog(log);
			auditoria.setTipo(TipoLog.SQL);
			auditoria.setBuild(getBuildAuditoria());
			try {
				AuditoriaCommonRN.getInstance().incluir(auditoria, null);
			} catch (final UnicoMensagemUsuarioException umue) {
				throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), umue);
			}
		}
	}

	// Runs the file text from the first occurrence of a fixed marker; if the marker is absent,
	// indexOf gives -1 and substring throws StringIndexOutOfBoundsException.
	public static void executaScript( final File arquivo ) throws UnicoMensagemUsuarioException {
		if (arquivo != null && arquivo.exists()) {
			final String sql = Util.file2String(arquivo);
			executaScript(sql.substring(sql.indexOf(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""))));
		} else {
			throw new UnicoMensagemUsuarioException(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
		}
	}

	// Runs the whole script as one prepared update, with a fixed statement executed before it and
	// another after it on the same Statement; on a SQL error the after-statement is still
	// attempted before the error is rethrown unchecked.
	public static void executaScript( String script ) throws UnicoMensagemUsuarioException {
		if (script == null || script.trim().length() == 0) {
			throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
		}

		Statement statement = null;
		PreparedStatement preparedStatement = null;
		try {
			if (UnicoSistema.isWebOrYoda()) {
				statement = ConnectionHolder.getConnectionHolder().getCurrentConnection().createStatement();
			} else {
				statement = getConnection().createStatement();
			}
			// A null connection from getConnection fails here with NullPointerException, which is
			// not caught.
			statement.execute(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
			if (UnicoSistema.isWebOrYoda()) {
				preparedStatement = ConnectionHolder.getConnectionHolder().getCurrentConnection().prepareStatement(script);
			} else {
				preparedStatement = getConnection().prepareStatement(script);
			}
			preparedStatement.executeUpdate();
			statement.execute(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
		} catch (final SQLException e) {
			// If this cleanup statement also fails, its exception replaces the original one.
			try {
				if (statement != null) {
					statement.execute(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
				}
			} catch (final SQLException e1) {
				throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e1);
			}
			throw new UnicoException(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), e);
		} finally {
			// An exception thrown while closing replaces any exception already on its way out of
			// the try.
			try {
				if (preparedStatement != null) {
					preparedStatement.close();
				}
				if (statement != null) {
					statement.close();
				}
			} catch (final SQLException e) {
				throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
			}
		}
	}

	// Built once: min pool 1, grows by 1, max 30 (95 & 62), 3 acquire retries, idle connections
	// dropped after 300 seconds and tested every 60 seconds and on check-in. A driver-class error
	// is only logged, and the pool is still built.
	private synchronized static ComboPooledDataSource getC3po() {
		if (c3po == null) {
			c3po = new ComboPooledDataSource();
			try {
				c3po.setDriverClass(param.getSgdb().getDriver());
			} catch (final PropertyVetoException e) {
				LogSistema.escreveErroFatal(e);
			}
			c3po.setJdbcUrl(new ConectaBanco(param).getUrl());
			c3po.setUser(param.getUsuario());
			c3po.setPassword(param.getSenha());
			c3po.setMinPoolSize(-(-1));
			c3po.setAcquireIncrement(3 & 5);
			c3po.setMaxPoolSize((95 & 62));
			c3po.setAcquireRetryAttempts(-(-3));
			c3po.setMaxIdleTime(300);
			c3po.setPreferredTestQuery(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
			c3po.setIdleConnectionTestPeriod(60);
			c3po.setTestConnectionOnCheckin(true);
			// The pool also sets SGBDManager, so pool-only setups get the database-specific
			// manager without conectaBancoDados.
			configuraSgdbManager();
		}
		return c3po;
	}

	public static void fecharConexaoC3po() {
		if (c3po != null) {
			c3po.close();
		}
	}

	// The connection is not bound to the thread, so the caller owns it and must close it.
	public static Connection getConnexaoDoC3po() throws UnicoMensagemUsuarioException {
		try {
			return ConnectionSql.getC3po().getConnection();
		} catch (final SQLException e) {
			throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", e);
		}
	}

	// Binds a caller-supplied connection as auto-commit (4 ^ 5 is 1), recording the thread name;
	// the caller keeps ownership until closeConnection.
	public static void addThread( final Connection conexao ) {
		conexaoPorThread.set(new ConexaoThread(conexao, (4 ^ 5) != 0, Thread.currentThread().getName()));
	}

	// Reads property 481 for the current branch once and caches it; setUtilizaAuditoria can
	// override the cached value later.
	public static synchronized Boolean isUtilizaAuditoria() {
		if (utilizaAuditoria == null) {
			utilizaAuditoria = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 481);
		}
		return utilizaAuditoria;
	}

	// Caches the system version on first use; unsynchronized, so concurrent first calls may each
	// read it, with the same result.
	public static String getBuildAuditoria() {
		if (buildAuditoria == null) {
			buildAuditoria = UnicoSistema.getVersao();
		}
		return buildAuditoria;
	}

	public static void setUtilizaAuditoria( final boolean utiliza, String motivo ) {
		ConnectionSql.utilizaAuditoria = utiliza;
		LogSistema.escreve(Log.INFO, (utiliza ? AgrupamentoContaHelper.IiIIiiiiiiIiiI("") : ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")) + AgrupamentoContaHelper.IiIIiiiiiiIiiI("") + motivo);
	}

	// While disabled, isConexaoAtiva returns true without probing or reconnecting.
	public static void desabilitarTesteConexao() {
		testarConexao = (3 & 4) != 0;
	}

	public static void habilitarTesteConexao() {
		testarConexao = true;
	}

	public static boolean isTestarConexao() {
		return testarConexao;
	}

	// Turns fetch-size mode on only if it is off and returns whether it did, so a caller can call
	// finalizarFetchSize only when it was the one that started it.
	public static boolean iniciarFetchSize() {
		final boolean iniciar = (!getConfiguraConexao().isFetchSize()) && ((3 & 5) != 0);
		if (iniciar) {
			atualizarFetchSize(true);
		}
		return iniciar;
	}

	public static void finalizarFetchSize() {
		atualizarFetchSize(false);
	}

	// Fetch-size on sets JDBC auto-commit off, and off sets it back on; commit and rollback then
	// choose plain JDBC or SGBDManager from this flag.
	private static void atualizarFetchSize( final boolean b ) {
		getConfiguraConexao().setFetchSize(b);
		try {
			getConnection().setAutoCommit(!b ? (4 ^ 5) != 0 : false);
		} catch (final SQLException e) {
			throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
		}
	}
}
