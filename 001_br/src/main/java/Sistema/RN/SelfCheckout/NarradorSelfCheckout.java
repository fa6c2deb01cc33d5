package Sistema.RN.SelfCheckout;

import Sistema.Control.PdvControl;
import Sistema.RN.ComprovanteContraVale;
import Sistema.WS.PedidoAutorizacaoResponse;

import br.telnerio.commons.domain.pojo.NarracaoConfiguracao;
import br.telnerio.commons.domain.pojo.enuns.MarcadorNarracao;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;
import br.telnerio.commons.domain.pojo.enuns.RotinaNarracao;
import br.telnerio.commons.domain.pojo.enuns.VozNarracao;
import br.telnerio.commons.modulo.narracao.AudioNarracao;
import br.telnerio.commons.modulo.narracao.ReprodutorNarracao;
import br.telnerio.commons.modulo.narracao.SequenciaNarracaoVenda;
import br.telnerio.commons.modulo.narracao.regranegocio.NarracaoAudioPadraoRN;
import br.telnerio.commons.modulo.narracao.regranegocio.NarracaoConfiguracaoRN;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Narra o fluxo do autoatendimento.
 *
 * Carrega as configurações e os áudios das mensagens (voz padrão ou áudio personalizado), reproduz
 * cada {@link MensagemNarracao} conforme os eventos da venda e expõe os textos configurados das
 * mensagens para a tela.
 */
public class NarradorSelfCheckout {

	private static final NarradorSelfCheckout INSTANCIA = new NarradorSelfCheckout();

	private final Map<MensagemNarracao, NarracaoConfiguracao> configuracoes = new EnumMap<>(MensagemNarracao.class);
	private final Map<MensagemNarracao, AudioNarracao> audios = new EnumMap<>(MensagemNarracao.class);
	private final SequenciaNarracaoVenda sequencia = new SequenciaNarracaoVenda();

	private VozNarracao vozGeral = VozNarracao.FEMININA;
	private boolean gourmet;
	private boolean narradorAtivo;
	private boolean telaInicial = true;

	private ReprodutorNarracao reprodutor;
	private MensagemNarracao ultimaNarrada;
	private long fimUltimaNarrada;

	/** Instante até o qual o agradecimento segue sendo o áudio em curso (0 = nenhum). */
	private long fimAgradecimento;

	private NarradorSelfCheckout() {
	}

	public static NarradorSelfCheckout getInstance() {
		return INSTANCIA;
	}

	/**
	 * Carrega as configurações de narração da filial do operador logado e prepara o reprodutor.
	 *
	 * @return {@code true} se a narração está ativa (não é gourmet e está habilitada)
	 */
	public synchronized boolean iniciar() {

		final PdvControl pc = getPC();

		configuracoes.clear();
		audios.clear();

		// No gourmet a narração fica inativa.
		gourmet = pc.isGourmetSelfCheckout();
		narradorAtivo = !gourmet
				&& pc.getConfiguracao().getInt(ComprovanteContraVale.IIiiIiiIIiIi(""), 0) == 1;

		if (gourmet) {
			return false;
		}

		vozGeral = getVozPorId(pc.getConfiguracao().getInt(
				PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), VozNarracao.FEMININA.getId().intValue()));
		telaInicial = pc.getConfiguracao().getInt(
				ComprovanteContraVale.IIiiIiiIIiIi(""), 1) == 1;

		try {
			final Long idFilial = pc.getSessao().getIdFilial();
			final List<NarracaoConfiguracao> lista = narradorAtivo
					? NarracaoConfiguracaoRN.getInstance().buscarListaComAudioNarrado(idFilial)
					: NarracaoConfiguracaoRN.getInstance().buscarListaPorFilial(idFilial);

			lista.forEach(c -> MensagemNarracao.getPorId(c.getMensagem())
					.ifPresent(m -> configuracoes.put(m, c)));
		} catch (Exception e) {
			tratarErro(e);
		}

		// Repetição das orientações conforme a configuração da mensagem de passar o código de barras.
		final NarracaoConfiguracao orientacao = configuracoes.get(MensagemNarracao.PASSE_CODIGO_BARRAS);
		sequencia.setRepetirOrientacoes(orientacao != null
				&& orientacao.isAtivo() && orientacao.isRepetir());

		pc.getLog().escreve(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), ComprovanteContraVale.IIiiIiiIIiIi("")
				+ (narradorAtivo ? PedidoAutorizacaoResponse.IIiiIiiIIiIi("") + vozGeral
						: ComprovanteContraVale.IIiiIiiIIiIi(""))
				+ PedidoAutorizacaoResponse.IIiiIiiIIiIi("") + configuracoes.size()
				+ ComprovanteContraVale.IIiiIiiIIiIi(""));

		if (narradorAtivo && reprodutor == null) {
			reprodutor = new ReprodutorNarracao(this::tratarErro);
		}

		return narradorAtivo;
	}

	/** Texto configurado (ou padrão) de uma mensagem fixa, sem marcadores. */
	public String getTexto(final MensagemNarracao mensagem) {
		return getTexto(mensagem, Collections.emptyMap());
	}

	/** Texto configurado com um marcador substituído. */
	public String getTexto(final MensagemNarracao mensagem, final MarcadorNarracao marcador, final String valor) {
		final Map<MarcadorNarracao, String> marcadores = new EnumMap<>(MarcadorNarracao.class);
		marcadores.put(marcador, valor);
		return getTexto(mensagem, marcadores);
	}

	/** Texto configurado (ou o padrão original) de uma mensagem, com os marcadores substituídos. */
	public synchronized String getTexto(final MensagemNarracao mensagem,
			final Map<MarcadorNarracao, String> marcadores) {
		// No gourmet a configuração é ignorada e vale o texto padrão.
		final NarracaoConfiguracao configuracao = gourmet ? null : configuracoes.get(mensagem);
		return mensagem.montarTexto(configuracao == null ? null : configuracao.getTexto(), marcadores);
	}

	/** Texto para <b>exibição</b>: remove as marcas do texto narrado. */
	public String getTextoPuro(final String texto) {
		return texto == null ? null
				: texto.replaceAll(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), ComprovanteContraVale.IIiiIiiIIiIi(""));
	}

	/** Narra uma sequência de mensagens em ordem (silencioso quando o narrador está desativado). */
	public synchronized void narrar(final MensagemNarracao... mensagens) {
		for (int i = 0; i < mensagens.length; i++) {
			if (i == 0) {
				narrar(mensagens[i], true, false);
			} else {
				narrarEmSeguida(mensagens[i]);
			}
		}
	}

	/** Narra o agradecimento; as narrações seguintes aguardam o seu fim. */
	public void narrarAgradecimento() {
		narrar(MensagemNarracao.OBRIGADO_PELA_COMPRA, false, true);
	}

	/** Marca o início da venda na sequência de narração. */
	public synchronized void iniciarVenda() {
		sequencia.iniciarVenda();
	}

	/** A máquina voltou a aguardar a próxima leitura. */
	public synchronized void aguardandoLeitura() {
		sequencia.aoAguardarLeitura(telaInicial).ifPresent(m -> narrar(m, false, false));
	}

	/** Narra a mensagem que a sequência indicar para um item lido. */
	public synchronized void itemLido(final BigDecimal idProduto) {
		sequencia.aoLerItem(idProduto, System.currentTimeMillis()).ifPresent(m -> narrar(m, false, false));
	}

	/** Narra a mensagem que a sequência indicar para um peso lido. */
	public synchronized void pesoLido(final BigDecimal idProduto, final BigDecimal peso) {
		sequencia.aoLerPeso(idProduto, peso, System.currentTimeMillis()).ifPresent(m -> narrar(m, false, false));
	}

	/** Encerra a locução em curso e sinaliza à sequência que o item foi para a sacola. */
	public synchronized void itemNaSacola() {
		interromper();
		sequencia.itemNaSacola();
	}

	/**
	 * Toca o áudio da mensagem com a voz configurada. Enquanto o agradecimento não terminar, o áudio
	 * é reproduzido em seguida a ele.
	 *
	 * @param somenteSeNovo {@code true} para não tocar se a mesma mensagem acabou de ser narrada
	 * @param agradecimento {@code true} para proteger esta fala até o fim
	 */
	private synchronized void narrar(final MensagemNarracao mensagem, final boolean somenteSeNovo,
			final boolean agradecimento) {

		try {

			if (!narradorAtivo || reprodutor == null || mensagem == null || !isAtiva(mensagem)) {
				return;
			}

			final AudioNarracao audio = audios.get(mensagem);
			if (audio == null) {
				return;
			}

			final long agora = System.currentTimeMillis();

			if (somenteSeNovo && mensagem == ultimaNarrada
					&& agora < fimUltimaNarrada + getIntervaloRepeticaoMs()) {
				return;
			}

			if (agora < fimAgradecimento) {
				reprodutor.tocarEmSeguida(audio);
				fimUltimaNarrada = fimAgradecimento + audio.getDuracaoMs();
			} else {
				reprodutor.tocar(audio);
				fimUltimaNarrada = agora + audio.getDuracaoMs();
			}
			ultimaNarrada = mensagem;

			if (agradecimento) {
				fimAgradecimento = fimUltimaNarrada;
			}

		} catch (Exception e) {
			tratarErro(e);
		}
	}

	/** Sincroniza os áudios padrão das vozes em uso e carrega os das mensagens ativas. */
	public void carregarAudios() {

		final List<MensagemNarracao> mensagens = MensagemNarracao.getMensagens(RotinaNarracao.SELFCHECKOUT);

		mensagens.stream()
				.filter(this::isAtiva)
				.map(this::getVozDaMensagem)
				.filter(v -> v != VozNarracao.PERSONALIZADO)
				.collect(Collectors.toSet())
				.forEach(voz -> {
					try {
						NarracaoAudioPadraoRN.getInstance().sincronizarComJar(voz, false, getPC().getSessao());
					} catch (Exception e) {
						tratarErro(e);
					}
				});

		int carregados = 0;
		for (final MensagemNarracao mensagem : mensagens) {
			try {
				if (isAtiva(mensagem) && carregarAudio(mensagem)) {
					carregados++;
				}
			} catch (Exception e) {
				tratarErro(e);
			}
		}

		getPC().getLog().escreve(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), ComprovanteContraVale.IIiiIiiIIiIi("")
				+ carregados + PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
	}

	/**
	 * Carrega o áudio de uma mensagem (personalizado ou padrão). Tolera a ausência de áudio: a
	 * mensagem simplesmente fica muda.
	 *
	 * @return {@code true} se um áudio foi carregado
	 */
	private boolean carregarAudio(final MensagemNarracao mensagem) throws Exception {

		final VozNarracao voz = getVozDaMensagem(mensagem);

		final byte[] dados = voz == VozNarracao.PERSONALIZADO
				? getAudioPersonalizado(mensagem)
				: NarracaoAudioPadraoRN.getInstance().buscarAudio(mensagem.getId(), voz);

		if (dados == null) {
			getPC().getLog().escreve(ComprovanteContraVale.IIiiIiiIIiIi(""),
					PedidoAutorizacaoResponse.IIiiIiiIIiIi("") + mensagem.name()
							+ ComprovanteContraVale.IIiiIiiIIiIi("") + voz);
			return false;
		}

		final AudioNarracao audio = AudioNarracao.ler(dados);
		synchronized (this) {
			audios.put(mensagem, audio);
		}
		return true;
	}

	private synchronized byte[] getAudioPersonalizado(final MensagemNarracao mensagem) {
		final NarracaoConfiguracao configuracao = configuracoes.get(mensagem);
		return configuracao == null ? null : configuracao.getAudio();
	}

	private synchronized VozNarracao getVozDaMensagem(final MensagemNarracao mensagem) {
		final NarracaoConfiguracao configuracao = configuracoes.get(mensagem);
		return configuracao == null || configuracao.getVoz() == null ? vozGeral : configuracao.getVoz();
	}

	/** Indica se uma mensagem está configurada e ativa. */
	private synchronized boolean isAtiva(final MensagemNarracao mensagem) {
		final NarracaoConfiguracao configuracao = configuracoes.get(mensagem);
		return configuracao != null && configuracao.isAtivo();
	}

	private VozNarracao getVozPorId(final int id) {
		return Arrays.stream(VozNarracao.values())
				.filter(v -> v.getId().intValue() == id)
				.findFirst()
				.orElse(VozNarracao.FEMININA);
	}

	/** Intervalo mínimo (ms) para repetir a mesma frase logo após ela já ter sido falada. */
	private long getIntervaloRepeticaoMs() {
		return 10000L;
	}

	private void tratarErro(final Throwable e) {
		getPC().getLog().escreveErro(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), e);
	}

	private PdvControl getPC() {
		return PdvControl.getPdvControl();
	}

	/**
	 * Fala a mensagem {@code mensagem} (forçado) e <b>exibe</b> o texto na tela, com a mesma grafia
	 * lida em voz alta.
	 */
	public void exibirMensagem(final String titulo, final MensagemNarracao mensagem) {
		exibirMensagemComTexto(titulo, mensagem, getTexto(mensagem));
	}

	/**
	 * Fala a mensagem {@code mensagem} (forçado) e <b>exibe</b> o texto na tela com o {@code marcador}
	 * substituído.
	 */
	public void exibirMensagem(final String titulo, final MensagemNarracao mensagem,
			final MarcadorNarracao marcador, final String valor) {
		exibirMensagemComTexto(titulo, mensagem, getTexto(mensagem, marcador, valor));
	}

	/** Fala a mensagem (forçado) e exibe o texto já resolvido para voz e tela. */
	private void exibirMensagemComTexto(final String titulo, final MensagemNarracao mensagem,
			final String texto) {
		narrarSempre(mensagem);
		getPC().exibeMensagem(titulo, getTextoPuro(texto));
		interromper();
	}

	/** Texto configurado (ou padrão) de uma mensagem fixa, pronto para compor um rótulo da tela. */
	public String getTextoRotulo(final MensagemNarracao mensagem) {
		final String texto = getTexto(mensagem);
		return texto.toLowerCase().contains(ComprovanteContraVale.IIiiIiiIIiIi(""))
				? PedidoAutorizacaoResponse.IIiiIiiIIiIi("") + texto + ComprovanteContraVale.IIiiIiiIIiIi("")
				: texto;
	}

	/** Fala a mensagem a partir do ponto onde a fala anterior vai terminar. */
	public synchronized void narrarEmSeguida(final MensagemNarracao mensagem) {
		try {
			if (!narradorAtivo || reprodutor == null || mensagem == null || !isAtiva(mensagem)) {
				return;
			}

			final AudioNarracao audio = audios.get(mensagem);
			final long agora = System.currentTimeMillis();
			if (audio == null
					|| mensagem == ultimaNarrada
					&& agora < fimUltimaNarrada + getIntervaloRepeticaoMs()) {
				return;
			}

			reprodutor.tocarEmSeguida(audio);
			fimUltimaNarrada = Math.max(agora, fimUltimaNarrada) + audio.getDuracaoMs();
			ultimaNarrada = mensagem;
		} catch (Exception e) {
			tratarErro(e);
		}
	}

	/** Interrompe a locução em curso, respeitando a frase de agradecimento enquanto não terminar. */
	public synchronized void interromper() {

		try {
			if (!narradorAtivo || reprodutor == null || System.currentTimeMillis() < fimAgradecimento) {
				return;
			}
			reprodutor.parar();
			ultimaNarrada = null;
			fimUltimaNarrada = 0;
		} catch (Exception e) {
			tratarErro(e);
		}
	}

	/** Narra a mensagem mesmo que ela tenha acabado de ser narrada. */
	public void narrarSempre(final MensagemNarracao mensagem) {
		narrar(mensagem, false, false);
	}

	/** Cancela a proteção da frase de agradecimento e silencia o áudio em curso. */
	public synchronized void interromperInclusiveAgradecimento() {
		fimAgradecimento = 0;
		interromper();
	}

	/**
	 * Toca a mensagem e devolve o instante previsto do fim da locução (0 se não narrou). Quando ela já
	 * está sendo falada, só a enfileira de novo se a fala atual estiver perto do fim.
	 */
	public synchronized long narrarSemInterromper(final MensagemNarracao mensagem) {

		try {
			final AudioNarracao audio = audios.get(mensagem);
			if (!narradorAtivo || reprodutor == null || audio == null || !isAtiva(mensagem)) {
				return 0L;
			}

			final long agora = System.currentTimeMillis();
			final boolean mesmaFala = mensagem == ultimaNarrada && agora < fimUltimaNarrada;
			if (mesmaFala && fimUltimaNarrada - agora > audio.getDuracaoMs()) {
				return fimUltimaNarrada;
			}

			if (mesmaFala) {
				reprodutor.tocarEmSeguida(audio);
				fimUltimaNarrada += audio.getDuracaoMs();
			} else {
				reprodutor.tocar(audio);
				fimUltimaNarrada = agora + audio.getDuracaoMs();
			}

			ultimaNarrada = mensagem;
			return fimUltimaNarrada;
		} catch (Exception e) {
			tratarErro(e);
			return 0L;
		}
	}

	/** Interrompe só se a mesma mensagem ainda estiver em locução. */
	public synchronized void interromperSeNarrando(final MensagemNarracao mensagem) {
		if (mensagem == ultimaNarrada && System.currentTimeMillis() < fimUltimaNarrada) {
			interromper();
		}
	}

}
