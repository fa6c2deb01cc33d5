package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.util.ShortCutUtil;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;

/**
 * Base of the supplier promotion views: the discount in value or percentage, which exclude each other.
 */
public abstract class PromocaoFornecedorDescontoView<E extends AbstractPojo> extends UnicoFormPanel<E> {

	public static final long serialVersionUID = 1L;
	UnicoNumberField txtPercentual;
	UnicoNumberField txtValor;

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

	/** On alteration only the field of the saved discount stays enabled: value if it has one, else percentage. */
	void habilitarCamposPorValor() {
		BigDecimal valor = getTxtValor().getValor();
		boolean porValor = valor != null && valor.compareTo(BigDecimal.ZERO) > 0;
		getTxtValor().setEnabled(porValor);
		getTxtPercentual().setEnabled(!porValor);
	}
}
