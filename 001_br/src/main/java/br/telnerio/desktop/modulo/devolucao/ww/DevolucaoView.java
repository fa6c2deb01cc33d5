/*
 * Builds and edits a sales return: header with customer and salesperson, an item editor, an item
 * table and a totals panel. Choosing a product starts a DevolucaoItem. Changing the packaging
 * unit, quantity, price or discount recalculates the line total. The include button copies the
 * editor into the table, either as a new row or over the row being edited, then clears the editor.
 * calcularTotais sums the table into the totals fields, and ratearValorEntreItens spreads a
 * subtotal value back over the items in proportion to each item's total. getObjeto copies the
 * items and totals into the returned Devolucao.
 */
package br.telnerio.desktop.modulo.devolucao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Devolucao;
import br.telnerio.commons.domain.pojo.DevolucaoItem;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.EmbalagemCommonRN;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoItemRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Devolucao de venda: cliente, vendedor, os itens devolvidos (produto, unidade/embalagem, quantidade, preco e
 * desconto) e os totais, com desconto, outras despesas e frete do subtotal rateados entre os itens.
 */
public class DevolucaoView extends UnicoFormPanel<Devolucao> {

	public static final long serialVersionUID = 1L;

	/**
	 * Fixed at construction and only exposed through isTransacaoCadastro.
	 */
	private final boolean transacaoCadastro;
	private UnicoEntidadeComponente txtCliente;
	private UnicoEntidadeComponente comboVendedor;
	private UnicoPromptTextFieldProduto txtProduto;
	private UnicoUnidadeMedidaEmbalagemComboBox comboUnidadeMedida;
	private UnicoNumberField txtQtde;
	private UnicoNumberField txtPrecoUnit;
	private UnicoNumberField txtDesconto;
	private UnicoNumberField txtTotal;
	private UnicoButton botaoIncluirItem;
	private UnicoButton botaoExcluirItem;
	/**
	 * Created lazily by getTableItens. Its data list holds the items of the return being edited,
	 * and every item operation in this class reads or writes that list.
	 */
	private UnicoTable<DevolucaoItem> tableItens;
	UnicoNumberField txtTotalProdutos;
	UnicoNumberField txtPercDescontoSubTotal;
	UnicoNumberField txtDescontoSubTotal;
	private UnicoNumberField txtOutrasDespesas;
	private UnicoNumberField txtFrete;
	UnicoNumberField txtValorLiquido;

	/* item em edicao (-1: item novo) */
	int idItem = -1;
	/**
	 * The item object currently in the editor: set by carregarProduto or updateItemDevolucao, and
	 * cleared by limparItem. addItemDevolucao reuses it, so properties not filled from the editor
	 * survive an edit.
	 */
	DevolucaoItem itemDevolucao;

	/**
	 * The flag must be stored before initComponents runs, because the component getters are called
	 * from there.
	 */
	public DevolucaoView(boolean transacaoCadastro) {
		this.transacaoCadastro = transacaoCadastro;
		initComponents();
	}

	/**
	 * Builds four sections in order: the header form, the item editor form, the item table with
	 * its buttons, and the totals form. Each component comes from its lazy getter, so the layout
	 * and later calls share the same instances.
	 */
	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getTxtCliente(), 50, true);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getComboVendedor(), 50, true);
		add(NfseManagerView.IIiiIiiiiIIii(""), form, true);

		UnicoForm formItem = new UnicoForm(NfseManagerView.IIiiIiiiiIIii(""));
		formItem.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), null, getTxtProduto(), 20, false, false);
		// The product prompt contributes two cells: the field itself and its separate display
		// component.
		formItem.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), null, getTxtProduto().getTextDisplay(), 40, false, false);
		formItem.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getComboUnidadeMedida(), 12, true);
		formItem.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getTxtQtde(), 10, false);
		formItem.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getTxtPrecoUnit(), 12, false);
		formItem.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getTxtDesconto(), 8, false);
		formItem.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getTxtTotal(), 12, true);
		add(NfseManagerView.IIiiIiiiiIIii(""), formItem, true);

		UnicoTableBotoesPanel panelItens = new UnicoTableBotoesPanel();
		panelItens.setTable(getTableItens());
		panelItens.addBotao(getBotaoIncluirItem());
		panelItens.addBotao(getBotaoExcluirItem());
		add(NfseManagerView.IIiiIiiiiIIii(""), panelItens, true);

		UnicoForm formTotais = new UnicoForm(NfseManagerView.IIiiIiiiiIIii(""));
		formTotais.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getTxtTotalProdutos(), 12, false);
		formTotais.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getTxtPercDescontoSubTotal(), 8, false);
		formTotais.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getTxtDescontoSubTotal(), 12, false);
		formTotais.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getTxtOutrasDespesas(), 12, false);
		formTotais.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getTxtFrete(), 12, false);
		formTotais.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getTxtValorLiquido(), 12, true);
		add(NfseManagerView.IIiiIiiiiIIii(""), formTotais, true);
		// The customer field is registered as the panel's default component.
		setComponentDefault(getTxtCliente());
	}

	public boolean isTransacaoCadastro() {
		return transacaoCadastro;
	}

	/**
	 * Lazily created on first call. Later calls return the same instance, so the focus listener is
	 * attached only once.
	 */
	public UnicoEntidadeComponente getTxtCliente() {
		if (txtCliente == null) {
			txtCliente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
			txtCliente.addFocusListener(new DevolucaoView$3(this));
		}
		return txtCliente;
	}

	public UnicoEntidadeComponente getComboVendedor() {
		if (comboVendedor == null) {
			comboVendedor = new UnicoEntidadeComponente(TipoEntidade.REPRESENTANTE);
		}
		return comboVendedor;
	}

	public UnicoPromptTextFieldProduto getTxtProduto() {
		if (txtProduto == null) {
			txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			// Every product picked in the prompt is routed to carregarProduto. A null pick is
			// ignored there.
			txtProduto.addPromptListener(produto -> carregarProduto((Produto) produto));
		}
		return txtProduto;
	}

	public UnicoUnidadeMedidaEmbalagemComboBox getComboUnidadeMedida() {
		if (comboUnidadeMedida == null) {
			comboUnidadeMedida = new UnicoUnidadeMedidaEmbalagemComboBox();
			comboUnidadeMedida.addItemListener(new DevolucaoView$6(this));
		}
		return comboUnidadeMedida;
	}

	/**
	 * Shared factory for the three editable item inputs (quantity, unit price, discount). Each new
	 * field gets its own instance of the same key listener.
	 */
	private UnicoNumberField criarValor() {
		UnicoNumberField campo = new UnicoNumberField("", NfseManagerView.IIiiIiiiiIIii(""));
		campo.addKeyListener(new DevolucaoView$7(this));
		return campo;
	}

	public UnicoNumberField getTxtQtde() {
		if (txtQtde == null) {
			txtQtde = criarValor();
		}
		return txtQtde;
	}

	public UnicoNumberField getTxtPrecoUnit() {
		if (txtPrecoUnit == null) {
			txtPrecoUnit = criarValor();
		}
		return txtPrecoUnit;
	}

	public UnicoNumberField getTxtDesconto() {
		if (txtDesconto == null) {
			txtDesconto = criarValor();
		}
		return txtDesconto;
	}

	/**
	 * Read-only: its value is written only by calcularTotalItem, updateItemDevolucao and
	 * limparItem.
	 */
	public UnicoNumberField getTxtTotal() {
		if (txtTotal == null) {
			txtTotal = new UnicoNumberField("", NfseManagerView.IIiiIiiiiIIii(""));
			txtTotal.setEditable(false);
		}
		return txtTotal;
	}

	/**
	 * Only editable fields get the focus listener. Total produtos and frete are created read-only
	 * and so have none.
	 */
	private UnicoNumberField criarTotal(boolean editavel) {
		UnicoNumberField campo = new UnicoNumberField("", NfseManagerView.IIiiIiiiiIIii(""));
		campo.setEditable(editavel);
		if (editavel) {
			campo.addFocusListener(new DevolucaoView$1(this));
		}
		return campo;
	}

	public UnicoNumberField getTxtTotalProdutos() {
		if (txtTotalProdutos == null) {
			txtTotalProdutos = criarTotal(false);
		}
		return txtTotalProdutos;
	}

	public UnicoNumberField getTxtPercDescontoSubTotal() {
		if (txtPercDescontoSubTotal == null) {
			txtPercDescontoSubTotal = criarTotal(true);
		}
		return txtPercDescontoSubTotal;
	}

	public UnicoNumberField getTxtDescontoSubTotal() {
		if (txtDescontoSubTotal == null) {
			txtDescontoSubTotal = criarTotal(true);
		}
		return txtDescontoSubTotal;
	}

	public UnicoNumberField getTxtOutrasDespesas() {
		if (txtOutrasDespesas == null) {
			txtOutrasDespesas = criarTotal(true);
		}
		return txtOutrasDespesas;
	}

	public UnicoNumberField getTxtFrete() {
		if (txtFrete == null) {
			txtFrete = criarTotal(false);
		}
		return txtFrete;
	}

	public UnicoNumberField getTxtValorLiquido() {
		if (txtValorLiquido == null) {
			txtValorLiquido = criarTotal(true);
		}
		return txtValorLiquido;
	}

	/**
	 * Six columns with widths 90, 250, 70, 90, 70 and 90.
	 */
	public UnicoTable<DevolucaoItem> getTableItens() {
		if (tableItens == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna(NfseManagerView.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 90));
			colunas.add(new UnicoTableModelTwoColuna(NfseManagerView.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 250));
			colunas.add(new UnicoTableModelTwoColuna(NfseManagerView.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 70));
			colunas.add(new UnicoTableModelTwoColuna(NfseManagerView.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 90));
			colunas.add(new UnicoTableModelTwoColuna(NfseManagerView.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 70));
			colunas.add(new UnicoTableModelTwoColuna(NfseManagerView.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 90));
			tableItens = new DevolucaoView$4(this, colunas);
			// Starting with an empty list means getFonteDados is not null before
			// carregaItensDevolucao or criaDevolucao replaces it.
			tableItens.setFonteDados(new ArrayList<>());
			tableItens.addMouseListener(new DevolucaoView$5(this));
		}
		return tableItens;
	}

	public UnicoButton getBotaoIncluirItem() {
		if (botaoIncluirItem == null) {
			botaoIncluirItem = new UnicoButton(NfseManagerView.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.INCLUIR);
			// A validation failure from addItemDevolucao is shown to the user through
			// UnicoTratamentoExcecao instead of propagating out of the Swing event.
			botaoIncluirItem.addActionListener(evento -> {
				try {
					addItemDevolucao();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return botaoIncluirItem;
	}

	public UnicoButton getBotaoExcluirItem() {
		if (botaoExcluirItem == null) {
			botaoExcluirItem = new UnicoButton(NfseManagerView.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.EXCLUIR);
			// Does nothing when no row is selected. After removal, limparItem also drops any edit
			// state, so the next include appends rather than overwriting an index.
			botaoExcluirItem.addActionListener(evento -> {
				DevolucaoItem item = getTableItens().getObjetoSelecionado();
				if (item != null) {
					getTableItens().getFonteDados().remove(item);
					getTableItens().fireTableDataChanged();
					limparItem();
				}
			});
		}
		return botaoExcluirItem;
	}

	private void carregarProduto(Produto produto) {
		if (produto == null) {
			return;
		}
		// Starts a new item object for the chosen product. idItem is left unchanged, so if a row
		// was being edited, the next include still replaces that row.
		itemDevolucao = new DevolucaoItem();
		itemDevolucao.setIdProduto(produto.getId());
		itemDevolucao.setProduto(produto.getNome());
		// The second argument is null here, while updateItemDevolucao passes the item's saved
		// packaging.
		getComboUnidadeMedida().setIdProduto(produto.getId(), null);
		getTxtPrecoUnit().setValor(produto.getPreco());
		// A quantity the user already typed is kept. Only an empty or zero quantity becomes 1.
		if (Util.bigDecimalNullOrZero(getTxtQtde().getValor())) {
			getTxtQtde().setValor(BigDecimal.ONE);
		}
		calcularTotalItem();
	}

	/* o preco passa a ser o do produto na embalagem escolhida (preco x fator de conversao) */
	void executaTrocaDeUnidadeMedida() {
		// Always starts from the product's own price, not the current price field, so switching
		// units back and forth never compounds the factor.
		Produto produto = getTxtProduto().getValor();
		if (produto == null || produto.getPreco() == null) {
			return;
		}
		BigDecimal preco = produto.getPreco();
		Long idEmbalagem = getComboUnidadeMedida().getValorLong();
		// The factor is applied only when packaging is enabled system-wide, a non-zero packaging
		// id is selected, and that packaging exists with a non-zero factor. Otherwise the plain
		// product price is written back.
		if (EmbalagemCommonRN.getInstance().isEmbalagemAtivaSistema() && !Util.longNullOuZero(idEmbalagem)) {
			Embalagem embalagem = EmbalagemCommonRN.getInstance().buscarPorId(idEmbalagem);
			if (embalagem != null && !Util.bigDecimalNullOrZero(embalagem.getFatorConversao())) {
				// Example: price 1.25 with factor 0.333 gives 0.41625, which rounds HALF_UP to
				// 0.42.
				preco = preco.multiply(embalagem.getFatorConversao()).setScale(2, RoundingMode.HALF_UP);
			}
		}
		getTxtPrecoUnit().setValor(preco);
		calcularTotalItem();
	}

	/**
	 * Empty fields count as zero, so a missing quantity or price yields a total of zero. For
	 * example, quantity 3 at price 2.50 gives a gross of 7.50, minus the amount Util.valorDesconto
	 * derives from the percentage at scale 2.
	 */
	private void calcularTotalItem() {
		BigDecimal qtde = getTxtQtde().getValor() != null ? getTxtQtde().getValor() : BigDecimal.ZERO;
		BigDecimal preco = getTxtPrecoUnit().getValor() != null ? getTxtPrecoUnit().getValor() : BigDecimal.ZERO;
		BigDecimal percentual = getTxtDesconto().getValor() != null ? getTxtDesconto().getValor() : BigDecimal.ZERO;
		BigDecimal total = preco.multiply(qtde);
		getTxtTotal().setValor(total.subtract(Util.valorDesconto(total, percentual, 2)));
	}

	/**
	 * Requires a product and a non-zero quantity; otherwise throws before touching the table.
	 */
	void addItemDevolucao() throws UnicoMensagemUsuarioException {
		Produto produto = getTxtProduto().getValor();
		BigDecimal quantidade = getTxtQtde().getValor();
		if (produto == null || Util.bigDecimalNullOrZero(quantidade)) {
			throw new UnicoMensagemUsuarioException(NfseManagerView.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""));
		}
		// Recomputes the line total first, so the stored total and discount match the current
		// inputs.
		calcularTotalItem();
		DevolucaoItem item = itemDevolucao != null ? itemDevolucao : new DevolucaoItem();
		item.setIdProduto(produto.getId());
		item.setProduto(produto.getNome());
		item.setIdUnidadeMedida(getComboUnidadeMedida().getIdUnidadeMedida());
		item.setIdEmbalagem(getComboUnidadeMedida().getValorLong());
		item.setQuantidade(quantidade);
		item.setPreco(getTxtPrecoUnit().getValor());
		item.setPercentualdesconto(getTxtDesconto().getValor());
		// The item's discount amount is gross minus net. For example, price 10.00 × quantity 3 =
		// 30.00; a total of 27.00 stores a discount of 3.00.
		BigDecimal bruto = getTxtPrecoUnit().getValor().multiply(quantidade);
		item.setDesconto(bruto.subtract(getTxtTotal().getValor()));
		item.setTotal(getTxtTotal().getValor());
		// idItem -1 appends a row. Any other value overwrites the list entry at that index, which
		// updateItemDevolucao took from the selected row.
		if (idItem == -1) {
			getTableItens().getFonteDados().add(item);
		} else {
			getTableItens().getFonteDados().set(idItem, item);
		}
		getTableItens().fireTableDataChanged();
		limparItem();
	}

	/**
	 * Loads the selected row into the editor and remembers its index and object, so the next
	 * include replaces that row instead of appending.
	 */
	void updateItemDevolucao() {
		DevolucaoItem item = getTableItens().getObjetoSelecionado();
		if (item == null) {
			return;
		}
		idItem = getTableItens().getSelectedRow();
		itemDevolucao = item;
		// Passes the saved packaging so the unit combo reopens on the item's own unit.
		getComboUnidadeMedida().setIdProduto(item.getIdProduto(), item.getIdEmbalagem());
		getTxtQtde().setValor(item.getQuantidade());
		getTxtPrecoUnit().setValor(item.getPreco());
		getTxtDesconto().setValor(item.getPercentualdesconto());
		getTxtTotal().setValor(item.getTotal());
	}

	/**
	 * Resets the edit state so the next include appends a new object. Numeric fields are set to
	 * zero rather than null.
	 */
	private void limparItem() {
		idItem = -1;
		itemDevolucao = null;
		getTxtProduto().setValor(null);
		getTxtQtde().setValor(BigDecimal.ZERO);
		getTxtPrecoUnit().setValor(BigDecimal.ZERO);
		getTxtDesconto().setValor(BigDecimal.ZERO);
		getTxtTotal().setValor(BigDecimal.ZERO);
	}

	/* total dos produtos = soma dos itens; o liquido segue o desconto, as outras despesas e o frete do subtotal */
	void calcularTotais() {
		// Items with a null total are skipped. The result feeds the total field, which
		// ratearValorEntreItens later uses as its base.
		BigDecimal totalProdutos = BigDecimal.ZERO;
		for (DevolucaoItem item : getTableItens().getFonteDados()) {
			if (item.getTotal() != null) {
				totalProdutos = totalProdutos.add(item.getTotal());
			}
		}
		getTxtTotalProdutos().setValor(totalProdutos);
		BigDecimal desconto = valorOuZero(getTxtDescontoSubTotal().getValor());
		BigDecimal outras = valorOuZero(getTxtOutrasDespesas().getValor());
		BigDecimal frete = valorOuZero(getTxtFrete().getValor());
		// Example: items of 40.00 and 60.00 give 100.00. With discount 5.00, other expenses 2.00
		// and freight 3.00, the net is 100.00 − 5.00 + 2.00 + 3.00 = 100.00.
		getTxtValorLiquido().setValor(totalProdutos.subtract(desconto).add(outras).add(frete).setScale(2, RoundingMode.HALF_UP));
	}

	private static BigDecimal valorOuZero(BigDecimal valor) {
		return valor != null ? valor : BigDecimal.ZERO;
	}

	/**
	 * Writes four totals fields directly without recalculating. Total produtos and frete are left
	 * as they are.
	 */
	void showTotais(BigDecimal percentualDesconto, BigDecimal desconto, BigDecimal outrasDespesas, BigDecimal valorLiquido) {
		getTxtPercDescontoSubTotal().setValor(percentualDesconto);
		getTxtDescontoSubTotal().setValor(desconto);
		getTxtOutrasDespesas().setValor(outrasDespesas);
		getTxtValorLiquido().setValor(valorLiquido);
	}

	/* reparte o valor do subtotal (desconto ou outras despesas) entre os itens, na proporcao do total de cada um */
	void ratearValorEntreItens(String campo, BigDecimal valor) {
		// The base is the value last written to the total-produtos field by calcularTotais, not a
		// fresh sum of the items.
		List<DevolucaoItem> itens = getTableItens().getFonteDados();
		BigDecimal totalProdutos = valorOuZero(getTxtTotalProdutos().getValor());
		// With no items or a zero base, nothing is distributed and no item is changed, which also
		// avoids dividing by zero below.
		if (itens.isEmpty() || totalProdutos.signum() == 0) {
			return;
		}
		BigDecimal total = valorOuZero(valor);
		BigDecimal distribuido = BigDecimal.ZERO;
		// Every item except the last gets its rounded proportional share. The last gets whatever
		// remains, so the shares always add up to the full value. Example: 10.00 over three items
		// of 1.00 each gives 3.33, 3.33 and 10.00 − 6.66 = 3.34.
		for (int i = 0; i < itens.size(); i++) {
			DevolucaoItem item = itens.get(i);
			BigDecimal parte;
			if (i == itens.size() - 1) {
				parte = total.subtract(distribuido);
			} else {
				parte = total.multiply(valorOuZero(item.getTotal())).divide(totalProdutos, 2, RoundingMode.HALF_UP);
				distribuido = distribuido.add(parte);
			}
			// Hands the item, the property name given by the caller and the computed share to
			// BeanUtil.set.
			BeanUtil.set(item, campo, parte);
		}
	}

	/**
	 * A null id, or a null result from the lookup, leaves the table with an empty list rather than
	 * null.
	 */
	public void carregaItensDevolucao(Long idDevolucao) {
		List<DevolucaoItem> itens = idDevolucao == null ? null : DevolucaoItemRN.getInstance().buscarListaPorIdDevolucao(idDevolucao);
		getTableItens().setFonteDados(itens != null ? itens : new ArrayList<>());
		getTableItens().fireTableDataChanged();
	}

	/* preenche a tela com uma devolucao montada fora (a partir de uma venda ou nota) */
	public void criaDevolucao(Devolucao devolucao) {
		// A failure while filling the fields is reported to the user, but the items are still
		// loaded afterwards. devolucao must not be null, since its items are read after
		// populaView.
		try {
			populaView(devolucao);
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
		getTableItens().setFonteDados(devolucao.getItens() != null ? devolucao.getItens() : new ArrayList<>());
		getTableItens().fireTableDataChanged();
	}

	/**
	 * The totals come from the fields, not from the items, so calcularTotais should have run after
	 * the last item change for them to match.
	 */
	@Override
	public Devolucao getObjeto() throws UnicoMensagemUsuarioException {
		Devolucao devolucao = super.getObjeto();
		devolucao.setItens(getTableItens().getFonteDados());
		devolucao.setTotalProdutos(getTxtTotalProdutos().getValor());
		devolucao.setValor(getTxtValorLiquido().getValor());
		return devolucao;
	}
}
