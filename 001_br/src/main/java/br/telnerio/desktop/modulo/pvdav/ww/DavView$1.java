/*
 * Key listener for the DAV view: when the pressed key is Enter it calls addItemDav, and a
 * UnicoMensagemUsuarioException from that call goes to the shared error handler instead of
 * escaping the event thread.
 */
package br.telnerio.desktop.modulo.pvdav.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class DavView$1 extends KeyAdapter {
   final DavView davView;

   DavView$1(DavView view) {
      Objects.requireNonNull(view);
      this.davView = view;
      super();
   }

   public void keyPressed(KeyEvent event) {
      // Enter adds the item
      if (event.getKeyCode() == ('o' & 26)) {
         try {
            // ('o' & 26) is 111 & 26 = 10, the Enter key code, and 3 >> 2 is 0, so addItemDav is
            // called with false.
            this.davView.addItemDav(3 >> 2 != 0);
         } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
         }
      }

   }
}
