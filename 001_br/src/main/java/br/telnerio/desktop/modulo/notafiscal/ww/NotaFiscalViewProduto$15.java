/*
 * Focus listener on the item's price-list combo. It keeps the id selected at focus gain. On focus
 * loss it reloads packaging data, recalculates taxes and refreshes the item components, but only
 * when the id changed and a product is set.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Objects;

class NotaFiscalViewProduto$15
implements FocusListener {
    /**
     * Holds the id read in focusGained and is compared against the current one in focusLost.
     */
    private Long idPautaAnterior;
    final NotaFiscalViewProduto produto;

    NotaFiscalViewProduto$15(NotaFiscalViewProduto produto) {
        Objects.requireNonNull(produto);
        this.produto = produto;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        this.idPautaAnterior = this.produto.comboPautaPrecoItem.getValor();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        // There is no temporary-focus check here, unlike the sibling listeners. If the earlier id
        // was null, Long.equals returns false, so any non-null selection counts as a change.
        if (!this.produto.comboPautaPrecoItem.getValor().equals(this.idPautaAnterior) && this.produto.getTxtProduto().getValor() != null) {
            try {
                // Packaging data is refreshed before taxes are recalculated. Any
                // UnicoMensagemUsuarioException skips the later calls.
                this.produto.atualizaDadosEmbalagemProduto();
                this.produto.calcularImpostos();
                this.produto.atualizarStatusComponentesItens();
            }
            catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
                UnicoTratamentoExcecao.tratarErro(unicoMensagemUsuarioException);
            }
        }
    }
}
