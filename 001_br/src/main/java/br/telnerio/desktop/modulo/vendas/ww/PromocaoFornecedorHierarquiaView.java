package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.domain.pojo.PromocaoFornecedorHierarquia;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.util.ShortCutUtil;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;

/**
 * Promocao Fornecedor Hierarquia View: a product group of the supplier's promotion with its discount.
 */
public class PromocaoFornecedorHierarquiaView extends UnicoFormPanel<PromocaoFornecedorHierarquia> {

	public static final long serialVersionUID = 1L;
	private UnicoHierarquiaComponente comboHierarquia;
	UnicoNumberField txtPercentual;
	UnicoNumberField txtValor;

	public PromocaoFornecedorHierarquiaView() {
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

	public UnicoHierarquiaComponente getComboHierarquia() {
		if (comboHierarquia == null) {
			comboHierarquia = new UnicoHierarquiaComponente(ShortCutUtil.IIiiIiiiiIIii(""), 9, HierarquiaGrupoProdutoRN.getInstance());
			comboHierarquia.setObrigatorio(true);
		}
		return comboHierarquia;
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
		this.setComponentDefault(getComboHierarquia());
		form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getComboHierarquia(), 50, true);
		form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getTxtValor(), 20, true);
		form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getTxtPercentual(), 20, true);
		add(ShortCutUtil.IIiiIiiiiIIii(""), form, true);
		packAllForms();
	}
}
