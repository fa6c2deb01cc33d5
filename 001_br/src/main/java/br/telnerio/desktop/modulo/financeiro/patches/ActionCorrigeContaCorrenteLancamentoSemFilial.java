/*
 * Opens the ContaCorrenteLancamentoSemFilial document in the main frame when the action fires, and
 * also offers static helpers that each return their argument cast to String.
 */
package br.telnerio.desktop.modulo.financeiro.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.modulo.financeiro.ww.ContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionCorrigeContaCorrenteLancamentoSemFilial implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent arg0) {
        // A UnicoMensagemUsuarioException thrown while building or adding the document goes to
        // UnicoTratamentoExcecao and does not escape the event handler.
        try {
            TrabalharComFrame.addDocument(
                    new ContaCorrenteLancamentoSemFilial(null, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    /**
     * Each of these helpers only casts its argument: null comes back as null, and an argument that
     * is not a String throws ClassCastException.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String decifrarTexto(Object texto) {
        return (String) texto;
    }

    public static String obterTitulo(Object texto) {
        return (String) texto;
    }

    public static String traduzir(Object texto) {
        return (String) texto;
    }
}
