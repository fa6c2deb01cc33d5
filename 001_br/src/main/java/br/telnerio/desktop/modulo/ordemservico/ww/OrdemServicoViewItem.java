/*
 * Builds one item tab of a service order. The tab has a row of inputs for the item being edited, a
 * table of the tab's items, and a subtotal strip with total, discount percent, discount value and
 * net value. setItens fills the table and calls atualizaTotal, which sums the items that are not
 * cancelled and writes the figures through showTotais. rateioDescontoSubTotal spreads the typed
 * subtotal discount back over the items and then recalculates. totalProdutos is the shared base:
 * atualizaTotal sets it, and the discount split and verificaValorLiquido read it, so atualizaTotal
 * must run after the item list changes.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoItemRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Aba de itens (produtos ou servicos) da ordem de servico: item em edicao, tabela de itens e subtotal
 * com desconto rateado entre os itens da aba.
 */
public abstract class OrdemServicoViewItem extends UnicoFormPanel<OrdemServicoItem> {

	public static final long serialVersionUID = 1L;

	/**
	 * Parent view; it supplies the price-list flag and the client used for price lookups.
	 */
	final OrdemServicoView ordemServicoView;
	/**
	 * Item under edit; while it is null, executaTrocaDeUnidadeMedida does nothing.
	 */
	OrdemServicoItem itemOrdem;
	/**
	 * Sum of the non-cancelled items' totals before the subtotal discount, refreshed only by
	 * atualizaTotal; it is the base for the discount shares and the upper limit of the net value.
	 */
	BigDecimal totalProdutos = BigDecimal.ZERO;
	/**
	 * Always set to the same value as totalProdutos; it is the base of the discount percentage.
	 */
	BigDecimal baseDescontoSubTotal = BigDecimal.ZERO;

	UnicoNumberField txtDesconto;
	UnicoNumberField txtDescontoSubTotal;
	UnicoNumberField txtPercDescontoSubTotal;
	UnicoComboBoxPautaPreco comboPautaPrecoItem;

	private UnicoPromptTextFieldProduto txtProduto;
	private UnicoNumberField txtQtde;
	private UnicoNumberField txtPrecoUnit;
	private UnicoComboBox comboTipoValorDescontoProduto;
	private UnicoTextField txtDetalhe;
	private UnicoButton btnDetalhe;
	private UnicoNumberField txtTotalGeral;
	private UnicoNumberField txtValorLiquido;
	private UnicoTable<OrdemServicoItem> table;
	private final RegistroD4PafEcf registroD4 = new RegistroD4PafEcf();

	public OrdemServicoViewItem(OrdemServicoView ordemServicoView) {
		this.ordemServicoView = ordemServicoView;
		// initComponents calls the abstract getTipoItem through getTxtProduto during construction,
		// before subclass fields are initialised, so overrides must not depend on those fields.
		initComponents();
	}

	private void initComponents() {
		UnicoForm formItem = new UnicoForm("");
		formItem.addFormComponente("", "", getTxtProduto(), 40, false);
		formItem.addFormComponente("", "", getTxtQtde(), 12, false);
		formItem.addFormComponente("", "", getTxtPrecoUnit(), 14, false);
		formItem.addFormComponente("", "", getComboTipoValorDescontoProduto(), 8, false);
		formItem.addFormComponente("", "", getTxtDesconto(), 12, false);
		formItem.addFormComponente("", "", getComboPautaPrecoItem(), 20, true);
		formItem.addFormComponente("", "", getTxtDetalhe(), 60, false);
		formItem.addFormComponente("", getBtnDetalhe(), 5, true);
		add("", formItem, true);
		addTableBinding("", getTable());
		UnicoForm formSubtotal = new UnicoForm("");
		formSubtotal.addFormComponente("", "", getTxtTotalGeral(), 15, false);
		formSubtotal.addFormComponente("", "", getTxtPercDescontoSubTotal(), 10, false);
		formSubtotal.addFormComponente("", "", getTxtDescontoSubTotal(), 15, false);
		formSubtotal.addFormComponente("", "", getTxtValorLiquido(), 15, true);
		add("", formSubtotal, true);
		// Reads the field directly; this works only because getComboPautaPrecoItem already created
		// the combo at the price-list row above.
		comboPautaPrecoItem.setVisible(ordemServicoView.isHabilitadoPautaPrecoItem());
	}

	/** Tipo de registro dos itens desta aba. */
	public abstract TipoRegistroProduto getTipoItem();

	public List<OrdemServicoItem> getItens() {
		// A null source becomes a fresh empty list so callers can loop without checks; that list
		// is not attached to the table, so adding to it adds no rows.
		List<OrdemServicoItem> itens = getTable().getFonteDados();
		return itens == null ? new ArrayList<>() : itens;
	}

	public void setItens(List<OrdemServicoItem> itens) throws UnicoMensagemUsuarioException {
		// Totals are refreshed right away so the subtotal strip matches the new items.
		getTable().setFonteDados(itens == null ? new ArrayList<>() : itens);
		atualizaTotal(false);
	}

	/** Soma os itens nao cancelados e mostra o subtotal desta aba. */
	public void atualizaTotal(boolean recalculaTotais) throws UnicoMensagemUsuarioException {
		// Example: items of 100 (discount 10) and 50 (discount 5) plus a cancelled item of 30 give
		// a total of 150, a discount of 15 and a net value of 135.
		BigDecimal total = BigDecimal.ZERO;
		BigDecimal desconto = BigDecimal.ZERO;
		for (OrdemServicoItem item : getItens()) {
			if (!item.isCancelado()) {
				total = total.add(item.getTotalSemDecontoSubTotal());
				desconto = desconto.add(item.getDescontoSubTotal());
			}
		}
		totalProdutos = total;
		baseDescontoSubTotal = total;
		showTotais(Util.percentual(desconto, baseDescontoSubTotal), desconto, total.subtract(desconto));
		// Repaint so the rows show item discounts just changed by the discount split.
		getTable().repaint();
	}

	void showTotais(BigDecimal percDesconto, BigDecimal desconto, BigDecimal valorLiquido) {
		// Uses the field rather than a parameter, so totalProdutos must be set before this call.
		getTxtTotalGeral().setValor(totalProdutos);
		getTxtPercDescontoSubTotal().setValor(percDesconto);
		getTxtDescontoSubTotal().setValor(desconto);
		getTxtValorLiquido().setValor(valorLiquido);
	}

	/** Reparte o desconto do subtotal da aba entre os itens, na proporcao do total de cada um. */
	void rateioDescontoSubTotal() throws UnicoMensagemUsuarioException {
		// Example: a discount of 10.00 over items of 100 and 50 (base 150) gives the first item
		// 10*100/150 = 6.67 at scale 2. The last item takes the remaining 3.33, so the shares
		// always add up to the typed discount. With no valid items, nothing is assigned.
		BigDecimal desconto = getTxtDescontoSubTotal().getValor();
		List<OrdemServicoItem> validos = new ArrayList<>();
		for (OrdemServicoItem item : getItens()) {
			if (!item.isCancelado()) {
				validos.add(item);
			}
		}
		BigDecimal restante = desconto;
		for (int i = 0; i < validos.size(); i++) {
			OrdemServicoItem item = validos.get(i);
			BigDecimal parte;
			// A zero base would make the division fail, so the first item takes the whole
			// remainder and each later item gets zero.
			if (i == validos.size() - 1 || totalProdutos.signum() == 0) {
				parte = restante;
			} else {
				parte = desconto.multiply(item.getTotalSemDecontoSubTotal()).divide(totalProdutos, 2, RoundingMode.HALF_DOWN);
			}
			item.setDescontoSubTotal(parte);
			restante = restante.subtract(parte);
		}
		// Recomputes from the items, so the discount field now shows the sum of the shares.
		atualizaTotal(true);
	}

	/** O valor liquido nao pode ficar negativo nem passar do total da aba. */
	void verificaValorLiquido() throws UnicoMensagemUsuarioException {
		// Example with a total of 150: 0 and 150 pass, while -1 and 160 raise the user message.
		BigDecimal valorLiquido = getTxtValorLiquido().getValor();
		if (valorLiquido.signum() < 0 || valorLiquido.compareTo(totalProdutos) > 0) {
			throw new UnicoMensagemUsuarioException("", "");
		}
	}

	/** Ao trocar a pauta do item, busca o preco do produto na nova pauta. */
	void executaTrocaDeUnidadeMedida() {
		if (itemOrdem == null) {
			return;
		}
		// The price depends on the current branch, the item, the selected price list and the
		// client in the parent view.
		BigDecimal preco = OrdemServicoItemRN.getInstance().getPrecoTabelaPorCliente(Contexto.getInstance().getFilial(), itemOrdem,
				getComboPautaPrecoItem().getValor(), ordemServicoView.getTxtCliente().getValor());
		// A null lookup keeps whatever unit price is already typed.
		if (preco != null) {
			getTxtPrecoUnit().setValor(preco);
		}
	}

	public RegistroD4PafEcf getRegistroD4() {
		return registroD4;
	}

	public UnicoPromptTextFieldProduto getTxtProduto() {
		if (txtProduto == null) {
			txtProduto = new UnicoPromptTextFieldProduto(getTipoItem(), true, true);
		}
		return txtProduto;
	}

	public UnicoNumberField getTxtQtde() {
		if (txtQtde == null) {
			txtQtde = new UnicoNumberField("");
		}
		return txtQtde;
	}

	public UnicoNumberField getTxtPrecoUnit() {
		if (txtPrecoUnit == null) {
			txtPrecoUnit = new UnicoNumberField("");
		}
		return txtPrecoUnit;
	}

	public UnicoNumberField getTxtDesconto() {
		if (txtDesconto == null) {
			txtDesconto = new UnicoNumberField("");
			txtDesconto.addValidador(new OrdemServicoViewItem$2(this));
		}
		return txtDesconto;
	}

	/** Indice 0: desconto em percentual; indice 1: desconto em valor. */
	public UnicoComboBox getComboTipoValorDescontoProduto() {
		if (comboTipoValorDescontoProduto == null) {
			comboTipoValorDescontoProduto = new UnicoComboBox("");
			// The order of these two addItem calls defines the indexes given in the method
			// comment; swapping them flips percent and value.
			comboTipoValorDescontoProduto.addItem("%");
			comboTipoValorDescontoProduto.addItem("$");
		}
		return comboTipoValorDescontoProduto;
	}

	public UnicoComboBoxPautaPreco getComboPautaPrecoItem() {
		if (comboPautaPrecoItem == null) {
			comboPautaPrecoItem = new UnicoComboBoxPautaPreco();
			comboPautaPrecoItem.addFocusListener(new OrdemServicoViewItem$9(this));
		}
		return comboPautaPrecoItem;
	}

	public UnicoTextField getTxtDetalhe() {
		if (txtDetalhe == null) {
			txtDetalhe = new OrdemServicoViewItem$8(this, 250, "");
		}
		return txtDetalhe;
	}

	public UnicoButton getBtnDetalhe() {
		if (btnDetalhe == null) {
			btnDetalhe = new UnicoButton("", null);
		}
		return btnDetalhe;
	}

	public UnicoTable<OrdemServicoItem> getTable() {
		if (table == null) {
			// Starts with an empty list so the table always has a source before setItens runs.
			table = new OrdemServicoViewItem$1(this, new ArrayList<>());
		}
		return table;
	}

	public UnicoNumberField getTxtTotalGeral() {
		if (txtTotalGeral == null) {
			txtTotalGeral = new UnicoNumberField("");
			// Read-only; only showTotais writes to it.
			txtTotalGeral.setEnabled(false);
		}
		return txtTotalGeral;
	}

	public UnicoNumberField getTxtPercDescontoSubTotal() {
		if (txtPercDescontoSubTotal == null) {
			txtPercDescontoSubTotal = new UnicoNumberField("");
			txtPercDescontoSubTotal.addFocusListener(new OrdemServicoViewItem$6(this));
		}
		return txtPercDescontoSubTotal;
	}

	public UnicoNumberField getTxtDescontoSubTotal() {
		if (txtDescontoSubTotal == null) {
			txtDescontoSubTotal = new UnicoNumberField("");
			txtDescontoSubTotal.addFocusListener(new OrdemServicoViewItem$4(this));
		}
		return txtDescontoSubTotal;
	}

	public UnicoNumberField getTxtValorLiquido() {
		if (txtValorLiquido == null) {
			txtValorLiquido = new UnicoNumberField("");
			txtValorLiquido.addFocusListener(new OrdemServicoViewItem$7(this));
		}
		return txtValorLiquido;
	}
}
