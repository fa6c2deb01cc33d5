/*
 * Click handler for the import button: it runs the owning window's importar() and hands any
 * UnicoMensagemUsuarioException to the shared error handler, so the message reaches the user and
 * the window stays open.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class JanelaImportarDocumentosFinanceiro$1 implements ActionListener {
    final JanelaImportarDocumentosFinanceiro janela;

    JanelaImportarDocumentosFinanceiro$1(JanelaImportarDocumentosFinanceiro janela) {
        super();
        // A null window fails here, when the listener is built, not at the first click.
        Objects.requireNonNull(janela);
        this.janela = janela;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            this.janela.importar();
        }
        catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }
}
