/*
 * Watches the selected index of comboUnidadeMedidaProdutoTributavel across a focus visit and, when
 * it changed and an item is loaded, runs executaTrocaDeUnidadeMedida, then an argument-free
 * calcularImpostos and a status refresh.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewProduto$3 extends FocusAdapter {
	/**
	 * 3^3 is a bitwise XOR and evaluates to 0; focusGained overwrites it with the current index.
	 */
	int valor = 3^3;
	final NotaFiscalViewProduto notaFiscalViewProduto;

	NotaFiscalViewProduto$3(NotaFiscalViewProduto notaFiscalViewProduto) {
		Objects.requireNonNull(notaFiscalViewProduto);
		this.notaFiscalViewProduto = notaFiscalViewProduto;
	}

	public void focusGained(FocusEvent fe) {
		this.valor = notaFiscalViewProduto.comboUnidadeMedidaProdutoTributavel.getSelectedIndex();
	}

	@Override
	public void focusLost(FocusEvent fe) {
		// With no itemAtual nothing is changed, even if the selection moved.
		if (notaFiscalViewProduto.itemAtual == null) {
			return;
		}

		// Plain int comparison: index 2 on focus gain and 4 on focus loss triggers the unit swap.
		if (valor != notaFiscalViewProduto.comboUnidadeMedidaProdutoTributavel.getSelectedIndex()) {
			// Sits outside the try, so an exception it throws is not handled by the catch below,
			// and the calculation runs only after the swap completes.
			notaFiscalViewProduto.executaTrocaDeUnidadeMedida();
			try {
				notaFiscalViewProduto.calcularImpostos();
				notaFiscalViewProduto.atualizarStatusComponentesItens();
			}catch(UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}
	}
}
