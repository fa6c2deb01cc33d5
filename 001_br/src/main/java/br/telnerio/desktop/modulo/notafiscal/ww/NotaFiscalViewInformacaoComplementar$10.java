/*
 * An action that asks the outer form's note view to have its subtotal panel recompute the totals.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.util.Objects;

import javax.swing.AbstractAction;

class NotaFiscalViewInformacaoComplementar$10 extends AbstractAction
{
    public void actionPerformed(ActionEvent evt) {
        try {
            complementar.getNotaFiscalView().getPanelSubTotal().totalizaValores();
        } catch (UnicoMensagemUsuarioException exception) {
            // A UnicoMensagemUsuarioException from the totalization goes to
            // UnicoTratamentoExcecao.tratarErro instead of escaping actionPerformed, so the event
            // dispatch never sees it.
            UnicoTratamentoExcecao.tratarErro(exception);
        }
    }

    NotaFiscalViewInformacaoComplementar$10(NotaFiscalViewInformacaoComplementar complementar) {
        Objects.requireNonNull(complementar);
        this.complementar = complementar;
    }

    final NotaFiscalViewInformacaoComplementar complementar;
}
