/*
 * Tracks editAliquotaPisProduto in the owning view. It saves the value on focus gain and compares
 * it on a non-temporary focus loss. When they differ, it asks the view to recalculate taxes from
 * VALOR_PIS and then refreshes the item components' status. The saved value must come from a prior
 * focusGained.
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

class NotaFiscalViewProduto$44 extends FocusAdapter {
    /**
     * Value read at focus gain; it is null until the first one.
     */
    BigDecimal valor;
    final NotaFiscalViewProduto notaFiscalViewProduto;
    
    NotaFiscalViewProduto$44(NotaFiscalViewProduto produto) {
      Objects.requireNonNull(produto);
      this.notaFiscalViewProduto = produto;
      this.valor = null;
    }
    
    public void focusGained(FocusEvent evt) {
      this.valor = this.notaFiscalViewProduto.editAliquotaPisProduto.getValor();
    }
    
    public void focusLost(FocusEvent evt) {
      try {
        // Scale-insensitive compareTo: 1.65 and 1.650 match, so nothing is recalculated. Temporary
        // losses are skipped too.
        if (Util.isTemporary(evt) || this.valor.compareTo(this.notaFiscalViewProduto.editAliquotaPisProduto.getValor()) == 0)
          return; 
        // Recalculate first, then refresh status. A UnicoMensagemUsuarioException from either call
        // is handled by UnicoTratamentoExcecao.tratarErro.
        this.notaFiscalViewProduto.calcularImpostos(TipoCalculoImposto.VALOR_PIS);
        this.notaFiscalViewProduto.atualizarStatusComponentesItens();
      } catch (UnicoMensagemUsuarioException e) {
        UnicoTratamentoExcecao.tratarErro(e);
      } 
    }
  }
