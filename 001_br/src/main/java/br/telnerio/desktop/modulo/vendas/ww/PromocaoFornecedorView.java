package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.domain.pojo.PromocaoFornecedor;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.util.ShortCutUtil;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;

/**
 * Promocao Fornecedor View: the supplier of the promotion with its discount in value or percentage.
 */
public class PromocaoFornecedorView extends UnicoFormPanel<PromocaoFornecedor> {

	public static final long serialVersionUID = 1L;
	private UnicoPromptTextFieldEntidade txtFornecedor;
	UnicoNumberField txtPercentual;
	UnicoNumberField txtValor;

	public PromocaoFornecedorView() {
		initComponents();
	}

	private KeyListener habilitaCampos() {
		return new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent evt) {
				// Value and percentage exclude each other
				BigDecimal valor = getTxtValor().getValor();
				BigDecimal percentual = getTxtPercentual().getValor();
				getTxtPercentual().setEnabled(valor == null || valor.compareTo(BigDecimal.ZERO) <= 0);
				getTxtValor().setEnabled(percentual == null || percentual.compareTo(BigDecimal.ZERO) <= 0);
			}
		};
	}

	public UnicoPromptTextFieldEntidade getTxtFornecedor() {
		if (txtFornecedor == null) {
			txtFornecedor = new UnicoPromptTextFieldEntidade(TipoEntidade.FORNECEDOR);
		}
		return txtFornecedor;
	}

	public UnicoNumberField getTxtValor() {
		if (txtValor == null) {
			txtValor = new UnicoNumberField("", ShortCutUtil.IIiiIiiiiIIii(""));
			txtValor.addKeyListener(habilitaCampos());
		}
		return txtValor;
	}

	public UnicoNumberField getTxtPercentual() {
		if (txtPercentual == null) {
			txtPercentual = new UnicoNumberField("", ShortCutUtil.IIiiIiiiiIIii(""));
			txtPercentual.addKeyListener(habilitaCampos());
		}
		return txtPercentual;
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		this.setComponentDefault(getTxtFornecedor());
		form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getTxtFornecedor(), 15, false, false);
		form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), (String) null, getTxtFornecedor().getTextDisplay(), 50, false, true);
		form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getTxtValor(), 20, true);
		form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getTxtPercentual(), 20, true);
		add(ShortCutUtil.IIiiIiiiiIIii(""), form, true);
		packAllForms();
	}
}
