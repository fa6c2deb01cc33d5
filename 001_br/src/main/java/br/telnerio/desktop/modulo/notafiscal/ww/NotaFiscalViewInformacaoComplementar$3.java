package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.util.Objects;

import javax.swing.AbstractAction;

class NotaFiscalViewInformacaoComplementar$3 extends AbstractAction
{
    /**
     * Same as the other observation action: regenerates the observation and sends a user-message
     * exception to the shared handler.
     */
    public void actionPerformed(ActionEvent evt) {
        try {
            this$0.getNotaFiscalView().gerarObservacaoNotaFiscal();
        } catch (UnicoMensagemUsuarioException exception) {
            UnicoTratamentoExcecao.tratarErro(exception);
        }
    }

    NotaFiscalViewInformacaoComplementar$3(NotaFiscalViewInformacaoComplementar complementar) {
        Objects.requireNonNull(complementar);
        this$0 = complementar;
    }

    final NotaFiscalViewInformacaoComplementar this$0;
}
