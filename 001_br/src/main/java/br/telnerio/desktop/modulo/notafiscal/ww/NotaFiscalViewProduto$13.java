/*
 * Focus listener on the IPI CST combo. It compares selected indexes rather than values. When the
 * index changed between focus gain and a permanent focus loss, it recalculates taxes in
 * MODO_CALCULO_IPI mode, refreshes the item components and moves focus on.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewProduto$13
extends FocusAdapter {
    Integer valor = null;
    final NotaFiscalViewProduto produto;

    NotaFiscalViewProduto$13(NotaFiscalViewProduto produto) {
        Objects.requireNonNull(produto);
        this.produto = produto;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        this.valor = this.produto.comboCstIpi.getSelectedIndex();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        try {
            // Only the position of the selection is compared: picking another entry, say index 2
            // to 3, triggers recalculation, while reselecting the same entry does not.
            if (Util.isTemporary(focusEvent) || this.valor.intValue() == this.produto.comboCstIpi.getSelectedIndex()) {
                return;
            }
            this.produto.calcularImpostos(TipoCalculoImposto.MODO_CALCULO_IPI);
            this.produto.atualizarStatusComponentesItens();
            // Focus is handed to the next component only after a successful recalculation. An
            // exception in either earlier call jumps to tratarErro and leaves this step out.
            this.produto.comboCstIpi.transferFocus();
        }
        catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
            UnicoTratamentoExcecao.tratarErro(unicoMensagemUsuarioException);
        }
    }
}
