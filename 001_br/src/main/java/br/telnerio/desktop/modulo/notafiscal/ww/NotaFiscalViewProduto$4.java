/*
 * Watches comboNaturezaOperacaoProduto on the owning view. Focus gain remembers both the combo's
 * Long value and the item being edited. On a non-temporary focus loss, the view updates the item's
 * operation nature, recalculates all taxes and refreshes component status, but only if the same
 * item is still current and a non-null value differs from the remembered one. The two fields are
 * written only by focusGained, so it must precede focusLost.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewProduto$4 extends FocusAdapter {
    /**
     * Combo value captured at focus gain; it is null initially, or when nothing was selected.
     */
    Long valorAnterior;
    final NotaFiscalViewProduto notaFiscalViewProduto;
    
    NotaFiscalViewProduto$4(NotaFiscalViewProduto produto) {
      Objects.requireNonNull(produto);
      this.notaFiscalViewProduto = produto;
      this.valorAnterior = null;
    }
    
    /**
     * Item current at focus gain, compared on loss so a change made while a different item became
     * current is not applied to the new one.
     */
    NotaFiscalItem item = null;
    
    public void focusGained(FocusEvent evt) {
      this.valorAnterior = this.notaFiscalViewProduto.comboNaturezaOperacaoProduto.getValorLong();
      this.item = this.notaFiscalViewProduto.itemAtual;
    }
    
    public void focusLost(FocusEvent evt) {
      try {
        if (Util.isTemporary(evt))
          return; 
        // Uses equals, not identity. A null remembered item always counts as different, which
        // blocks the update.
        boolean itemIgual = (this.item != null && this.item.equals(this.notaFiscalViewProduto.itemAtual));
        Long valorAtual = this.notaFiscalViewProduto.comboNaturezaOperacaoProduto.getValorLong();
        // Clearing the combo (null) never counts as a change. Example: remembered 5 and current 7
        // gives true, while remembered 5 and current null gives false.
        boolean valorAlterado = (valorAtual != null && !valorAtual.equals(this.valorAnterior));
        if (!itemIgual || !valorAlterado)
          return; 
        // Receives the event itself. The natureza must be updated before calcularImpostos, which
        // is called here without a TipoCalculoImposto, and the status refresh comes last.
        this.notaFiscalViewProduto.atualizarNaturezaOperacaoItem(evt);
        this.notaFiscalViewProduto.calcularImpostos();
        this.notaFiscalViewProduto.atualizarStatusComponentesItens();
      } catch (UnicoMensagemUsuarioException e) {
        UnicoTratamentoExcecao.tratarErro(e);
      } 
    }
  }
