/*
 * Mouse listener for the price-list table of JanelaPautaPrecoProduto: a double click confirms the
 * dialog, but only when the dialog was opened with selection allowed.
 */
package br.telnerio.desktop.modulo.produto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JanelaPautaPrecoProduto$1
    extends MouseAdapter {
    final JanelaPautaPrecoProduto janela;

    JanelaPautaPrecoProduto$1(JanelaPautaPrecoProduto janela) {
        super();
        this.janela = janela;
    }

    @Override
    public void mouseClicked(final MouseEvent event) {
        super.mouseClicked(event);

        // Any click count of two or more qualifies, so a triple click also confirms; a
        // UnicoMensagemUsuarioException from acaoOk is passed to UnicoTratamentoExcecao instead of
        // leaving the event handler.
        if ((event.getClickCount() >= 2) && this.janela.permiteSelecao) {
            try {
                this.janela.acaoOk();
            } catch (final UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }
        }
    }
}
