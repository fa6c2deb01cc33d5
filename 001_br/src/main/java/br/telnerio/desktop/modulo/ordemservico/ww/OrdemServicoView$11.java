/*
 * Focus listener on the view's pricing-table combo that records its id when focus arrives. When
 * focus leaves with a different id, it either copies the id to the product and service item combos
 * or recalculates the items by payment condition.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class OrdemServicoView$11 extends FocusAdapter {
    
    /**
     * Id held by the combo at focusGained, compared on focusLost; it starts as null.
     */
    private Long idAnterior;
    final OrdemServicoView view;
    
    OrdemServicoView$11(final OrdemServicoView view) {
        Objects.requireNonNull(view);
        this.view = view;
        super();
    }
    
    @Override
    public void focusGained(final FocusEvent arg0) {
        idAnterior = view.comboPautaPreco.getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent arg0) {
        final Long id = view.comboPautaPreco.getValor();
        // A null previous id counts as a change, so focus loss after a null selection acts even
        // when the id is still null.
        if (idAnterior == null || !idAnterior.equals(id)) {
            try {
                if (view.isHabilitadoPautaPrecoItem()) {
                    view.getOrdemServicoViewItemProduto().getComboPautaPrecoItem().setValor(id);
                    view.getOrdemServicoViewItemServico().getComboPautaPrecoItem().setValor(id);
                } else {
                    // Without per-item pricing tables the items are recomputed instead; a
                    // user-message exception from either branch goes to the error handler rather
                    // than propagating.
                    view.calcularItensPorCondicaoPagamento();
                }
            } catch (final UnicoMensagemUsuarioException ume) {
                UnicoTratamentoExcecao.tratarErro(ume);
            }
        }
    }
}
