/*
 * Action that, when a row of the items table is selected and its product has variations, opens a
 * GradeManager showing that item's variations and packaging. With no selection, or a product
 * without variations, nothing happens.
 */
package br.telnerio.desktop.modulo.pvdav.ww;

import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;

import java.awt.event.ActionEvent;
import java.util.Objects;

import javax.swing.AbstractAction;

class DavView$26 extends AbstractAction {
   final DavView davView;

   DavView$26(DavView view) {
      Objects.requireNonNull(view);
      this.davView = view;
      super();
   }

   public void actionPerformed(ActionEvent event) {
      if (this.davView.getTableItens().getSelectedRow() > -4 >> 2) {
         // -4 >> 2 is -1 above, so a row is selected here; the product is fetched again by the
         // item's id.
         Produto produto = ProdutoRN.getInstance().buscarPorId(((DavItem)this.davView.getTableItens().getObjetoSelecionado()).getIdProduto());
         if (produto.isPossuiVariacao()) {
            DavItem item = (DavItem)this.davView.getTableItens().getObjetoSelecionado();
            // 5 >> 2 != 0 is true; intValue drops any fraction of the quantity, so 2.5 becomes 2.
            GradeManager manager = new GradeManager(item.getIdProduto(), item.getQuantidade().intValue(), 5 >> 2 != 0);
            // (2 & 5) is 0, so stock checking is turned off.
            manager.setVerificarEstoque((2 & 5) != 0);
            // A null variation list is not passed to the manager.
            if (item.getVariacoes() != null) {
               manager.setVariacoes(item.getVariacoes());
            }

            // read-only view of the item's variations
            manager.setEmbalagens(null, item.getIdEmbalagem(), -(-1) != 0);
            // 3 >> 1 is 1, so view-only mode and visibility are both true, and the mode is set
            // before the window is shown.
            manager.setApenasVisualizar(3 >> 1 != 0);
            manager.setVisible(3 >> 1 != 0);
         }
      }

   }
}
