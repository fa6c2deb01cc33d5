/*
 * Tracks editAliquotaIcmsEfetivo on the owning view by saving its BigDecimal on focus gain. On
 * focus loss it compares the saved value with the current one. When they differ and the loss is
 * not temporary, it recalculates taxes from VALOR_ICMS_EFETIVO, then refreshes the item
 * components' status. The saved value is written only by focusGained, which must come first.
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

class NotaFiscalViewProduto$38 extends FocusAdapter {
    /**
     * Value read when focus was gained; null until that first happens.
     */
    BigDecimal valor;
    final NotaFiscalViewProduto notaFiscalViewProduto;
    
    NotaFiscalViewProduto$38(NotaFiscalViewProduto produto) {
      Objects.requireNonNull(produto);
      this.notaFiscalViewProduto = produto;
      this.valor = null;
    }
    
    public void focusGained(FocusEvent evt) {
      this.valor = this.notaFiscalViewProduto.editAliquotaIcmsEfetivo.getValor();
    }
    
    public void focusLost(FocusEvent evt) {
      try {
        // An unchanged value by compareTo (12 versus 12.00 counts as unchanged) or a temporary
        // loss ends the handler without recalculating.
        if (Util.isTemporary(evt) || this.valor.compareTo(this.notaFiscalViewProduto.editAliquotaIcmsEfetivo.getValor()) == 0)
          return; 
        // Status refresh follows the recalculation. Exceptions of type
        // UnicoMensagemUsuarioException from either call are handled by
        // UnicoTratamentoExcecao.tratarErro.
        this.notaFiscalViewProduto.calcularImpostos(TipoCalculoImposto.VALOR_ICMS_EFETIVO);
        this.notaFiscalViewProduto.atualizarStatusComponentesItens();
      } catch (UnicoMensagemUsuarioException e) {
        UnicoTratamentoExcecao.tratarErro(e);
      } 
    }
  }
