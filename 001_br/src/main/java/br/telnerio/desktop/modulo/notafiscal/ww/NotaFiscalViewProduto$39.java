/*
 * Reacts to edits in txtBaseCofinsProduto of the owning view. Focus gain stores the field's value.
 * A later non-temporary focus loss compares it with the current value, and if they differ the view
 * recalculates taxes from ALIQUOTA_COFINS and refreshes the item components' status. The stored
 * value is the only state shared between the two callbacks, and focusGained must set it first.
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

class NotaFiscalViewProduto$39 extends FocusAdapter {
    /**
     * Field value at the most recent focusGained, null before the first.
     */
    BigDecimal valor;
    final NotaFiscalViewProduto notaFiscalViewProduto;
    
    NotaFiscalViewProduto$39(NotaFiscalViewProduto produto) {
      Objects.requireNonNull(produto);
      this.notaFiscalViewProduto = produto;
      this.valor = null;
    }
    
    public void focusGained(FocusEvent evt) {
      this.valor = this.notaFiscalViewProduto.txtBaseCofinsProduto.getValor();
    }
    
    public void focusLost(FocusEvent evt) {
      try {
        // Uses compareTo rather than equals, so 7.0 and 7.00 match and no recalculation runs.
        // Temporary losses are skipped too.
        if (Util.isTemporary(evt) || this.valor.compareTo(this.notaFiscalViewProduto.txtBaseCofinsProduto.getValor()) == 0)
          return; 
        // Recalculate, then refresh status. A UnicoMensagemUsuarioException from either is sent to
        // UnicoTratamentoExcecao.tratarErro.
        this.notaFiscalViewProduto.calcularImpostos(TipoCalculoImposto.ALIQUOTA_COFINS);
        this.notaFiscalViewProduto.atualizarStatusComponentesItens();
      } catch (UnicoMensagemUsuarioException e) {
        UnicoTratamentoExcecao.tratarErro(e);
      } 
    }
  }
