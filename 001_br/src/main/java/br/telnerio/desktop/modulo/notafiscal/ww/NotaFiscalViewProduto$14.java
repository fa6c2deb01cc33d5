/*
 * Focus listener on the item's IPI base field. It keeps the base seen at focus gain. If focus
 * leaves permanently and the base changed numerically, it recalculates taxes in ALIQUOTA_IPI mode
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

class NotaFiscalViewProduto$14
extends FocusAdapter {
    BigDecimal valor = null;
    final NotaFiscalViewProduto produto;

    NotaFiscalViewProduto$14(NotaFiscalViewProduto produto) {
        Objects.requireNonNull(produto);
        this.produto = produto;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        this.valor = this.produto.txtBaseIPIItem.getValor();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        try {
            // Returns early for temporary focus losses and for numerically equal values, so 100.0
            // against 100.00 causes no recalculation.
            if (Util.isTemporary(focusEvent) || this.valor.compareTo(this.produto.txtBaseIPIItem.getValor()) == 0) {
                return;
            }
            // The mode passed here is ALIQUOTA_IPI even though the edited field is the base. A
            // UnicoMensagemUsuarioException stops before the refresh and is shown through
            // tratarErro.
            this.produto.calcularImpostos(TipoCalculoImposto.ALIQUOTA_IPI);
            this.produto.atualizarStatusComponentesItens();
        }
        catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
            UnicoTratamentoExcecao.tratarErro(unicoMensagemUsuarioException);
        }
    }
}
