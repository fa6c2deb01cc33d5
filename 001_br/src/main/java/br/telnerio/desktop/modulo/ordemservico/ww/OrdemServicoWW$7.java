/*
 * Refreshes the enclosing service-order window's table whenever a document component is closed,
 * then passes the event on to the adapter's own handling.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

class OrdemServicoWW$7 extends DocumentComponentAdapter {
   final OrdemServicoWW ordemServicoWW;

   OrdemServicoWW$7(OrdemServicoWW ordemServicoWW) {
      super();
      this.ordemServicoWW = ordemServicoWW;
   }

   public void documentComponentClosed(DocumentComponentEvent event) {
      this.ordemServicoWW.atualizaTabela();
      super.documentComponentClosed(event);
   }
}
