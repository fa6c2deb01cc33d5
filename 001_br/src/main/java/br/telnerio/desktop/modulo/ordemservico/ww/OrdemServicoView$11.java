package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class OrdemServicoView$11 extends FocusAdapter {
    
    /**
     * Value held when focus arrived; focusLost compares against it, so reselecting the same price
     * list does nothing.
     */
    private Long idAnterior;
    final OrdemServicoView this$0;
    
    OrdemServicoView$11(final OrdemServicoView f) {
        Objects.requireNonNull(f);
        this$0 = f;
        super();
    }
    
    @Override
    public void focusGained(final FocusEvent arg0) {
        idAnterior = this$0.comboPautaPreco.getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent arg0) {
        final Long id = this$0.comboPautaPreco.getValor();
        // A null previous value always counts as a change, even when the new value is null too.
        if (idAnterior == null || !idAnterior.equals(id)) {
            try {
                // With per-item price lists the id, possibly null, goes to both item combos;
                // otherwise items are recalculated instead.
                if (this$0.isHabilitadoPautaPrecoItem()) {
                    this$0.getOrdemServicoViewItemProduto().getComboPautaPrecoItem().setValor(id);
                    this$0.getOrdemServicoViewItemServico().getComboPautaPrecoItem().setValor(id);
                } else {
                    this$0.calcularItensPorCondicaoPagamento();
                }
            } catch (final UnicoMensagemUsuarioException ume) {
                UnicoTratamentoExcecao.tratarErro(ume);
            }
        }
    }
}
