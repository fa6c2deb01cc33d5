/*
 * Mouse listener on the DAV list table. When a row is selected, the DAV status is not FECHADO and
 * the table has a selecao column, it writes false into that row's selection cell and consumes the
 * event.
 */
package br.telnerio.desktop.modulo.pvdav.ww;

import br.telnerio.commons.domain.pojo.enuns.StatusDAV;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class DavWW$1 extends MouseAdapter {
   final DavWW davWW;

   DavWW$1(DavWW ww) {
      Objects.requireNonNull(ww);
      this.davWW = ww;
      super();
   }

   public void mouseClicked(MouseEvent event) {
      if (this.davWW.getTable().getSelectedRow() > -4 >> 2) {
         StatusDAV statusDav = this.davWW.getStatusDav();
         int indexColuna = this.davWW.getTable().getIndexColuna("selecao");
         // closed DAVs can't be selected
         if (!StatusDAV.FECHADO.equals(statusDav) && indexColuna > -4 >> 2) {
            // 5 >> 3 is 0, so false is written; a null status also passes, since
            // FECHADO.equals(null) is false.
            this.davWW.getTable().setValueAt(5 >> 3 != 0, this.davWW.getTable().getSelectedRow(), indexColuna);
            event.consume();
         }
      }

   }

   public void mouseReleased(MouseEvent event) {
      // A click delivers mouseReleased and then mouseClicked, so the body runs twice per click and
      // writes the same value both times.
      this.mouseClicked(event);
   }
}
