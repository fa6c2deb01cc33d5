/*
 * Focus listener on the product customs-expenses field. It records the amount when the field gains
 * focus. On a permanent focus loss with a different amount, it recalculates taxes in BASE_ICMS
 * mode, the same mode used for the import-tax field, and refreshes the item components.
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

class NotaFiscalViewProduto$18
extends FocusAdapter {
    BigDecimal valor = null;
    final NotaFiscalViewProduto produto;

    NotaFiscalViewProduto$18(NotaFiscalViewProduto produto) {
        Objects.requireNonNull(produto);
        this.produto = produto;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        this.valor = this.produto.txtDespesasAduaneirasProduto.getValor();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        try {
            // No work is done on a temporary focus loss or when compareTo reports equal values,
            // e.g. 20.0 and 20.00.
            if (Util.isTemporary(focusEvent) || this.valor.compareTo(this.produto.txtDespesasAduaneirasProduto.getValor()) == 0) {
                return;
            }
            // The recalculation runs before the refresh. If it throws
            // UnicoMensagemUsuarioException, tratarErro receives it and the refresh does not run.
            this.produto.calcularImpostos(TipoCalculoImposto.BASE_ICMS);
            this.produto.atualizarStatusComponentesItens();
        }
        catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
            UnicoTratamentoExcecao.tratarErro(unicoMensagemUsuarioException);
        }
    }
}
