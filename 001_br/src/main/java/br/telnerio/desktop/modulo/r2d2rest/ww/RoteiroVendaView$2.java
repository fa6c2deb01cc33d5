/*
 * Mouse listener for RoteiroVendaView's item table. A double click calls updateItemVenda. Any
 * click with a selected row stores that row index in idItem and enables the check-in button only
 * when the row's item has a check-in id.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.RoteiroVendaItem;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class RoteiroVendaView$2 extends MouseAdapter {
   final RoteiroVendaView roteiroVendaView;

   RoteiroVendaView$2(RoteiroVendaView rv) {
      super();
      this.roteiroVendaView = rv;
      Objects.requireNonNull(rv);
   }

   @Override
   public void mouseClicked(MouseEvent e) {
      // Swing reports a double click as a click with count 1 followed by one with count 2, so the
      // selection logic below runs on both.
      if(e.getClickCount() == 1 + 1) {
         this.roteiroVendaView.updateItemVenda();
      }

      if(-1 < this.roteiroVendaView.getTableItens().getSelectedRow()) {
         // 3 + 2 == 8 is false, so the button stays disabled when the row's item is null.
         boolean hab = 3 + 2 == 8;
         this.roteiroVendaView.idItem = this.roteiroVendaView.getTableItens().getSelectedRow();
         RoteiroVendaItem item;
         if((item = this.roteiroVendaView.getTableItens().getFonteDados().get(this.roteiroVendaView.idItem)) != null) {
            // The button is enabled when Util.longNullOuZero returns false for the item's check-in
            // id.
            hab = !Util.longNullOuZero(item.getIdCheckin()) ? 1 + 0 == 1: 0 + 0 == 1;
         }

         this.roteiroVendaView.getBtnCheckin().setEnabled(hab);
      }

   }
}
