/*
 * Listens for a JIDE document component being closed and asks the given VendaNfceWW to refresh its
 * table; every other document event keeps the adapter's empty default handling.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

class AtualizaTabelaDocumentoListener extends DocumentComponentAdapter {

    final VendaNfceWW vendaNfceWW;

    AtualizaTabelaDocumentoListener(VendaNfceWW vendaNfceWW) {
        this.vendaNfceWW= vendaNfceWW;
    }

    @Override
    public void documentComponentClosed(DocumentComponentEvent e) {
        vendaNfceWW.atualizaTabela();
    }
}
