/*
 * Edit panel for a service order. A header form holds document, opening time, quote flag, client,
 * object with its read-only details, payment condition and price table. Two OrdemServicoViewItem
 * tabs hold product and service items, a third tab holds images and attached files, and a subtotal
 * form sums both item tabs. carregaItensOrdemServico splits items by product type, then
 * calcularTotais reads each tab's totals and discount into the shared fields totalProdutos and
 * baseDescontoSubTotal, which rateioDescontoSubTotal and verificaValorLiquido use later, so totals
 * must be computed first. Client and object changes are detected against the ids kept in
 * idEntidadeAnterior and idObjetoAnterior.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Objeto;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoImagem;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.vendas.TipoLiberacaoUsuarioVendas;
import br.telnerio.commons.domain.regranegocio.ObjetoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoItemRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoImagePanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Ordem de servico: cabecalho (documento, abertura, cliente, objeto), abas de produtos e servicos,
 * subtotal com desconto rateado entre as abas, imagens e arquivos anexos.
 */
public class OrdemServicoView extends UnicoFormPanel<OrdemServico> {

	public static final long serialVersionUID = 1L;

	UnicoComboBoxPautaPreco comboPautaPreco;
	UnicoAutoCompletionComboBox comboCondPagamento;
	UnicoNumberField txtDescontoSubTotal;
	UnicoNumberField txtPercDescontoSubTotal;
	/**
	 * Sum of both tabs' totals as of the last calcularTotais. Starting at ZERO lets
	 * rateioDescontoSubTotal and verificaValorLiquido run before any items are loaded.
	 */
	BigDecimal totalProdutos = BigDecimal.ZERO;
	BigDecimal baseDescontoSubTotal = BigDecimal.ZERO;
	/**
	 * Last client id accepted by executarAlteracaoCliente; it is null until a client is seen.
	 */
	Long idEntidadeAnterior;
	/**
	 * Object id that isTrocouObjeto compares against; that method only reads it.
	 */
	Long idObjetoAnterior;

	private final boolean habilitadoPautaPrecoItem;
	private final boolean aplicaRegraPafEcfOuPafNfce;
	/**
	 * Holds the supervisor releases granted for this order. executarAlteracaoCliente clears the
	 * late-payment and credit-limit kinds when the client changes.
	 */
	private final ControleLiberacaoPorUsuarioSupervisor controleLiberacaoPorUsuarioSupervisor = new ControleLiberacaoPorUsuarioSupervisor();
	/**
	 * Together with limiteCreditoJaVerificado, tracks the credit-limit check for the current
	 * client. Both flags reset when the client changes.
	 */
	private boolean jaMostrouMensagemLimiteCredito;
	private boolean limiteCreditoJaVerificado;
	private boolean validarDocumentosEmAtraso = true;
	private boolean carregandoOSEmTela;

	private UnicoTextField txtDocumento;
	private UnicoDateTimeField txtAbertura;
	private UnicoEntidadeComponente txtCliente;
	private UnicoPromptTextField<Objeto, ObjetoCommonRN> txtObjeto;
	private UnicoTextField txtDetalheObjeto;
	private UnicoTextField txtVeiculo;
	private UnicoCheckBox chkOrcamento;
	private OrdemServicoViewItem ordemServicoViewItemProduto;
	private OrdemServicoViewItem ordemServicoViewItemServico;
	private UnicoNumberField txtTotalProdutos;
	private UnicoNumberField txtBaseDescontoSubTotal;
	private UnicoNumberField txtValorLiquido;
	private UnicoTable<OrdemServicoImagem> tableImagens;
	private UnicoImagePanel unicoImagePanel;
	private CadastroArquivos cadastroArquivos;
	private UnicoButton btnAbrirArquivo;

	public OrdemServicoView() {
		// Both flags are read once here, before initComponents, and kept for the life of the view.
		habilitadoPautaPrecoItem = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM);
		aplicaRegraPafEcfOuPafNfce = FilialRN.getInstance().aplicaRegrasDoPafEcf(Contexto.getInstance().getSessao())
				|| FilialRN.getInstance().aplicaRegrasDoPafNfce(Contexto.getInstance().getSessao());
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente("", "", getTxtDocumento(), 15, false);
		form.addFormComponente("", "", getTxtAbertura(), 20, false);
		form.addFormComponente("", "", getChkOrcamento(), 10, true);
		form.addFormComponente("", "", getTxtCliente(), 50, true);
		form.addFormComponente("", "", getTxtObjeto(), 20, false);
		form.addFormComponente("", "", getTxtDetalheObjeto(), 50, true);
		form.addFormComponente("", "", getTxtVeiculo(), 50, true);
		form.addFormComponente("", "", getComboCondPagamento(), 30, false);
		form.addFormComponente("", "", getComboPautaPreco(), 30, true);
		// Focus starts on the client, which getTxtCliente marks as required.
		setComponentDefault(getTxtCliente());
		add("", form, true);
		// Each addNovaTab is followed by the content for that tab: products, then services, then
		// images with files.
		addNovaTab("", "");
		add("", getOrdemServicoViewItemProduto(), true);
		addNovaTab("", "");
		add("", getOrdemServicoViewItemServico(), true);
		addNovaTab("", "");
		add("", new JScrollPane(getTableImagens()), false);
		add("", getUnicoImagePanel(), true);
		add("", getCadastroArquivos(), false);
		add("", getBtnAbrirArquivo(), true);
		// The subtotal form is added last, after the tabs.
		UnicoForm formSubtotal = new UnicoForm("");
		formSubtotal.addFormComponente("", "", getTxtTotalProdutos(), 15, false);
		formSubtotal.addFormComponente("", "", getTxtBaseDescontoSubTotal(), 15, false);
		formSubtotal.addFormComponente("", "", getTxtPercDescontoSubTotal(), 10, false);
		formSubtotal.addFormComponente("", "", getTxtDescontoSubTotal(), 15, false);
		formSubtotal.addFormComponente("", "", getTxtValorLiquido(), 15, true);
		add("", formSubtotal, true);
	}

	@Override
	public OrdemServico getObjetoOriginal() {
		// Narrows the return type by casting. The base object must be an OrdemServico, or the cast
		// fails.
		return (OrdemServico) super.getObjetoOriginal();
	}

	// ---------------------------------------------------------------- itens

	/** Separa os itens da ordem entre as abas de produtos e servicos e recalcula os totais. */
	public void carregaItensOrdemServico(Long idOrdemServico, List<OrdemServicoItem> itens) throws UnicoMensagemUsuarioException {
		List<OrdemServicoItem> lista = itens;
		// An explicit list is used as given. With no list, items are loaded by order id, and a new
		// order with a null id starts empty.
		if (lista == null) {
			lista = idOrdemServico == null ? new ArrayList<>() : OrdemServicoItemRN.getInstance().buscarListaPorIdOrdemServico(idOrdemServico);
		}
		List<OrdemServicoItem> produtos = new ArrayList<>();
		List<OrdemServicoItem> servicos = new ArrayList<>();
		for (OrdemServicoItem item : lista) {
			// Items whose product is missing from CacheSistema, or is not of type SERVICO, go to
			// the products tab. A SERVICO item goes to servicos; an unknown product id goes to
			// produtos.
			Produto produto = CacheSistema.getInstance().getProduto(item.getIdProduto());
			if (produto != null && TipoRegistroProduto.SERVICO.equals(produto.getTipo())) {
				servicos.add(item);
			} else {
				produtos.add(item);
			}
		}
		getOrdemServicoViewItemProduto().setItens(produtos);
		getOrdemServicoViewItemServico().setItens(servicos);
		// Totals are rebuilt from the newly set tabs so the subtotal form matches them.
		calcularTotais(false);
	}

	public List<OrdemServicoItem> getItens() {
		// Returns a new list with products first and then services. Adding to it changes neither
		// tab, but the items themselves are shared.
		List<OrdemServicoItem> itens = new ArrayList<>(getOrdemServicoViewItemProduto().getItens());
		itens.addAll(getOrdemServicoViewItemServico().getItens());
		return itens;
	}

	/** Soma dos itens dados como brinde (nao cancelados). */
	public BigDecimal getTotalBrindes() {
		BigDecimal total = BigDecimal.ZERO;
		for (OrdemServicoItem item : getItens()) {
			// Counts items with brinde equal to 1 that are not cancelled, at their total before
			// the subtotal discount. Brinde items of 20 and 5, with the 5 one cancelled, give 20.
			if (item.getBrinde() == 1 && !item.isCancelado()) {
				total = total.add(item.getTotalSemDecontoSubTotal());
			}
		}
		return total;
	}

	/** Soma os subtotais das abas de produtos e servicos. */
	public void calcularTotais(boolean recalculaTotais) throws UnicoMensagemUsuarioException {
		OrdemServicoViewItem produtos = getOrdemServicoViewItemProduto();
		OrdemServicoViewItem servicos = getOrdemServicoViewItemServico();
		// Each tab exposes its own totalProdutos, baseDescontoSubTotal and discount field, and
		// this adds them up. Tab totals of 300 and 100 with discounts of 30 and 10 give
		// totalProdutos 400, desconto 40 and a net value of 360. The percentage is Util.percentual
		// of 40 over the summed base.
		totalProdutos = produtos.totalProdutos.add(servicos.totalProdutos);
		baseDescontoSubTotal = produtos.baseDescontoSubTotal.add(servicos.baseDescontoSubTotal);
		BigDecimal desconto = produtos.getTxtDescontoSubTotal().getValor().add(servicos.getTxtDescontoSubTotal().getValor());
		showTotais(Util.percentual(desconto, baseDescontoSubTotal), desconto, totalProdutos.subtract(desconto));
	}

	void showTotais(BigDecimal percDesconto, BigDecimal desconto, BigDecimal valorLiquido) {
		// Only writes the five fields and recomputes nothing, so callers must pass values
		// consistent with totalProdutos and baseDescontoSubTotal.
		getTxtTotalProdutos().setValor(totalProdutos);
		getTxtBaseDescontoSubTotal().setValor(baseDescontoSubTotal);
		getTxtPercDescontoSubTotal().setValor(percDesconto);
		getTxtDescontoSubTotal().setValor(desconto);
		getTxtValorLiquido().setValor(valorLiquido);
	}

	/** Reparte o desconto do subtotal entre as abas, na proporcao do total de cada uma. */
	void rateioDescontoSubTotal() throws UnicoMensagemUsuarioException {
		BigDecimal desconto = getTxtDescontoSubTotal().getValor();
		OrdemServicoViewItem produtos = getOrdemServicoViewItemProduto();
		OrdemServicoViewItem servicos = getOrdemServicoViewItemServico();
		BigDecimal descontoProdutos = desconto;
		// With totalProdutos at zero the proportion is undefined, so the whole discount goes to
		// products and services get zero.
		if (totalProdutos.signum() != 0) {
			// Products get desconto times their share, rounded to 2 places with HALF_DOWN.
			// Services get the remainder, so the two parts always add up to desconto exactly. A
			// discount of 10 with products at 100 of 300 gives 3.33 and 6.67.
			descontoProdutos = desconto.multiply(produtos.totalProdutos).divide(totalProdutos, 2, RoundingMode.HALF_DOWN);
		}
		produtos.getTxtDescontoSubTotal().setValor(descontoProdutos);
		servicos.getTxtDescontoSubTotal().setValor(desconto.subtract(descontoProdutos));
		// Each tab then spreads its own part over its items.
		produtos.rateioDescontoSubTotal();
		servicos.rateioDescontoSubTotal();
	}

	/** O valor liquido nao pode ficar negativo nem passar do total. */
	void verificaValorLiquido() throws UnicoMensagemUsuarioException {
		BigDecimal valorLiquido = getTxtValorLiquido().getValor();
		// The valid range is 0 to totalProdutos, inclusive. With a total of 400, values 0 and 400
		// pass, while -1 and 410 throw UnicoMensagemUsuarioException.
		if (valorLiquido.signum() < 0 || valorLiquido.compareTo(totalProdutos) > 0) {
			throw new UnicoMensagemUsuarioException("", "");
		}
	}

	/** Recalcula os itens das duas abas apos a troca da condicao de pagamento ou da pauta. */
	public void calcularItensPorCondicaoPagamento() throws UnicoMensagemUsuarioException {
		// Products are updated before services, each with true passed to atualizaTotal.
		getOrdemServicoViewItemProduto().atualizaTotal(true);
		getOrdemServicoViewItemServico().atualizaTotal(true);
	}

	void acaoAlteracaoCondicaoPagamento(Long idAnterior, Long idNovo) {
		try {
			// The work is done by constructing OrdemServicoView$13 with both ids. Any
			// UnicoMensagemUsuarioException it raises is handled here by UnicoTratamentoExcecao
			// and does not reach the caller.
			new OrdemServicoView$13(this, idAnterior, idNovo, true, 0, idAnterior);
		} catch (UnicoMensagemUsuarioException ume) {
			UnicoTratamentoExcecao.tratarErro(ume);
		}
	}

	/** Outro cliente: as liberacoes de supervisor e a verificacao de limite valem so para o anterior. */
	void executarAlteracaoCliente() {
		Long idCliente = getTxtCliente().getValor();
		// The same id, including both ids being null, returns without touching any state, so
		// confirming the same client again keeps the releases granted for it.
		if (idCliente == null ? idEntidadeAnterior == null : idCliente.equals(idEntidadeAnterior)) {
			return;
		}
		// Switching from client 5 to client 7 clears both credit flags and the two release kinds,
		// then records 7.
		limiteCreditoJaVerificado = false;
		jaMostrouMensagemLimiteCredito = false;
		controleLiberacaoPorUsuarioSupervisor.limpaMap(TipoLiberacaoUsuarioVendas.CLIENTE_COM_ATRASO);
		controleLiberacaoPorUsuarioSupervisor.limpaMap(TipoLiberacaoUsuarioVendas.ESTOURO_LIMITE_CREDITO);
		idEntidadeAnterior = idCliente;
	}

	boolean isTrocouObjeto() {
		Objeto objeto = getTxtObjeto().getValor();
		Long idObjeto = objeto == null ? null : objeto.getId();
		// True when the object id differs from idObjetoAnterior, with null treated as a value:
		// null against null is no change, and null against 3 is a change.
		return idObjeto == null ? idObjetoAnterior != null : !idObjeto.equals(idObjetoAnterior);
	}

	/** Mostra os dados do objeto e, sem cliente informado, usa o dono do objeto. */
	void carregarDadosObjeto(Objeto objeto) {
		// Expects a non-null objeto.
		StringBuilder detalhe = new StringBuilder();
		for (String parte : new String[] {objeto.getDescricao(), objeto.getModelo(), objeto.getPlaca()}) {
			// Non-empty parts are joined with single spaces. A description of "Drill", no model
			// and plate "ABC1234" give "Drill ABC1234".
			if (!Util.stringNullOrEmpty(parte)) {
				detalhe.append(detalhe.length() > 0 ? " " : "").append(parte);
			}
		}
		getTxtDetalheObjeto().setValor(detalhe.toString());
		// A client already chosen is kept; only an empty client takes the object's entity id.
		if (getTxtCliente().getValor() == null && objeto.getIdEntidade() != null) {
			getTxtCliente().setValor(objeto.getIdEntidade());
		}
	}

	/** Mostra o veiculo (produto) atendido pela ordem. */
	public void carregaDadosVeiculo(Long idProduto) {
		// A null id, or a product missing from the cache, clears the field.
		Produto produto = idProduto == null ? null : CacheSistema.getInstance().getProduto(idProduto);
		getTxtVeiculo().setValor(produto == null ? null : produto.getDescricao());
	}

	// ---------------------------------------------------------------- estado

	public boolean isHabilitadoPautaPrecoItem() {
		return habilitadoPautaPrecoItem;
	}

	public boolean isAplicaRegraPafEcfOuPafNfce() {
		return aplicaRegraPafEcfOuPafNfce;
	}

	public ControleLiberacaoPorUsuarioSupervisor getControleLiberacaoPorUsuarioSupervisor() {
		return controleLiberacaoPorUsuarioSupervisor;
	}

	public void setJaMostrouMensagemLimiteCredito(boolean jaMostrouMensagemLimiteCredito) {
		this.jaMostrouMensagemLimiteCredito = jaMostrouMensagemLimiteCredito;
		// Clearing the message flag also clears the verified flag; setting it to true leaves the
		// verified flag as it was.
		if (!jaMostrouMensagemLimiteCredito) {
			limiteCreditoJaVerificado = false;
		}
	}

	public boolean isLimiteCreditoJaVerificado() {
		return limiteCreditoJaVerificado;
	}

	public boolean isValidarDocumentosEmAtraso() {
		return validarDocumentosEmAtraso;
	}

	public void setCarregandoOSEmTela(boolean carregandoOSEmTela) {
		this.carregandoOSEmTela = carregandoOSEmTela;
	}

	// ---------------------------------------------------------------- componentes

	public UnicoTextField getTxtDocumento() {
		if (txtDocumento == null) {
			txtDocumento = new UnicoTextField(20, "");
		}
		return txtDocumento;
	}

	public UnicoDateTimeField getTxtAbertura() {
		if (txtAbertura == null) {
			txtAbertura = new UnicoDateTimeField("");
		}
		return txtAbertura;
	}

	public UnicoCheckBox getChkOrcamento() {
		if (chkOrcamento == null) {
			chkOrcamento = new UnicoCheckBox("");
		}
		return chkOrcamento;
	}

	public UnicoEntidadeComponente getTxtCliente() {
		if (txtCliente == null) {
			txtCliente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
			txtCliente.setObrigatorio(true);
			// Required, and watched by the focus listener OrdemServicoView$8.
			txtCliente.addFocusListener(new OrdemServicoView$8(this));
		}
		return txtCliente;
	}

	public UnicoPromptTextField<Objeto, ObjetoCommonRN> getTxtObjeto() {
		if (txtObjeto == null) {
			txtObjeto = new UnicoPromptTextField<>(20, "");
			// Objects are searched through ObjetoCommonRN's prompt for the current session, built
			// with false as its flag.
			txtObjeto.setPromptControler(ObjetoCommonRN.getInstance().getPrompt(Contexto.getInstance().getSessao(), false));
			txtObjeto.addFocusListener(new OrdemServicoView$9(this));
		}
		return txtObjeto;
	}

	public UnicoTextField getTxtDetalheObjeto() {
		if (txtDetalheObjeto == null) {
			txtDetalheObjeto = new UnicoTextField(250, "");
			txtDetalheObjeto.setEnabled(false);
		}
		return txtDetalheObjeto;
	}

	public UnicoTextField getTxtVeiculo() {
		if (txtVeiculo == null) {
			txtVeiculo = new UnicoTextField(100, "");
			txtVeiculo.setEnabled(false);
		}
		return txtVeiculo;
	}

	public UnicoAutoCompletionComboBox getComboCondPagamento() {
		if (comboCondPagamento == null) {
			comboCondPagamento = new UnicoAutoCompletionComboBox("", 12);
			comboCondPagamento.setRegraNegocio(CondicaoPagamentoRN.getInstance());
			// The focus listener is attached to the combo's editor component rather than to the
			// combo itself.
			comboCondPagamento.getEditor().getEditorComponent().addFocusListener(new OrdemServicoView$12(this));
		}
		return comboCondPagamento;
	}

	public UnicoComboBoxPautaPreco getComboPautaPreco() {
		if (comboPautaPreco == null) {
			// The combo is an OrdemServicoView$10 instance, and OrdemServicoView$11 handles its
			// focus.
			comboPautaPreco = new OrdemServicoView$10(this);
			comboPautaPreco.addFocusListener(new OrdemServicoView$11(this));
		}
		return comboPautaPreco;
	}

	public OrdemServicoViewItem getOrdemServicoViewItemProduto() {
		if (ordemServicoViewItemProduto == null) {
			// Both item tabs are built with this view passed twice. This class reads their
			// totalProdutos, baseDescontoSubTotal and discount field.
			ordemServicoViewItemProduto = new OrdemServicoView$2(this, this);
		}
		return ordemServicoViewItemProduto;
	}

	public OrdemServicoViewItem getOrdemServicoViewItemServico() {
		if (ordemServicoViewItemServico == null) {
			ordemServicoViewItemServico = new OrdemServicoView$3(this, this);
		}
		return ordemServicoViewItemServico;
	}

	public UnicoNumberField getTxtTotalProdutos() {
		if (txtTotalProdutos == null) {
			txtTotalProdutos = new UnicoNumberField("");
			// Computed totals, so the field is disabled. The percentage, discount and net value
			// fields stay editable, and each has its own focus listener.
			txtTotalProdutos.setEnabled(false);
		}
		return txtTotalProdutos;
	}

	public UnicoNumberField getTxtBaseDescontoSubTotal() {
		if (txtBaseDescontoSubTotal == null) {
			txtBaseDescontoSubTotal = new UnicoNumberField("");
			txtBaseDescontoSubTotal.setEnabled(false);
		}
		return txtBaseDescontoSubTotal;
	}

	public UnicoNumberField getTxtPercDescontoSubTotal() {
		if (txtPercDescontoSubTotal == null) {
			txtPercDescontoSubTotal = new UnicoNumberField("");
			// OrdemServicoView$5, $4 and $6 handle leaving the percentage, discount and net value
			// fields respectively.
			txtPercDescontoSubTotal.addFocusListener(new OrdemServicoView$5(this));
		}
		return txtPercDescontoSubTotal;
	}

	public UnicoNumberField getTxtDescontoSubTotal() {
		if (txtDescontoSubTotal == null) {
			txtDescontoSubTotal = new UnicoNumberField("");
			txtDescontoSubTotal.addFocusListener(new OrdemServicoView$4(this));
		}
		return txtDescontoSubTotal;
	}

	public UnicoNumberField getTxtValorLiquido() {
		if (txtValorLiquido == null) {
			txtValorLiquido = new UnicoNumberField("");
			txtValorLiquido.addFocusListener(new OrdemServicoView$6(this));
		}
		return txtValorLiquido;
	}

	public UnicoTable<OrdemServicoImagem> getTableImagens() {
		if (tableImagens == null) {
			tableImagens = new UnicoTable<>();
			// Starts with an empty data source so the table can be shown before any image is
			// loaded.
			tableImagens.setFonteDados(new ArrayList<>());
		}
		return tableImagens;
	}

	public UnicoImagePanel getUnicoImagePanel() {
		if (unicoImagePanel == null) {
			unicoImagePanel = new UnicoImagePanel();
		}
		return unicoImagePanel;
	}

	public CadastroArquivos getCadastroArquivos() {
		if (cadastroArquivos == null) {
			cadastroArquivos = new CadastroArquivos();
		}
		return cadastroArquivos;
	}

	public UnicoButton getBtnAbrirArquivo() {
		if (btnAbrirArquivo == null) {
			btnAbrirArquivo = new UnicoButton("", null);
		}
		return btnAbrirArquivo;
	}

	/** Arquivos anexados a ordem (guardados como imagens da OS). */
	public static class CadastroArquivos extends JPanel {

		public static final long serialVersionUID = 1L;

		private final UnicoTable<OrdemServicoImagem> table = new UnicoTable<>();

		public CadastroArquivos() {
			super(new BorderLayout());
			// Empty data source at start, as with tableImagens.
			table.setFonteDados(new ArrayList<>());
			add(new JScrollPane(table), BorderLayout.CENTER);
		}

		public UnicoTable<OrdemServicoImagem> getTable() {
			return table;
		}
	}
}
