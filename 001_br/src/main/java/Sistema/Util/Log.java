/*
 * Writes timestamped log lines to a file in append mode and keeps each written line in an
 * in-memory list until limparLog clears it. Every write path ends in the synchronized
 * escreve(categoria, s), which adds the time, thread name and id, and category, then flushes the
 * file before storing the line in the list. When built with an empty file name, the constructor
 * derives a dated file name and redirects System.err through FilteredStream, so error output
 * becomes log lines. Static helpers log REST request and response data through the shared
 * PdvControl instance, limpa deletes old files from a directory, and finaliza closes the writer.
 */
package Sistema.Util;

import Sistema.Control.PdvControl;
import Sistema.Periferico.Monitoramento.CashNextop.LibCashSafe;
import Sistema.RN.EnviaValePresenteEmail;
import Sistema.RN.Fechamento.VerificaSuprimentoInicial;
import Sistema.Tef.Elgin.ElginTefResult;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import com.sun.jersey.api.client.ClientResponse;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class Log {

	/**
	 * These constants are computed once when the class is initialized. No method in this class
	 * reads them; each calls the helpers inline for its own text, so changing a constant here does
	 * not change what these methods write.
	 */
	public static final String DIRETORIO = EnviaValePresenteEmail.IIiiIiiIIiIi("");
	public static final String INFO = VerificaSuprimentoInicial.IIiiIiiIIiIi("");
	public static final String ERROFATAL = EnviaValePresenteEmail.IIiiIiiIIiIi("");
	public static final String ACAO = VerificaSuprimentoInicial.IIiiIiiIIiIi("");
	public static final String FUNCAO = EnviaValePresenteEmail.IIiiIiiIIiIi("");
	public static final String DISPLAY = VerificaSuprimentoInicial.IIiiIiiIIiIi("");
	public static final String TECLADO = EnviaValePresenteEmail.IIiiIiiIIiIi("");
	public static final String AUDIO = VerificaSuprimentoInicial.IIiiIiiIIiIi("");
	public static final String COMPONENTE = EnviaValePresenteEmail.IIiiIiiIIiIi("");
	public static final String SERIAL = VerificaSuprimentoInicial.IIiiIiiIIiIi("");
	public static final String CONFIG = EnviaValePresenteEmail.IIiiIiiIIiIi("");
	public static final String ERROECF = VerificaSuprimentoInicial.IIiiIiiIIiIi("");
	public static final String ECF = EnviaValePresenteEmail.IIiiIiiIIiIi("");
	public static final String LINK = VerificaSuprimentoInicial.IIiiIiiIIiIi("");
	public static final String ERRORMI = EnviaValePresenteEmail.IIiiIiiIIiIi("");
	public static final String ERROCARGA = VerificaSuprimentoInicial.IIiiIiiIIiIi("");
	public static final String CARGA = EnviaValePresenteEmail.IIiiIiiIIiIi("");
	public static final String TEF = VerificaSuprimentoInicial.IIiiIiiIIiIi("");
	public static final String ERROTEF = EnviaValePresenteEmail.IIiiIiiIIiIi("");
	public static final String PINPAD = VerificaSuprimentoInicial.IIiiIiiIIiIi("");
	public static final String TRANSACAO = EnviaValePresenteEmail.IIiiIiiIIiIi("");
	public static final String UPDTAB = VerificaSuprimentoInicial.IIiiIiiIIiIi("");
	public static final String SYSERR = EnviaValePresenteEmail.IIiiIiiIIiIi("");
	public static final String SYSINF = VerificaSuprimentoInicial.IIiiIiiIIiIi("");
	public static final String ERROTRANS = EnviaValePresenteEmail.IIiiIiiIIiIi("");
	public static final String ECFINI = VerificaSuprimentoInicial.IIiiIiiIIiIi("");
	public static final String SQL = EnviaValePresenteEmail.IIiiIiiIIiIi("");
	public static final String BALANCA = VerificaSuprimentoInicial.IIiiIiiIIiIi("");
	public static final String REPLICA = EnviaValePresenteEmail.IIiiIiiIIiIi("");
	public static final String REPLICADOR_LOG = VerificaSuprimentoInicial.IIiiIiiIIiIi("");
	public static final String PRE_VENDA = EnviaValePresenteEmail.IIiiIiiIIiIi("");
	public static final String RATEIO = VerificaSuprimentoInicial.IIiiIiiIIiIi("");
	public static final String PROMOKIT = EnviaValePresenteEmail.IIiiIiiIIiIi("");
	public static final String PROMCOMB = VerificaSuprimentoInicial.IIiiIiiIIiIi("");
	public static final String SRV_REST = EnviaValePresenteEmail.IIiiIiiIIiIi("");
	public static final String CLI_REST = VerificaSuprimentoInicial.IIiiIiiIIiIi("");
	public static final String ECF_FUNCAO = EnviaValePresenteEmail.IIiiIiiIIiIi("");
	public static final String LIBERACAO_SUPERVISOR = VerificaSuprimentoInicial.IIiiIiiIIiIi("");
	public static final String DEBUG = EnviaValePresenteEmail.IIiiIiiIIiIi("");
	public static final String ERROIMG = VerificaSuprimentoInicial.IIiiIiiIIiIi("");
	public static final String BLOCOX = EnviaValePresenteEmail.IIiiIiiIIiIi("");
	public static final String SPRING = VerificaSuprimentoInicial.IIiiIiiIIiIi("");
	public static final String IMPRESSAO = EnviaValePresenteEmail.IIiiIiiIIiIi("");
	
	/**
	 * Opened in append mode by the constructor and stays null if opening fails.
	 */
	private FileWriter log;
	
	private boolean logAtivo;

	/**
	 * Only assigned when the constructor redirects System.err; otherwise it stays null.
	 */
	private PrintStream aPrintStream;
	
	private PdvControl pdvControl;

	/**
	 * Grows by one entry per line written until limparLog clears it; the 256 is only the starting
	 * capacity.
	 */
	private List<String> logs = new ArrayList<String>(256);
	
	private boolean debug;
	
	/**
	 *
	 * @param nomeArquivo String
	 * @param control PdvControl
	 */
	public Log(String nomeArquivo, PdvControl control) {
		// A missing system property falls back to the helper-provided default string; parseBoolean
		// yields true only for a case-insensitive "true".
		debug = Boolean.parseBoolean(System.getProperty(EnviaValePresenteEmail.IIiiIiiIIiIi(""), VerificaSuprimentoInicial.IIiiIiiIIiIi("")));
		pdvControl = control;
		// An empty name means this instance takes over System.err, so any later System.err output
		// goes through FilteredStream into this log.
		if(nomeArquivo.equals("")){
			aPrintStream = new PrintStream(new FilteredStream(new ByteArrayOutputStream()));
			System.setErr(aPrintStream);
			
			nomeArquivo = EnviaValePresenteEmail.IIiiIiiIIiIi("") + Util.formataDataHora(DataHoraFactory.getData(), VerificaSuprimentoInicial.IIiiIiiIIiIi("")) + EnviaValePresenteEmail.IIiiIiiIIiIi("");
		}
		try {
			// A fixed prefix is prepended to the file name, and the true flag makes existing
			// content survive restarts. If this throws, log remains null.
			log = new FileWriter(new File(VerificaSuprimentoInicial.IIiiIiiIIiIi("") + nomeArquivo), true);
		} catch (IOException ioexception) {
			System.err.print(EnviaValePresenteEmail.IIiiIiiIIiIi(""));
		}
		// Set even when the file could not be opened.
		logAtivo = true;
	}


	/**
	 *
	 * @param categoria String
	 * @param inicio String
	 * @param params Object
	 */
	public synchronized void escreveParam(String categoria, String inicio, Object... params) {
		// The capacity is only an estimate of 10 characters per parameter; StringBuilder grows as
		// needed.
		StringBuilder tmp = new StringBuilder(inicio.length() + (params.length * 10));
		tmp.append(inicio).append(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
		// Parameters are joined with a separator inserted only between items. For inicio "x" and
		// params (1, 2), the result is x, opening text, 1, separator, 2, closing text, with no
		// separator after the last item.
		for(int i=0; i<params.length; i++) {
			if(i>0) {
				tmp.append(EnviaValePresenteEmail.IIiiIiiIIiIi(""));
			}
			tmp.append(params[i]);
		}
		tmp.append(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
		
		escreve(categoria, tmp.toString());
	}

	/**
	 *
	 * @param categoria String
	 * @param objects Object
	 */
	public synchronized void escreve(String categoria, Object... objects) {
		// Objects are concatenated with no separator; null elements append as "null".
		StringBuilder stringBuilder = new StringBuilder(objects.length * 10);
		for (Object object : objects) {
			stringBuilder.append(object);
		}

		escreve(categoria, stringBuilder.toString());
	}

	/**
	 *
	 * @param s String
	 */
	public synchronized void escreve(String s) {
		// Uses a fixed default category for callers that do not pass one.
		escreve(EnviaValePresenteEmail.IIiiIiiIIiIi(""), s);
	}

	/**
     * Método responsavel por escrever Log na memória e em arquivo.
     *
	 * @param categoria String
	 * @param s String
	 */
	public synchronized void escreve(String categoria, String s) {
		// After a failed or successful construction this is always true, so this return never
		// fires.
		if (!logAtivo) {
			return;
		}

		try {
			// The debug echo happens before the empty check, so blank messages still print to
			// stdout in debug mode.
			if(debug){
				System.out.println(s);
			}
			
			if (Util.stringNullOrEmpty(s)) {
				return;
			}

			StringBuilder stringBuilder = new StringBuilder(256);
			stringBuilder.append(Util.formataDataHora(DataHoraFactory.getDataHora(), VerificaSuprimentoInicial.IIiiIiiIIiIi("")));
			stringBuilder.append(EnviaValePresenteEmail.IIiiIiiIIiIi("") + Thread.currentThread().getName() + VerificaSuprimentoInicial.IIiiIiiIIiIi("") + Thread.currentThread().getId() + EnviaValePresenteEmail.IIiiIiiIIiIi("")).append(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
			stringBuilder.append(categoria).append(EnviaValePresenteEmail.IIiiIiiIIiIi(""));
			stringBuilder.append(s).append(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
			stringBuilder.append(EnviaValePresenteEmail.IIiiIiiIIiIi(""));
			
			String texto = stringBuilder.toString();
			
			// The file write comes before the list add, so a line that fails with IOException is
			// not kept in memory either. Flushing on every call keeps the file current if the
			// process dies.
			log.append(texto);
			log.flush();
			logs.add(texto);

		} catch (IOException ioexception) {
			System.err.print(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
		}
	}

	public static void escreveErroR2d2Rest(JSONObject jaIn, ClientResponse resposta) {
		// Relies on the PdvControl singleton already existing; when its Log is null, nothing is
		// written.
		Log log = PdvControl.getPdvControl().getLog();
		if (log == null) {
			return;
		}
		if (jaIn != null) {
			log.escreve(EnviaValePresenteEmail.IIiiIiiIIiIi(""), VerificaSuprimentoInicial.IIiiIiiIIiIi("") + jaIn.toString());
		}
		if (resposta == null) {
			return;
		}
		// The response is logged by its toString first; the body is read below.
		log.escreve(EnviaValePresenteEmail.IIiiIiiIIiIi(""), VerificaSuprimentoInicial.IIiiIiiIIiIi("") + resposta.toString());
		try {
			// Reading the entity consumes the response body stream, so callers cannot read it
			// again afterwards. A body that is not JSON, or that lacks the nested object or string
			// field, throws JSONException and is logged as an error instead.
			JSONObject error = new JSONObject(resposta.getEntity(String.class)).getJSONObject(EnviaValePresenteEmail.IIiiIiiIIiIi(""));
			String msgErro = error.getString(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
			log.escreve(EnviaValePresenteEmail.IIiiIiiIIiIi(""), msgErro);
		} catch (JSONException e) {
			log.escreveErro(VerificaSuprimentoInicial.IIiiIiiIIiIi(""), e);
		}
	}

	/**
	 * Logs each JSON payload that is present, then the exception's full stack trace under a
	 * separate category.
	 */
	public static void escreveErroR2d2Rest(JSONObject jaIn, JSONObject jaOut, Exception e) {
		Log log = PdvControl.getPdvControl().getLog();
		if (log == null) {
			return;
		}
		if (jaIn != null) {
			log.escreve(EnviaValePresenteEmail.IIiiIiiIIiIi(""), VerificaSuprimentoInicial.IIiiIiiIIiIi("") + jaIn.toString());
		}
		if (jaOut != null) {
			log.escreve(EnviaValePresenteEmail.IIiiIiiIIiIi(""), VerificaSuprimentoInicial.IIiiIiiIIiIi("") + jaOut.toString());
		}
		log.escreveErro(EnviaValePresenteEmail.IIiiIiiIIiIi(""), e);
	}

	/**
	 *
	 * @param categoria String
	 * @param cause Throwable
	 */
	public void escreveErro(String categoria, Throwable cause) {
		// Not synchronized itself, but the write goes through the synchronized escreve.
		escreve(categoria, getStackTrace(cause));
	}

	public void limpa() {
		// Retention is read from configuration and raised to at least 60 days.
		int dias = pdvControl.getConfiguracao().getInt(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
		if(dias < 60){
			dias = 60;
		}
		// File.list returns null if the directory is missing or cannot be read, in which case
		// nothing is deleted.
		String[] nomes = new File(EnviaValePresenteEmail.IIiiIiiIIiIi("")).list();
		if (nomes != null) {
			File arquivo;
			LocalDate hoje = DataHoraFactory.getData();
			for (String nome : nomes) {
				arquivo = new File(VerificaSuprimentoInicial.IIiiIiiIIiIi("")+nome);

				// A file is deleted when its last-modified date plus dias is strictly before
				// today. With dias 60, a file modified 61 days ago gives yesterday and is deleted,
				// while one modified exactly 60 days ago gives today and is kept.
				if (DataHoraFactory.long2LocalDate(arquivo.lastModified()).plusDays(dias).compareTo(hoje) < 0) {
					if(!arquivo.delete()){
						// Failed deletions are logged through the Log held by PdvControl, with the
						// file and its raw millisecond timestamp.
						pdvControl.getLog().escreve(EnviaValePresenteEmail.IIiiIiiIIiIi(""), VerificaSuprimentoInicial.IIiiIiiIIiIi("")+arquivo+EnviaValePresenteEmail.IIiiIiiIIiIi("")+arquivo.lastModified());
					}
				}
			}
		}
	}

	public static String getStackTrace(Throwable throwable) {
		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream(2048);
		// Both the PrintStream and the String conversion use the platform default charset; the
		// class-level suppression annotation covers these conversions.
		throwable.printStackTrace(new PrintStream(bytearrayoutputstream));
		return new String(bytearrayoutputstream.toByteArray());
	}

	/**
     * Método responsável por finalizar arquivos de log.
     *
     */
	public void finaliza() {
		try {
			if (!logAtivo) {
				return;
			}
			// logAtivo is left true, so later escreve calls reach a closed writer and fail with
			// IOException.
			log.close();
		} catch (IOException ioexception) {
			System.err.print(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
		}
	}

	/**
	 * An inner class rather than a static one, so it can call the enclosing Log's escreve. Its
	 * write overrides do not forward bytes to the wrapped ByteArrayOutputStream.
	 */
	class FilteredStream extends FilterOutputStream {

		private boolean primeiraLinha = true;

		public FilteredStream(OutputStream aStream) {
			super(aStream);
		}
		
		@Override
		public void write(byte[] b) {
			// Bytes are decoded with the platform default charset per call.
			trataString(new String(b));
		}
		
		@Override
		public void write(byte[] b, int off, int len) {
			trataString(new String(b, off, len));
		}
		
		private boolean contemIgnorados(String linha) {
			// The set is rebuilt on every call; any entry appearing as a substring anywhere in the
			// text suppresses it.
			Set<String> ignorados = new HashSet<>();
			ignorados.add(LibCashSafe.IIiiIiiIIiIi(""));
			ignorados.add(ElginTefResult.IIiiIiiIIiIi(""));
			ignorados.add(LibCashSafe.IIiiIiiIIiIi(""));
			ignorados.add(ElginTefResult.IIiiIiiIIiIi(""));
			ignorados.add(LibCashSafe.IIiiIiiIIiIi(""));
			return ignorados.stream().anyMatch(linha::contains);
		}


		private void trataString(String str) {
			// A fixed substring is stripped before filtering, so text made only of that substring
			// becomes empty and is not logged.
			String linha = str.replace(ElginTefResult.IIiiIiiIIiIi(""), "");
			if(contemIgnorados(linha)) {
				return;
			}
			if (!linha.isEmpty()) {
				// Each chunk is logged under one fixed category and echoed to stdout, so
				// redirected error output stays visible on the console.
				escreve(LibCashSafe.IIiiIiiIIiIi(""), linha);
				System.out.println(linha);
			}
			// primeiraLinha turns false at the first non-empty chunk; nothing else in this class
			// reads it.
			if (primeiraLinha){
				if (linha.isEmpty()) {
					return;
				}
				primeiraLinha = false;
			}
		}

	}

	public void limparLog() {
		logs.clear();
	}

	public String getLogs() {
		// Capacity assumes about 128 characters per entry. The entries are appended in write order
		// with no separator added, since each stored line already carries its own trailing text.
		StringBuilder conteudo = new StringBuilder(logs.size() * 128);
		logs.forEach(conteudo::append);
				
		return conteudo.toString();
	}

}
