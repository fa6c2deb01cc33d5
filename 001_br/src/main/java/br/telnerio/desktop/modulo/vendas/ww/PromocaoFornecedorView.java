/*
 * Form panel for one supplier entry of a promotion: a supplier prompt and its display text,
 * followed by the value and percentage fields inherited from PromocaoFornecedorDescontoView.
 * initComponents places all four in a single form at construction and packs it.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.domain.pojo.PromocaoFornecedor;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.util.ShortCutUtil;

/**
 * Promocao Fornecedor View: the supplier of the promotion with its discount in value or percentage.
 */
public class PromocaoFornecedorView extends PromocaoFornecedorDescontoView<PromocaoFornecedor> {

	public static final long serialVersionUID = 1L;
	private UnicoPromptTextFieldEntidade txtFornecedor;

	public PromocaoFornecedorView() {
		initComponents();
	}

	public UnicoPromptTextFieldEntidade getTxtFornecedor() {
		// Created once and limited to the FORNECEDOR entity type; the form, the default focus and
		// PromocaoFornecedorTransacao all use this same instance.
		if (txtFornecedor == null) {
			txtFornecedor = new UnicoPromptTextFieldEntidade(TipoEntidade.FORNECEDOR);
		}
		return txtFornecedor;
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		this.setComponentDefault(getTxtFornecedor());
		form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getTxtFornecedor(), 15, false, false);
		// The prompt's display text is placed next to it under a null title, so it shows the name
		// of the chosen supplier.
		form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), (String) null, getTxtFornecedor().getTextDisplay(), 50, false, true);
		form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getTxtValor(), 20, true);
		form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getTxtPercentual(), 20, true);
		add(ShortCutUtil.IIiiIiiiiIIii(""), form, true);
		packAllForms();
	}
}
