/*
 * Action that shows the serial numbers recorded on the selected DAV item in a JanelaNumeroSerie
 * window opened for a SAIDA movement. It runs only when a row is selected and the item's product
 * tracks serial numbers. The window's editing controls are hidden, its table is disabled and
 * filled with one row per serial number, and only then is it shown.
 */
package br.telnerio.desktop.modulo.pvdav.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.pojo.pvdav.DavItemSerie;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.modulo.vendas.ww.JanelaNumeroSerie;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.table.DefaultTableModel;

class DavView$27 extends AbstractAction {
   final DavView davView;

   DavView$27(DavView view) {
      Objects.requireNonNull(view);
      this.davView = view;
      super();
   }

   public void actionPerformed(ActionEvent event) {
      if (this.davView.getTableItens().getSelectedRow() > -4 >> 2) {
         Produto produto = ProdutoRN.getInstance().buscarPorId(((DavItem)this.davView.getTableItens().getObjetoSelecionado()).getIdProduto());
         if (produto.isNumeroSerie()) {
            Long idLocalEstoque = null;
            // The stock location comes from the view's combo only when the LOCAL_ESTOQUE feature
            // is active; otherwise the window receives null.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
               idLocalEstoque = this.davView.getComboLocalEstoque().getValorLong();
            }

            DavItem item = (DavItem)this.davView.getTableItens().getObjetoSelecionado();
            JanelaNumeroSerie janela = new JanelaNumeroSerie(TipoMovimento.SAIDA, item.getIdProduto(), item.getNomeProduto(), idLocalEstoque);
            // read-only listing of the item's serial numbers
            janela.getBtnExcluir().setVisible((3 & 4) != 0);
            // (3 & 4), (2 & 5) and (3 ^ 3) are all 0, so the delete, include, search and OK
            // controls are all hidden.
            janela.getBtnIncluir().setVisible((2 & 5) != 0);
            janela.getBtnPesquisar().setVisible((3 & 4) != 0);
            janela.getBotaoOk().setVisible((3 ^ 3) != 0);
            // 5 >> 3 is 0, so the table is disabled.
            janela.getTable().setEnabled(5 >> 3 != 0);
            janela.getTable().removeAll();
            // A null or empty serial list adds no rows.
            if (!Util.listNullOrEmpty(item.getItensNumeroSerie())) {
               Iterator iterator = item.getItensNumeroSerie().iterator();

               while(iterator.hasNext()) {
                  DavItemSerie itemSerie = (DavItemSerie)iterator.next();
                  // The model must be a DefaultTableModel for this cast; each serial number
                  // becomes a one-column row, in list order.
                  DefaultTableModel model = (DefaultTableModel)janela.getTable().getModel();
                  model.addRow(new Object[]{itemSerie.getNumeroSerie()});
               }
            }

            // -(-1) is 1, so the window becomes visible only after its rows are filled.
            janela.setVisible(-(-1) != 0);
         }
      }

   }
}
