/*
 * Runs statements about the USUARIO account through SqlNativo on PostgreSQL only, shaping some of
 * them by the server version number. manusear wraps ajustarPapel in a savepoint when autocommit is
 * off, rolls back to that savepoint on failure, and logs the error instead of rethrowing it.
 * ajustarPapel reads the version, builds an attribute suffix and picks one of two statements
 * depending on whether USUARIO exists. It then runs version-gated and fixed statements and grants
 * on matching existing views. senha keeps one random password per name in a concurrent map.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDesconto;
import br.telnerio.commons.core.util.LogSistema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import evlarix.unimobile.pojo.PautaPrecoRP;

public final class UniplusUserLeia {
	public static final String USUARIO = "";

	/**
	 * The thresholds are plain integers: 90500, 90100 and 90000, compared against the value parsed
	 * by getVersaoServidor.
	 */
	private static final int VERSAO_9_5 = 9_05_00;
	private static final int VERSAO_9_1 = 9_01_00;
	private static final int VERSAO_9_0 = 9_00_00;

	// Senha gerada uma vez por nome e reaproveitada nas chamadas seguintes
	private static final Map<String, String> SENHAS = new ConcurrentHashMap<>();

	private UniplusUserLeia() {
	}

	public static void manusear() {
		SGBDManager sgbdManager = SGBDManager.getInstance();
		if (!(sgbdManager instanceof PostgreSQLManager))
		{
			return;
		}

		Connection conexao = ConnectionSql.getConnection();
		Savepoint savepoint = null;

		try {
			// Savepoints only make sense inside a transaction, so with autocommit on, savepoint
			// stays null and desfazer does nothing.
			if (!conexao.getAutoCommit())
				savepoint = conexao.setSavepoint(PautaPrecoRP.IiIIiiiiiiIiiI(""));

			ajustarPapel(sgbdManager);

			// After success the savepoint is released without committing, so the changes stay in
			// the caller's open transaction.
			if (savepoint != null)
				conexao.releaseSavepoint(savepoint);
		} catch (RuntimeException | SQLException ex) {
			desfazer(conexao, savepoint);
			LogSistema.escreve(InformacoesDesconto.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI("")+ex.getMessage(), false, true);
		}
	}

	private static void desfazer(Connection conexao, Savepoint savepoint) {
		if (savepoint == null)
			return;

		try {
			conexao.rollback(savepoint);
		} catch (SQLException ex) {
			LogSistema.escreve(InformacoesDesconto.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI("")+ex.getMessage(), false, true);
		}
	}

	private static void ajustarPapel(SGBDManager sgbdManager) {
		int versao = getVersaoServidor();

		String atributos = getAtributosSomenteLeitura(versao);

		if (sgbdManager.existeUsuario(USUARIO))
		{
			// An existing account gets only the attribute suffix applied. A missing one gets a
			// fresh UUID password, which is not stored in SENHAS, followed by the attributes.
			SqlNativo.executaComandoSql(InformacoesDesconto.IiIIiiiiiiIiiI("")+atributos+PautaPrecoRP.IiIIiiiiiiIiiI(""));
		}
		else
		{
			SqlNativo.executaComandoSql(InformacoesDesconto.IiIIiiiiiiIiiI("")+senhaAleatoria()+PautaPrecoRP.IiIIiiiiiiIiiI("")+atributos, false);
		}

		// For example, a version of 90100 runs these two statements and gets the 9.1 suffix but
		// not the 9.5 one.
		if (versao >= VERSAO_9_0)
		{
			SqlNativo.executaComandoSql(InformacoesDesconto.IiIIiiiiiiIiiI(""));
			SqlNativo.executaComandoSql(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		}
		SqlNativo.executaComandoSql(InformacoesDesconto.IiIIiiiiiiIiiI(""));
		SqlNativo.executaComandoSql(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		// Each view name passes the prefix test and an existence check, and concederSelectNaView
		// then repeats the PostgreSQL and existeUsuario checks for every view.
		DicionarioDados.getInstance().getVisoes().keySet().stream().filter(UniplusUserLeia::isViewDaAssistente).filter(sgbdManager::existeView).forEach(UniplusUserLeia::concederSelectNaView);
		LogSistema.escreve(InformacoesDesconto.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI(""));
	}

	static String getAtributosSomenteLeitura(int versao) {
		StringBuilder sb = new StringBuilder(InformacoesDesconto.IiIIiiiiiiIiiI(""));
		// The base fragment is extended once for 9.1 or later and once more for 9.5 or later, so
		// 90500 gets both additions and 90099 gets neither.
		if (versao >= VERSAO_9_1)
			sb.append(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		if (versao >= VERSAO_9_5)
			sb.append(InformacoesDesconto.IiIIiiiiiiIiiI(""));

		return sb.toString();
	}

	private static int getVersaoServidor() {
		Object objVersao = SqlNativo.executaQueryValor(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		try {
			// A null or non-numeric result gives 0, which is below every threshold, so only the
			// base attributes and the ungated statements apply.
			if (objVersao == null)
				return 0;
			return Integer.parseInt(objVersao.toString().trim());
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	public static String senha(String nome) {
		// computeIfAbsent makes callers with the same name share one password, yet the statement
		// still runs on every call and reapplies that value.
		String senha = SENHAS.computeIfAbsent(nome, n -> senhaAleatoria());
		SqlNativo.executaComandoSql(InformacoesDesconto.IiIIiiiiiiIiiI("")+senha+PautaPrecoRP.IiIIiiiiiiIiiI(""), false);
		return senha;
	}

	private static String senhaAleatoria() {
		return UUID.randomUUID().toString();
	}

	public static void concederSelectNaView(String nomeView) {
		SGBDManager sgbdManager = SGBDManager.getInstance();
		if (sgbdManager instanceof PostgreSQLManager
				&& sgbdManager.existeUsuario(USUARIO)) {
			SqlNativo.executaComandoSql(InformacoesDesconto.IiIIiiiiiiIiiI("") + nomeView + PautaPrecoRP.IiIIiiiiiiIiiI("")+ USUARIO);
		}
	}

	static boolean isViewDaAssistente(String nomeView)
	{
		// The prefix check ignores case, and a null name returns false instead of throwing.
		return nomeView!=null && nomeView.toLowerCase().startsWith(InformacoesDesconto.IiIIiiiiiiIiiI(""));
	}
}
