/*
 * Guards editAliquotaCofinsProduto on the owning view. The value is kept on focus gain and checked
 * on a non-temporary focus loss. A different value makes the view recalculate taxes from
 * VALOR_COFINS and then update the item components' status. The kept value is the shared state,
 * and focusGained must set it before focusLost reads it.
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

class NotaFiscalViewProduto$43 extends FocusAdapter {
    /**
     * Snapshot from the latest focusGained; null before the field first gets focus.
     */
    BigDecimal valor;
    final NotaFiscalViewProduto notaFiscalViewProduto;
    
    NotaFiscalViewProduto$43(NotaFiscalViewProduto produto) {
      Objects.requireNonNull(produto);
      this.notaFiscalViewProduto = produto;
      this.valor = null;
    }
    
    public void focusGained(FocusEvent evt) {
      this.valor = this.notaFiscalViewProduto.editAliquotaCofinsProduto.getValor();
    }
    
    public void focusLost(FocusEvent evt) {
      try {
        // compareTo makes 7.6 and 7.60 equal, so such an edit skips recalculation. A loss that
        // Util.isTemporary flags returns early as well.
        if (Util.isTemporary(evt) || this.valor.compareTo(this.notaFiscalViewProduto.editAliquotaCofinsProduto.getValor()) == 0)
          return; 
        // Recalculation precedes the status refresh. A UnicoMensagemUsuarioException from either
        // is passed to UnicoTratamentoExcecao.tratarErro.
        this.notaFiscalViewProduto.calcularImpostos(TipoCalculoImposto.VALOR_COFINS);
        this.notaFiscalViewProduto.atualizarStatusComponentesItens();
      } catch (UnicoMensagemUsuarioException e) {
        UnicoTratamentoExcecao.tratarErro(e);
      } 
    }
  }
