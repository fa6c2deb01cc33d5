/*
 * Lays out the hierarchy selector above the value and percentage fields inherited from
 * PromocaoFornecedorDescontoView. That base class's key listeners disable each discount field
 * while the other holds a positive amount.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.domain.pojo.PromocaoFornecedorHierarquia;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.util.ShortCutUtil;

/**
 * Promocao Fornecedor Hierarquia View: a product group of the supplier's promotion with its discount.
 */
public class PromocaoFornecedorHierarquiaView extends PromocaoFornecedorDescontoView<PromocaoFornecedorHierarquia> {

	public static final long serialVersionUID = 1L;
	private UnicoHierarquiaComponente comboHierarquia;

	public PromocaoFornecedorHierarquiaView() {
		initComponents();
	}

	public UnicoHierarquiaComponente getComboHierarquia() {
		if (comboHierarquia == null) {
			comboHierarquia = new UnicoHierarquiaComponente(ShortCutUtil.IIiiIiiiiIIii(""), 9, HierarquiaGrupoProdutoRN.getInstance());
			// Marked mandatory here and made the panel's default component in initComponents.
			comboHierarquia.setObrigatorio(true);
		}
		return comboHierarquia;
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		// Set before any rows are added, and getComboHierarquia creates the selector here if it
		// does not exist yet.
		this.setComponentDefault(getComboHierarquia());
		form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getComboHierarquia(), 50, true);
		form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getTxtValor(), 20, true);
		form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getTxtPercentual(), 20, true);
		add(ShortCutUtil.IIiiIiiiiIIii(""), form, true);
		// Runs after every row is in the form.
		packAllForms();
	}
}
