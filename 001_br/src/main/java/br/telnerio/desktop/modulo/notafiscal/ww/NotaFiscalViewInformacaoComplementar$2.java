/*
 * An action that asks the outer form's note view, obtained through getNotaFiscalView, to run
 * gerarObservacaoNotaFiscal.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.util.Objects;

import javax.swing.AbstractAction;

class NotaFiscalViewInformacaoComplementar$2 extends AbstractAction
{
    public void actionPerformed(ActionEvent evt) {
        try {
            complementar.getNotaFiscalView().gerarObservacaoNotaFiscal();
        } catch (UnicoMensagemUsuarioException exception) {
            // A UnicoMensagemUsuarioException from the generation goes to tratarErro instead of
            // out of actionPerformed.
            UnicoTratamentoExcecao.tratarErro(exception);
        }
    }

    NotaFiscalViewInformacaoComplementar$2(NotaFiscalViewInformacaoComplementar complementar) {
        Objects.requireNonNull(complementar);
        this.complementar = complementar;
    }

    final NotaFiscalViewInformacaoComplementar complementar;
}
