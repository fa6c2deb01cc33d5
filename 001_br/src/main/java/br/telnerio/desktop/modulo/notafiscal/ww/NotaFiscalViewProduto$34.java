/*
 * Watches focus on the owning view's txtValorBaseIcmsSTItem field. It records the field's value
 * when focus arrives and compares it when focus leaves. Only on a non-temporary loss with a
 * changed value does it recalculate taxes starting from BASE_ICMS_ST_PRESUMIDO and then refresh
 * the item components' status. focusGained must run before focusLost, because the comparison reads
 * the recorded value.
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

class NotaFiscalViewProduto$34 extends FocusAdapter {
    /**
     * Field value captured at the last focusGained; it is null until the first one.
     */
    BigDecimal valor;
    final NotaFiscalViewProduto notaFiscalViewProduto;
    
    NotaFiscalViewProduto$34(NotaFiscalViewProduto produto) {
      Objects.requireNonNull(produto);
      this.notaFiscalViewProduto = produto;
      this.valor = null;
    }
    
    public void focusGained(FocusEvent e) {
      this.valor = this.notaFiscalViewProduto.txtValorBaseIcmsSTItem.getValor();
    }
    
    public void focusLost(FocusEvent evt) {
      try {
        // compareTo ignores scale, so editing 10.0 to 10.00 counts as no change and skips the
        // work. A loss that Util.isTemporary flags also returns early.
        if (Util.isTemporary(evt) || this.valor.compareTo(this.notaFiscalViewProduto.txtValorBaseIcmsSTItem.getValor()) == 0)
          return; 
        // Taxes are recalculated first and the status refresh follows. A
        // UnicoMensagemUsuarioException from either call goes to UnicoTratamentoExcecao.tratarErro
        // instead of leaving the listener.
        this.notaFiscalViewProduto.calcularImpostos(TipoCalculoImposto.BASE_ICMS_ST_PRESUMIDO);
        this.notaFiscalViewProduto.atualizarStatusComponentesItens();
      } catch (UnicoMensagemUsuarioException e) {
        UnicoTratamentoExcecao.tratarErro(e);
      } 
    }
  }
