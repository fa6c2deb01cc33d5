/*
 * Focus listener on the product origin combo. It compares selection indexes from focus gain and
 * focus loss. When they differ on a permanent loss, it recalculates taxes in CST_ICMS mode and
 * refreshes the item components.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewProduto$20
extends FocusAdapter {
    /**
     * 5 >> 3 evaluates to 0, so the starting value is index 0 until focusGained overwrites it with
     * the combo's real selection.
     */
    Integer valor = 5 >> 3;
    final NotaFiscalViewProduto produto;

    NotaFiscalViewProduto$20(NotaFiscalViewProduto produto) {
        Objects.requireNonNull(produto);
        this.produto = produto;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        this.valor = this.produto.comboOrigemProduto.getSelectedIndex();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        try {
            // Only the index is compared, so moving the selection from 1 to 0 triggers a
            // recalculation while returning to the same entry does not. Temporary focus losses are
            // skipped.
            if (Util.isTemporary(focusEvent) || this.valor.intValue() == this.produto.comboOrigemProduto.getSelectedIndex()) {
                return;
            }
            // A UnicoMensagemUsuarioException from the recalculation skips the refresh and is
            // reported through tratarErro.
            this.produto.calcularImpostos(TipoCalculoImposto.CST_ICMS);
            this.produto.atualizarStatusComponentesItens();
        }
        catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
            UnicoTratamentoExcecao.tratarErro(unicoMensagemUsuarioException);
        }
    }
}
