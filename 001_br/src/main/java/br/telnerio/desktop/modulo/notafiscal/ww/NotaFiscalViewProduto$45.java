/*
 * Watches comboCstPisCofinsProduto on the owning view, comparing the id of the selected item on
 * focus gain with the id on focus loss. A non-temporary loss with a different id, or one where no
 * id was remembered, recalculates taxes from BASE_PIS and refreshes the item components' status.
 * focusGained fills the remembered id that focusLost reads.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewProduto$45 extends FocusAdapter {
    /**
     * Id of the item selected at the last focusGained; it stays null when nothing was selected.
     */
    String valor;
    final NotaFiscalViewProduto notaFiscalViewProduto;
    
    NotaFiscalViewProduto$45(NotaFiscalViewProduto produto) {
      Objects.requireNonNull(produto);
      this.notaFiscalViewProduto = produto;
      this.valor = null;
    }
    
    public void focusGained(FocusEvent e) {
      // Guards against an empty selection, so getId is called only when an item exists.
      this.valor = (this.notaFiscalViewProduto.comboCstPisCofinsProduto.getSelectedItem() != null) ? this.notaFiscalViewProduto.comboCstPisCofinsProduto.getSelectedItem().getId() : null;
    }
    
    public void focusLost(FocusEvent evt) {
      try {
        // The current id is read the same null-safe way as at focus gain.
        String idCst = (this.notaFiscalViewProduto.comboCstPisCofinsProduto.getSelectedItem() != null) ? this.notaFiscalViewProduto.comboCstPisCofinsProduto.getSelectedItem().getId() : null;
        // A null remembered id never matches, so it always leads to a recalculation. Example: null
        // to "01" recalculates, "01" to "01" returns, and "01" to null recalculates.
        if (Util.isTemporary(evt) || (this.valor != null && this.valor.equals(idCst)))
          return; 
        this.notaFiscalViewProduto.calcularImpostos(TipoCalculoImposto.BASE_PIS);
        this.notaFiscalViewProduto.atualizarStatusComponentesItens();
      } catch (UnicoMensagemUsuarioException e) {
        UnicoTratamentoExcecao.tratarErro(e);
      } 
    }
  }
