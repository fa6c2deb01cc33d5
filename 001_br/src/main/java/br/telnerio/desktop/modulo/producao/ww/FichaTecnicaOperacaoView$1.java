/*
 * Focus listener on the view's produced-product field. When focus leaves, it tells the view
 * whether the selected product changed, so unit of measure and packaging can be reloaded.
 */
package br.telnerio.desktop.modulo.producao.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class FichaTecnicaOperacaoView$1 extends FocusAdapter {

	Long idProdutoAntigo;
	final FichaTecnicaOperacaoView view;

    FichaTecnicaOperacaoView$1(FichaTecnicaOperacaoView view) {
        this.view = Objects.requireNonNull(view);
        super();
    }
	
	@Override
	public void focusGained(FocusEvent e) {
		this.idProdutoAntigo = view.txtOperacaoProduzido.getValor() != null ? view.txtOperacaoProduzido.getValor().getId() : null;
	}
	
	@Override
	public void focusLost(FocusEvent e) {
		Long idProdutoNovo = view.txtOperacaoProduzido.getValor() != null ? view.txtOperacaoProduzido.getValor().getId() : null;
		// A null starting id always counts as changed, even when the field is still empty (null,
		// null gives true); 5 to 5 gives false.
		boolean changed = idProdutoAntigo == null || !idProdutoAntigo.equals(idProdutoNovo);
		view.carregaOperacaoEmbalagemUnidadeMedida(changed);
	}
}
