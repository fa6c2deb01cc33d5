/*
 * Writes typed, timestamped lines to a single file that the constructor opens in append mode. Each
 * escreve call writes the timestamp, the type, a space, the message and CRLF, then flushes.
 * finaliza closes the file, so it should be the last call on an instance. Any IOException is
 * passed to LogSistema as ERROFATAL with database recording turned off.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.domain.pojo.Turno;
import br.telnerio.commons.domain.pojo.enuns.TipoLog;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.RetornoTokenApiCorreios;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * Classe de logs do sistema.
 *
 */
@SuppressFBWarnings(value="DM_DEFAULT_ENCODING", justification="Mantido por compatibilidade")
public class Log {
	/**
	 * These constants hold TipoLog descriptions, so callers pass plain strings. LogSistema maps
	 * the same descriptions back to TipoLog when it records to the database.
	 */
	public static final String INFO = TipoLog.INFO.getDescricao();
    public static final String ERROFATAL = TipoLog.ERROFATAL.getDescricao();
    public static final String ACAO = TipoLog.ACAO.getDescricao();
    public static final String FUNCAO = TipoLog.FUNCAO.getDescricao();
    public static final String DISPLAY = TipoLog.DISPLAY.getDescricao();
    public static final String TECLADO = TipoLog.TECLADO.getDescricao();
    public static final String SERIAL = TipoLog.SERIAL.getDescricao();
    public static final String CONFIG = TipoLog.CONFIG.getDescricao();
    public static final String ERROECF = TipoLog.ERROECF.getDescricao();
    public static final String ECF = TipoLog.ECF.getDescricao();
    public static final String LINK = TipoLog.LINK.getDescricao();
    public static final String ERRORMI = TipoLog.ERRORMI.getDescricao();
    public static final String ERROCARGA = TipoLog.ERROCARGA.getDescricao();
    public static final String CARGA = TipoLog.CARGA.getDescricao();
    public static final String TEF = TipoLog.TEF.getDescricao();
    public static final String ERROTEF = TipoLog.ERROTEF.getDescricao();
    public static final String PINPAD = TipoLog.PINPAD.getDescricao();
    public static final String TRANSACAO = TipoLog.TRANSACAO.getDescricao();
    public static final String UPDATEDB = TipoLog.UPDATEDB.getDescricao();
    public static final String SQL = TipoLog.SQL.getDescricao();
    public static final String SQLERRO = TipoLog.SQLERRO.getDescricao();
    public static final String BALANCA = TipoLog.BALANCA.getDescricao();
    public static final String WEBSERV = TipoLog.WEBSERV.getDescricao();
    public static final String ERRO = TipoLog.WEBSERV.getDescricao();
    public static final String GESTAO_CUSTO_PRECO = TipoLog.GESTAO_CUSTO_PRECO.getDescricao();
    public static final String WIKI = TipoLog.WIKI.getDescricao();    

    /**
     * Opened once in the constructor and shared by every escreve call until finaliza closes it.
     */
    private FileWriter log;

	private SimpleDateFormat sdfDataHora;

	/**
	 * Set only at the end of the constructor and never cleared here, so escreve writes whenever
	 * construction has finished.
	 */
	private boolean logAtivo;

	/**
	 * @param aCaminho Caminho da pasta do arquivo de log
	 * @param aNomeLog Nome do arquivo de log
	 */
    public Log(String aCaminho, String aNomeLog) {
    	String caminho = aCaminho; //NOSONAR
    	String nomeArquivo = aNomeLog; //NOSONAR
    	// The arguments must not be null, because equals is called on them; only an empty path is
    	// replaced by the default.
    	if (caminho.equals("")) {
    		caminho = RetornoTokenApiCorreios.IiIIiiiiiiIiiI("");
    	}
    	// An empty name is built from the current date, so the default file name changes with the
    	// date.
    	if (nomeArquivo.equals("")) {
    		nomeArquivo = Turno.IiIIiiiiiiIiiI("")
    			+ DataHoraFactory.getData()
    			+ RetornoTokenApiCorreios.IiIIiiiiiiIiiI("");
    	}
    	try {
    		// Path and name are joined with no separator, so a given aCaminho must end with one.
    		// The append flag keeps earlier entries.
    		log = new FileWriter(new File(caminho
                    + nomeArquivo), true);
        } catch (IOException e) {
            LogSistema.escreve(ERROFATAL, Turno.IiIIiiiiiiIiiI(""), false);
        }
        sdfDataHora = new SimpleDateFormat(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
    	logAtivo = true;
    }

    /**
     * @param tipo tipo de log
     * @param mensagem Mensagem
     */
    public void escreve(String tipo, String mensagem) {
    	if (logAtivo) {
	    	try {
	    		// The time is turned into epoch milliseconds because DateFormat.format accepts a
	    		// Number as milliseconds.
	    		long data = DataHoraFactory.localDateTime2Millis(DataHoraFactory.getDataHora());
	            // No space is written between timestamp and type, so any separator must come from
	            // the format pattern.
	            log.append(sdfDataHora.format(data));
	            log.append(tipo);
	            log.append(" ");
	            log.append(mensagem);
	            log.append("\r\n");
	            // Each entry is flushed at once, so it reaches the file even if finaliza is never
	            // called.
	            log.flush();
	        } catch (IOException e) {
	            LogSistema.escreve(ERROFATAL, Turno.IiIIiiiiiiIiiI(""), false);
	        }
    	}
    }

    /**
     * Fecha destino.
     */
    public void finaliza() {
        try {
            // After close, later escreve calls fail with IOException, which is reported to
            // LogSistema.
            log.close();
        } catch (IOException e) {
            LogSistema.escreve(ERROFATAL, RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), false);
        }
    }
}
