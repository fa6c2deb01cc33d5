/*
 * After the default close handling, reloads data through acao.ww.carregaDados(), reaching ww
 * through the action listener that registered this adapter.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.util.Objects;

class ContaCorrenteLancamentoWW$3$1 extends DocumentComponentAdapter {

    final ContaCorrenteLancamentoWW$3 acao;

    ContaCorrenteLancamentoWW$3$1(ContaCorrenteLancamentoWW$3 acao) {
        Objects.requireNonNull(acao);
        this.acao = acao;
    }

    @Override
    public void documentComponentClosed(DocumentComponentEvent e) {
        super.documentComponentClosed(e);
        acao.ww.carregaDados();
    }
}
