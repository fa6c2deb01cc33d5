/*
 * Focus listener on the product total field. It remembers the value present on focus gain and,
 * when focus is lost for good with a different value, recalculates the item's taxes and refreshes
 * the item components.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class NotaFiscalViewProduto$11
extends FocusAdapter {
    BigDecimal valor = null;
    final NotaFiscalViewProduto produto;

    NotaFiscalViewProduto$11(NotaFiscalViewProduto produto) {
        Objects.requireNonNull(produto);
        this.produto = produto;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        this.valor = this.produto.txtTotalProduto.getValor();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        try {
            // compareTo compares numerically, so 10.0 versus 10.00 returns 0 and no recalculation
            // happens. Temporary focus losses return early too.
            if (Util.isTemporary(focusEvent) || this.valor.compareTo(this.produto.txtTotalProduto.getValor()) == 0) {
                return;
            }
            // Taxes are recalculated before the status refresh. If calcularImpostos throws
            // UnicoMensagemUsuarioException, the refresh is skipped and the message goes to
            // tratarErro.
            this.produto.calcularImpostos();
            this.produto.atualizarStatusComponentesItens();
        }
        catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
            UnicoTratamentoExcecao.tratarErro(unicoMensagemUsuarioException);
        }
    }
}
