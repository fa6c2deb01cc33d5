/*
 * Focus listener on the product import-tax value field. It recalculates taxes in BASE_ICMS mode
 * and refreshes the item components when focus leaves permanently and the value differs from the
 * one seen on focus gain.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewProduto$17
extends FocusAdapter {
    final NotaFiscalViewProduto produto;

    NotaFiscalViewProduto$17(NotaFiscalViewProduto produto) {
        Objects.requireNonNull(produto);
        this.produto = produto;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        // The previous value is stored in the view's impostoImportacaoAnterior field rather than
        // in this listener. Other code of the view can therefore read or overwrite it between
        // focus gain and focus loss.
        this.produto.impostoImportacaoAnterior = this.produto.txtValorImpostoImportacaoProduto.getValor();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        try {
            // Numeric comparison ignores scale, so 3.5 against 3.50 is unchanged. A temporary
            // focus loss also returns early.
            if (Util.isTemporary(focusEvent) || this.produto.impostoImportacaoAnterior.compareTo(this.produto.txtValorImpostoImportacaoProduto.getValor()) == 0) {
                return;
            }
            // A UnicoMensagemUsuarioException from the recalculation skips the refresh and is
            // passed to tratarErro.
            this.produto.calcularImpostos(TipoCalculoImposto.BASE_ICMS);
            this.produto.atualizarStatusComponentesItens();
        }
        catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
            UnicoTratamentoExcecao.tratarErro(unicoMensagemUsuarioException);
        }
    }
}
