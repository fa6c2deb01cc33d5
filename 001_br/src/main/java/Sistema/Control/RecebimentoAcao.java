/*
 * Runs the point-of-sale receivables flow: it checks that a product is configured for receipts,
 * loads the filters and the default due date, shows the receipt panel, and then sends each input
 * either to a document-key lookup or to a customer lookup. Customer lookups run on a SwingWorker
 * and finish in mostraCliente, which moves on to a selection action. Document lookups run on the
 * calling thread and go straight to a detail action. The podeCancelar flag blocks Escape while a
 * background customer lookup is pending.
 */
package Sistema.Control;

import Sistema.Periferico.Monitoramento.CashNextop.LibCashSafe;
import Sistema.RN.BuscaProdutoNfceOperacaoNaoFiscal;
import Sistema.RN.FinanceiroPdv;
import Sistema.RN.LicencaEvdeMex;
import Sistema.RN.Operacao.GravarItem;
import Sistema.Util.Tradutor;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;

import tellevia.jni.FISCAL;
import tellevia.jni.SWIGTYPE_p_int;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.SwingWorker;

import evdemex.dto.pdv.ClienteDividaRequest;
import evdemex.pojo.Cliente;
import evdemex.pojo.DocumentoReceber;
import java.awt.event.KeyEvent;

public class RecebimentoAcao extends AbstractAcao {
	/**
	 * Customer code given through setaCliente; executa submits it as input once the menus are set
	 * up, so it must be set before executa runs.
	 */
	private String codigoClienteAtual;
	Cliente cliente;
	String tipoDocumentos;
	LocalDate dataVencimentoPadrao;
	private boolean inicioProcesso;
	/**
	 * Package-private because the anonymous worker in buscaCliente clears and restores it; it
	 * starts true, so Escape works until a lookup begins.
	 */
	boolean podeCancelar;
	private int teclaPesquisa;
	private String documento;
	/**
	 * Document type codes from the configured list after empty tokens are dropped; buscaDocumento
	 * treats an empty set as accepting every type.
	 */
	private Set<String> documentosRecebiveis;

	public RecebimentoAcao(boolean inicioProcesso) {
		this(inicioProcesso, "");
	}

	/**
	 * The one-argument constructor passes an empty document, which executa skips.
	 */
	public RecebimentoAcao(boolean inicioProcesso, String documento) {
		super();
		this.inicioProcesso = inicioProcesso;
		this.documento = documento;
		this.codigoClienteAtual = "";
		this.podeCancelar = true;
	}

	@Override
	public void executa() {
		getPC().getLog().escreve(FISCAL.IIiiIiiIIiIi(""), getClass().getSimpleName());
		// Without a configured receipt product the action is dropped by simulating Escape, which
		// returns to standby because podeCancelar is still true here.
		if (!new BuscaProdutoNfceOperacaoNaoFiscal()
				.isProdutoConfigurado(TipoOperacao.RECEBIMENTO, true)) {
			this.trataRequisicaoControle(KeyEvent.VK_ESCAPE);
			return;
		}
		this.tipoDocumentos = getPC().getConfiguracao().getString(LibCashSafe.IIiiIiiIIiIi(""), "");

		// An empty configuration means no restriction on the accepted document types
		this.documentosRecebiveis = Arrays.stream(this.tipoDocumentos.split(FISCAL.IIiiIiiIIiIi("")))
				.filter(tipo -> !tipo.isEmpty())
				.collect(Collectors.toSet());
		this.teclaPesquisa = this.getPC().getConfiguracao().getInt(LibCashSafe.IIiiIiiIIiIi(""));

		// Only the start of a process clears the running list of chosen documents, so re-entering
		// mid-process keeps customers already picked.
		if (this.inicioProcesso) {
			getPC().setListaTemporariaDocumentosReceber(new ArrayList<>());
		}

		int diasVencimento = getPC().getConfiguracao()
				.getInt(FISCAL.IIiiIiiIIiIi(""));
		// Default due date is today plus the configured day count; for example, 5 days from the
		// 10th gives the 15th, and both lookups send it in their requests.
		this.dataVencimentoPadrao = DataHoraFactory.getData();
		this.dataVencimentoPadrao = this.dataVencimentoPadrao.plusDays(diasVencimento);

		getPC().getPainelRecebimento().reset();
		getPC().setaAreaDisplay(getPC().getPainelRecebimento());

		// When the configured flag equals 1, a card read starts in the background, and its track-2
		// data comes back through trataEntradaDados.
		if ((getPC().getConfiguracao().getInt(LibCashSafe.IIiiIiiIIiIi("")))
				== 1) {
			new TarefaLeCartaoMagnetico().execute();
		}

		getPC().restauraPainelAreaDisplay();

		this.limpaDadosEntradaSaida();

		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(FISCAL.IIiiIiiIIiIi(""));
		getPC().getPdv().habilitaMenus(true);
		getPC().getPainelMenu().habilitaOpcao(this.teclaPesquisa, LibCashSafe.IIiiIiiIIiIi(""));

		// The pending customer code is processed before the document, so both can trigger lookups
		// in the same run.
		if (!this.codigoClienteAtual.isEmpty()) {
			this.trataEntradaDados(this.codigoClienteAtual);
		}
		if (!this.documento.isEmpty()) {
			this.trataEntradaDados(this.documento);
		}
	}

	@Override
	public void trataRequisicaoFuncao(int k) {
		// The search key comes from configuration, so any other function key is ignored.
		if (k == this.teclaPesquisa) {
			getPC().executaAcao(new SelecaoClienteAcao(this, "", false));
		}
	}

	@Override
	public void trataEntradaDados(String dados) {
		if (!dados.isEmpty()) {
			// A digits-only value of 17 or more characters is treated as a document key when
			// isUnico holds; for example, a 17-digit string goes to buscaDocumento, while 16
			// digits or any letter goes to buscaCliente.
			if (getPC().isUnico() && Util.isApenasNumeros(dados)
					&& dados.length() >= 17) {
				this.buscaDocumento(dados);
			} else {
				this.buscaCliente(dados);
			}
		} else {
			this.limpaDadosEntradaSaida();
		}
	}

	@Override
	public void trataRequisicaoControle(int k) {
		// 27 is the Escape key code; it does nothing while a customer lookup is pending.
		if (k == 27 && this.podeCancelar) {
			this.cancelaLeituraCartaoProprio();
			getPC().limpaVisor();
			getPC().executaAcao(new StandbyAcao());
		}
	}

	/**
	 * Linear scan of the running document list, so the same customer cannot be added twice in one
	 * receipt process.
	 */
	private boolean clienteJaSelecionado(String codigoCliente) {
		for (DocumentoReceber doc : getPC().getListaTemporariaDocumentosReceber()) {
			if (doc.getCodigoCliente().equals(codigoCliente)) {
				return true;
			}
		}
		return false;
	}

	private void cancelaLeituraCartaoProprio() {
		if (getPC().getConfiguracao()
				.getInt(FISCAL.IIiiIiiIIiIi("")) == 1) {
			getPC().getTef().cancelaLeituraCartaoMagnetico();
		}
	}

	/**
	 * A null customer means the lookup found nothing or was offline; a flagged customer shows its
	 * critique only when it has a code; otherwise the customer is stored in the operation context
	 * and selection begins.
	 */
	final void mostraCliente() {
		getPC().limpaVisor();
		if (this.cliente == null) {
			// Offline with the numbered branch property enabled, the flow switches to the offline
			// receipt action instead of showing an error.
			if (LicencaEvdeMex.getInstance().isPdvOffline()
					&& PropriedadeRN.getInstance().getPropriedadeBoolean(getPC().getSessao().getFilial(),
					785)) {
				getPC().executaAcao(new RecebimentoOfflineAcao());
			} else {
				getPC().getPainelEntradaSaida()
						.retomaLeituraComErro(LibCashSafe.IIiiIiiIIiIi(""), false);
			}
		} else {
			if (this.cliente.isCriticado()) {
				if (this.cliente.getCodigo() != null) {
					getPC().getPainelEntradaSaida().retomaLeituraComErro(
							this.cliente.getCritica(), true);
				}
			} else if (this.clienteJaSelecionado(this.cliente.getCodigo())) {
				getPC().getPainelEntradaSaida()
						.retomaLeituraComErro(FISCAL.IIiiIiiIIiIi(""),
								true);
			} else {
				getPC().getOperacaoContexto().setCliente(this.cliente);
				getPC().getPainelRecebimento().escreve(this.cliente, false);
				getPC().executaAcao(
						new RecebimentoSelecaoAcao(this.cliente, false));
			}
		}
	}

	public void setaCliente(String codigoClienteAtual) {
		this.codigoClienteAtual = codigoClienteAtual;
	}

	private void buscaCliente(String valor) {
		// Any card read in progress is cancelled first so track data cannot arrive during this
		// lookup.
		this.cancelaLeituraCartaoProprio();
		getPC().limpaVisor();
		getPC().getPainelInfo().setaMensagem(LibCashSafe.IIiiIiiIIiIi(""));
		this.cliente = null;
		podeCancelar = false;

		new SwingWorker<Cliente, Void>() {

			@Override
			public Cliente doInBackground() {
				// Offline mode returns null, which mostraCliente handles as no customer.
				if (getPC().isModoOnline()) {
					ClienteDividaRequest request = new ClienteDividaRequest();
					request.setSessao(getPC().getSessao());
					request.setCodigoCliente(valor);
					request.setData(dataVencimentoPadrao);
					request.setTipoDocumentos(tipoDocumentos);
					return getPC().getClientEntidade().getClienteDivida(request);
				}
				return null;
			}

			@Override
			public void done() {
				// done runs on the Swing event thread, so UI work and the follow-up actions happen
				// there; lookup failures are rethrown wrapped in UnicoException.
				try {
					cliente = get();
					podeCancelar = true;
					mostraCliente();
					// A customer without a code means the value did not match directly; it becomes
					// a name search if it meets the minimum search length, otherwise an error is
					// shown.
					if (cliente != null
							&& cliente.getCodigo() == null) {
						if (Util.isClientePesquisavel(valor, getPC().getMinimoCaracteresPesquisar())) {
							getPC().executaAcao(new SelecaoClienteAcao(RecebimentoAcao.this, valor, false));
						} else {
							getPC().getPainelEntradaSaida()
									.retomaLeituraComErro(
											Tradutor.IIiiIiiIIiIi(""),
											true);
						}
					}
				} catch (ExecutionException | InterruptedException e) {
					throw new UnicoException(GravarItem.IIiiIiiIIiIi(""), e);
				}
			}
		}.execute();
	}

	private class TarefaLeCartaoMagnetico extends SwingWorker<Object, Object> {
		/**
		 * Stays null when the read fails, so done then submits nothing.
		 */
		String trilha2 = null;

		@Override
		protected Object doInBackground() {
			if (getPC().getTef()
					.leCartaoMagnetico(SWIGTYPE_p_int.IIiiIiiIIiIi(""))) {
				this.trilha2 = getPC().getTef().getTrilha2();
			}
			return null;
		}

		@Override
		protected void done() {
			if (this.trilha2 != null) {
				trataEntradaDados(this.trilha2);
			}
		}
	}

	private void limpaDadosEntradaSaida() {
		getPC().getPainelEntradaSaida()
				.leituraAlfanumerica(FISCAL.IIiiIiiIIiIi(""),
						25);
	}

	/**
	 * Unlike buscaCliente, this lookup blocks the calling thread; user-facing errors reset the
	 * input and show the message.
	 */
	private void buscaDocumento(String chave) {
		try {
			DocumentoReceber docto = FinanceiroPdv.getDocumentos(chave);
			if (docto == null) {
				getPC().exibeMensagem(
						LibCashSafe.IIiiIiiIIiIi(""),
						FISCAL.IIiiIiiIIiIi(""));
				this.limpaDadosEntradaSaida();
				return;
			}
			// For a rejected type, the message uses the registered description when the type code
			// parses to a known id, and otherwise the raw code.
			if (!this.documentosRecebiveis.isEmpty() && !this.documentosRecebiveis.contains(docto.getTipoDocumento())) {
				TipoDocumentoFinanceiro tipoDocumento = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(
						Util.string2long(docto.getTipoDocumento()));
				String tipoDescricao = docto.getTipoDocumento();
				if (tipoDocumento != null) {
					tipoDescricao = tipoDocumento.getDescricao();
				}
				getPC().exibeMensagem(
						LibCashSafe.IIiiIiiIIiIi(""),
						FISCAL.IIiiIiiIIiIi("")
								+ tipoDescricao
								+ LibCashSafe.IIiiIiiIIiIi(""));
				this.limpaDadosEntradaSaida();
				return;
			}

			// The detail action gets a one-element list holding just the scanned document, along
			// with the customer's debts fetched for that document's customer.
			ArrayList<DocumentoReceber> listaDocumentos = new ArrayList<>();
			listaDocumentos.add(docto);
			ClienteDividaRequest request = new ClienteDividaRequest();
			request.setSessao(getPC().getSessao());
			request.setCodigoCliente(docto.getCodigoCliente());
			request.setData(this.dataVencimentoPadrao);
			request.setTipoDocumentos(tipoDocumentos);
			cliente = getPC().getClientEntidade().getClienteDivida(request);
			if (cliente != null) {
				getPC().getOperacaoContexto().setCliente(cliente);
				getPC().getPainelRecebimento().escreve(this.cliente, false);
				getPC().executaAcao(new RecebimentoDetalheAcao(cliente, listaDocumentos, true));
			}
		} catch (UnicoMensagemUsuarioException e) {
			this.limpaDadosEntradaSaida();
			getPC().exibeMensagem(e);
		}
	}

	@Override
	public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
		return TipoLiberacaoSupervisorPdv.RECEBIMENTO;
	}
}
