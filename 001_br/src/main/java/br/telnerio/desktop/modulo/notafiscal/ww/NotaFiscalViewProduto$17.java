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
    final NotaFiscalViewProduto this$0;

    NotaFiscalViewProduto$17(NotaFiscalViewProduto produto) {
        Objects.requireNonNull(produto);
        this.this$0 = produto;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        // The previous value is kept on the view's impostoImportacaoAnterior field, not in this
        // listener. Any view code that writes that field changes what focusLost compares against.
        this.this$0.impostoImportacaoAnterior = this.this$0.txtValorImpostoImportacaoProduto.getValor();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        try {
            // A temporary focus loss or an unchanged import tax leaves the BASE_ICMS recalculation
            // unrun.
            if (Util.isTemporary(focusEvent) || this.this$0.impostoImportacaoAnterior.compareTo(this.this$0.txtValorImpostoImportacaoProduto.getValor()) == 0) {
                return;
            }
            this.this$0.calcularImpostos(TipoCalculoImposto.BASE_ICMS);
            this.this$0.atualizarStatusComponentesItens();
        }
        catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
            UnicoTratamentoExcecao.tratarErro(unicoMensagemUsuarioException);
        }
    }
}
