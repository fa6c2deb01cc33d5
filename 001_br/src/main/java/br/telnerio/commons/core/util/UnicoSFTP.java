/*
 * Uploads one local file to an SFTP server through JSch. A session is opened with a password, then
 * an SFTP channel. If enabled, each destination directory is entered or created in turn, and the
 * file is written to a path built from the optional home directory, root folder, destination
 * directory and file name. Progress can be reported to a ListenerProgresso through the nested
 * Monitor. enviaArquivo makes one attempt and enviarArquivoEcommerce retries; both return null on
 * success or the failure message, and channel and session are disconnected after every attempt.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.CadastrarProdudoCfopNotaEcommerceTrayCommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import com.jcraft.jsch.SftpProgressMonitor;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;

public class UnicoSFTP {

	/**
	 * Opened by enviar with FileInputStream, so it must be set before sending; a missing file
	 * fails before any connection is made.
	 */
	private File arquivoOrigem;
	private String diretorioDestino;
	private String nomeArquivoDestino;
	private String servidor;
	private String usuario;
	private String senha;
	/**
	 * Set only by the constructor. criarDiretorioDestino calls concat on it, so it has to be
	 * non-null when directory creation is enabled.
	 */
	private final String pastaRaiz;
	/**
	 * Kept unless the constructor receives a port above its bound; setPorta replaces it without
	 * any check.
	 */
	private int porta = 22;
	private ListenerProgresso progresso;
	private boolean criarDiretorioDestino = (3 ^ 3) != 0;
	private boolean enviarComEnderecoCompleto = (3 ^ 3) != 0;

	/**
	 * Attempt limit for enviarArquivoEcommerce. The limit is checked after each attempt, so zero
	 * or a negative value still gives one attempt.
	 */
	private int tentativas = -(-3);
	/**
	 * Base wait in milliseconds, multiplied by the number of attempts already made.
	 */
	private int millisegundoEspera = 0x2ffe & 0x53e9;
	
	/**
	 * Leaves source file, destination directory and name null. They must be set before sending,
	 * because setArquivoOrigem does not fill in the destination name, and
	 * getCaminhoCompletoDestino calls replaceAll on that name.
	 */
	public UnicoSFTP(ParametrosSFTPRecursosExternos paramsRecursosExternos) {
		this(null, null, null, paramsRecursosExternos.getServidor(), paramsRecursosExternos.getUsuario(), paramsRecursosExternos.getSenha(), paramsRecursosExternos.getPorta(), paramsRecursosExternos.getPastaRaizFTP());
	}
	
	public UnicoSFTP(File arquivoOrigem, String diretorioDestino, String nomeArquivoDestino, String servidor,
			String usuario, String senha, int porta, String pastaRaizFTP) {
		super();
		this.arquivoOrigem = arquivoOrigem;
		this.diretorioDestino = diretorioDestino;
		this.nomeArquivoDestino = nomeArquivoDestino;
		// An empty destination name falls back to the source file's name, but only when a file is
		// given here.
		if (Util.stringNullOrEmpty(nomeArquivoDestino) && arquivoOrigem != null) {
			this.nomeArquivoDestino = this.arquivoOrigem.getName();
		}
		this.servidor = servidor;
		this.usuario = usuario;
		this.senha = senha;
		// A port not above this bound keeps the default of 22.
		if (porta > "".length()) {
			this.porta = porta;
		}
		this.pastaRaiz = pastaRaizFTP;
	}

	/**
	 * Every Throwable from enviar arrives wrapped in UnicoMensagemUsuarioException, so any failure
	 * comes back as its message and not as an exception.
	 */
	public String enviaArquivo() {
		
		try{
			this.enviar();
			
			return null;
			
		}	catch(UnicoMensagemUsuarioException err){
			return err.getMessage();
		}
	}
	
	public String enviarArquivoEcommerce() {
		
		String mensagemErro = null;
		
		int tentativa = 1;

		// Attempt n first waits (n - 1) times millisegundoEspera; with a base of 500 the third
		// attempt waits 1000 ms. Only the last failure's message is returned.
		for (; ; tentativa++) {
			
			if (tentativa > 1){
				//Aguarda N sengundos para nova tentativa. 
				int segundos = tentativa - 1;
				
				Util.espera(segundos * this.millisegundoEspera);
				
			}
			
			try{
				this.enviar();
				
				return null;
				
			}	catch(UnicoMensagemUsuarioException err){
				mensagemErro = err.getMessage();
			}
			
			if(tentativa >= this.tentativas){
				break;			
			}
		}
		
		return mensagemErro;
		
	}

	/**
	 * The stream is opened before connecting and closed by try-with-resources before the catch
	 * runs. The channel and session are assigned only as they are created, so the finally block
	 * null-checks them. A failure at any step, including the cast, is wrapped with a prefixed
	 * message.
	 */
	private void enviar() throws UnicoMensagemUsuarioException {

		ChannelSftp channel = null;
		Session session = null;

		try {
			try (FileInputStream arquivo = new FileInputStream(this.arquivoOrigem)) {
				Channel canal = null;
				JSch jsch = new JSch();
				session = jsch.getSession(this.usuario, this.servidor, this.porta);
				session.setConfig(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
						AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
				session.setPassword(this.senha);
				if (progresso != null) {
					progresso.atualizaTitulo(
							CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + this.servidor);
				}

				session.connect();
				canal = session.openChannel(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
				canal.connect();
				// If the opened channel is not a ChannelSftp, the ClassCastException reaches the
				// catch like any other failure.
				channel = (ChannelSftp) canal;
				if (this.criarDiretorioDestino) {
					this.criarDiretorioDestino(channel);
				}

				if (progresso != null) {
					// The Monitor is sized from the source file's length so its total matches the
					// bytes put sends.
					channel.put(arquivo, this.getCaminhoCompletoDestino(channel),
							new Monitor(progresso, (int) arquivoOrigem.length()));
				} else {
					channel.put(arquivo, this.getCaminhoCompletoDestino(channel));
				}

			} catch (Throwable err) {
				// Falls back to toString when the exception has no usable message, so the user
				// still sees the exception type.
				String msg = Util.stringNullOrEmpty(err.getMessage()) ? err.toString() : err.getMessage();
				msg = AlteracaoMultaSicoob.IiIIiiiiiiIiiI("") + msg;
				throw new UnicoMensagemUsuarioException(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), msg, err);
			}

		} finally {
			if (channel != null)
				channel.disconnect();
			if (session != null)
				session.disconnect();

		}

	}

	public void setArquivoOrigem(File arquivoOrigem) {
		this.arquivoOrigem = arquivoOrigem;
	}

	/**
	 * Only wraps the path in a File; the destination name is left as it was.
	 */
	public void setArquivoOrigem(String arquivoOrigem) {
		this.arquivoOrigem = new File(arquivoOrigem);
	}

	public void setDiretorioDestino(String diretorioDestino) {
		this.diretorioDestino = diretorioDestino;
	}

	public void setNomeArquivoDestino(String nomeArquivoDestino) {
		this.nomeArquivoDestino = nomeArquivoDestino;
	}

	public void setServidor(String servidor) {
		this.servidor = servidor;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public void setPorta(int porta) {
		this.porta = porta;
	}

	public void setProgresso(ListenerProgresso progresso) {
		this.progresso = progresso;
	}

	public boolean isCriarDiretorioDestino() {
		return this.criarDiretorioDestino;
	}

	public void setCriarDiretorioDestino(boolean criarDestino) {
		this.criarDiretorioDestino = criarDestino;
	}

	public void setEnviarComEnderecoCompleto(boolean enviarComEnderecoCompleto) {
		this.enviarComEnderecoCompleto = enviarComEnderecoCompleto;
	}

	public void setTentativas(int tentativas) {
		this.tentativas = tentativas;
	}

	public void setMillisegundoEspera(int millisegundoEspera) {
		this.millisegundoEspera = millisegundoEspera;
	}

	/**
	 * Appends, in order: the home directory when full addressing is on, pastaRaiz when present,
	 * diretorioDestino, a separator if needed, and the filtered file name. A regex replacement is
	 * then applied to the whole result. diretorioDestino must be non-null here; only
	 * getMontaDiretorioDestino, reached when directory creation is enabled, replaces null with an
	 * empty string.
	 */
	private String getCaminhoCompletoDestino(ChannelSftp channel) throws UnicoMensagemUsuarioException {
		StringBuilder ret = new StringBuilder();

		if (enviarComEnderecoCompleto && channel != null) {
			try {
				ret.append(channel.getHome());

			} catch (SftpException err) {
				// The SftpException from getHome is not passed on as the cause; only the fixed
				// message reaches the caller.
				throw new UnicoMensagemUsuarioException(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
			}
			ret.append("");

		}

		if (!Util.stringNullOrEmpty(this.pastaRaiz)) {
			ret.append(this.pastaRaiz);
		}
		if (!diretorioDestino.startsWith("")) {
			// Writes the prefixed value back to the field, so later calls see the already prefixed
			// directory.
			this.diretorioDestino = "" + this.diretorioDestino;
		}
		ret.append(this.diretorioDestino);
		if (!this.diretorioDestino.endsWith("")) {
			ret.append("");
		}
		ret.append(this.nomeArquivoDestino.replaceAll("", ""));
		return ret.toString().replaceAll(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), "");
	}

	/**
	 * Turns JSch transfer callbacks into ListenerProgresso updates, at most once per epoch second.
	 * count always returns true, so the monitor never cancels a transfer.
	 */
	static class Monitor implements SftpProgressMonitor {

		private ListenerProgresso progresso;
		private long bytesTotal = 0;
		private long bytesAcumulados = 0;
		/**
		 * Divisor for the average rate; it grows by a fixed step after each update.
		 */
		private int contador = 3 & 5;
		private long percentualAnterior = bytesAcumulados;
		private long segundos = bytesAcumulados - bytesAcumulados;
		private long taxaBytesAtual = bytesAcumulados - bytesAcumulados;
		private Long taxaBytesMedia = 0L;
		private long bytesAcumuladosAnterior = 0;

		/**
		 * With a null listener, progresso stays null and count does nothing.
		 */
		Monitor(ListenerProgresso progresso, int total) {
			if (progresso == null)
				return;
			this.bytesTotal = total;
			this.progresso = progresso;
			progresso.setProgressoIndeterminado(false);
			progresso.setProgressoMaximo((int) this.bytesTotal);
		}

		@Override
		public void init(int op, String src, String dest, long max) {
		}

		@Override
		public boolean count(long count) {
			if (progresso != null) {
				this.bytesAcumulados += count;

				long segundosAtual = Instant.now().getEpochSecond();
				// The first call always updates, because segundos starts below any current epoch
				// second. The per-interval rate counts bytes since the previous update, so it
				// matches bytes per second only when updates are about a second apart.
				if (this.segundos < segundosAtual) {

					long percentual = (this.bytesAcumulados * (0x7f & 0x64)) / this.bytesTotal;
					if (percentual > this.percentualAnterior) {
						percentualAnterior = percentual;
					}
					progresso.setProgresso((int) this.bytesAcumulados);
					this.segundos = segundosAtual;
					// This average is the rate tempoEstimado prefers, as long as it is positive.
					this.taxaBytesMedia = this.bytesAcumulados / contador;
					this.taxaBytesAtual = this.bytesAcumulados - this.bytesAcumuladosAnterior;
					String taxa = this.trataTamanho(this.bytesAcumulados - this.bytesAcumuladosAnterior);
					String estimado = this.tempoEstimado();
					// Moved forward only after the interval rate is computed; moving it earlier
					// would make the rate zero.
					this.bytesAcumuladosAnterior = this.bytesAcumulados;
					progresso.atualizaTitulo(new StringBuilder()
							.insert("".length() ^ ""
									.length(),
									this.trataTamanho(this.bytesAcumulados))
							.append("").append(this.trataTamanho(this.bytesTotal))
							.append(GrupoTotalIbsCbs.IiIIiiiiiiIiiI("")).append(taxa)
							.append(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")).append(estimado)
							.toString());
					contador += 4 ^5 ;
				}

			}
			return true;
		}

		@Override
		public void end() {
		}

		/**
		 * Picks the unit by comparing against the masked KB and MB constants. Sizes below KB are
		 * shown as whole bytes, sizes from KB up to MB are rounded to whole KB, and larger sizes
		 * show MB with two decimals.
		 */
		private String trataTamanho(Long tamanho) {
			StringBuilder ret = new StringBuilder();
			long KB = 0x3f00 & 0x44ff;
			long MB = KB * (0x6f96 & 0x1469);

			if (tamanho >= KB && tamanho < MB) {
				double tam = (double) tamanho / KB;
				ret.insert(0, formataTamanho(tam, 0)).append(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));

			} else if (tamanho >= MB) {
				double tam = (double) tamanho / MB;
				ret.insert(0, formataTamanho(tam, 2))
						.append(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));

			} else {
				ret.insert(0, formataTamanho(tamanho, 0))
						.append(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));

			}
			return ret.toString();
		}

		/**
		 * Goes through toString so that both Long and Double work; BigDecimal also parses the
		 * exponent form that Double.toString can produce.
		 */
		private String formataTamanho(Object valor, int casasDecimais) {
			return new BigDecimal(valor.toString()).setScale(casasDecimais, RoundingMode.HALF_EVEN).toString();
		}

		/**
		 * Uses the average rate when it is above zero, otherwise the last interval's rate. For
		 * 7384 remaining seconds it yields 2 hours, 3 minutes and 4 seconds.
		 */
		private String tempoEstimado() {
			long bytesPorSegundo = this.taxaBytesMedia
					.compareTo(Long.valueOf("".length() ^
							""
									.length())) > 0
											? this.taxaBytesMedia
											: this.taxaBytesAtual;

			long segundosEstimados = (this.bytesTotal - this.bytesAcumulados) / bytesPorSegundo;
			long horas = (segundosEstimados / 3600);
			long minutos = ((segundosEstimados % 3600) / 60);
			long segundos = (segundosEstimados % 60);
			return String.format(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), horas, minutos, segundos);
		}

	}

	/**
	 * Normalizes diretorioDestino in place: null becomes an empty string, and a non-empty value
	 * gets the leading prefix if it lacks one.
	 */
	private String getMontaDiretorioDestino() {

		if (diretorioDestino == null) {
			diretorioDestino = "";
		} else {
			if (!Util.stringNullOrEmpty(this.diretorioDestino) && !diretorioDestino.startsWith("")) {
				diretorioDestino = "".concat(diretorioDestino);
			}
		}

		return this.diretorioDestino;
	}

	/**
	 * Walks the path one segment at a time with relative cd calls, so each directory is created
	 * inside the previous one. A segment that cannot be entered is created and then entered. Empty
	 * segments and segments containing the marker are skipped. If mkdir or the second cd fails,
	 * the SFTP error text is returned to the caller.
	 */
	private void criarDiretorioDestino(ChannelSftp channel) throws UnicoMensagemUsuarioException {

		String diretorio = this.pastaRaiz.concat(this.getMontaDiretorioDestino());

		String[] diretorios = diretorio.split("");

		for (int i = 0; i < diretorios.length; i++) {
			String diretorioSplit = diretorios[i];
			if (diretorioSplit.length() > "".length() && !diretorioSplit.contains(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))) {
				try {
					channel.cd(diretorioSplit);

				} catch (SftpException err) {
					try {
						channel.mkdir(diretorioSplit);
						channel.cd(diretorioSplit);

					} catch (SftpException err2) {
						throw new UnicoMensagemUsuarioException(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI("") + err2.getMessage());

					}
				}
			}
		}

	}

}
