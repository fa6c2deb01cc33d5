/*
 * Shows the production cost breakdown of one CustoProduto in read-only fields and a table. The
 * constructor loads every CustoProdutoProducao for the cost's id and sorts them by tipo.
 * PRODUTO_CONSUMIDO rows go into the table. CUSTO_TOTAL, CUSTO_UNITARIO and PRODUTO_PRODUZIDO
 * entries fill the three footer fields, each with a number and its decimal places.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.CustoProdutoProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoProdutoProducao;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoProducaoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CustoProdutoProducaoView extends UnicoFormPanel<AbstractPojo> {
	private UnicoTable<CustoProdutoProducao> table;
	private UnicoNumberField editCustoTotal;
	private UnicoNumberField editCustoUnitario;
	private UnicoNumberField editQuantidadeProduzida;

	public CustoProdutoProducaoView(final CustoProduto custoProduto) {

		// initComponents must run first, because the table and footer fields it places are the
		// same lazily created instances that the loop below fills.
		initComponents();
		List<CustoProdutoProducao> listaCustoProduto = new ArrayList<CustoProdutoProducao>();
		List<CustoProdutoProducao> listaProduto = CustoProdutoProducaoRN.getInstance()
				.buscarListaPorIdCustoProduto(custoProduto.getId());

		// Entries of any other tipo are ignored. If two entries share a footer tipo, the later one
		// overwrites the field. A null tipo throws a NullPointerException on equals.
		for (CustoProdutoProducao custoProdutoProducao : listaProduto) {
			if (custoProdutoProducao.getTipo().equals(TipoCustoProdutoProducao.PRODUTO_CONSUMIDO)) {
				listaCustoProduto.add(custoProdutoProducao);
			} else if (custoProdutoProducao.getTipo().equals(TipoCustoProdutoProducao.CUSTO_TOTAL)) {
				this.getEditCustoTotal().setCasasDecimais(custoProdutoProducao.getDecimaisValor());
				this.getEditCustoTotal().setValor(custoProdutoProducao.getValor());
			} else if (custoProdutoProducao.getTipo().equals(TipoCustoProdutoProducao.CUSTO_UNITARIO)) {
				this.getEditCustoUnitario().setCasasDecimais(custoProdutoProducao.getDecimaisValor());
				this.getEditCustoUnitario().setValor(custoProdutoProducao.getValor());
			} else if (custoProdutoProducao.getTipo().equals(TipoCustoProdutoProducao.PRODUTO_PRODUZIDO)) {
				// The produced-product entry fills its field from the quantity and quantity
				// decimals, not from the value.
				this.getEditQuantidadeProduzida().setCasasDecimais(custoProdutoProducao.getDecimaisQuantidade());
				this.getEditQuantidadeProduzida().setValor(custoProdutoProducao.getQuantidade());
			}
		}
		// The table shows the consumed-product rows only after its data source is replaced and the
		// change is fired. With no such rows it stays empty.
		getTable().setFonteDados(listaCustoProduto);
		getTable().fireTableDataChanged();
	}

	private void initComponents() {

		UnicoTableBotoesPanel painelTabela = new UnicoTableBotoesPanel();
		painelTabela.setLarguraPadraoBotao(100);
		painelTabela.setTitulo(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		painelTabela.setPreferredSize(new Dimension(800, 450));
		painelTabela.setTable(getTable(), 22, 30);
		add(MetaVendasFaixaView.IIiiIiiiiIIii(""), painelTabela, true);

		// (0x21 & 0x30) is 0x20, so the last argument is true.
		this.add(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), getPanelRodape(), (0x21 & 0x30) != 0);

	}

	/**
	 * The table and its columns are built once, on the first call, from getColunas.
	 */
	public UnicoTable<CustoProdutoProducao> getTable() {

		if (this.table == null) {
			this.table = new UnicoTable<CustoProdutoProducao>(getColunas());

		}
		return this.table;
	}

	/**
	 * Five columns with widths 60, 200, 20, 20 and 20. The third and fifth share one
	 * BigDecimalCellRenderer instance.
	 */
	private List<UnicoTableModelTwoColuna> getColunas() {

		List<UnicoTableModelTwoColuna> modelo = new ArrayList<UnicoTableModelTwoColuna>();

		BigDecimalCellRenderer bigDecimalRenderer = new BigDecimalCellRenderer();

		modelo.add(
				new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""), "", 60));

		modelo.add(new UnicoTableModelTwoColuna(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
				MetaVendasFaixaView.IIiiIiiiiIIii(""), 200));

		modelo.add(new UnicoTableModelTwoColuna("", ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
				(0x25 & 0x18) | (0x1d & 0x56), bigDecimalRenderer));
		modelo.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""),
				ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), 20));

		modelo.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""),
				ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), 20,
				bigDecimalRenderer));

		return modelo;
	}

	private JPanel getPanelRodape() {

		UnicoLabel lblCustoUnitario = new UnicoLabel(MetaVendasFaixaView.IIiiIiiiiIIii(""));
		lblCustoUnitario.setHorizontalTextPosition(SwingConstants.RIGHT);
		lblCustoUnitario.setHorizontalAlignment(SwingConstants.RIGHT);

		UnicoLabel lblCustoTotal = new UnicoLabel(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		lblCustoTotal.setHorizontalTextPosition(SwingConstants.RIGHT);
		lblCustoTotal.setHorizontalAlignment(SwingConstants.RIGHT);

		UnicoLabel lblQuantidade = new UnicoLabel(MetaVendasFaixaView.IIiiIiiiiIIii(""));
		lblQuantidade.setHorizontalTextPosition(SwingConstants.RIGHT);
		lblQuantidade.setHorizontalAlignment(SwingConstants.RIGHT);

		// espaco is 2 (0x12 & 0xe), which gives a grid of 3 rows and 2 columns with 2-pixel gaps.
		// The six components below fill it as label and field pairs: total cost, produced
		// quantity, unit cost.
		int espaco = (0x12 & 0xe) | (0x0 & 0x2);
		UnicoPanel dados = new UnicoPanel(new GridLayout(3, espaco, espaco, espaco));
		dados.add(lblCustoTotal);
		dados.add(getEditCustoTotal());
		dados.add(lblQuantidade);
		dados.add(getEditQuantidadeProduzida());
		dados.add(lblCustoUnitario);
		dados.add(getEditCustoUnitario());

		UnicoPanel panelRodape = new UnicoPanel(new BorderLayout());
		panelRodape.add(dados, ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		// With borda at 0, the only spacing is 6 pixels on the right.
		int borda = 0;
		panelRodape.setBorder(
				BorderFactory.createEmptyBorder(0, borda, borda, 6));

		return panelRodape;
	}

	/**
	 * The footer fields are display-only: not focusable, not editable and sized 100 by 20. The
	 * constructor sets their decimals and values.
	 */
	private UnicoNumberField getEditCustoTotal() {

		if (this.editCustoTotal == null) {
			this.editCustoTotal = new UnicoNumberField("", "");
			this.editCustoTotal.setFocusable(false);
			this.editCustoTotal.setEditable(false);
			this.editCustoTotal.setPreferredSize(new Dimension(100, 20));
		}
		return this.editCustoTotal;
	}

	private UnicoNumberField getEditCustoUnitario() {

		if (this.editCustoUnitario == null) {
			this.editCustoUnitario = new UnicoNumberField("", "");
			this.editCustoUnitario.setFocusable(false);
			this.editCustoUnitario.setEditable(false);
			this.editCustoUnitario.setPreferredSize(new Dimension(100, 20));
		}
		return this.editCustoUnitario;
	}

	/**
	 * Unlike the other two footer getters this one is public, so callers outside the view get the
	 * same instance the constructor fills.
	 */
	public UnicoNumberField getEditQuantidadeProduzida() {
		if (this.editQuantidadeProduzida == null) {
			this.editQuantidadeProduzida = new UnicoNumberField("", "");
			this.editQuantidadeProduzida.setFocusable(false);
			this.editQuantidadeProduzida.setEditable(false);
			this.editQuantidadeProduzida.setPreferredSize(new Dimension(100, 20));
		}
		return this.editQuantidadeProduzida;
	}

}
