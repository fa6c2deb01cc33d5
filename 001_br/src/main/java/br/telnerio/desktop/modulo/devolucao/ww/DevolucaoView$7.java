/*
 * Keeps the line total equal to unit price times quantity minus the discount. Enter in the
 * discount field with non-empty text also adds the item to the return.
 */
package br.telnerio.desktop.modulo.devolucao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.JTextField;

class DevolucaoView$7 extends KeyAdapter {

	final DevolucaoView devolucaoView;

	DevolucaoView$7(DevolucaoView devolucaoView) {
		super();
		this.devolucaoView = devolucaoView;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			// The source is cast to JTextField, so this listener only works on text fields.
			if (!Util.stringNullOrEmpty(((JTextField) e.getSource()).getText())) {
				if (e.getSource() == devolucaoView.getTxtDesconto()) {
					try {
						devolucaoView.addItemDevolucao();
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}
				}
			}
			// Recalculates even when the text was empty or adding the item failed.
			calculaPreco();
		}
	}

	private void calculaPreco() {

		BigDecimal qtde = devolucaoView.getTxtQtde().getValor();
		BigDecimal precoUnit = devolucaoView.getTxtPrecoUnit().getValor();
		BigDecimal desconto = devolucaoView.getTxtDesconto().getValor();

		// Example: price 2.50 times quantity 4 gives 10.00 before the discount from
		// Util.valorDesconto is subtracted.
		BigDecimal total = precoUnit.multiply(qtde);
		BigDecimal desc = Util.valorDesconto(total, desconto, 2);
		
		total = total.subtract(desc);
		
		devolucaoView.getTxtTotal().setValor(total);

	}

	/**
	 * Release and typed events each recalculate too, so one keystroke updates the total more than
	 * once.
	 */
	public void keyReleased(KeyEvent e) {
		calculaPreco();
	}

	public void keyTyped(KeyEvent e) {
		calculaPreco();
	}

}
