package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Objects;

class NotaFiscalViewProduto$15
implements FocusListener {
    private Long idPautaAnterior;
    final NotaFiscalViewProduto this$0;

    NotaFiscalViewProduto$15(NotaFiscalViewProduto produto) {
        Objects.requireNonNull(produto);
        this.this$0 = produto;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        this.idPautaAnterior = this.this$0.comboPautaPrecoItem.getValor();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        // There is no isTemporary filter here, so any focus loss with a changed price list
        // triggers the refresh. It runs only once a product is filled in.
        if (!this.this$0.comboPautaPrecoItem.getValor().equals(this.idPautaAnterior) && this.this$0.getTxtProduto().getValor() != null) {
            try {
                // Packaging data is refreshed before the tax recalculation. An exception from any
                // step skips the steps after it.
                this.this$0.atualizaDadosEmbalagemProduto();
                this.this$0.calcularImpostos();
                this.this$0.atualizarStatusComponentesItens();
            }
            catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
                UnicoTratamentoExcecao.tratarErro(unicoMensagemUsuarioException);
            }
        }
    }
}
