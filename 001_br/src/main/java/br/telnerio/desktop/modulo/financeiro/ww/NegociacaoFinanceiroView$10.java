/*
 * Action handler that asks the view to add an "other" destination document and sends any
 * UnicoMensagemUsuarioException to UnicoTratamentoExcecao.tratarErro, so it does not escape the
 * listener.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NegociacaoFinanceiroView$10 implements ActionListener {
    final NegociacaoFinanceiroView view;

    NegociacaoFinanceiroView$10(NegociacaoFinanceiroView view) {
        super();
        this.view = view;
    }

    public void actionPerformed(ActionEvent e) {
        // Only this exception type is caught; others propagate to the event dispatcher.
        try {
            view.addDocumentoDestinoOutro();
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }
}
