/*
 * After each key release in the promotion product view, keeps the value and percentage fields
 * mutually exclusive: a positive value disables percentage, and a positive percentage disables
 * value. For a PRAZO promotion the value field is then locked and overwritten with the current
 * value field, whatever the earlier checks set.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Objects;

class PromocaoProdutoViewKeyAdapter extends KeyAdapter {

	final PromocaoProdutoView view;

	PromocaoProdutoViewKeyAdapter(PromocaoProdutoView view) {
		super();
		this.view = Objects.requireNonNull(view);
	}

	@Override
	public void keyReleased(KeyEvent event) {
		BigDecimal valor = this.view.getTxtValor().getValor();
		BigDecimal percentual = this.view.getTxtPercentual().getValor();
		if (valor.compareTo(BigDecimal.ZERO) > 0) {
			this.view.getTxtPercentual().setEnabled(false);
		} else {
			this.view.getTxtPercentual().setEnabled(true);
		}

		if (percentual.compareTo(BigDecimal.ZERO) > 0) {
			this.view.getTxtValor().setEnabled(false);
		} else {
			this.view.getTxtValor().setEnabled(true);
		}

		// Runs last, so for PRAZO it overrides the enabling done above on every keystroke.
		if (this.view.promocao != null && this.view.promocao.getTipo() == TipoPromocao.PRAZO) {
			this.view.getTxtValor().setEnabled(false);
			this.view.getTxtValor().setValor(this.view.getTxtValorAtual().getValor());
		}

	}
}
