/*
 * Focus listener on the product tax-situation combo. On a permanent focus loss with a changed
 * selection index, it recalculates taxes in REDUCAO_BASE_ICMS mode, refreshes the item components
 * and then transfers focus onward from the combo.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewProduto$21
extends FocusAdapter {
    /**
     * 5 >> 3 is 0, so index 0 is the value held before the first focusGained replaces it.
     */
    Integer valor = 5 >> 3;
    final NotaFiscalViewProduto produto;

    NotaFiscalViewProduto$21(NotaFiscalViewProduto produto) {
        Objects.requireNonNull(produto);
        this.produto = produto;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        this.valor = this.produto.comboSituacaoTributariaProduto.getSelectedIndex();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        try {
            // The comparison uses intValue of the stored Integer against the current index.
            // Unchanged indexes and temporary losses return without recalculating.
            if (Util.isTemporary(focusEvent) || this.valor.intValue() == this.produto.comboSituacaoTributariaProduto.getSelectedIndex()) {
                return;
            }
            this.produto.calcularImpostos(TipoCalculoImposto.REDUCAO_BASE_ICMS);
            this.produto.atualizarStatusComponentesItens();
            // Focus moves on only when both earlier calls succeed. A UnicoMensagemUsuarioException
            // jumps to tratarErro and skips this line.
            this.produto.comboSituacaoTributariaProduto.transferFocus();
        }
        catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
            UnicoTratamentoExcecao.tratarErro(unicoMensagemUsuarioException);
        }
    }
}
