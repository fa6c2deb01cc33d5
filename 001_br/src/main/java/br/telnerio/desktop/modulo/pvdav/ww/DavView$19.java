/*
 * Mouse handler for the DAV items table. A double click edits the selected item when editing is
 * allowed, then checks whether a promotion gift must be removed. Any click with a selected row
 * looks up the item's product to enable the variations and serial-number buttons, and every click
 * refreshes the cancel button.
 */
package br.telnerio.desktop.modulo.pvdav.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class DavView$19 extends MouseAdapter {
   final DavView davView;

   DavView$19(DavView view) {
      Objects.requireNonNull(view);
      this.davView = view;
      super();
   }

   public void mouseClicked(MouseEvent event) {
      // double click edits the item
      if (event.getClickCount() >= (1 ^ 3)) {
         // 1 ^ 3 is 2, so double and triple clicks both qualify.
         try {
            if (this.davView.isHabilitaAlterar()) {
               this.davView.updateItemVenda();
               this.davView.verificaSeDeveExcluirBrindePromocaoValorTotal();
            }
         } catch (UnicoMensagemUsuarioException e) {
            this.davView.limpaCamposItem(-('\uffff' ^ 0) != 0);
            UnicoTratamentoExcecao.tratarErro(e);
         }
      }

      // -4 >> 2 is -1, so this needs a selected row and also runs on single clicks.
      if (this.davView.getTableItens().getSelectedRow() > -4 >> 2) {
         Produto produto = ProdutoRN.getInstance().buscarPorId(((DavItem)this.davView.getTableItens().getObjetoSelecionado()).getIdProduto());
         this.davView.getBtnVariacoes().setEnabled(produto.isPossuiVariacao());
         this.davView.getBtnNumeroSerie().setEnabled(produto.isNumeroSerie());
      }

      this.davView.getBtnCancelar().setEnabled(this.davView.isHabilitaCancelar());
   }
}
