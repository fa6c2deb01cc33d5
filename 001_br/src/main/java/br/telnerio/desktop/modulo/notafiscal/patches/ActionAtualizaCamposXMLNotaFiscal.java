/*
 * Lets the user pick a file path in a dialog and, when the dialog is confirmed and the path is not
 * blank, hands that file to AtualizaArquivosXmlNotaFiscal to update invoice XML data. The
 * information message is shown whenever the dialog is confirmed. User-facing errors go to
 * UnicoTratamentoExcecao.
 */
package br.telnerio.desktop.modulo.notafiscal.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AtualizaArquivosXmlNotaFiscal;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public class ActionAtualizaCamposXMLNotaFiscal implements ActionListener {
    public void actionPerformed(ActionEvent e) {
        AtualizaCamposXMLNotaFiscal atualizaCamposXMLNotaFiscal = new AtualizaCamposXMLNotaFiscal();

        atualizaCamposXMLNotaFiscal.setVisible(true);
        if (atualizaCamposXMLNotaFiscal.isOk()) {
            try {
                String arquivoOrigem = atualizaCamposXMLNotaFiscal.getEditFile().getText();
                // A null or whitespace-only path skips the update, but the success message on the
                // next steps is still shown.
                if (arquivoOrigem != null && !arquivoOrigem.trim().equals("")) {
                    File file = new File(arquivoOrigem);
                    new AtualizaArquivosXmlNotaFiscal().atualizaArquivosXmlNotaFiscal(file);
                }
                MensagemSistema.showMensagemInformacao(GerenciadorTarefas.IIiiIiiiiIIii(""),
                    TemaFactory.IIiiIiiiiIIii(""));
            } catch (UnicoMensagemUsuarioException e1) {
                UnicoTratamentoExcecao.tratarErro(e1);
            }
        }
    };

    // Decodifica o texto usando como chave o metodo e a classe de quem chama
    public static String decodificar(Object objPatch) {
        // Frame 1 of a fresh stack trace is the direct caller, so the key depends on which method
        // calls this one; moving a call to another method or class changes the output.
        final java.lang.StackTraceElement ste = new java.lang.Throwable().getStackTrace()[1];
        // insert(0, ...) puts the method name first, so the key reads method name followed by
        // class name.
        final java.lang.String key = new java.lang.StringBuffer(ste.getClassName()).insert(0, ste.getMethodName()).toString();
        final java.lang.String strPatch = (java.lang.String) objPatch;
        final int len = strPatch.length();
        final char[] retChars = new char[len];
        final int keyLast = key.length() - 1;
        // The key is read from its last character backwards, one key character per pair of text
        // characters, wrapping to the end when it runs out. With a text length of 5 and a key
        // length of 3, indexes 4 and 3 use key[2], indexes 2 and 1 use key[1], and index 0 uses
        // key[0].
        int kCOUNT = keyLast;
        int i = len - 1;
        while (i >= 0) {
            // Positions alternate between the fixed masks 116 and 20, each combined with the
            // current key character.
            retChars[i] = (char) (116 ^ (strPatch.charAt(i) ^ key.charAt(kCOUNT)));
            i--;
            if (i < 0) {
                break;
            }
            retChars[i] = (char) (20 ^ (strPatch.charAt(i) ^ key.charAt(kCOUNT)));
            i--;
            kCOUNT--;
            if (kCOUNT < 0) {
                kCOUNT = keyLast;
            }
        }
        return new String(retChars);
    }

}
