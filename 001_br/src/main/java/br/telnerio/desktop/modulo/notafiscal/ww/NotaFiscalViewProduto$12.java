/*
 * Focus listener on the IPI percentage field. It records the percentage when focus arrives. When
 * focus leaves permanently with a different number, it recalculates taxes in VALOR_IPI mode and
 * then refreshes the item components.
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

class NotaFiscalViewProduto$12
extends FocusAdapter {
    BigDecimal valor = null;
    final NotaFiscalViewProduto produto;

    NotaFiscalViewProduto$12(NotaFiscalViewProduto produto) {
        Objects.requireNonNull(produto);
        this.produto = produto;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        this.valor = this.produto.txtPercentualIPI.getValor();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        try {
            // A change of scale only, such as 12.0 to 12.00, compares equal and skips the
            // recalculation, as does any temporary focus loss.
            if (Util.isTemporary(focusEvent) || this.valor.compareTo(this.produto.txtPercentualIPI.getValor()) == 0) {
                return;
            }
            // Unlike the total and discount listeners, this one passes a TipoCalculoImposto to
            // calcularImpostos. On UnicoMensagemUsuarioException the refresh is skipped and
            // tratarErro handles the message.
            this.produto.calcularImpostos(TipoCalculoImposto.VALOR_IPI);
            this.produto.atualizarStatusComponentesItens();
        }
        catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
            UnicoTratamentoExcecao.tratarErro(unicoMensagemUsuarioException);
        }
    }
}
