/*
 * Builds a three-column report of import warnings and opens it in a report window, with one row
 * per warning holding its line number, field number and message. The constructor prints at once,
 * so creating an instance is the whole use. Two static helpers turn an argument into text: one
 * returns it cast to String, the other rebuilds every character with an XOR key chosen by its
 * position.
 */
package br.telnerio.desktop.modulo.importacao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.util.List;

public class RelatorioAdvertenciaDeImportacao {

    public RelatorioAdvertenciaDeImportacao(List<UnicoImportacaoException> advertencias) throws UnicoMensagemUsuarioException {

        imprimir(advertencias);
    }

    private void imprimir(List<UnicoImportacaoException> advertencias) throws UnicoMensagemUsuarioException {
        UViewer view = new UViewer(true, Intervalo.IIiiIiiiiIIii("") + UnicoSistema.getNomeSistema(), 1, null, new int[] {10, 10, 150});
        
        view.inicioRelatorio();
        view.inicioTitulo();
        view.escreveTitulo(ActionEncerrarMdfe.IIiiIiiiiIIii(""), false);
        view.escreveTitulo(Intervalo.IIiiIiiiiIIii(""), false);
        view.escreveTitulo(ActionEncerrarMdfe.IIiiIiiiiIIii(""), false);
        view.fimTitulo();

        // An empty list still produces a report that holds only the title row, and each warning
        // adds exactly one row.
        for (UnicoImportacaoException advertencia : advertencias) {
            view.inicioLinha();
            view.escreveColuna(advertencia.getNumeroLinha());
            view.escreveColuna(advertencia.getNumeroCampo());
            view.escreveColuna(advertencia.getMessage());
            view.fimLinha();
        }

        // The report is closed before getRemessa is called, so the remessa that is shown is taken
        // from the finished report.
        view.fimRelatorio();
        JanelaRelatorio2.visualizar(view.getRemessa());
    }

    // Percorre o texto do fim para o início, alternando as chaves XOR 95 e 43
    public static String decodificarTexto(Object texto) {
        // A non-String argument throws ClassCastException here, and a null one fails at length().
        String str = (String) texto;
        char[] decoded = new char[str.length()];
        for (int indice = decoded.length - 1; indice >= 0; --indice) {
            decoded[indice] = (char) (str.charAt(indice) ^ 95);
            // This extra decrement and the loop's own decrement together move two indices per
            // pass. The break stops an odd-length text before it reads index -1. For a length of
            // 4, the indices 3, 2, 1 and 0 get the keys 95, 43, 95 and 43.
            --indice;
            if (indice < 0) {
                break;
            }
            decoded[indice] = (char) (str.charAt(indice) ^ 43);
        }
        return new String(decoded);
    }

    /**
     * Returns the argument cast to String with no change, so a non-String argument throws
     * ClassCastException.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }
}
