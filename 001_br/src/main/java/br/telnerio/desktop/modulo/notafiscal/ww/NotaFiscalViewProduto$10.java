/*
 * Focus listener on the product discount field. It takes a snapshot of the value when the field
 * gains focus. When focus leaves with a different value, it re-checks the item's minimum price,
 * recalculates taxes and refreshes the item components.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class NotaFiscalViewProduto$10
extends FocusAdapter {
    BigDecimal valor = null;
    final NotaFiscalViewProduto produto;

    NotaFiscalViewProduto$10(NotaFiscalViewProduto produto) {
        Objects.requireNonNull(produto);
        this.produto = produto;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        this.valor = this.produto.txtDescontoProduto.getValor();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        try {
            // Temporary focus losses are ignored. BigDecimal.compareTo ignores scale, so editing
            // 5.0 into 5.00 counts as unchanged and triggers nothing.
            if (Util.isTemporary(focusEvent) || this.valor.compareTo(this.produto.txtDescontoProduto.getValor()) == 0) {
                return;
            }
            // The minimum-price check comes first. A UnicoMensagemUsuarioException from it skips
            // the tax recalculation and the refresh and goes straight to tratarErro. Other
            // exception types are not caught here.
            this.produto.verificaPrecoMinimoItem();
            this.produto.calcularImpostos();
            this.produto.atualizarStatusComponentesItens();
        }
        catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
            UnicoTratamentoExcecao.tratarErro(unicoMensagemUsuarioException);
        }
    }
}
