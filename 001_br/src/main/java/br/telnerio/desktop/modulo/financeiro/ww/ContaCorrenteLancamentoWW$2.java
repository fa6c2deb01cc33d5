/*
 * When the document this adapter is registered on closes, the default close handling runs first,
 * and then ww.atualizaTabela() refreshes the table.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.util.Objects;

class ContaCorrenteLancamentoWW$2 extends DocumentComponentAdapter {

    final ContaCorrenteLancamentoWW ww;

    ContaCorrenteLancamentoWW$2(ContaCorrenteLancamentoWW ww) {
        Objects.requireNonNull(ww);
        this.ww = ww;
    }

    @Override
    public void documentComponentClosed(DocumentComponentEvent e) {
        super.documentComponentClosed(e);
        ww.atualizaTabela();
    }
}
