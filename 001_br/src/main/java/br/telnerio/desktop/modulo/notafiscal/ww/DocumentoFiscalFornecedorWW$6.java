/*
 * On close of a document component, tells the DocumentoFiscalFornecedorWW passed at construction
 * to record a new last-consulted millisecond value and reload its table, in that order.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

class DocumentoFiscalFornecedorWW$6
extends DocumentComponentAdapter {
    /**
     * Owning window; never reassigned.
     */
    final DocumentoFiscalFornecedorWW documentoFiscalFornecedorWW;

    DocumentoFiscalFornecedorWW$6(DocumentoFiscalFornecedorWW documentoFiscalFornecedorWW) {
        this.documentoFiscalFornecedorWW = documentoFiscalFornecedorWW;
    }

    @Override
    public void documentComponentClosed(DocumentComponentEvent event) {
        this.documentoFiscalFornecedorWW.atualizarUltimoMilisConsultado();
        this.documentoFiscalFornecedorWW.atualizaTabela();
    }
}
