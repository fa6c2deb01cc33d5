/*
 * Focus listener on the product IOF value field. It keeps the value seen at focus gain. When focus
 * leaves permanently with a numerically different value, it recalculates taxes in BASE_PIS mode
 * and refreshes the item components.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class NotaFiscalViewProduto$19
extends FocusAdapter {
    BigDecimal valor = null;
    final NotaFiscalViewProduto produto;

    NotaFiscalViewProduto$19(NotaFiscalViewProduto produto) {
        Objects.requireNonNull(produto);
        this.produto = produto;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        this.valor = this.produto.txtValorIOFProduto.getValor();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        try {
            // Scale-only edits such as 1.2 to 1.20 compare equal and return early, as do temporary
            // focus losses.
            if (Util.isTemporary(focusEvent) || this.valor.compareTo(this.produto.txtValorIOFProduto.getValor()) == 0) {
                return;
            }
            // BASE_PIS is the mode passed for an IOF change. On UnicoMensagemUsuarioException the
            // refresh is skipped and tratarErro shows the message.
            this.produto.calcularImpostos(TipoCalculoImposto.BASE_PIS);
            this.produto.atualizarStatusComponentesItens();
        }
        catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
            UnicoTratamentoExcecao.tratarErro(unicoMensagemUsuarioException);
        }
    }
}
