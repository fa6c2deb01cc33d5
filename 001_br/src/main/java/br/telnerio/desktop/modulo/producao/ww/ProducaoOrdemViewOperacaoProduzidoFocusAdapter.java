/*
 * Tracks the product in the view's txtOperacaoProduzido across one focus cycle. focusGained
 * records its id, and focusLost compares that id with the current one and tells
 * carregaOperacaoEmbalagemUnidadeMedida whether the product changed.
 */
package br.telnerio.desktop.modulo.producao.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class ProducaoOrdemViewOperacaoProduzidoFocusAdapter extends FocusAdapter {
	
	ProducaoOrdemViewOperacaoProduzidoFocusAdapter(ProducaoOrdemView producaoOrdemView) {
		super();
		Objects.requireNonNull(producaoOrdemView);
		outer = producaoOrdemView;
	}

	@Override
	public void focusGained(FocusEvent e) {
		this.idProdutoAntigo = outer.txtOperacaoProduzido.getValor() != null ? outer.txtOperacaoProduzido.getValor().getId() : null;
	}

	@Override
	public void focusLost(FocusEvent e) {

		Long idProdutoAtual = outer.txtOperacaoProduzido.getValor() != null ? outer.txtOperacaoProduzido.getValor().getId() : null;
		// A null starting id always counts as a change, so a field that was empty on entry reloads
		// even if it is still empty on exit.
		boolean mudouProdutoSelecionado = this.idProdutoAntigo == null || !this.idProdutoAntigo.equals(idProdutoAtual);
		this.outer.carregaOperacaoEmbalagemUnidadeMedida(mudouProdutoSelecionado);
	}

	private Long idProdutoAntigo;
	private final ProducaoOrdemView outer;
}
