/*
 * Shows a read-only view of a fiscal note item scaled by its embalagem: the quantity multiplied by
 * it and the unit price divided by it. The constructor looks up the decimal places for the item's
 * product and unit of measure, computes both values and sets each field's scale. criarContentPanel
 * only lays out the two fields. OK is hidden, so cancel is the only button left.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;

import java.math.RoundingMode;

import javax.swing.JPanel;

public class JanelaInformacoesEmbalagem extends UnicoDialog {
	private UnicoNumberField editQuantidadeComEmbalagem;
	private UnicoNumberField editPrecoUnitarioComEmbalagem;

	public JanelaInformacoesEmbalagem(NotaFiscalItem item) {
		super(PainelDePrecoMain.IIiiIiiiiIIii(""));

		// Hiding OK leaves cancel as the only way to close the dialog.
		getBotaoOk().setVisible(false);
		getBotaoCancelar().setName(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));

		// The product's decimal places set the price scale, and the unit of measure's decimal
		// places set the quantity scale.
		Integer casasProduto = (Integer)(ProdutoCommonRN.getInstance().buscarValorPorID(item.getIdProduto(), PainelDePrecoMain.IIiiIiiiiIIii("")));
		Integer casasUnidade = (Integer)(UnidademedidaCommonRN.getInstance().buscarValorPorID(item.getIdUnidadeMedida(), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")));

		// Example: quantity 3, embalagem 12 and 0 unit decimals give 36. HALF_EVEN rounds ties to
		// the even neighbour, so 2.5 at 0 decimals becomes 2.
		getEditQuantidadeComEmbalagem().setValor(
			item.getQuantidade().multiply(item.getEmbalagem()).
			setScale(casasUnidade, RoundingMode.HALF_EVEN)
		);
		getEditQuantidadeComEmbalagem().setCasasDecimais(casasUnidade);
		
		// The division keeps 10 decimals before rounding to the product's decimals. For example,
		// price 10 with embalagem 3 gives 3.3333333333 and then 3.33 with 2 decimals. An embalagem
		// of zero makes divide throw ArithmeticException.
		getEditPrecoUnitarioComEmbalagem().setValor(
			item.getPrecoUnitario().divide(item.getEmbalagem(), 10, RoundingMode.HALF_EVEN).
			setScale(casasProduto, RoundingMode.HALF_EVEN)
		);
		getEditPrecoUnitarioComEmbalagem().setCasasDecimais(casasProduto);
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel panel = new UnicoFormPanel();
		panel.setTitulo("");

		UnicoForm form = new UnicoForm();
		form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getEditQuantidadeComEmbalagem(), 16, true);
		form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getEditPrecoUnitarioComEmbalagem(), 16, true);

		panel.add(PainelDePrecoMain.IIiiIiiiiIIii(""), form, true);


		return panel;
	}

	/**
	 * The lazy getter returns the same disabled field whether the constructor or criarContentPanel
	 * reaches it first.
	 */
	public UnicoNumberField getEditQuantidadeComEmbalagem() {
		if (editQuantidadeComEmbalagem == null) {
			editQuantidadeComEmbalagem = new UnicoNumberField("", "");
			editQuantidadeComEmbalagem.setEnabled(false);
		}
		return editQuantidadeComEmbalagem;
	}

	/**
	 * Like the quantity field, this field is created disabled, so it only displays the computed
	 * value.
	 */
	public UnicoNumberField getEditPrecoUnitarioComEmbalagem() {
		if (editPrecoUnitarioComEmbalagem == null) {
			editPrecoUnitarioComEmbalagem = new UnicoNumberField("", "");
			editPrecoUnitarioComEmbalagem.setEnabled(false);
		}
		return editPrecoUnitarioComEmbalagem;
	}

}
