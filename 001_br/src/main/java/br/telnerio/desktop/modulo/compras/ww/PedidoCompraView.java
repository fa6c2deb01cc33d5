/*
 * Edits a purchase order with a header, an entry row for one item, the items table and read-only
 * totals. The item being typed lives in itemPedido, and idxItem holds its table row, or -1 when it
 * is new. Field edits flow into the item through atualizarItem and are recomputed by
 * calcularTotalItem and, with the order tax feature active, by CalculoImposto; carregarCamposItem
 * then writes the results back to the fields. gravaProduto adds or replaces the table row, and
 * atualizarTotaisPedido sums the totals again. Changes of supplier, payment condition, fiscal
 * operation or nature recompute the items already in the table.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImposto;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraItemRN;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.edi.ww.JanelaImportaDadosColetor;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Pedido de compra: cabecalho (documento, emissao, fornecedor, condicao de pagamento), itens e totais
 * de produtos, IPI e ICMS ST.
 */
public class PedidoCompraView extends UnicoFormPanel<PedidoCompra> {

	public static final long serialVersionUID = 1L;

	/**
	 * Divisor that turns a percentage into a fraction, as in base x percentual / CEM.
	 */
	private static final BigDecimal CEM = new BigDecimal(100);

	/**
	 * Last payment condition already applied to the items. buscaFatorCondPagto skips recalculation
	 * while the combo still holds this id, and setIdUltimaCondicaoPagamento sets it from outside.
	 */
	private Long idUltimaCondicaoPagamento;

	private UnicoTextField txtDocumento;
	private UnicoDateField editDataEmissao;
	UnicoEntidadeComponente comboFornecedor;
	private UnicoAutoCompletionComboBox comboCondPagto;
	UnicoAutoCompletionComboBox comboOperacaoFiscal;
	UnicoAutoCompletionComboBox comboNaturezaOperacao;
	private UnicoEntidadeComponente txtTransportadora;
	private TipoFreteComboBox comboTipoFrete;
	private UnicoTable<PedidoCompraItem> tableItens;
	UnicoNumberField txtTotalProdutos;
	private UnicoNumberField txtTotalIpi;
	private UnicoNumberField txtTotalIcmsST;
	private UnicoNumberField txtTotalGeral;

	/** Os impostos dos itens so sao calculados com a funcionalidade de calculo de impostos no pedido. */
	final boolean calcularImpostos = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_COMPRA);

	/** Item em digitacao e sua linha na tabela (-1 quando e um item novo). */
	PedidoCompraItem itemPedido;
	/**
	 * Row passed to getTableItens().atualizar when the item is stored. -1 makes gravaProduto
	 * append instead, and makes carregaProduto start a fresh item.
	 */
	private int idxItem = -1;
	/**
	 * Set back to ZERO with every cleared entry row.
	 */
	BigDecimal impostoImportacaoAnterior = BigDecimal.ZERO;

	/**
	 * Field initializers run in textual order before the constructor body. So every entry-row
	 * field and its focus listener exist before initComponents lays them out, and each listener
	 * receives this while the view is still being built.
	 */
	UnicoNumberField txtValorFrete = campoItem(new ValorFreteFocusListener(this));
	private UnicoPromptTextFieldProduto txtProduto;
	UnicoUnidadeMedidaEmbalagemComboBox comboUnidadeMedida = new UnicoUnidadeMedidaEmbalagemComboBox();
	UnicoTableComboBox comboNaturezaOperacaoProduto = new UnicoTableComboBox("", 18);
	UnicoNumberField txtQtde = campoItem(new QtdeFocusListener(this));
	UnicoNumberField txtPrecoUnit = campoItem(new PrecoUnitFocusListener(this));
	UnicoNumberField txtDesconto = campoItem(new DescontoFocusListener(this));
	/**
	 * No listener is attached. getFormItem disables the field, so it only shows the computed item
	 * total.
	 */
	private UnicoNumberField txtTotalItem = campoItem(null);
	UnicoEnumComboBox<OrigemProduto> comboOrigemProduto = new UnicoEnumComboBox<>(OrigemProduto.class, "");
	UnicoEnumComboBox<CstICMS> comboSituacaoTributariaProduto = new UnicoEnumComboBox<>(CstICMS.class, "");
	UnicoNumberField txtBaseICMSItem = campoItem(new BaseIcmsItemFocusListener(this));
	UnicoNumberField txtPercentualICMS = campoItem(new PercentualIcmsFocusListener(this));
	UnicoNumberField txtPercentualReducaoIcmsItem = campoItem(new PercentualReducaoIcmsItemFocusListener(this));
	UnicoNumberField txtPercentualICMSDiferido = campoItem(new PercentualIcmsDiferidoFocusListener(this));
	UnicoNumberField txtValorBaseIcmsSTItem = campoItem(new ValorBaseIcmsStItemFocusListener(this));
	UnicoNumberField txtValorIcmsSTItem = campoItem(new ValorIcmsStItemFocusListener(this));
	UnicoNumberField txtAliquotaFcpInterno = campoItem(new AliquotaFcpInternoFocusListener(this));
	UnicoNumberField txtValorFcpInterno = campoItem(new ValorFcpInternoFocusListener(this));
	UnicoNumberField txtAliquotaFcpST = campoItem(new AliquotaFcpStFocusListener(this));
	UnicoNumberField txtValorFcpST = campoItem(new ValorFcpStFocusListener(this));
	UnicoEnumComboBox<CstIPI> comboCstIpi = new UnicoEnumComboBox<>(CstIPI.class, "");
	UnicoNumberField txtBaseIPIItem = campoItem(new BaseIpiItemFocusListener(this));
	UnicoNumberField txtPercentualIPI = campoItem(new PercentualIpiFocusListener(this));
	UnicoEnumComboBox<CstPisCofins> comboCstPisCofinsProduto = new UnicoEnumComboBox<>(CstPisCofins.class, "");
	UnicoNumberField txtBasePisProduto = campoItem(new BasePisProdutoFocusListener(this));
	UnicoNumberField editAliquotaPisProduto = campoItem(new AliquotaPisProdutoFocusListener(this));
	UnicoNumberField txtBaseCofinsProduto = campoItem(new BaseCofinsProdutoFocusListener(this));
	UnicoNumberField editAliquotaCofinsProduto = campoItem(new AliquotaCofinsProdutoFocusListener(this));
	UnicoNumberField txtValorImpostoImportacaoProduto = campoItem(new ImpostoImportacaoFocusListener(this));
	UnicoNumberField txtDespesasAduaneirasProduto = campoItem(new DespesasAduaneirasFocusListener(this));
	UnicoNumberField txtValorIOFProduto = campoItem(new ValorIofFocusListener(this));
	UnicoButton btnGravaProduto;
	private UnicoButton btnDetalhes;

	public PedidoCompraView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente("", "", getTxtDocumento(), 15, false);
		form.addFormComponente("", "", getEditDataEmissao(), 15, true);
		form.addFormComponente("", "", getComboFornecedor(), 50, true);
		form.addFormComponente("", "", getComboCondPagto(), 30, false);
		// Only one of the two header combos is placed: the fiscal operation combo when the
		// branch's company uses fiscal operations, otherwise the operation nature.
		// getParametrosNotaFiscal and carregaProduto make the same choice.
		if (utilizaOperacaoFiscal()) {
			form.addFormComponente("", "", getComboOperacaoFiscal(), 30, true);
		} else {
			form.addFormComponente("", "", getComboNaturezaOperacao(), 30, true);
		}
		form.addFormComponente("", "", getComboTipoFrete(), 15, false);
		form.addFormComponente("", "", getTxtTransportadora(), 40, false);
		form.addFormComponente("", "", txtValorFrete, 15, true);
		setComponentDefault(getComboFornecedor());
		add("", form, true);
		add("", getFormItem(), true);
		add("", new JScrollPane(getTableItens()), true);
		UnicoForm formTotais = new UnicoForm("");
		formTotais.addFormComponente("", "", getTxtTotalProdutos(), 15, false);
		formTotais.addFormComponente("", "", getTxtTotalIpi(), 15, false);
		formTotais.addFormComponente("", "", getTxtTotalIcmsST(), 15, false);
		formTotais.addFormComponente("", "", getTxtTotalGeral(), 15, true);
		add("", formTotais, true);
	}

	/** Campos do item em digitacao: produto, quantidades e precos e, com o calculo ativo, os impostos. */
	private UnicoForm getFormItem() {
		comboUnidadeMedida.getEditor().getEditorComponent().addFocusListener(new UnidadeMedidaFocusListener(this));
		// The CFOP grid first loads inbound natures with no state filter.
		// executaAcoesDaTrocaDeEntidade reloads it with the supplier's state code.
		comboNaturezaOperacaoProduto.setGridControler(NaturezaOperacaoRN.getInstance().getGridCFOP(
				Contexto.getInstance().getSessao(), TipoMovimento.ENTRADA, null, null));
		comboNaturezaOperacaoProduto.getEditor().getEditorComponent().addFocusListener(new ItemNaturezaOperacaoFocusListener(this));
		comboOrigemProduto.addFocusListener(new OrigemProdutoFocusListener(this));
		comboSituacaoTributariaProduto.addFocusListener(new SituacaoTributariaFocusListener(this));
		comboCstIpi.addFocusListener(new CstIpiFocusListener(this));
		comboCstPisCofinsProduto.addFocusListener(new CstPisCofinsProdutoFocusListener(this));
		txtTotalItem.setEnabled(false);

		UnicoForm formItem = new UnicoForm("");
		formItem.addFormComponente("", "", getTxtProduto(), 30, false);
		formItem.addFormComponente("", "", comboUnidadeMedida, 10, false);
		formItem.addFormComponente("", "", txtQtde, 10, false);
		formItem.addFormComponente("", "", txtPrecoUnit, 12, false);
		formItem.addFormComponente("", "", txtDesconto, 8, false);
		formItem.addFormComponente("", "", txtTotalItem, 12, !calcularImpostos);
		// The tax fields are added to the form only when calcularImpostos is set. Without it they
		// still exist but are not part of the layout.
		if (calcularImpostos) {
			formItem.addFormComponente("", "", comboNaturezaOperacaoProduto, 12, true);
			formItem.addFormComponente("", "", comboOrigemProduto, 20, false);
			formItem.addFormComponente("", "", comboSituacaoTributariaProduto, 20, false);
			formItem.addFormComponente("", "", txtBaseICMSItem, 12, false);
			formItem.addFormComponente("", "", txtPercentualICMS, 8, false);
			formItem.addFormComponente("", "", txtPercentualReducaoIcmsItem, 8, false);
			formItem.addFormComponente("", "", txtPercentualICMSDiferido, 8, true);
			formItem.addFormComponente("", "", txtValorBaseIcmsSTItem, 12, false);
			formItem.addFormComponente("", "", txtValorIcmsSTItem, 12, false);
			formItem.addFormComponente("", "", txtAliquotaFcpInterno, 8, false);
			formItem.addFormComponente("", "", txtValorFcpInterno, 12, false);
			formItem.addFormComponente("", "", txtAliquotaFcpST, 8, false);
			formItem.addFormComponente("", "", txtValorFcpST, 12, true);
			formItem.addFormComponente("", "", comboCstIpi, 20, false);
			formItem.addFormComponente("", "", txtBaseIPIItem, 12, false);
			formItem.addFormComponente("", "", txtPercentualIPI, 8, true);
			formItem.addFormComponente("", "", comboCstPisCofinsProduto, 20, false);
			formItem.addFormComponente("", "", txtBasePisProduto, 12, false);
			formItem.addFormComponente("", "", editAliquotaPisProduto, 8, false);
			formItem.addFormComponente("", "", txtBaseCofinsProduto, 12, false);
			formItem.addFormComponente("", "", editAliquotaCofinsProduto, 8, true);
			formItem.addFormComponente("", "", txtValorImpostoImportacaoProduto, 12, false);
			formItem.addFormComponente("", "", txtDespesasAduaneirasProduto, 12, false);
			formItem.addFormComponente("", "", txtValorIOFProduto, 12, true);
		}
		formItem.addFormComponente("", "", getBtnGravaProduto(), 10, false);
		formItem.addFormComponente("", "", getBtnDetalhes(), 10, true);
		// Clears the row without moving focus, because the form is not placed yet. This also sets
		// the first enabled state of every entry field.
		limpaCamposItem(false);
		return formItem;
	}

	private UnicoNumberField campoItem(FocusListener listener) {
		UnicoNumberField campo = new UnicoNumberField("");
		// A null listener leaves the field without focus handling, as used for the item total.
		if (listener != null) {
			campo.addFocusListener(listener);
		}
		return campo;
	}

	/** Carrega os itens do pedido; na copia os itens perdem o vinculo com o pedido de origem. */
	public void carregaItensPedidoCompra(Long idPedidoCompra, boolean copia) {
		List<PedidoCompraItem> itens = new ArrayList<>();
		// With a null id the table gets an empty list. In a copy, each loaded item loses its id
		// and order id before it is shown, and the totals are summed from these items.
		if (idPedidoCompra != null) {
			itens.addAll(PedidoCompraItemRN.getInstance().buscarListaPorIdPedidoCompra(idPedidoCompra));
		}
		if (copia) {
			for (PedidoCompraItem item : itens) {
				item.setId(null);
				item.setIdPedidoCompra(null);
			}
		}
		getTableItens().setFonteDados(itens);
		atualizarTotaisPedido();
	}

	public List<PedidoCompraItem> getItens() {
		List<PedidoCompraItem> itens = getTableItens().getFonteDados();
		// Never null. Without a data source a new empty list is returned, which is not set on the
		// table.
		return itens == null ? new ArrayList<>() : itens;
	}

	/** Soma os itens: produtos, IPI (base x percentual) e ICMS ST; o total geral inclui os impostos. */
	public void atualizarTotaisPedido() {
		BigDecimal totalProdutos = BigDecimal.ZERO;
		BigDecimal totalIpi = BigDecimal.ZERO;
		BigDecimal totalIcmsST = BigDecimal.ZERO;
		for (PedidoCompraItem item : getItens()) {
			totalProdutos = totalProdutos.add(valor(item.getTotal()));
			// IPI is derived from base and percent rather than read from the item's ipi value.
			// Each item's share is rounded to two places (HALF_EVEN) before summing, and nulls
			// count as zero through valor. Example: base 150.00 at 10 gives 1500.00 / 100 = 15.00.
			totalIpi = totalIpi.add(valor(item.getBaseIpi()).multiply(valor(item.getPercentualIpi()))
					.divide(CEM, 2, RoundingMode.HALF_EVEN));
			totalIcmsST = totalIcmsST.add(valor(item.getIcmsSubstituicao()));
		}
		getTxtTotalProdutos().setValor(totalProdutos);
		getTxtTotalIpi().setValor(totalIpi);
		getTxtTotalIcmsST().setValor(totalIcmsST);
		// Example: products 200.00, IPI 15.00 and ICMS ST 5.00 give a grand total of 220.00.
		getTxtTotalGeral().setValor(totalProdutos.add(totalIpi).add(totalIcmsST));
		getTableItens().repaint();
	}

	private static BigDecimal valor(BigDecimal valor) {
		return valor == null ? BigDecimal.ZERO : valor;
	}

	public void setIdUltimaCondicaoPagamento(Long idUltimaCondicaoPagamento) {
		this.idUltimaCondicaoPagamento = idUltimaCondicaoPagamento;
	}

	public boolean isSPEDPisCofins() {
		return ModuloManager.getInstance().isAtivo(Modulo.SPED_CONTRIBUICOES);
	}

	public boolean isFuncionalidadeControlaSaldo() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONTROLAR_SALDO_PEDIDO_COMPRA);
	}

	public boolean utilizaOperacaoFiscal() {
		// Asked again on each call for the current branch's company, so the answer follows
		// whatever branch is in the context at that moment.
		return NotaFiscalRN.getInstance().utilizaOperacaoFiscal(true, Contexto.getInstance().getFilial().getIdEmpresa());
	}

	/** Os itens so podem ser digitados depois de informado o fornecedor. */
	public boolean validarCabecalhoParaDigitacaoItem() {
		// Only the supplier is checked; the other header fields may still be empty.
		return getComboFornecedor().getValor() != null;
	}

	/** Preco de custo de aquisicao do produto na filial, sugerido para o item do pedido. */
	public BigDecimal getPrecoCusto(Long idProduto) {
		// A product with no cost price yields ZERO rather than null.
		return valor(ProdutoRN.getInstance().getPrecoCustoAquisicaoAtualCoalesceFilial(idProduto, Contexto.getInstance().getFilial().getId()));
	}

	/** Desconto no item so para administrador ou perfil com percentual de desconto. */
	public boolean isPerfilUsuarioPermiteDescontoItem() {
		Usuario usuario = Contexto.getInstance().getUsuario();
		// Administrators always may. Other users need a non-zero discount percentage on their
		// profile, and null counts as zero.
		return usuario.isAdministrador() || !Util.bigDecimalNullOrZero(usuario.getPercentualDescontoPerfil());
	}

	/** Sem CFOP no item os impostos nao sao calculados; o foco volta para o campo. */
	public boolean validarCfopItemInformada(UnicoTableComboBox comboCfop) {
		if (comboCfop.getValor() == null) {
			comboCfop.grabFocus();
			return false;
		}
		return true;
	}

	/** O produto do item precisa existir e estar ativo. */
	public boolean validaProduto(Long idProduto) {
		// A null id, a product absent from the cache, or an inactive product all count as invalid.
		Produto produto = idProduto == null ? null : CacheSistema.getInstance().getProduto(idProduto);
		return produto != null && !produto.isInativo();
	}

	/** Calcula os impostos do item como entrada emitida pelo fornecedor, na data de emissao do pedido. */
	public void calcularImpostos(TipoCalculoImposto tipoCalculo, PedidoCompraItem item) throws UnicoMensagemUsuarioException {
		java.util.Date emissao = getEditDataEmissao().getValor();
		// Without an issue date, the current date from DataHoraFactory is used. Otherwise the
		// java.util.Date becomes a LocalDate in the JVM default zone, so the day depends on that
		// zone.
		LocalDate dataEmissao = emissao == null ? DataHoraFactory.getData()
				: emissao.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
		// The item is calculated as an inbound invoice issued by a third party, using the supplier
		// entity, the header's fiscal parameters and the current branch.
		new CalculoImposto().calcularImpostos(item, getComboFornecedor().getEntidade(), tipoCalculo, TipoNotaFiscal.ENTRADA,
				dataEmissao, "", TipoEmissaoNotaFiscal.TERCEIROS, getParametrosNotaFiscal(), Contexto.getInstance().getFilial(),
				false, 0);
	}

	public ParametrosNotaFiscalInterface getParametrosNotaFiscal() {
		if (utilizaOperacaoFiscal()) {
			Long id = getComboOperacaoFiscal().getValorLong();
			// Null when the chosen combo is empty.
			return id == null ? null : CacheSistema.getInstance().getOperacaoFiscal(id);
		}
		Long id = getComboNaturezaOperacao().getValorLong();
		return id == null ? null : CacheSistema.getInstance().getNaturezaOperacao(id);
	}

	/** Importa itens lidos por coletor de dados e os acrescenta ao pedido. */
	public ActionListener getListenerImportacao() {
		return e -> {
			JanelaImportaDadosColetor janela = new JanelaImportaDadosColetor(PedidoCompra.class);
			janela.setVisible(true);
			List<PedidoCompraItem> importados = janela.getListaPedidoCompraItens();
			// The list is read after setVisible returns. A null or empty result leaves the items
			// and totals untouched.
			if (!Util.listNullOrEmpty(importados)) {
				List<PedidoCompraItem> itens = getItens();
				// Imported items are appended after the current ones, and the list is set on the
				// table again.
				itens.addAll(importados);
				getTableItens().setFonteDados(itens);
				atualizarTotaisPedido();
			}
		};
	}

	/** Recalcula o item em digitacao a partir de todos os seus valores. */
	public void calcularImpostos() throws UnicoMensagemUsuarioException {
		calcularImpostos(TipoCalculoImposto.TOTAL_ITEM);
	}

	/** Leva os campos ao item em digitacao, recalcula a partir do campo alterado e devolve os valores aos campos. */
	public void calcularImpostos(TipoCalculoImposto tipoCalculo) throws UnicoMensagemUsuarioException {
		// With no item in entry, nothing is done.
		if (itemPedido == null) {
			return;
		}
		// Order matters here. The fields go into the item first so the calculation sees what was
		// just typed, then the results go back to the fields. With the tax feature off, only the
		// total is recomputed, inside atualizarItem.
		atualizarItem();
		if (calcularImpostos) {
			calcularImpostos(tipoCalculo, itemPedido);
		}
		carregarCamposItem();
	}

	/** Recalcula os impostos de todos os itens do pedido (troca de frete, fornecedor ou natureza). */
	public void calcularImpostosItens() throws UnicoMensagemUsuarioException {
		for (PedidoCompraItem item : getItens()) {
			// Each item's total is refreshed before its taxes, so CalculoImposto works on the
			// current price and quantity. Every caller in this class checks calcularImpostos
			// before calling this.
			calcularTotalItem(item);
			calcularImpostos(TipoCalculoImposto.CST_PIS, item);
		}
		getTableItens().fireTableDataChanged();
		atualizarTotaisPedido();
	}

	public void atualizarTotais() {
		atualizarTotaisPedido();
	}

	/** Campos do item: habilitados so com um item em digitacao; os de impostos, so com o calculo ativo. */
	public void atualizarStatusComponentesItens() {
		// Fields are editable when there is no transaction or the transaction allows editing. They
		// also need an item in entry.
		boolean editavel = getTransacao() == null || getTransacao().isTranscaoEditavel();
		boolean comItem = editavel && itemPedido != null;
		for (JComponent campo : new JComponent[] { comboUnidadeMedida, txtQtde, txtPrecoUnit, txtDesconto, getBtnGravaProduto() }) {
			campo.setEnabled(comItem);
		}
		// The discount is set again after the loop because it also depends on the user's profile.
		txtDesconto.setEnabled(comItem && isPerfilUsuarioPermiteDescontoItem());
		boolean impostos = comItem && calcularImpostos;
		for (JComponent campo : new JComponent[] { comboNaturezaOperacaoProduto, comboOrigemProduto, comboSituacaoTributariaProduto,
				txtBaseICMSItem, txtPercentualICMS, txtPercentualReducaoIcmsItem, txtPercentualICMSDiferido, txtValorBaseIcmsSTItem,
				txtValorIcmsSTItem, txtAliquotaFcpInterno, txtValorFcpInterno, txtAliquotaFcpST, txtValorFcpST, comboCstIpi,
				txtBaseIPIItem, txtPercentualIPI }) {
			campo.setEnabled(impostos);
		}
		boolean pisCofins = isSPEDPisCofins();
		for (JComponent campo : new JComponent[] { comboCstPisCofinsProduto, txtBasePisProduto, editAliquotaPisProduto,
				txtBaseCofinsProduto, editAliquotaCofinsProduto }) {
			// Without the SPED module the PIS/COFINS fields are hidden, not just disabled.
			campo.setVisible(pisCofins);
			campo.setEnabled(impostos && pisCofins);
		}
		// Import fields are enabled only when the item's CFOP combo holds an import nature, as
		// decided by isImportacao.
		boolean importacao = impostos && isImportacao();
		for (JComponent campo : new JComponent[] { txtValorImpostoImportacaoProduto, txtDespesasAduaneirasProduto, txtValorIOFProduto }) {
			campo.setEnabled(importacao);
		}
	}

	/** O item e de importacao quando sua natureza de operacao e de entrada do exterior. */
	public boolean isImportacao() {
		// Reads the item's CFOP combo, not the header nature. An empty combo or no cache entry
		// gives false.
		NaturezaOperacao naturezaOperacao = CacheSistema.getInstance().getNaturezaOperacao(comboNaturezaOperacaoProduto.getValorLong());
		return naturezaOperacao != null && naturezaOperacao.isImportacao();
	}

	public void limpaCamposItem() {
		limpaCamposItem(true);
	}

	public void limpaCamposItem(boolean focoNoProduto) {
		// Resets the entry state to no item and idxItem -1. Number fields get ZERO rather than
		// null, so readers of these fields see 0 until something is typed.
		itemPedido = null;
		idxItem = -1;
		impostoImportacaoAnterior = BigDecimal.ZERO;
		getTxtProduto().setValor((Long) null);
		comboUnidadeMedida.setValor(null);
		comboNaturezaOperacaoProduto.setValor(null);
		comboOrigemProduto.setValor(null);
		comboSituacaoTributariaProduto.setValor(null);
		comboCstIpi.setValor(null);
		comboCstPisCofinsProduto.setValor(null);
		for (UnicoNumberField campo : camposValorItem()) {
			campo.setValor(BigDecimal.ZERO);
		}
		// Disables the entry fields, since no item is in entry any more.
		atualizarStatusComponentesItens();
		if (focoNoProduto) {
			UtilDesktop.setFocoNoComponente(getTxtProduto());
		}
	}

	private UnicoNumberField[] camposValorItem() {
		return new UnicoNumberField[] { txtQtde, txtPrecoUnit, txtDesconto, txtTotalItem, txtBaseICMSItem, txtPercentualICMS,
				txtPercentualReducaoIcmsItem, txtPercentualICMSDiferido, txtValorBaseIcmsSTItem, txtValorIcmsSTItem,
				txtAliquotaFcpInterno, txtValorFcpInterno, txtAliquotaFcpST, txtValorFcpST, txtBaseIPIItem, txtPercentualIPI,
				txtBasePisProduto, editAliquotaPisProduto, txtBaseCofinsProduto, editAliquotaCofinsProduto,
				txtValorImpostoImportacaoProduto, txtDespesasAduaneirasProduto, txtValorIOFProduto };
	}

	/** Novo item a partir do produto informado: preco de custo, unidade, CFOP e impostos sugeridos. */
	private void carregaProduto(Produto produto) throws UnicoMensagemUsuarioException {
		// A new item with quantity 1 is started unless a table row is being changed, and a typed
		// but unstored new item is replaced too. A changed row keeps its quantity, discount and
		// taxes and only takes the new product data.
		if (itemPedido == null || idxItem == -1) {
			itemPedido = new PedidoCompraItem();
			itemPedido.setQuantidade(BigDecimal.ONE);
		}
		itemPedido.setTipo(TipoRegistroProduto.PRODUTO.getId());
		itemPedido.setIdProduto(produto.getId());
		itemPedido.setProduto(produto.getCodigo());
		itemPedido.setDescricao(produto.getNome());
		itemPedido.setIdUnidadeMedida(produto.getIdUnidadeMedida());
		itemPedido.setFatorConversao(BigDecimal.ONE);
		// The price defaults to the branch cost price, which is ZERO when there is none.
		itemPedido.setPreco(getPrecoCusto(produto.getId()));
		// Origin 0 is stored when the product has none.
		itemPedido.setOrigem(produto.getOrigem() != null ? produto.getOrigem().getId() : 0);
		comboUnidadeMedida.setIdProduto(produto.getId(), null);
		if (calcularImpostos) {
			// The CFOP comes from the fiscal operation lookup or, otherwise, straight from the
			// header's nature of operation. A null result leaves the item without a CFOP.
			NaturezaOperacao cfop = utilizaOperacaoFiscal() ? buscarCfopsPorOperacaoFiscal(itemPedido)
					: CacheSistema.getInstance().getNaturezaOperacao(getComboNaturezaOperacao().getValorLong());
			itemPedido.setIdCfop(cfop != null ? cfop.getId() : null);
			itemPedido.setCodigoCfop(cfop != null ? cfop.getCodigo() : null);
			calcularTotalItem(itemPedido);
			// The total is computed first, then the taxes with CST_PIS as calculation type, the
			// same pair calcularImpostosItens uses.
			calcularImpostos(TipoCalculoImposto.CST_PIS, itemPedido);
		} else {
			calcularTotalItem(itemPedido);
		}
		carregarCamposItem();
		atualizarStatusComponentesItens();
		// Focus goes to quantity, the next field to type.
		UtilDesktop.setFocoNoComponente(txtQtde);
	}

	/** Item para o CFOP da operacao fiscal do pedido, conforme produto e fornecedor. */
	public NaturezaOperacao buscarCfopsPorOperacaoFiscal(PedidoCompraItem item) throws UnicoMensagemUsuarioException {
		Entidade fornecedor = getComboFornecedor().getEntidade();
		// Without a supplier, the contributor type and supplier id go in as null and the state
		// code as the empty string.
		return NaturezaOperacaoRN.getInstance().buscarCfopsPorOperacaoFiscal(item.getIdProduto(),
				getComboOperacaoFiscal().getValorLong(), fornecedor != null ? fornecedor.getTipoContribuinte() : null,
				getCodigoEstado(fornecedor), false, false, Contexto.getInstance().getFilial(),
				fornecedor != null ? fornecedor.getId() : null, 0);
	}

	private static String getCodigoEstado(Entidade entidade) {
		// Falls back to the empty string when there is no entity, no address or no known state.
		if (entidade == null || entidade.getEndereco() == null) {
			return "";
		}
		Estado estado = EstadoCommonRN.getInstance().buscarPorId(entidade.getEndereco().getIdEstado());
		return estado != null ? estado.getCodigo() : "";
	}

	/** Troca da operacao fiscal: cada item recebe o CFOP da nova operacao e e recalculado. */
	public void atualizarTributacoesOperacaoFiscal() {
		try {
			for (PedidoCompraItem item : getItens()) {
				NaturezaOperacao cfop = buscarCfopsPorOperacaoFiscal(item);
				// Items for which no CFOP is found keep their current one.
				if (cfop != null) {
					item.setIdCfop(cfop.getId());
					item.setCodigoCfop(cfop.getCodigo());
				}
			}
			// Recalculation runs only with the tax feature. Any error goes to
			// UnicoTratamentoExcecao and stops the remaining items at that point.
			if (calcularImpostos) {
				calcularImpostosItens();
			}
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	/** Troca da natureza de operacao do pedido: os itens passam a usa-la e sao recalculados. */
	public void executaAcoesDaTrocaDeNaturezaOperacao(NaturezaOperacao naturezaOperacao) throws UnicoMensagemUsuarioException {
		// A null nature changes nothing.
		if (naturezaOperacao == null) {
			return;
		}
		for (PedidoCompraItem item : getItens()) {
			item.setIdCfop(naturezaOperacao.getId());
			item.setCodigoCfop(naturezaOperacao.getCodigo());
		}
		if (itemPedido != null) {
			// The entry row's CFOP combo is switched too, but itemPedido itself only takes it on
			// the next atualizarItem.
			comboNaturezaOperacaoProduto.setValor(naturezaOperacao.getId());
		}
		if (calcularImpostos) {
			calcularImpostosItens();
		}
	}

	/** Troca do fornecedor: os CFOPs passam a considerar o estado do novo fornecedor e os impostos sao recalculados. */
	public void executaAcoesDaTrocaDeEntidade(Entidade entidade, Entidade entidadeAnterior) {
		if (entidade == null) {
			return;
		}
		// The CFOP grid is reloaded for the new supplier's state even when taxes are off.
		comboNaturezaOperacaoProduto.setGridControler(NaturezaOperacaoRN.getInstance().getGridCFOP(
				Contexto.getInstance().getSessao(), TipoMovimento.ENTRADA, null, getCodigoEstado(entidade)));
		if (!calcularImpostos || getItens().isEmpty()) {
			return;
		}
		try {
			// With fiscal operations, the CFOPs are looked up again per item before recalculating.
			// Otherwise the existing CFOPs are kept and only recalculated.
			if (utilizaOperacaoFiscal()) {
				atualizarTributacoesOperacaoFiscal();
			} else {
				calcularImpostosItens();
			}
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	/** Aplica o fator da condicao de pagamento aos precos dos itens quando a condicao muda. */
	public void buscaFatorCondPagto() {
		Long idCondicao = getComboCondPagto().getValorLong();
		// Skipped when the combo is empty or still holds the last applied condition, so repeating
		// the call with the same condition does nothing.
		if (idCondicao == null || idCondicao.equals(idUltimaCondicaoPagamento)) {
			return;
		}
		// Stored before recalculating, so after a failure below the next call with the same id
		// does not try again.
		idUltimaCondicaoPagamento = idCondicao;
		try {
			for (PedidoCompraItem item : getItens()) {
				calcularTotalItem(item);
				if (calcularImpostos) {
					calcularImpostos(TipoCalculoImposto.TOTAL_ITEM, item);
				}
			}
			// The item in entry is recalculated too, through its fields.
			if (itemPedido != null) {
				calcularImpostos();
			}
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
		// The table and totals are refreshed even after an error, showing the items recalculated
		// up to that point.
		getTableItens().fireTableDataChanged();
		atualizarTotaisPedido();
	}

	private CondicaoPagamento getCondicaoPagamento() {
		Long idCondicao = getComboCondPagto().getValorLong();
		return idCondicao == null ? null : CondicaoPagamentoRN.getInstance().buscarPorId(idCondicao);
	}

	/** Preco com o acrescimo da condicao de pagamento, total bruto, desconto e total do item. */
	private void calcularTotalItem(PedidoCompraItem item) {
		BigDecimal preco = valor(item.getPreco());
		CondicaoPagamento condicao = getCondicaoPagamento();
		// Without a condition the price is used as is. With one,
		// PedidoCompraRN.calculaPrecoComFator gives the adjusted price, which also becomes
		// precoUnitario.
		item.setPrecoComAcrecimo(condicao == null ? preco : PedidoCompraRN.getInstance().calculaPrecoComFator(condicao, preco));
		item.setPrecoUnitario(item.getPrecoComAcrecimo());
		// Example: an adjusted price of 3.333 and quantity 3 give 9.999, rounded HALF_EVEN to a
		// gross total of 10.00. The discount comes from Util.valorDesconto on that gross total and
		// the item's percentage, and the total is gross minus discount.
		BigDecimal totalBruto = item.getPrecoComAcrecimo().multiply(valor(item.getQuantidade())).setScale(2, RoundingMode.HALF_EVEN);
		item.setTotalBruto(totalBruto);
		item.setDesconto(Util.valorDesconto(totalBruto, valor(item.getPercentualdesconto()), 2));
		item.setTotal(totalBruto.subtract(item.getDesconto()));
	}

	/** Campos do item em digitacao para o objeto. */
	private void atualizarItem() {
		// Quantity, price and discount percentage fall back to ZERO when empty. The tax fields
		// below are copied as they are, null included.
		itemPedido.setQuantidade(valor(txtQtde.getValor()));
		itemPedido.setPreco(valor(txtPrecoUnit.getValor()));
		// precoInformado keeps the typed price, before calcularTotalItem applies the payment
		// condition factor.
		itemPedido.setPrecoInformado(itemPedido.getPreco());
		itemPedido.setPercentualdesconto(valor(txtDesconto.getValor()));
		// Unit and packaging are taken only when the combo resolves a unit. Otherwise the item
		// keeps the unit it already had.
		if (comboUnidadeMedida.getIdUnidadeMedida() != null) {
			itemPedido.setIdEmbalagem(comboUnidadeMedida.getValorLong());
			itemPedido.setIdUnidadeMedida(comboUnidadeMedida.getIdUnidadeMedida());
		}
		itemPedido.setImpostoCalculado(calcularImpostos);
		calcularTotalItem(itemPedido);
		// Without the tax feature, the item's CFOP and tax values are left as they were.
		if (!calcularImpostos) {
			return;
		}
		NaturezaOperacao cfop = CacheSistema.getInstance().getNaturezaOperacao(comboNaturezaOperacaoProduto.getValorLong());
		itemPedido.setIdCfop(cfop != null ? cfop.getId() : null);
		itemPedido.setCodigoCfop(cfop != null ? cfop.getCodigo() : null);
		itemPedido.setOrigem(comboOrigemProduto.getValor() != null ? comboOrigemProduto.getValor().getId() : 0);
		itemPedido.setSituacaotributaria(comboSituacaoTributariaProduto.getValor() != null ? comboSituacaoTributariaProduto.getValor().getId() : null);
		itemPedido.setBaseIcms(txtBaseICMSItem.getValor());
		itemPedido.setPercentualIcms(txtPercentualICMS.getValor());
		itemPedido.setPercentualReducaoIcms(txtPercentualReducaoIcmsItem.getValor());
		itemPedido.setPercentualIcmsDiferido(txtPercentualICMSDiferido.getValor());
		itemPedido.setBaseIcmsSubstituicao(txtValorBaseIcmsSTItem.getValor());
		itemPedido.setIcmsSubstituicao(txtValorIcmsSTItem.getValor());
		itemPedido.setPercIcmsFundoPobrezaInterno(txtAliquotaFcpInterno.getValor());
		itemPedido.setIcmsFundoPobrezaInterno(txtValorFcpInterno.getValor());
		itemPedido.setPercentualIcmsFundoPobrezaST(txtAliquotaFcpST.getValor());
		itemPedido.setIcmsFundoPobrezaST(txtValorFcpST.getValor());
		itemPedido.setSituacaoTributariaIPI(comboCstIpi.getValor());
		itemPedido.setBaseIpi(txtBaseIPIItem.getValor());
		itemPedido.setPercentualIpi(txtPercentualIPI.getValor());
		// Without the SPED module the item's PIS/COFINS values are left untouched. PIS and COFINS
		// share one CST combo, so both get the same code.
		if (isSPEDPisCofins()) {
			String cstPisCofins = comboCstPisCofinsProduto.getValor() != null ? comboCstPisCofinsProduto.getValor().getId() : null;
			itemPedido.setCstPis(cstPisCofins);
			itemPedido.setCstCofins(cstPisCofins);
			itemPedido.setBasePis(txtBasePisProduto.getValor());
			itemPedido.setAliquotaPis(editAliquotaPisProduto.getValor());
			itemPedido.setBaseCofins(txtBaseCofinsProduto.getValor());
			itemPedido.setAliquotaCofins(editAliquotaCofinsProduto.getValor());
		}
		itemPedido.setImpostoImportacao(txtValorImpostoImportacaoProduto.getValor());
		itemPedido.setDespesasAduaneiras(txtDespesasAduaneirasProduto.getValor());
		itemPedido.setIof(txtValorIOFProduto.getValor());
	}

	/** Objeto do item em digitacao para os campos. */
	private void carregarCamposItem() {
		if (itemPedido == null) {
			return;
		}
		getTxtProduto().setValor(itemPedido.getIdProduto());
		comboUnidadeMedida.setIdProduto(itemPedido.getIdProduto(), itemPedido.getIdEmbalagem());
		txtQtde.setValor(itemPedido.getQuantidade());
		txtPrecoUnit.setValor(itemPedido.getPreco());
		txtDesconto.setValor(itemPedido.getPercentualdesconto());
		txtTotalItem.setValor(itemPedido.getTotal());
		// The tax fields are not written when the feature is off, matching their absence from the
		// form.
		if (!calcularImpostos) {
			return;
		}
		comboNaturezaOperacaoProduto.setValor(itemPedido.getIdCfop());
		comboOrigemProduto.setValor(EnumUtils.getPorId(OrigemProduto.class, itemPedido.getOrigem()));
		comboSituacaoTributariaProduto.setValor(EnumUtils.getPorId(CstICMS.class, itemPedido.getSituacaotributaria()));
		txtBaseICMSItem.setValor(itemPedido.getBaseIcms());
		txtPercentualICMS.setValor(itemPedido.getPercentualIcms());
		txtPercentualReducaoIcmsItem.setValor(itemPedido.getPercentualReducaoIcms());
		txtPercentualICMSDiferido.setValor(itemPedido.getPercentualIcmsDiferido());
		txtValorBaseIcmsSTItem.setValor(itemPedido.getBaseIcmsSubstituicao());
		txtValorIcmsSTItem.setValor(itemPedido.getIcmsSubstituicao());
		txtAliquotaFcpInterno.setValor(itemPedido.getPercIcmsFundoPobrezaInterno());
		txtValorFcpInterno.setValor(itemPedido.getIcmsFundoPobrezaInterno());
		txtAliquotaFcpST.setValor(itemPedido.getPercentualIcmsFundoPobrezaST());
		txtValorFcpST.setValor(itemPedido.getIcmsFundoPobrezaST());
		comboCstIpi.setValor(itemPedido.getSituacaoTributariaIPI());
		txtBaseIPIItem.setValor(itemPedido.getBaseIpi());
		txtPercentualIPI.setValor(itemPedido.getPercentualIpi());
		// The shared PIS/COFINS combo shows the PIS code.
		comboCstPisCofinsProduto.setValor(EnumUtils.getPorId(CstPisCofins.class, itemPedido.getCstPis()));
		txtBasePisProduto.setValor(itemPedido.getBasePis());
		editAliquotaPisProduto.setValor(itemPedido.getAliquotaPis());
		txtBaseCofinsProduto.setValor(itemPedido.getBaseCofins());
		editAliquotaCofinsProduto.setValor(itemPedido.getAliquotaCofins());
		txtValorImpostoImportacaoProduto.setValor(itemPedido.getImpostoImportacao());
		txtDespesasAduaneirasProduto.setValor(itemPedido.getDespesasAduaneiras());
		txtValorIOFProduto.setValor(itemPedido.getIof());
	}

	/** Grava o item em digitacao na tabela (novo ou alterado) e recalcula os totais. */
	private void gravaProduto() throws UnicoMensagemUsuarioException {
		// Validation runs in this order: product, supplier, an active product (new items only),
		// then CFOP when taxes are on. Each failure returns without storing and moves focus where
		// it can.
		if (itemPedido == null || getTxtProduto().getValor() == null) {
			UtilDesktop.setFocoNoComponente(getTxtProduto());
			return;
		}
		if (!validarCabecalhoParaDigitacaoItem()) {
			UtilDesktop.setFocoNoComponente(getComboFornecedor());
			return;
		}
		// Only new items are checked against the product cache. An invalid product clears the
		// whole entry row.
		if (idxItem == -1 && !validaProduto(itemPedido.getIdProduto())) {
			limpaCamposItem(true);
			return;
		}
		if (calcularImpostos && !validarCfopItemInformada(comboNaturezaOperacaoProduto)) {
			return;
		}
		// A full recalculation (TOTAL_ITEM) from the fields runs right before storing, so the row
		// holds what the fields show.
		calcularImpostos(TipoCalculoImposto.TOTAL_ITEM);
		// An idxItem above -1 replaces that row with the item in entry. Otherwise the item is
		// appended.
		if (idxItem > -1) {
			getTableItens().atualizar(idxItem, itemPedido);
		} else {
			getTableItens().adicionar(itemPedido);
		}
		limpaCamposItem(true);
		atualizarTotaisPedido();
	}

	/** Traz o item selecionado na tabela para alteracao. */
	public void carregaItemCompraParaAlterar() throws UnicoMensagemUsuarioException {
		int linha = getTableItens().getSelectedRow();
		if (linha < 0) {
			return;
		}
		idxItem = linha;
		// The result of PedidoCompraItemRN.clonar becomes the item in entry. The table row itself
		// is only replaced when gravaProduto stores it.
		itemPedido = PedidoCompraItemRN.getInstance().clonar(getTableItens().getObjetoSelecionado());
		carregarCamposItem();
		atualizarStatusComponentesItens();
		UtilDesktop.setFocoNoComponente(txtQtde);
	}

	/** O botao de detalhes so vale para um item selecionado ja gravado, que tem origem a consultar. */
	public void exibeBotaoDetalhes() {
		PedidoCompraItem item = getTableItens().getSelectedRow() < 0 ? null : getTableItens().getObjetoSelecionado();
		getBtnDetalhes().setEnabled(item != null && item.getId() != null);
	}

	private UnicoPromptTextFieldProduto getTxtProduto() {
		if (txtProduto == null) {
			txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			txtProduto.setValidaComponenteAoGravar(false);
			txtProduto.addPromptListener(produto -> {
				// A cleared prompt, giving a null product, does nothing.
				if (produto == null) {
					return;
				}
				// Without a supplier the entry row is cleared without moving focus.
				if (!validarCabecalhoParaDigitacaoItem()) {
					limpaCamposItem(false);
					return;
				}
				// Choosing the same product again does not reload, so values typed for it are
				// kept. A different product goes through carregaProduto.
				if (itemPedido == null || !produto.getId().equals(itemPedido.getIdProduto())) {
					carregaProduto(produto);
				}
			});
		}
		return txtProduto;
	}

	UnicoButton getBtnGravaProduto() {
		if (btnGravaProduto == null) {
			btnGravaProduto = new UnicoButton("", "", IconesFactory.Botoes.GRAVAR);
			btnGravaProduto.addMouseListener(new GravaProdutoMouseListener(this));
			// Errors while storing are handed to UnicoTratamentoExcecao instead of leaving the
			// listener.
			btnGravaProduto.addActionListener(e -> {
				try {
					gravaProduto();
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}
		return btnGravaProduto;
	}

	private UnicoButton getBtnDetalhes() {
		if (btnDetalhes == null) {
			btnDetalhes = new UnicoButton("", "", IconesFactory.Botoes.DETALHAR);
			// Starts disabled. exibeBotaoDetalhes turns it on only for a selected item with an id.
			btnDetalhes.setEnabled(false);
			btnDetalhes.addActionListener(e -> {
				// Without a selection the click does nothing.
				if (getTableItens().getSelectedRow() >= 0) {
					new JanelaConsultaOrigemPedidoCompraItem(getTableItens().getObjetoSelecionado()).setVisible(true);
				}
			});
		}
		return btnDetalhes;
	}

	public TipoFreteComboBox getComboTipoFrete() {
		if (comboTipoFrete == null) {
			comboTipoFrete = new TipoFreteComboBox(this, TipoFrete.class, "");
		}
		return comboTipoFrete;
	}

	public UnicoEntidadeComponente getTxtTransportadora() {
		if (txtTransportadora == null) {
			txtTransportadora = new UnicoEntidadeComponente(TipoEntidade.TRANSPORTADORA);
		}
		return txtTransportadora;
	}

	public UnicoTextField getTxtDocumento() {
		if (txtDocumento == null) {
			txtDocumento = new UnicoTextField(20, "");
		}
		return txtDocumento;
	}

	public UnicoDateField getEditDataEmissao() {
		if (editDataEmissao == null) {
			editDataEmissao = new UnicoDateField("");
		}
		return editDataEmissao;
	}

	public UnicoEntidadeComponente getComboFornecedor() {
		if (comboFornecedor == null) {
			comboFornecedor = new UnicoEntidadeComponente(TipoEntidade.FORNECEDOR);
			comboFornecedor.setObrigatorio(true);
			comboFornecedor.addFocusListener(new FornecedorFocusListener(this));
		}
		return comboFornecedor;
	}

	public UnicoAutoCompletionComboBox getComboCondPagto() {
		if (comboCondPagto == null) {
			comboCondPagto = new UnicoAutoCompletionComboBox("", 12);
			comboCondPagto.setRegraNegocio(CondicaoPagamentoRN.getInstance());
			// Focus events come from the combo's editor component, not from the combo itself.
			comboCondPagto.getEditor().getEditorComponent().addFocusListener(new CondicaoPagamentoFocusListener(this));
		}
		return comboCondPagto;
	}

	public UnicoAutoCompletionComboBox getComboOperacaoFiscal() {
		if (comboOperacaoFiscal == null) {
			comboOperacaoFiscal = new UnicoAutoCompletionComboBox("", 226);
			comboOperacaoFiscal.getEditor().getEditorComponent().addFocusListener(new OperacaoFiscalFocusListener(this));
		}
		return comboOperacaoFiscal;
	}

	public UnicoAutoCompletionComboBox getComboNaturezaOperacao() {
		if (comboNaturezaOperacao == null) {
			comboNaturezaOperacao = new UnicoAutoCompletionComboBox("", 18);
			comboNaturezaOperacao.getEditor().getEditorComponent().addFocusListener(new NaturezaOperacaoFocusListener(this));
		}
		return comboNaturezaOperacao;
	}

	public UnicoTable<PedidoCompraItem> getTableItens() {
		if (tableItens == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna("produto", "", 90));
			colunas.add(new UnicoTableModelTwoColuna("descricao", "", 250));
			colunas.add(new UnicoTableModelTwoColuna("codigoUnidadeMedida", "", 50));
			colunas.add(new UnicoTableModelTwoColuna("quantidade", "", 80, new BigDecimalCellRenderer()));
			colunas.add(new UnicoTableModelTwoColuna("precoComAcrecimo", "", 90, new BigDecimalCellRenderer()));
			colunas.add(new UnicoTableModelTwoColuna("percentualdesconto", "", 60, new BigDecimalCellRenderer()));
			// The tax columns appear only with the tax feature, so column positions differ between
			// the two modes.
			if (calcularImpostos) {
				colunas.add(new UnicoTableModelTwoColuna("codigoCfop", "", 50));
				colunas.add(new UnicoTableModelTwoColuna("situacaotributaria", "", 40));
				colunas.add(new UnicoTableModelTwoColuna("baseIcms", "", 90, new BigDecimalCellRenderer()));
				colunas.add(new UnicoTableModelTwoColuna("percentualIcms", "", 60, new BigDecimalCellRenderer()));
				colunas.add(new UnicoTableModelTwoColuna("icms", "", 90, new BigDecimalCellRenderer()));
				colunas.add(new UnicoTableModelTwoColuna("baseIcmsSubstituicao", "", 90, new BigDecimalCellRenderer()));
				colunas.add(new UnicoTableModelTwoColuna("icmsSubstituicao", "", 90, new BigDecimalCellRenderer()));
				colunas.add(new UnicoTableModelTwoColuna("baseIpi", "", 90, new BigDecimalCellRenderer()));
				colunas.add(new UnicoTableModelTwoColuna("ipi", "", 90, new BigDecimalCellRenderer()));
			}
			colunas.add(new UnicoTableModelTwoColuna("total", "", 100, new BigDecimalCellRenderer()));
			colunas.add(new UnicoTableModelTwoColuna("brinde", "", 50));
			tableItens = new ItensPedidoTable(this, colunas);
			tableItens.setFonteDados(new ArrayList<>());
			tableItens.addMouseListener(new DetalhesMouseListener(this));
		}
		return tableItens;
	}

	public UnicoNumberField getTxtTotalProdutos() {
		if (txtTotalProdutos == null) {
			txtTotalProdutos = new UnicoNumberField("");
			// The totals are display-only, and atualizarTotaisPedido fills all four of them.
			txtTotalProdutos.setEnabled(false);
		}
		return txtTotalProdutos;
	}

	public UnicoNumberField getTxtTotalIpi() {
		if (txtTotalIpi == null) {
			txtTotalIpi = new UnicoNumberField("");
			txtTotalIpi.setEnabled(false);
		}
		return txtTotalIpi;
	}

	public UnicoNumberField getTxtTotalIcmsST() {
		if (txtTotalIcmsST == null) {
			txtTotalIcmsST = new UnicoNumberField("");
			txtTotalIcmsST.setEnabled(false);
		}
		return txtTotalIcmsST;
	}

	public UnicoNumberField getTxtTotalGeral() {
		if (txtTotalGeral == null) {
			txtTotalGeral = new UnicoNumberField("");
			txtTotalGeral.setEnabled(false);
		}
		return txtTotalGeral;
	}
}
