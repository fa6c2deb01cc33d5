/*
 * Listens for focus on editBaseIcmsEfetivo in the owning view. The value seen on entry is kept and
 * compared on exit. A changed value on a non-temporary loss makes the view recalculate taxes from
 * ALIQUOTA_ICMS_EFETIVO and then update the item components' status. focusGained has to set the
 * snapshot before focusLost reads it.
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

class NotaFiscalViewProduto$37 extends FocusAdapter {
    /**
     * Entry-time value of the field, null until the first focusGained.
     */
    BigDecimal valor;
    final NotaFiscalViewProduto notaFiscalViewProduto;
    
    NotaFiscalViewProduto$37(NotaFiscalViewProduto produto) {
      Objects.requireNonNull(produto);
      this.notaFiscalViewProduto = produto;
      this.valor = null;
    }
    
    public void focusGained(FocusEvent evt) {
      this.valor = this.notaFiscalViewProduto.editBaseIcmsEfetivo.getValor();
    }
    
    public void focusLost(FocusEvent evt) {
      try {
        // compareTo treats 100 and 100.00 as equal, so such an edit returns early, as does a loss
        // that Util.isTemporary flags.
        if (Util.isTemporary(evt) || this.valor.compareTo(this.notaFiscalViewProduto.editBaseIcmsEfetivo.getValor()) == 0)
          return; 
        // Recalculation precedes the status update. User-message exceptions from either are routed
        // to UnicoTratamentoExcecao.tratarErro.
        this.notaFiscalViewProduto.calcularImpostos(TipoCalculoImposto.ALIQUOTA_ICMS_EFETIVO);
        this.notaFiscalViewProduto.atualizarStatusComponentesItens();
      } catch (UnicoMensagemUsuarioException e) {
        UnicoTratamentoExcecao.tratarErro(e);
      } 
    }
  }
