package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoLog;
import br.telnerio.commons.modulo.r2d2rest.controller.PreferenciaController;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import evlarix.pojo.ContainerContaRest;

import evdemex.importacao.GravarImportacaoAtoCotepe;

/**
 * Classe de logs do sistema.
 */
	@SuppressFBWarnings(value="DM_DEFAULT_ENCODING", justification="Mantido por compatibilidade")
public class LogSistema {

	public static final String DIRETORIO = "log";

	private static FileWriter log;

	private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern(ContainerContaRest.IiIIiiiiiiIiiI(""));

	private static boolean logAtivo;

	private static PrintStream aPrintStream;

	private static String nomeArquivoLog;

	private static boolean logouSQL = false;

	private static Map<String, TipoLog> tiposLog;

	/**
	 * Inicia Log.
	 *
	 * @param aNomeLog
	 *            Nome do arquivo de log
	 */
	public static void iniciaLogErro(String aNomeLog) {
		String nomeArquivo = aNomeLog; // NOSONAR
		if (nomeArquivo.equals("")) {
			aPrintStream = new PrintStream(new FilteredStream(new ByteArrayOutputStream()));
			System.setErr(aPrintStream);
			nomeArquivoLog = GrupoIBSMunicipio.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getData(), "")
					+ ContainerContaRest.IiIIiiiiiiIiiI("");
		} else {
			nomeArquivoLog = nomeArquivo;
		}
		File pasta = new File(DIRETORIO);
		if (!pasta.exists()) {
			Util.criarDiretorio(pasta);
		}

		// Garantindo que o mapa de tipos de logs esteja carregado.
		TipoLog[] tipoLogs = TipoLog.values();
		tiposLog = new HashMap<>(tipoLogs.length);
		for (TipoLog tipo : tipoLogs) {
			tiposLog.put(tipo.getDescricao(), tipo);

		}

		logAtivo = true;
	}

	/**
	 * Escreve erro fatal.
	 *
	 * @param erro
	 *            Erro a ser escrito
	 */
	public static void escreveErroFatal(final Throwable erro) {
		escreve(Log.ERROFATAL, Util.getStackTrace(erro));
	}

	/**
	 * @param tipo
	 *            tipo de log
	 * @param mensagem
	 *            mensagem a ser descrita no log
	 */
	public static void escreve(String tipo, String mensagem) {
		String msg = tipo; //NOSONAR
		String log = mensagem; //NOSONAR
		LogSistema.escreve(msg, log, true);
	}
	
	/**
	 * @param tipo
	 *            tipo de log
	 * @param mensagem
	 *            mensagem a ser descrita no log
	 * 			  gravaBanco corresponda ao valor true caso queira gravar o log no banco.
	 */
	public static void escreve(String tipo, String mensagem, boolean gravaBanco) {
		LogSistema.escreve(tipo, mensagem, gravaBanco, false);
	}
	
	/**
	 * @param tipo
	 *            tipo de log
	 * @param mensagem
	 *            mensagem a ser descrita no log
	 * 			  gravaBanco corresponda ao valor true caso queira gravar o log no banco.
	 * 			  imprimeConsole corresponda ao valor true caso queira imprimir no console.
	 */
	public static void escreve(String tipo, String mensagem, boolean gravaBanco, boolean imprimeConsole) {
		String tipoLog = tipo; // NOSONAR
		if (logAtivo && true) {
			try {
				log = new FileWriter(new File(DIRETORIO 
						+ Util.fileSeparator + nomeArquivoLog), true);
					
					StringBuilder sb = new StringBuilder();
					sb.append(DATE_TIME_FORMATTER.format((DataHoraFactory.getDataHora())));
					
					sb.append(GrupoIBSMunicipio.IiIIiiiiiiIiiI("") + UnicoSistema.getVersao());
					sb.append(" ");

					sb.append(ContainerContaRest.IiIIiiiiiiIiiI("") + (Contexto.getInstance().getUsuario() != null ? Contexto.getInstance().getUsuario().getCodigo()
							: GrupoIBSMunicipio.IiIIiiiiiiIiiI("")));
					sb.append(" ");
					sb.append(tipoLog);
					sb.append(" ");
					sb.append(mensagem);
					sb.append("\r\n");
					log.append(sb.toString());
					log.flush();

					if (imprimeConsole) {
						System.out.println(mensagem);
					}
					
					if (!gravaBanco) {
						return;
					}
					
					long momento = System.currentTimeMillis();
					
					gravarLogNoBanco(momento, tipoLog, mensagem);
					
			} catch (IOException e) {
				throw new UnicoException(ContainerContaRest.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), e);
			}
		} else if (gravaBanco && UnicoSistema.isWeb()) {
			long momento = System.currentTimeMillis();
			
			gravarLogNoBanco(momento, tipo, mensagem);
		}
	}

	/**
	 * Escreve stackTrace.
	 *
	 * @param tipo tipo de log
	 * @param aThrowable
	 *            Throwable
	 */
	public static void escreveStackTrace(String tipo, Throwable aThrowable) {
		escreve(tipo, Util.getStackTrace(aThrowable));
	}
	
	/**
	 * Grava um log de sistema no banco.
	 *
	 * @param momento Momento registrado
	 * @param tipo Tipo do log
	 * @param mensagem Mensagem do log
	 */
	@SuppressFBWarnings(value="OBL_UNSATISFIED_OBLIGATION_EXCEPTION_EDGE", justification="Falso positivo")
	public static void gravarLogNoBanco(long momento, String tipo, String mensagem) {
		String log = tipo; //NOSONAR
		try {
			// Sem conexão estabelecida ou sem a tabela esperada, ignoro registro.
			if (ConnectionSql.getConnection() == null
					|| !SGBDManager.getInstance().existeTabela(ContainerContaRest.IiIIiiiiiiIiiI(""))) {
				return;
			}
	        
			// Obtendo instancia do Tipo de Log (caso exista).
			TipoLog tipoLog = tiposLog.get(log);
			
			// Obtendo usuario do contexto (caso exista).
			Usuario usuario = Contexto.getInstance().getUsuario();
			
			// Obtendo versao da aplicacao.
			String versao = UnicoSistema.getVersao();
			
			// Preparando statement.
			PreparedStatement stm = ConnectionSql.getConnection().prepareStatement(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
			
			stm.setLong(1, momento);
			if (usuario != null && usuario.getId() != null) {
				stm.setLong(2, usuario.getId());
			} else {
				stm.setNull(2, Types.BIGINT);
			}
			stm.setString(3, mensagem);
			stm.setInt(4, tipoLog != null ? tipoLog.getId().intValue() : 999);
			stm.setString(5, versao);
			
			try {
				stm.executeUpdate();
			} catch (SQLException e) {
				escreve(Log.SQLERRO, Util.getStackTrace(e), false);
			} finally {
				stm.close();
			}
		} catch (Throwable e1) {
			escreve(Log.SQLERRO, Util.getStackTrace(e1), false);
		}		
	}

	/**
	 * Fecha destino.
	 */
	public void finaliza() {
		try {
			if (!logAtivo) {
				return;
			}
			log.close();
		} catch (IOException e) {
			throw new UnicoException(ContainerContaRest.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), e);
		}
	}

	/*
	 * Controle de interceptacao de stream de saida de erro padrao.
	 */
	static class FilteredStream extends FilterOutputStream {
		private boolean primeiraLinha = true;

		public FilteredStream(OutputStream aStream) {
			super(aStream);
		}

		@Override
		public void write(byte b[]) {
			String dados = new String(b);
			trataString(dados);
		}

		@Override
		public void write(byte b[], int off, int len) {
			String dados = new String(b, off, len);
			trataString(dados);
		}

		private void trataString(String string) {
			String dados = string;
			String aString = dados.replaceAll(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), "");
			if (!aString.isEmpty()) {
				if (!logouSQL) {
					if (ConnectionSql.isLogarSql()) {
						for (int i = ConnectionSql.getListaSQL().length - 1; i > -1; i--) {
							String itemListaSQL = ConnectionSql.getListaSQL()[i];
							if (itemListaSQL != null) {
								escreve(Log.SQLERRO, itemListaSQL);
								ConnectionSql.getListaSQL()[i] = null;
							}
						}
					}
					logouSQL = true;
				}
				escreve(Log.ERROFATAL, aString);
			}

			if (aString.startsWith(PreferenciaController.IiIIiiiiiiIiiI(""))
					|| aString.contains(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""))
					|| aString.equalsIgnoreCase(PreferenciaController.IiIIiiiiiiIiiI(""))) {
				aString = "";
			}

			if (primeiraLinha) {
				if (aString.isEmpty()) {
					return;
				}
				primeiraLinha = false;
			}
		}
	}
}
