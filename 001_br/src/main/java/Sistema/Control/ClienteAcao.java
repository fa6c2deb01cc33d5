/*
 * Collects a customer identifier and looks the customer up, taking it from typed input while the
 * serial barcode reader is enabled, or from a magnetic card read in the background. executa builds
 * the prompt and menu keys from configuration and from the current payment finalizer. Input then
 * reaches trataEntradaDados, which either opens the search screen through selecionaCliente or runs
 * a SwingWorker that tries the remote lookup first and the local base second. mostraCliente
 * validates the result against the operation type before handing control to InfoClienteAcao. The
 * identificacao, proximaAcao and podeCancelar fields decide which action follows on success,
 * Escape or Delete.
 */
package Sistema.Control;

import Sistema.Model.BufferPagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.ParametroCalculoEncargoFinanceiroOffline;
import Sistema.RN.BuscaProdutoNfceOperacaoNaoFiscal;
import Sistema.RN.Mercafacil.CancelaTransacaoMercafacil;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.SangriaSuprimento.LancaSangriaSuprimento;
import Sistema.Remoto.ClientEntidadeLocal;
import Sistema.Tef.Destaxa.DestaxaClient;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import evdemex.pojo.Cliente;

/**
 * Acao coleta da digitacao do codigo, cpf, cnpj do cliente digitado ou da captura de cartao proprio
 */
public class ClienteAcao extends AbstractAcao {

	/**
	 * Values of tipoCodigoAceito; executa uses them to choose the prompt text and field length.
	 */
	public static final int ACEITA_CODIGO_CLIENTE = 0;
	public static final int ACEITA_CARTAO_PROPRIO = 1;
	public static final int ACEITA_CARTAO_PROPRIO_OU_CPF = 2;

	/**
	 * Read once at construction; its payment buffer, operation and totals feed most of the checks
	 * below.
	 */
	private final OperacaoContexto operacaoContexto = getPC().getOperacaoContexto();
	/**
	 * Preset code from setaCliente; when it is not empty, executa searches for it right away.
	 */
	private String codigoClienteAtual = "";
	/**
	 * Set once the search screen has been opened, so the next executa restores the saved display
	 * area first.
	 */
	private boolean restauraPainelOriginal = false;
	/**
	 * Stays 0, ACEITA_CODIGO_CLIENTE, unless executa sets it from the finalizer or from
	 * configuration.
	 */
	private int tipoCodigoAceito;
	Cliente cliente;
	/**
	 * Cleared while a lookup runs in the background, so Escape is ignored until done sets it
	 * again.
	 */
	boolean podeCancelar;
	/**
	 * True when the action only identifies the customer; it disables Delete, the local base lookup
	 * and the finalizer's card type.
	 */
	private boolean identificacao;
	private Acao proximaAcao;
	private int teclaPesquisa;
	boolean critica;
	private String mensagem;
	/**
	 * When true, a card read is running and must be cancelled before control leaves this action.
	 */
	private boolean leituraPinPadCartaoProprio;
	
	private boolean identificaSomentePorCodigoOuCPFCNPJ;
	/**
	 * True only around the preset-code search, so searchable text is looked up directly instead of
	 * opening the search screen.
	 */
	private boolean forcarBuscaPorCodigo;

	/**
	 * podeCancelar starts true so Escape works before any lookup has run.
	 */
	public ClienteAcao(boolean identificacao, Acao proximaAcao, boolean critica) {
		this.identificacao = identificacao;
		this.proximaAcao = proximaAcao;
		this.critica = critica;
		podeCancelar = true;
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		getPC().getLog().escreve(DestaxaClient.IIiiIiiIIiIi(""), getClass().getSimpleName());

		// If the product this check requires is not configured, Escape handling runs at once and
		// no prompt is shown.
		if (!new BuscaProdutoNfceOperacaoNaoFiscal().isProdutoConfigurado(TipoOperacao.PRE_PAGO, proximaAcao instanceof NovoPrePagoAcao)) {
			trataRequisicaoControle(KeyEvent.VK_ESCAPE);
			return;
		}

		forcarBuscaPorCodigo = false;
		
		leituraPinPadCartaoProprio = getPC().getConfiguracao().getInt(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("")) == 1;
		teclaPesquisa = getPC().getConfiguracao().getInt(DestaxaClient.IIiiIiiIIiIi(""));
		// In payment mode the accepted code type comes from the finalizer's card type; the
		// offline, non-isUnico branch below overrides both this and the default.
		if (!identificacao) {
			tipoCodigoAceito = operacaoContexto.getBufferPagamento().getFinalizador().getTipoCartaoProprio();
		}
		if (!getPC().isModoOnline() && !getPC().isUnico()) {
			tipoCodigoAceito = getPC().getConfiguracao().getInt(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
		}

		identificaSomentePorCodigoOuCPFCNPJ = getPC().getConfiguracao().getInt(DestaxaClient.IIiiIiiIIiIi("")) == 1;

		if (restauraPainelOriginal) {
			getPC().restoreAreaDisplay();
		}
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));

		// The null checks let identification run with no payment buffer; exchange-of-goods
		// finalizers get no Delete option.
		boolean trocaMercadoria = false;
		if (operacaoContexto.getBufferPagamento() != null && operacaoContexto.getBufferPagamento().getFinalizador() != null) {
			trocaMercadoria = operacaoContexto.getBufferPagamento().getFinalizador().getTipoDocumento() == TipoDocumentoFinalizador.TROCA_MERCADORIA.getId();
		}
		if (!identificacao && !trocaMercadoria) {
			getPC().getPainelMenu().habilitaDEL(DestaxaClient.IIiiIiiIIiIi(""));
		}

		// The card read runs alongside the typed prompt, and a successful read also ends in
		// trataEntradaDados.
		if (leituraPinPadCartaoProprio) {
			new TarefaLeCartaoMagnetico().execute();
		}

		// Card-only and card-or-CPF modes use an 18 character field, while code entry uses 30 and
		// may also enable the search key.
		if (tipoCodigoAceito == ACEITA_CARTAO_PROPRIO) {
			mensagem = ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("");
			getPC().getPainelEntradaSaida().leituraAlfanumerica(mensagem, 18);
		} else if (tipoCodigoAceito == 2) {
			mensagem = DestaxaClient.IIiiIiiIIiIi("");
			getPC().getPainelEntradaSaida().leituraAlfanumerica(mensagem, 18);
		} else {
			if (identificaSomentePorCodigoOuCPFCNPJ) {
				mensagem = ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("");
			} else {
				mensagem = DestaxaClient.IIiiIiiIIiIi("");
			}
			if (leituraPinPadCartaoProprio) {
				mensagem += ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("");
			}
			// For donations the message is replaced entirely, which also drops the card suffix
			// added just above.
			if (proximaAcao instanceof DoacaoAcao) {
				mensagem = DestaxaClient.IIiiIiiIIiIi("");
			}

			getPC().getPainelEntradaSaida().leituraAlfanumerica(mensagem, 30);
			// The search key is offered only when free-text search is allowed.
			if (!identificaSomentePorCodigoOuCPFCNPJ) {
				getPC().getPainelMenu().habilitaOpcao(teclaPesquisa, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
			}
		}

		// The finally block clears forcarBuscaPorCodigo even if the preset search throws, so later
		// typed input is classified normally.
		if (!codigoClienteAtual.isEmpty()) {
			try {
				forcarBuscaPorCodigo = true;
				trataEntradaDados(codigoClienteAtual);
			} finally {
				forcarBuscaPorCodigo = false;
			}
		}

		// Enabled last, after the prompt is ready; every path that commits or leaves this action
		// disables it again.
		getPC().getLeitorCodigoBarrasSerial().setHabilitado(true);

	}

	@Override
	public void trataRequisicaoFuncao(int tecla) {
		// Opens the search screen with an empty filter.
		if (tecla == teclaPesquisa) {
			selecionaCliente("");
		}
	}

	@Override
	public void trataEntradaDados(final String valor) {
		// Empty input prompts again with the same message, flagged as an error.
		if (valor.isEmpty()) {
			getPC().getPainelEntradaSaida().retomaLeituraComErro(mensagem, true);
			return;
		}
		// Text that Util.isPesquisavel accepts for the configured minimum length opens the search
		// screen instead. This does not happen when only code/CPF/CNPJ is allowed or when a preset
		// code is being forced.
		if (Util.isPesquisavel(valor, getPC().getMinimoCaracteresPesquisar()) && !identificaSomentePorCodigoOuCPFCNPJ && !forcarBuscaPorCodigo) {
			selecionaCliente(valor);
			return;
		}
		// From here the lookup is committed: the card read and the scanner stop so that no second
		// input arrives during the search.
		cancelaLeituraCartaoProprio();
		getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
		getPC().limpaVisor();
		getPC().getPainelInfo().setaMensagem(DestaxaClient.IIiiIiiIIiIi(""));
		// Cleared before the worker starts so a previous customer is not kept while the new lookup
		// runs.
		cliente = null;
		podeCancelar = false;
		new SwingWorker<Cliente, Void>() {

			@Override
			public Cliente doInBackground() {
				// When online, a non-null remote result wins. A null remote result, or offline
				// mode, falls back to the local base, which may also return null.
				if (getPC().isModoOnline()) {
					Cliente cliente = getPC().getClientEntidade().getCliente(valor, critica);
					if (cliente != null) {
						return cliente;
					}
				}
				return buscarClienteBaseLocal(valor);
			}

			@Override
			public void done() {
				// Runs on the event thread. podeCancelar is restored first so Escape works again
				// even when mostraCliente throws.
				try {
					podeCancelar = true;
					cliente = get();
					mostraCliente(cliente, valor);
				} catch (UnicoMensagemUsuarioException e) {
					getPC().exibeMensagem(e);
					executaProximaAcao();
				} catch (ExecutionException | InterruptedException e) {
					Thread.currentThread().interrupt();
					throw new UnicoException(CancelaTransacaoMercafacil.IIiiIiiIIiIi(""), e);
				}
			}
		}.execute();
	}

	/**
	 * Chooses the action after a rejected customer: other functions for password registration,
	 * this same prompt again for gift cards, standby for prepaid, otherwise the next finalization
	 * step for the current context.
	 */
	public void executaProximaAcao() {
		if (proximaAcao instanceof CadastroSenhaAcao) {
			getPC().executaAcao(new OutrasFuncoesAcao());
		} else if (proximaAcao instanceof ValePresenteAcao) {
			getPC().executaAcao(this);
		} else if (proximaAcao instanceof NovoPrePagoAcao) {
			getPC().executaAcao(new StandbyAcao());
		} else {
			getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(operacaoContexto));
		}
	}

	/**
	 * Returns null when the local lookup does not apply; a customer found locally is flagged so
	 * mostraCliente marks the operation offline.
	 */
	final Cliente buscarClienteBaseLocal(final String codigo) {
		if (!isBuscarClienteBaseLocal()) {
			return null;
		}

		getPC().getLog().escreve(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""), codigo);
		Cliente cliente = new ClientEntidadeLocal().getCliente(codigo, critica);
		if (cliente != null) {
			cliente.setBaseLocal(true);
		}
		return cliente;
	}

	/**
	 * True only in payment mode during an offline sale whose finalizer reports isCrediario or
	 * isCheque. For example, an offline sale with a cheque finalizer gives true, and the same sale
	 * online gives false.
	 */
	public boolean isBuscarClienteBaseLocal() {
		if (identificacao || !getPC().isVendaOffLine()) {
			return false;
		}

		BufferPagamento bufferPagamento = operacaoContexto.getBufferPagamento();
		if (bufferPagamento == null || bufferPagamento.getFinalizador() == null) {
			return false;
		}

		FinalizadorPdv finalizador = bufferPagamento.getFinalizador();
		return finalizador.isCrediario() || finalizador.isCheque();
	}

	@Override
	public void trataRequisicaoControle(int tecla) throws UnicoMensagemUsuarioException {
		// Delete returns payment-mode entry to FinalizaAcao and does nothing in identification
		// mode.
		if (tecla == getPC().getTeclaDelete()) {
			if (!identificacao) {
				cancelaLeituraCartaoProprio();
				getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
				getPC().executaAcao(new FinalizaAcao());
			}
		} else if (tecla == KeyEvent.VK_ESCAPE && podeCancelar) {
			cancelaLeituraCartaoProprio();
			getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);

			getPC().limpaVisor();
			if (proximaAcao instanceof CadastroSenhaAcao) {
				getPC().executaAcao(new OutrasFuncoesAcao());
			} else if (identificacao) {
				getPC().executaAcao(new StandbyAcao());
			} else {
				getPC().retomaPainelCaptura();
			}
		}
	}

	/**
	 * Only needed when executa started a card read.
	 */
	private void cancelaLeituraCartaoProprio() {
		if (leituraPinPadCartaoProprio) {
			getPC().getTef().cancelaLeituraCartaoMagnetico();
		}
	}

	/**
	 * A null or criticized customer throws; otherwise the customer is checked by operation type,
	 * the display is saved and InfoClienteAcao takes over.
	 */
	public void mostraCliente(Cliente cliente, String valor) throws UnicoMensagemUsuarioException {
		getPC().limpaVisor();
		if (cliente == null) {
			throw new UnicoMensagemUsuarioException(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
		}

		// A customer from the local base marks the whole operation offline.
		operacaoContexto.getOperacao().setEmOffLine(cliente.isBaseLocal());

		if (operacaoContexto.getOperacao().isNfce()) {
			validarClienteIdentificado(cliente);
		}

		if (cliente.isCriticado()) {
			throw new UnicoMensagemUsuarioException(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), cliente.getCritica());
		} else if (operacaoContexto.getOperacao().getTipo() == TipoOperacao.VENDA) {
			FinalizadorPdv finalizador = operacaoContexto.getBufferPagamento().getFinalizador();
			// A sale is rejected only when the finalizer code is positive and the customer has a
			// non-empty finalizer list that lacks it. An empty list accepts any finalizer.
			if (finalizador != null && finalizador.getCodigo() > 0 && !Util.collectionNullOrEmpty(cliente.getFinalizadores())
					&& !cliente.temFinalizador(finalizador.getCodigo())) {
				throw new UnicoMensagemUsuarioException(DestaxaClient.IIiiIiiIIiIi(""), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("") + finalizador.getNome() + DestaxaClient.IIiiIiiIIiIi(""));
			}
		} else if (operacaoContexto.getOperacao().getTipo() == TipoOperacao.RESGATE_CARTAO_FIDELIDADE) {
			validaSaldoCartaoFidelidade(cliente);
		}

		getPC().backupAreaDisplay();
		getPC().executaAcao(new InfoClienteAcao(cliente, valor, identificacao, proximaAcao));
	}

	/**
	 * The checks apply only when a positive minimum is configured and the sale total reaches it;
	 * the first missing field throws. For example, with a minimum of 200, a total of 150 returns,
	 * while a total of 250 with an empty bairro fails the third check.
	 */
	private void validarClienteIdentificado(Cliente cliente) throws UnicoMensagemUsuarioException {
		if (cliente.isCriticado()) {
			return;
		}

		BigDecimal valorMinimoClienteIdentificado = Util.string2BigDecimal(getPC().getConfiguracao().getString(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi("")), 10, 0);

		// A zero or negative configured value turns the rule off.
		if (valorMinimoClienteIdentificado.compareTo(BigDecimal.ZERO) <= 0) {
			return;
		}

		if (operacaoContexto.getTotalizadores().getValorTotalVenda().compareTo(valorMinimoClienteIdentificado) < 0) {
			return;
		}

		if (Util.stringNullOrEmpty(cliente.getNome())) {
			throw new UnicoMensagemUsuarioException(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
		} else if (Util.stringNullOrEmpty(cliente.getNumero())) {
			throw new UnicoMensagemUsuarioException(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
		} else if (Util.stringNullOrEmpty(cliente.getBairro())) {
			throw new UnicoMensagemUsuarioException(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
		} else if (Util.stringNullOrEmpty(Util.apenasNumeros(cliente.getCep()))) {
			throw new UnicoMensagemUsuarioException(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
		} else if (Util.stringNullOrEmpty(cliente.getEstado())) {
			throw new UnicoMensagemUsuarioException(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
		} else if (Util.stringNullOrEmpty(cliente.getCidade())) {
			throw new UnicoMensagemUsuarioException(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
		} else if (Util.longNullOuZero(cliente.getCodigoIbgeCidade())) {
			throw new UnicoMensagemUsuarioException(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
		}
	}
	
	/**
	 * A null balance from the remote lookup throws. Otherwise, redeeming 500 points against a
	 * balance of 320 throws with a difference of 180, and 300 against 320 passes.
	 */
	private void validaSaldoCartaoFidelidade(Cliente cliente) throws UnicoMensagemUsuarioException {
		BigDecimal saldoCartaoFidelidade = getPC().getClientEntidade().getPontosCartaoFidelidade(cliente.getCodigo());
		if (saldoCartaoFidelidade == null) {
			throw new UnicoMensagemUsuarioException(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
		}
		BigDecimal pontosResgatados = operacaoContexto.getTotalizadores().getPontosResgatadosCartaoFidelidade();
		if (pontosResgatados.compareTo(saldoCartaoFidelidade) > 0) {
			BigDecimal diferenca = pontosResgatados.subtract(saldoCartaoFidelidade);
			throw new UnicoMensagemUsuarioException(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi("")
					+ Util.formataNumero(saldoCartaoFidelidade, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), 10).trim()
					+ DestaxaClient.IIiiIiiIIiIi("")
					+ Util.formataNumero(pontosResgatados, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), 10).trim()
					+ DestaxaClient.IIiiIiiIIiIi("")
					+ Util.formataNumero(diferenca, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), 10).trim());
		}
	}

	/**
	 * Saves the display and sets restauraPainelOriginal so that a return to this action restores
	 * it; SelecaoClienteAcao receives this action and the filter.
	 */
	private void selecionaCliente(String valor) {
		cancelaLeituraCartaoProprio();
		restauraPainelOriginal = true;
		getPC().backupAreaDisplay();
		getPC().executaAcao(new SelecaoClienteAcao(this, valor, true));
	}

	/**
	 * Reads a magnetic card off the event thread and keeps the tracks in fields so that done, on
	 * the event thread, can use them.
	 */
	private class TarefaLeCartaoMagnetico extends SwingWorker<Object, Object> {
		String trilha1 = null;
		String trilha2 = null;

		@Override
		protected Object doInBackground() {
			if (getPC().getTef().leCartaoMagnetico(LancaSangriaSuprimento.IIiiIiiIIiIi(""))) {
				trilha1 = getPC().getTef().getTrilha1();
				trilha2 = getPC().getTef().getTrilha2();
			} else {
				return null;
			}
			return null;
		}

		@Override
		protected void done() {
			// Track 2 is preferred and track 1 is used only when track 2 is empty; when both are
			// empty, the typed prompt simply remains.
			if (!Util.stringNullOrEmpty(trilha2)) {
				trataEntradaDados(trilha2);
			} else if (!Util.stringNullOrEmpty(trilha1)) {
				trataEntradaDados(trilha1);
			}
		}

	}

	public Acao getProximaAcao() {
		return proximaAcao;
	}

	/**
	 * Must be called before executa for the code to be searched automatically.
	 */
	public void setaCliente(String codigoClienteAtual) {
		this.codigoClienteAtual = codigoClienteAtual;
	}

}
