/*
 * Monitors txtAliquotaIcmsDiferencialEntrada on the owning view. The value on focus gain is
 * compared with the value on a non-temporary focus loss. If they differ, taxes are recalculated
 * from VALOR_DIFERENCIAL_ICMS_ENTRADA, then the item components' status is refreshed. The
 * comparison depends on focusGained having stored the first value.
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

class NotaFiscalViewProduto$40 extends FocusAdapter {
    /**
     * Value of the field when it last received focus; null until it has.
     */
    BigDecimal valor;
    final NotaFiscalViewProduto notaFiscalViewProduto;
    
    NotaFiscalViewProduto$40(NotaFiscalViewProduto produto) {
      Objects.requireNonNull(produto);
      this.notaFiscalViewProduto = produto;
      this.valor = null;
    }
    
    public void focusGained(FocusEvent evt) {
      this.valor = this.notaFiscalViewProduto.txtAliquotaIcmsDiferencialEntrada.getValor();
    }
    
    public void focusLost(FocusEvent evt) {
      try {
        // compareTo equality ignores scale, so 4 and 4.00 are the same and nothing runs. A loss
        // that Util.isTemporary flags is also ignored.
        if (Util.isTemporary(evt) || this.valor.compareTo(this.notaFiscalViewProduto.txtAliquotaIcmsDiferencialEntrada.getValor()) == 0)
          return; 
        // Recalculation first, then the status refresh. A UnicoMensagemUsuarioException from
        // either goes to UnicoTratamentoExcecao.tratarErro.
        this.notaFiscalViewProduto.calcularImpostos(TipoCalculoImposto.VALOR_DIFERENCIAL_ICMS_ENTRADA);
        this.notaFiscalViewProduto.atualizarStatusComponentesItens();
      } catch (UnicoMensagemUsuarioException e) {
        UnicoTratamentoExcecao.tratarErro(e);
      } 
    }
  }
