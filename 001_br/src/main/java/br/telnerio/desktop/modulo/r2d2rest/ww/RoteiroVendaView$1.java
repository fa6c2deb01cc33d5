/*
 * Focus listener for RoteiroVendaView that fills dtInicio from editDataInicial when focus is lost,
 * but only while dtInicio is still null.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class RoteiroVendaView$1 extends FocusAdapter {
   final RoteiroVendaView roteiroVendaView;

   RoteiroVendaView$1(RoteiroVendaView rv) {
      super();
      this.roteiroVendaView = rv;
      Objects.requireNonNull(rv);
   }

   @Override
   public void focusLost(FocusEvent e) {
      // Once dtInicio holds a date, later focus losses leave it unchanged; if getLocalDate returns
      // null, the next focus loss tries again.
      if(this.roteiroVendaView.dtInicio == null) {
         this.roteiroVendaView.dtInicio = this.roteiroVendaView.editDataInicial.getLocalDate();
      }

   }
}
