/*
 * Action handler that runs the view's gerarDocumentosParcelamento and sends any
 * UnicoMensagemUsuarioException to UnicoTratamentoExcecao.tratarErro.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NegociacaoFinanceiroView$15 implements ActionListener {
    final NegociacaoFinanceiroView view;

    NegociacaoFinanceiroView$15(NegociacaoFinanceiroView view) {
        super();
        this.view = view;
    }

    public void actionPerformed(ActionEvent e) {
        // Only this exception type is caught; other failures propagate unhandled.
        try {
            view.gerarDocumentosParcelamento();
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }
}
