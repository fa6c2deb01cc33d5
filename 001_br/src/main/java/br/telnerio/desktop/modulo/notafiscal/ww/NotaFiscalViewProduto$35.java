/*
 * Records the value of txtPercentualReducaoIcmsItem when it gains focus. On a non-temporary focus
 * loss, if the value now differs, it asks the view to recalculate taxes starting from BASE_ICMS
 * and then updates the item components' status. The stored value links the two callbacks, so a
 * focusLost must be preceded by a focusGained.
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

class NotaFiscalViewProduto$35 extends FocusAdapter {
    /**
     * Value the field held when focus last arrived; null before any focusGained.
     */
    BigDecimal valor;
    final NotaFiscalViewProduto notaFiscalViewProduto;
    
    NotaFiscalViewProduto$35(NotaFiscalViewProduto produto) {
      Objects.requireNonNull(produto);
      this.notaFiscalViewProduto = produto;
      this.valor = null;
    }
    
    public void focusGained(FocusEvent e) {
      this.valor = this.notaFiscalViewProduto.txtPercentualReducaoIcmsItem.getValor();
    }
    
    public void focusLost(FocusEvent evt) {
      try {
        // Numeric equality via compareTo means 5 and 5.00 are treated as the same, so reformatting
        // alone triggers nothing. Temporary focus losses are ignored as well.
        if (Util.isTemporary(evt) || this.valor.compareTo(this.notaFiscalViewProduto.txtPercentualReducaoIcmsItem.getValor()) == 0)
          return; 
        this.notaFiscalViewProduto.calcularImpostos(TipoCalculoImposto.BASE_ICMS);
        // Runs only after the recalculation. User-facing exceptions from both calls are handed to
        // UnicoTratamentoExcecao.tratarErro.
        this.notaFiscalViewProduto.atualizarStatusComponentesItens();
      } catch (UnicoMensagemUsuarioException e) {
        UnicoTratamentoExcecao.tratarErro(e);
      } 
    }
  }
