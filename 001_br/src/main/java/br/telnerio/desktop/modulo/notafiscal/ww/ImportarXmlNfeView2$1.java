/*
 * Mouse listener that moves keyboard focus to the transaction's next button whenever the pointer
 * enters the component it is attached to.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ImportarXmlNfeView2$1 extends MouseAdapter {
    final ImportarXmlNfeView2 view;

    ImportarXmlNfeView2$1(ImportarXmlNfeView2 view) {
        this.view = view;
    }

    public void mouseEntered(MouseEvent e) {
        // The cast is unchecked, so the view's transaction must be an ImportarXmlNfe2.
        ImportarXmlNfe2 transacao = (ImportarXmlNfe2) view.getTransacao();
        transacao.getBtnProximo().requestFocus();
        super.mouseEntered(e);
    }
}
