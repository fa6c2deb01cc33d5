/*
 * Opens the document-import window as a new frame document, seeded with the date in the view's
 * date field; a failure while creating or opening it is reported through UnicoTratamentoExcecao
 * instead of propagating.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class DescontoDocumentoFinanceiroView$4 implements ActionListener {
    final DescontoDocumentoFinanceiroView view;

    DescontoDocumentoFinanceiroView$4(DescontoDocumentoFinanceiroView view) {
        Objects.requireNonNull(view);
        this.view = view;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // Passing this lets the window reach the view after it closes, through its this$1
            // field.
            TrabalharComFrame.addDocument(new DescontoDocumentoFinanceiroView$4$1(this, this.view.getEditData().getLocalDate()));
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }
}
