package br.telnerio.commons.core.licenca;

import br.telnerio.commons.core.util.Util;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Licença de dispositivo de um app: guarda o registro do dispositivo (id, lease e contador), verifica o lease
 * contra as chaves do portal, renova-o e avisa quem observa as mudanças da situação.
 */
public final class GerenteLicenca implements AutoCloseable {

	/** Intervalo da verificação automática, em minutos. */
	private static final long INTERVALO_VERIFICACAO_MINUTOS = 30;

	/** Estado da licença do dispositivo. */
	public enum Estado {
		SEM_REGISTRO, ATIVA, RENOVAR, CARENCIA, VENCIDA, INVALIDA
	}

	/** Situação da licença: o estado, se libera o app e a mensagem a exibir (null sem aviso). */
	public record Situacao(Estado estado, boolean liberada, String mensagem) {}

	/** Falha ao registrar o dispositivo com o código de ativação. */
	public static final class FalhaRegistro extends Exception {
		private static final long serialVersionUID = 1L;

		FalhaRegistro(String mensagem, Throwable causa) {
			super(mensagem, causa);
		}
	}

	/** Monta o gerente de um app. */
	public static final class Construtor {
		private final String app;
		private final String versao;
		private final LicencaDispositivo.ClientePortal portal;
		private final LicencaDispositivo.VerificadorLease verificador;
		private String nomeApp;

		private Construtor(String app, String versao, LicencaDispositivo.ClientePortal portal,
				LicencaDispositivo.VerificadorLease verificador) {
			this.app = app;
			this.versao = versao;
			this.portal = portal;
			this.verificador = verificador;
			this.nomeApp = app;
		}

		public Construtor nomeApp(String nomeApp) {
			this.nomeApp = nomeApp;
			return this;
		}

		/** Abre a chave do dispositivo e lê o registro guardado. */
		public GerenteLicenca criar() throws IOException, GeneralSecurityException {
			LicencaDispositivo.ChaveDispositivo chave = LicencaDispositivo.ChaveDispositivo.padrao(app, false);
			GerenteLicenca gerente = new GerenteLicenca(this, chave);
			gerente.carregar();
			return gerente;
		}
	}

	/** Gerente ligado ao portal e às chaves de produção. */
	public static Construtor producao(String app, String versao) {
		return new Construtor(app, versao, new LicencaDispositivo.Portal(LicencaDispositivo.PORTAL_PRODUCAO),
				LicencaDispositivo.VerificadorLease.producao());
	}

	private final String app;
	private final String versao;
	private final String nomeApp;
	private final LicencaDispositivo.ClientePortal portal;
	private final LicencaDispositivo.VerificadorLease verificador;
	private final LicencaDispositivo.ChaveDispositivo chave;
	private final Path arquivo;
	private final List<Consumer<Situacao>> observadores = new CopyOnWriteArrayList<>();

	private String deviceId;
	private String token;
	private long contador;
	private LicencaDispositivo.Lease lease;
	private String ultimoProblema;
	private Situacao situacao;
	private ScheduledExecutorService agendador;

	private GerenteLicenca(Construtor construtor, LicencaDispositivo.ChaveDispositivo chave) {
		this.app = construtor.app;
		this.versao = construtor.versao;
		this.nomeApp = construtor.nomeApp;
		this.portal = construtor.portal;
		this.verificador = construtor.verificador;
		this.chave = chave;
		this.arquivo = Paths.get(Util.getDiretorioAplicacao(), "licenca", app + ".json");
	}

	public synchronized Situacao situacao() {
		if (situacao == null) {
			situacao = calcularSituacao();
		}
		return situacao;
	}

	public String deviceId() {
		return deviceId;
	}

	/** Contrato do lease verificado; null sem ele. */
	public synchronized String contrato() {
		return lease != null ? lease.contrato() : null;
	}

	public String ultimoProblema() {
		return ultimoProblema;
	}

	/** O contrato do lease verificado cobre o CNPJ? */
	public synchronized boolean contratoIncluiCnpj(String cnpj) {
		return lease != null && cnpj != null && lease.cnpjs().contains(cnpj.replaceAll("[^0-9A-Za-z]", ""));
	}

	/** Passa a avisar {@code observador} a cada mudança da situação. */
	public void aoMudar(Consumer<Situacao> observador) {
		observadores.add(observador);
	}

	/** Registra o dispositivo no portal com o código de ativação. */
	public void registrar(String codigoAtivacao)
			throws FalhaRegistro, IOException, InterruptedException, GeneralSecurityException {
		Map<String, String> info = new LinkedHashMap<>();
		info.put("app", app);
		info.put("versao", versao);
		info.put("sistema", System.getProperty("os.name"));
		info.put("computador", nomeComputador());
		LicencaDispositivo.Registro registro;
		LicencaDispositivo.Lease verificado;
		try {
			registro = portal.registrar(codigoAtivacao, chave, info);
			verificado = verificador.verificar(registro.lease(), registro.deviceId(), chave.thumbprint(), 0);
		} catch (LicencaDispositivo.ErroPortal | LicencaDispositivo.LeaseInvalido e) {
			ultimoProblema = e.getMessage();
			throw new FalhaRegistro(e.getMessage(), e);
		}
		synchronized (this) {
			deviceId = registro.deviceId();
			aceitar(registro.lease(), verificado);
		}
		atualizarSituacao();
	}

	/** Pede ao portal um lease novo; a falha fica em {@link #ultimoProblema()} e o lease atual segue valendo. */
	public void renovar() throws IOException, InterruptedException, GeneralSecurityException {
		String id;
		long proximo;
		synchronized (this) {
			id = deviceId;
			proximo = contador + 1;
		}
		if (id != null) {
			try {
				String novo = portal.renovar(id, proximo, chave);
				LicencaDispositivo.Lease verificado = verificador.verificar(novo, id, chave.thumbprint(), proximo);
				synchronized (this) {
					aceitar(novo, verificado);
				}
			} catch (LicencaDispositivo.ErroPortal | LicencaDispositivo.LeaseInvalido e) {
				ultimoProblema = e.getMessage();
			}
		}
		atualizarSituacao();
	}

	/** Libera o dispositivo no portal e apaga o registro local. */
	public void desvincular() throws IOException, InterruptedException, GeneralSecurityException {
		String id;
		String atual;
		synchronized (this) {
			id = deviceId;
			atual = token;
		}
		if (id != null) {
			try {
				portal.liberar(id, atual, chave);
			} catch (LicencaDispositivo.ErroPortal e) {
				ultimoProblema = e.getMessage();
				throw new IOException(e.getMessage(), e);
			}
		}
		synchronized (this) {
			deviceId = null;
			token = null;
			contador = 0;
			lease = null;
			Files.deleteIfExists(arquivo);
		}
		atualizarSituacao();
	}

	/** Envia o diagnóstico do dispositivo ao portal e devolve o número do chamado. */
	public int enviarDiagnostico(List<LicencaDispositivo.ArquivoDiagnostico> arquivos, String origem, String usuario,
			Long idFilial) throws IOException, InterruptedException, GeneralSecurityException,
			LicencaDispositivo.ErroPortal {
		if (deviceId == null) {
			throw new IllegalStateException("Dispositivo sem registro");
		}
		return portal.enviarDiagnostico(deviceId, chave,
				new LicencaDispositivo.Diagnostico(origem, versao, app, usuario, idFilial, arquivos));
	}

	/** Reavalia a situação periodicamente e renova o lease quando perto do fim. */
	public synchronized void iniciarRenovacaoAutomatica() {
		if (agendador != null) {
			return;
		}
		agendador = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread thread = new Thread(r, "licenca-" + nomeApp);
			thread.setDaemon(true);
			return thread;
		});
		agendador.scheduleWithFixedDelay(this::verificarPeriodicamente, 0, INTERVALO_VERIFICACAO_MINUTOS,
				TimeUnit.MINUTES);
	}

	@Override
	public synchronized void close() {
		if (agendador != null) {
			agendador.shutdownNow();
			agendador = null;
		}
		if (chave instanceof ChaveWindowsTpm tpm) {
			tpm.close();
		}
	}

	private void verificarPeriodicamente() {
		try {
			Estado estado = calcularSituacao().estado();
			if (estado == Estado.RENOVAR || estado == Estado.CARENCIA || estado == Estado.VENCIDA) {
				renovar();
			} else {
				atualizarSituacao();
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (IOException | GeneralSecurityException | RuntimeException e) {
			ultimoProblema = e.getMessage();
			atualizarSituacao();
		}
	}

	/** Guarda o lease verificado e o contador, que nunca volta. */
	private void aceitar(String novoToken, LicencaDispositivo.Lease verificado) throws IOException {
		token = novoToken;
		lease = verificado;
		contador = Math.max(contador, verificado.contador());
		ultimoProblema = null;
		gravar();
	}

	private void atualizarSituacao() {
		Situacao nova;
		Situacao anterior;
		synchronized (this) {
			anterior = situacao;
			nova = calcularSituacao();
			situacao = nova;
		}
		if (!nova.equals(anterior)) {
			observadores.forEach(o -> o.accept(nova));
		}
	}

	private synchronized Situacao calcularSituacao() {
		if (deviceId == null || token == null) {
			return new Situacao(Estado.SEM_REGISTRO, false, null);
		}
		if (lease == null) {
			return new Situacao(Estado.INVALIDA, false,
					ultimoProblema != null ? ultimoProblema : "Licenca do " + nomeApp + " invalida");
		}
		long agora = Instant.now().getEpochSecond();
		long duracao = Math.max(lease.exp() - lease.iat(), 1);
		long restante = lease.exp() - agora;
		if (!lease.liberaApp(app, agora)) {
			return new Situacao(Estado.INVALIDA, false, "A licenca nao inclui o " + nomeApp);
		}
		if (restante < -duracao * 3 / 10) {
			return new Situacao(Estado.VENCIDA, false, "Licenca do " + nomeApp + " vencida");
		}
		if (restante < 0) {
			return new Situacao(Estado.CARENCIA, true, "Licenca do " + nomeApp + " vencida: conecte-se para renova-la");
		}
		Long fimDegustacao = lease.fimDegustacao(app);
		String aviso = fimDegustacao != null ? "Degustacao do " + nomeApp + " ate "
				+ Instant.ofEpochSecond(fimDegustacao) : null;
		if (restante <= duracao * 4 / 10) {
			return new Situacao(Estado.RENOVAR, true, aviso);
		}
		return new Situacao(Estado.ATIVA, true, aviso);
	}

	/** Lê o registro guardado e verifica o lease; um lease que não verifica fica sem valer. */
	private synchronized void carregar() throws IOException, GeneralSecurityException {
		if (!Files.isRegularFile(arquivo)) {
			return;
		}
		JsonNode dados = LicencaDispositivo.JSON.readTree(Files.readAllBytes(arquivo));
		deviceId = dados.hasNonNull("deviceId") ? dados.get("deviceId").asText() : null;
		token = dados.hasNonNull("lease") ? dados.get("lease").asText() : null;
		contador = dados.path("contador").asLong(0);
		if (deviceId != null && token != null) {
			try {
				lease = verificador.verificar(token, deviceId, chave.thumbprint(), contador);
			} catch (LicencaDispositivo.LeaseInvalido e) {
				lease = null;
				ultimoProblema = e.getMessage();
			}
		}
	}

	private void gravar() throws IOException {
		Map<String, Object> dados = new LinkedHashMap<>();
		dados.put("deviceId", deviceId);
		dados.put("lease", token);
		dados.put("contador", contador);
		LicencaDispositivo.gravarAtomico(arquivo, LicencaDispositivo.JSON.writeValueAsBytes(dados));
	}

	private static String nomeComputador() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (IOException e) {
			return "";
		}
	}
}
