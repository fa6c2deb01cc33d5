/*
 * Focus listener on the product unit-of-measure combo. It takes a snapshot of the selected index
 * on focus gain. On a permanent focus loss, with an item loaded and a different index, it reloads
 * packaging data and applies the new unit's decimal places to three quantity fields. It then
 * recalculates taxes and refreshes the item components.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewProduto$2
extends FocusAdapter {
    int valor = 0;
    final NotaFiscalViewProduto produto;

    NotaFiscalViewProduto$2(NotaFiscalViewProduto produto) {
        Objects.requireNonNull(produto);
        this.produto = produto;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        this.valor = this.produto.comboUnidadeMedidaProduto.getSelectedIndex();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        try {
            int casasDecimais;
            // All three conditions must hold: the loss is not temporary, the view has a current
            // item and the selection index moved, e.g. from 0 to 2. Otherwise nothing runs.
            if (!Util.isTemporary(focusEvent) && this.produto.itemAtual != null && this.valor != this.produto.comboUnidadeMedidaProduto.getSelectedIndex()) {
                this.produto.atualizaDadosEmbalagemProduto();
                // The decimal count is looked up in CacheSistema by the id of the newly selected
                // unit. It is then applied identically to the quantity, balance and
                // expected-balance fields.
                casasDecimais = CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(this.produto.getComboUnidadeMedidaProduto().getIdUnidadeMedida());
                this.produto.getTxtQtdeProduto().setCasasDecimais(casasDecimais);
                this.produto.getTxtSaldoProduto().setCasasDecimais(casasDecimais);
                this.produto.getTxtSaldoPrevisto().setCasasDecimais(casasDecimais);
                // Taxes are recalculated only after packaging data and decimal places have been
                // updated. An exception in any earlier step skips this and the refresh.
                this.produto.calcularImpostos();
                this.produto.atualizarStatusComponentesItens();
            }
        }
        catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
            UnicoTratamentoExcecao.tratarErro(unicoMensagemUsuarioException);
        }
    }
}
