/*
 * Asks the user for a date range and, when the dialog is confirmed, runs the ICMS CST update for
 * that range through NotaFiscalRN inside a database transaction, then shows an information
 * message. User-facing errors from the update go to UnicoTratamentoExcecao. The class also carries
 * static text helpers: one reverses an XOR pass over a string, and the rest cast their argument
 * back to String unchanged.
 */
package br.telnerio.desktop.modulo.notafiscal.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionAcertarValoresICMS1070 implements ActionListener {
    public void actionPerformed(ActionEvent e) {
        AtualizaIcmsCstView atualizaIcmsCstView = new AtualizaIcmsCstView();
        atualizaIcmsCstView.setVisible(true);

        // isOk is read on the next line after setVisible, so the user's choice must already be
        // settled by the time setVisible returns; cancelling skips all database work.
        if (atualizaIcmsCstView.isOk()) {
            try {
                // The transaction is opened before the update and committed only after it returns
                // normally, so the date-range update lands as one unit.
                ConnectionSql.inicioTransacao();
                // Both dates come from the dialog's date fields as LocalDate values, together with
                // the current session from Contexto.
                NotaFiscalRN.getInstance().atualizarICMSCst1070(Contexto.getInstance().getSessao(),
                    atualizaIcmsCstView.getTxtDataDe().getLocalDate(),
                    atualizaIcmsCstView.getTxtDataAte().getLocalDate());
                ConnectionSql.commit();
                MensagemSistema.showMensagemInformacao(ExceptionHandler.IIiiIiiiiIIii(""),
                    UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
            } catch (UnicoMensagemUsuarioException e1) {
                UnicoTratamentoExcecao.tratarErro(e1);
            }
        }
    };

    // Decodifica o texto percorrendo-o do fim para o inicio, alternando duas chaves fixas
    public static String decodificar(Object objPatch) {
        // Walks from the last index down, XOR-ing positions alternately with 58 and 5. For a
        // length of 3, index 2 uses 58, index 1 uses 5 and index 0 uses 58 again. A non-String
        // argument fails the cast, and null fails at length().
        final java.lang.String strPatch = (java.lang.String) objPatch;
        final int len = strPatch.length();
        final char[] retChars = new char[len];
        int i = len - 1;
        while (i >= 0) {
            retChars[i] = (char) (strPatch.charAt(i) ^ 58);
            i--;
            if (i < 0) {
                break;
            }
            retChars[i] = (char) (strPatch.charAt(i) ^ 5);
            i--;
        }
        return new String(retChars);
    }

    /**
     * Returns the same object cast to String, with no change to its content; the methods below
     * behave the same way.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String decodeText(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }

    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }

    public static String textoAcao(Object texto) {
        return (String) texto;
    }
}
