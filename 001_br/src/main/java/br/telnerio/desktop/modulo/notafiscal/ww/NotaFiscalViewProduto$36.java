/*
 * Guards edits to editPercentualRedBaseIcmsEfetivo on the owning view. Entering the field stores
 * its current BigDecimal. Leaving it permanently with a different value triggers a tax
 * recalculation from BASE_ICMS_EFETIVO followed by a refresh of the item components' status. The
 * stored value is shared between the two callbacks and must be set by focusGained first.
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

class NotaFiscalViewProduto$36 extends FocusAdapter {
    /**
     * Snapshot taken in focusGained; it is null until the field has had focus once.
     */
    BigDecimal valor;
    final NotaFiscalViewProduto notaFiscalViewProduto;
    
    NotaFiscalViewProduto$36(NotaFiscalViewProduto produto) {
      Objects.requireNonNull(produto);
      this.notaFiscalViewProduto = produto;
      this.valor = null;
    }
    
    public void focusGained(FocusEvent evt) {
      this.valor = this.notaFiscalViewProduto.editPercentualRedBaseIcmsEfetivo.getValor();
    }
    
    public void focusLost(FocusEvent evt) {
      try {
        // Skips a loss flagged temporary, and any value equal by compareTo (for example 2.5
        // against 2.50), so only real changes recalculate.
        if (Util.isTemporary(evt) || this.valor.compareTo(this.notaFiscalViewProduto.editPercentualRedBaseIcmsEfetivo.getValor()) == 0)
          return; 
        // A UnicoMensagemUsuarioException from the recalculation or the status refresh is caught
        // and passed to UnicoTratamentoExcecao.tratarErro.
        this.notaFiscalViewProduto.calcularImpostos(TipoCalculoImposto.BASE_ICMS_EFETIVO);
        this.notaFiscalViewProduto.atualizarStatusComponentesItens();
      } catch (UnicoMensagemUsuarioException e) {
        UnicoTratamentoExcecao.tratarErro(e);
      } 
    }
  }
