/*
 * Checks whether the build published by the server differs from the running version and, if a
 * remote update service is enabled, downloads the new build package, checks it, unpacks an updater
 * from it and registers a JVM shutdown hook that launches that updater before closing the system.
 * Server control data, the station type and the remote service connection are cached in fields
 * shared by all steps, so atualizar or the station overload of atualizarSistema must set the
 * station before any close or launch path runs. Failures at any step go to tratarErroAtualizador,
 * whose configured policy decides between closing, continuing or asking for a local file. A static
 * helper also XOR-decodes text keyed on its caller's name.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoYodaNaoDisponivelException;
import br.telnerio.commons.core.logtracker.service.WrapperComunicationService;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.AtualizadorBuildUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.DownloadUtil;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Configuracao;
import br.telnerio.commons.domain.pojo.DadosControleServidor;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacao;
import br.telnerio.commons.domain.pojo.enuns.TipoTratamentoErroAtualizacao;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoCommonRN;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.domain.regranegocio.VersaoSistemaRN;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.sistema.SairSistema;
import br.telnerio.desktop.tooltip.MensagemSistema;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.jsoup.Connection;

/**
 * Classe base para a atualização do build do sistema
 *
 */
@SuppressFBWarnings(value = "RV_RETURN_VALUE_IGNORED_BAD_PRACTICE", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class AtualizadorBuild {

	/**
	 * Created lazily by getWrapperComunicationService and reused for URL creation, JSON encryption
	 * and response checks in requisicaoServidor.
	 */
	private WrapperComunicationService wrapperComunicationService;

	/**
	 * Loaded once per instance on first access by getDadosControleServidor, so later server
	 * changes are not seen by the same instance.
	 */
	protected DadosControleServidor dadosControleServidor;

	/**
	 * Set by atualizar or the station overload of atualizarSistema; getNomeExe, fecharSistema and
	 * the shutdown hook read it, so it must be set before they run.
	 */
	private TipoEstacao tipoEstacao;

	/**
	 * Shared with the download error listener: set true before the download starts and cleared by
	 * the listener on failure, telling atualizar whether to continue.
	 */
	private boolean baixouPacoteBuild;

	public void atualizar(TipoEstacao tipoEstacao) throws UnicoMensagemUsuarioException {
		this.tipoEstacao = tipoEstacao;
		try {
			// Reading control data here may trigger its lazy load from ControleRN.
			String buildSistema = getDadosControleServidor().getBuildSistema();

			// Short-circuit order matters: the remote enabled check, which contacts the server and
			// may throw UnicoYodaNaoDisponivelException, only runs when the builds differ and the
			// local configuration marks the service active.
			if (Util.converteVersao(buildSistema) != Util.converteVersao(UnicoSistema.getVersao()) && isYodaAtivo() && isAtualizadorHabilitado()) {
				String enderecoYoda = getEnderecoYoda();
				String portaYoda = getPortaYoda();

				String urlBuildSistema = ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("") + enderecoYoda + "" + portaYoda + CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + buildSistema + ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("");
				String diretorioDownload = Util.getDiretorioAplicacao() + CockpitStatusEnvioWidget.IIiiIiiiiIIii("");

				File dirPacote = new File(diretorioDownload);
				if (!dirPacote.exists()) {
					dirPacote.mkdir();
				}

				// Reset to true before each download so a failure from an earlier attempt does not
				// block this one.
				baixouPacoteBuild = true;

				JanelaProgresso janelaProgresso = new JanelaProgresso(true, null, false);
				janelaProgresso.setProgressoIndeterminado(false);
				DownloadUtil downloadUtil = new DownloadUtil();
				downloadUtil.setErroProcessoListener((e) -> {
					tratarErroAtualizador(e);
					baixouPacoteBuild = false;
				});
				downloadUtil.download(janelaProgresso, urlBuildSistema, diretorioDownload + ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("") + buildSistema + CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
				// The flag is read after the progress window is shown; the error listener may have
				// cleared it by then.
				janelaProgresso.setVisible(true);

				if (baixouPacoteBuild) {
					String urlPacoteBuild = ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("") + enderecoYoda + "" + portaYoda + CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + buildSistema + ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("");

					// A second file is fetched from a companion URL with 10 second connect and
					// read timeouts; an IO failure goes to the error handler, but the update still
					// proceeds to the validity checks.
					try {
						int timeout = 10000;

						URL url = new URL(urlPacoteBuild);
						File file = new File(diretorioDownload + CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + buildSistema + ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
						FileUtils.copyURLToFile(url, file, timeout, timeout);
					} catch (IOException e) {
						tratarErroAtualizador(e);
					}
					// MD5 checking is enabled only for packages downloaded here; files the user
					// picks later skip it.
					atualizarSistema(diretorioDownload + CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + buildSistema + ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), true);
				}
			} else {
				// Reached when the builds match or either enabled check is false; only the time of
				// this check is recorded.
				gravarDataUltimaVerificacao(buildSistema, tipoEstacao);
			}
		} catch (UnicoYodaNaoDisponivelException e) {
			// An unreachable server stays silent unless the control data asks for the failure
			// message to be shown.
			if (getDadosControleServidor().isExibirMsgFalhaConexaoYoda()) {
				throw e;
			}
		}
	}

	/**
	 * Runs in its own transaction, committed right after the record is written with local IP,
	 * machine name, build, station and the current time.
	 */
	protected void gravarDataUltimaVerificacao(String buildSistema, TipoEstacao tipoEstacao) throws UnicoMensagemUsuarioException {
		ConnectionSql.inicioTransacao();
		VersaoSistemaRN.getInstance().gravarDataUltimaVerificacao(null, Util.getIpLocal(), Util.getNomeMaquina(), buildSistema, tipoEstacao, DataHoraFactory
				.getDataHora());
		ConnectionSql.commit();
	}

	protected void criarDadosControleServidor() {
		dadosControleServidor = new DadosControleServidor();
		dadosControleServidor.setBuildSistema(ControleRN.getInstance().buscarBuildSistema());
		dadosControleServidor.setTipoTratamentoErroAtualizacao(ControleRN.getInstance().buscarTipoTratamentoErroAtualizacao());
		dadosControleServidor.setExibirMsgFalhaConexaoYoda(ControleRN.getInstance().isExibirMsgFalhaConexaoYoda());
	}

	/**
	 * Lazy getter; subclasses may set the protected field first to supply their own data.
	 */
	public DadosControleServidor getDadosControleServidor() {
		if (dadosControleServidor == null) {
			criarDadosControleServidor();
		}
		return dadosControleServidor;
	}

	protected WrapperComunicationService getWrapperComunicationService() {
		if (this.wrapperComunicationService == null) {
			this.wrapperComunicationService = new WrapperComunicationService();
		}
		return this.wrapperComunicationService;
	}

	protected boolean isYodaAtivo() {
		// Active only when the configuration exists and its value parses as true ignoring case; a
		// missing key or any other text means inactive.
		Configuracao configuracao = ConfiguracaoCommonRN.getInstance().buscarPorChave(712, null);
		if (configuracao != null && Boolean.parseBoolean(configuracao.getValor())) {
			return true;
		}
		return false;
	}

	protected String getEnderecoYoda() {
		Configuracao configuracao = ConfiguracaoCommonRN.getInstance().buscarPorChave(696, null);
		if (configuracao != null) {
			return configuracao.getValor();
		}
		// Fallback address used when the configuration key is absent.
		return CockpitStatusEnvioWidget.IIiiIiiiiIIii("");
	}

	protected String getPortaYoda() {
		Configuracao configuracao = ConfiguracaoCommonRN.getInstance().buscarPorChave(713, null);
		if (configuracao != null) {
			return configuracao.getValor();
		}
		// Defaults to port 8443 when the key is absent.
		return String.valueOf(8443);
	}

	/**
	 * Entry point for installing a given file for a given station; MD5 is never checked on this
	 * path.
	 */
	protected void atualizarSistema(String caminho, TipoEstacao tipoEstacao) {
		this.tipoEstacao = tipoEstacao;
		atualizarSistema(caminho, false);
	}

	protected void atualizarSistema(String caminho, boolean verificaMD5) {
		try {
			File f = new File(caminho);
			boolean md5Valido = true;
			if (verificaMD5) {
				md5Valido = isMd5ArquivoValido(f);
			}

			// A package that exists but fails the structure check or the MD5 check is deleted and
			// reported; a missing file skips both and goes straight to unzipping, whose result
			// then decides.
			if (f.exists() && (!AtualizadorBuildUtil.isArquivoAtualizacaoValido(f) || (!md5Valido))) {
				f.delete();
				throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + caminho + ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
			} else {
				// Only a successful unzip registers the hook and closes the system; otherwise the
				// method returns and the application keeps running.
				boolean isUnzipOk = AtualizadorBuildUtil.unzipUpdaterJar(caminho, Util.getDiretorioAplicacao());
				if (isUnzipOk) {

					// Address and port are read now rather than inside the hook, which runs during
					// JVM shutdown.
					String ip = getEnderecoYoda();
					String porta = getPortaYoda();

					// ao encerrar a JVM dispara o processo atualizador
					Runtime.getRuntime().addShutdownHook(new Thread(() -> {
						try {
							String command = ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("") + Util.getDiretorioAplicacao() + CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + Util.getDiretorioAplicacao() + ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("") + caminho + CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + Util
									.getDiretorioAplicacao() + ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("") + getNomeExe() + CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + tipoEstacao.getId() + ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("") + ip + CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + porta;
							// The assembled command is passed as one argument after two fixed
							// tokens; any launch error is swallowed because the JVM is already
							// shutting down.
							new ProcessBuilder(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), command.trim()).inheritIO().start();
						} catch (Throwable ignored1) {}
					}));
					// Closing is what fires the hook registered above; for non RETAGUARDA stations
					// this means System.exit.
					fecharSistema();
				}
			}
		} catch (UnicoMensagemUsuarioException e) {
			// Invalid packages reach the error policy, which may ask for another file and call
			// back into this method.
			tratarErroAtualizador(e);
		}
	}

	private boolean isMd5ArquivoValido(File file) {
		// Reads a sidecar file whose path is the package path with one part replaced, and compares
		// its text, ignoring case, with the package's computed MD5.
		String arquivoMd5 = Util.file2String(new File(file.getAbsolutePath().replace(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""))));
		if (Util.getMd5String(file).equalsIgnoreCase(arquivoMd5)) {
			return true;
		} else {
			return false;
		}
	}

	protected void tratarErroAtualizador(Throwable e) {
		try {
			UnicoTratamentoExcecao.logar(e);
			String mensagem = CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + Util.newLine();

			// The cause's message is preferred when the cause is a user message exception, so
			// wrapped errors such as the unavailable-server one show their inner text.
			if (e.getCause() instanceof UnicoMensagemUsuarioException) {
				mensagem += e.getCause().getMessage();
			} else {
				mensagem += e.getMessage();
			}

			// A null or unrecognised policy only logs the error.
			TipoTratamentoErroAtualizacao tipo = getDadosControleServidor().getTipoTratamentoErroAtualizacao();
			if (TipoTratamentoErroAtualizacao.FECHAR_SISTEMA.equals(tipo)) {
				mensagem += Util.newLine() + ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("");
				MensagemSistema.showMensagemAtencao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), mensagem);
				fecharSistema();
			} else if (TipoTratamentoErroAtualizacao.MENSAGEM_E_CONTINUA.equals(tipo)) {
				mensagem += Util.newLine() + ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("");
				MensagemSistema.showMensagemAtencao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), mensagem);
			} else if (TipoTratamentoErroAtualizacao.SOLICITAR_ARQUIVO.equals(tipo)) {
				String[] options = {CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")};
				int escolha = MensagemSistema.showMensagemEscolha(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), mensagem, options);
				// Option 0 opens a chooser for a single file; cancelling the chooser leaves the
				// system running, while any other option closes it.
				if (escolha == 0) {
					JFileChooser fc = new JFileChooser();
					fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
					FileNameExtensionFilter filterJar = new FileNameExtensionFilter(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
					fc.setFileFilter(filterJar);
					int returnVal = fc.showOpenDialog(null);
					if (returnVal == JFileChooser.APPROVE_OPTION) {
						// A chosen file is installed without MD5 checking; if it is invalid this
						// handler runs again, so the user can retry.
						atualizarSistema(fc.getSelectedFile().getPath(), false);
					}
				} else {
					fecharSistema();
				}
			}
		} catch (UnicoMensagemUsuarioException ex) {
			// Failures while closing are passed to the general error handler.
			UnicoTratamentoExcecao.tratarErro(ex);
		}
	}

	protected String getNomeExe() {
		// Requires tipoEstacao to be set; a station without its own executable name falls back to
		// the system's.
		if (tipoEstacao.getNomeExe() != null) {
			return tipoEstacao.getNomeExe();
		} else {
			return UnicoSistema.getNomeEXE();
		}
	}

	@SuppressFBWarnings(value = "BAD_PRACTICE", justification = "Poder dar exit")
	protected void fecharSistema() throws UnicoMensagemUsuarioException {
		// RETAGUARDA stations use the application's own shutdown; others close the SQL connection
		// and exit the JVM, which runs any registered shutdown hooks.
		if (TipoEstacao.RETAGUARDA.equals(tipoEstacao)) {
			SairSistema.getInstance().shutDown(false);
		} else {
			ConnectionSql.closeConnection();
			System.exit(0);
		}
	}

	protected boolean isAtualizadorHabilitado() throws UnicoYodaNaoDisponivelException {
		try {
			// A null reply means the server answered unsuccessfully; any text other than true,
			// ignoring case, means disabled.
			String value = requisicaoServidor(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), null);
			if (value == null) {
				throw new UnicoYodaNaoDisponivelException(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + Util.newLine() + ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
			}
			return Boolean.parseBoolean(value);
		} catch (UnicoYodaNaoDisponivelException e) {
			// Rethrown as is so the generic catch below does not wrap it again.
			throw e;
		} catch (Throwable e) {
			// Every other failure, such as a connection error, becomes an unavailable-server
			// exception carrying the original cause.
			throw new UnicoYodaNaoDisponivelException(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("") + Util.newLine() + CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), e);
		}
	}

	public boolean isVersaoDisponivelParaBaixar(String buildAtual) {
		// An unsuccessful reply yields null, which parses as false.
		return Boolean.parseBoolean(requisicaoServidor(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("") + buildAtual, null));
	}

	protected String requisicaoServidor(String url, Object obj) {
		String ip = getEnderecoYoda();
		String porta = getPortaYoda();

		String urll = CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + ip + "" + porta + url;

		String json = "";
		// A null object sends a GET with an empty body; otherwise the object is turned into JSON,
		// encrypted, and sent by POST.
		if (obj != null) {
			JSONObject jsonObject = JSONUtil.getJSONObject(obj);
			json = getWrapperComunicationService().encryptJson(jsonObject.toString(), false);
		}

		WebResource recurso = getWrapperComunicationService().create(urll);
		// jsoup's method enum supplies only the HTTP method names.
		ClientResponse resposta = recurso.accept(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")).header(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao
				.IIiiIiiiiIIii("")).type(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")).method(obj == null ? Connection.Method.GET.name() : Connection.Method.POST.name(), ClientResponse.class,
		json);

		// Returns null when the wrapper rejects the response, which callers treat as unavailable
		// or false.
		if (getWrapperComunicationService().readResponse(resposta)) {
			return resposta.getEntity(String.class);
		}
		return null;
	}

	public static boolean verificarSePossuiBuildParaBaixar(String buildAtual) {
		try {
			// Uses a fresh instance, so configuration and control data are read anew; any failure,
			// including an unreachable server, means no build to download.
			return new AtualizadorBuild().isVersaoDisponivelParaBaixar(buildAtual);
		} catch (Throwable e) {
			return false;
		}
	}

	/**
	 * Decodifica o texto usando como chave o nome do método e da classe de quem chamou.
	 */
	public static String decodificar(Object texto) {
		// Frame 1 of a new throwable's stack trace is the method that called this one, so the key,
		// and the result, changes if the call moves to another method or class.
		final StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		final String nomeEste = chamador.getMethodName() + chamador.getClassName();
		final int ultimaPosicao = nomeEste.length() - 1;
		final int mascaraPar = 79;
		final int mascaraImpar = 61;

		// Null text fails on length and non-String text fails on the cast; empty text returns an
		// empty string.
		final String retorno = (String) texto;
		final int tamanhoString = retorno.length();
		final char[] saida = new char[tamanhoString];
		int posicao = ultimaPosicao;
		int contador = tamanhoString - 1;
		// Walks from the last character back in pairs: the later character of each pair is XORed
		// with 79 and the earlier with 61, both with the same key character, then the key index
		// moves left, wrapping to its end. For 5 characters and a 3 character key, indices 4 and 3
		// use key index 2, indices 2 and 1 use index 1, and index 0 uses index 0 with mask 79.
		while (contador >= 0) {
			saida[contador] = (char) (mascaraPar ^ (retorno.charAt(contador) ^ nomeEste.charAt(posicao)));
			contador--;

			if (contador < 0) {
				break;
			}

			saida[contador] = (char) (mascaraImpar ^ (retorno.charAt(contador) ^ nomeEste.charAt(posicao)));
			contador--;
			posicao--;
			if (posicao < 0) {
				posicao = ultimaPosicao;
			}
		}

		// XOR is its own inverse, so decoding the result again from the same caller restores the
		// input.
		return new String(saida);
	}

}
