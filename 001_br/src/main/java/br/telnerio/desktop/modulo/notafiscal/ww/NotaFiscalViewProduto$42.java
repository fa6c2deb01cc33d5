/*
 * Handles focus on txtBasePisProduto of the owning view. Entering the field stores its value.
 * Leaving it non-temporarily with a different value recalculates taxes from ALIQUOTA_PIS and then
 * refreshes the item components' status. focusGained must have run before focusLost, which reads
 * the stored value.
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

class NotaFiscalViewProduto$42 extends FocusAdapter {
    /**
     * Entry-time BigDecimal of the field, null until the first focusGained.
     */
    BigDecimal valor;
    final NotaFiscalViewProduto notaFiscalViewProduto;
    
    NotaFiscalViewProduto$42(NotaFiscalViewProduto produto) {
      Objects.requireNonNull(produto);
      this.notaFiscalViewProduto = produto;
      this.valor = null;
    }
    
    public void focusGained(FocusEvent e) {
      this.valor = this.notaFiscalViewProduto.txtBasePisProduto.getValor();
    }
    
    public void focusLost(FocusEvent evt) {
      try {
        // compareTo equality (for example 3.0 against 3.00) and temporary losses both return
        // early, so the recalculation runs only on real edits.
        if (Util.isTemporary(evt) || this.valor.compareTo(this.notaFiscalViewProduto.txtBasePisProduto.getValor()) == 0)
          return; 
        // Status refresh follows the recalculation. User-message exceptions from both calls go to
        // UnicoTratamentoExcecao.tratarErro.
        this.notaFiscalViewProduto.calcularImpostos(TipoCalculoImposto.ALIQUOTA_PIS);
        this.notaFiscalViewProduto.atualizarStatusComponentesItens();
      } catch (UnicoMensagemUsuarioException e) {
        UnicoTratamentoExcecao.tratarErro(e);
      } 
    }
  }
