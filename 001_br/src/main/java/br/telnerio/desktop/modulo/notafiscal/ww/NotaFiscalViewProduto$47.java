/*
 * A double-click on the item table, allowed only when getHabilitaAlterar is true, loads the item
 * for editing and then refreshes the item component states.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class NotaFiscalViewProduto$47 extends MouseAdapter {
   final NotaFiscalViewProduto notaFiscalViewProduto;

   NotaFiscalViewProduto$47(NotaFiscalViewProduto notaFiscalViewProduto) {
      super();
      Objects.requireNonNull(notaFiscalViewProduto);
      this.notaFiscalViewProduto = notaFiscalViewProduto;
   }

   public void mouseClicked(MouseEvent event) {
      if (event.getClickCount() == 2 && this.notaFiscalViewProduto.getHabilitaAlterar()) {
         try {
            // If updateProduto throws, the status refresh is skipped and the handler shows the
            // message.
            this.notaFiscalViewProduto.updateProduto();
            this.notaFiscalViewProduto.atualizarStatusComponentesItens();
         } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
         }
      }
   }
}
