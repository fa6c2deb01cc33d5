/*
 * On each action, opens a RecuperarAssinaturaXMLCancelamentoNfeView as a document through
 * TrabalharComFrame, with user-facing errors sent to UnicoTratamentoExcecao. The class also
 * defines a caller-keyed XOR text routine.
 */
package br.telnerio.desktop.modulo.notafiscal.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionRecuperarAssinaturaXMLCancelamentoNotaFiscal implements ActionListener {

  public ActionRecuperarAssinaturaXMLCancelamentoNotaFiscal() {
    super();
  }
  
  public void actionPerformed(ActionEvent e) {
    try {
      // Nothing is recovered here; the action only adds the view, and the view handles the
      // recovery.
      TrabalharComFrame.addDocument(new RecuperarAssinaturaXMLCancelamentoNfeView());
    } catch (UnicoMensagemUsuarioException ex) {
      UnicoTratamentoExcecao.tratarErro(ex);
    }
  }

  // Decodifica o texto usando como chave a classe e o metodo de quem chama
  public static String decodificar(Object objPatch) {
        final StackTraceElement ste = new Throwable().getStackTrace()[1];
        // The key is the class name followed by the method name of the direct caller, taken from
        // frame 1.
        final String key = new StringBuffer(ste.getMethodName()).insert(0, ste.getClassName()).toString();
        final String strPatch = (String) objPatch;
        final int len = strPatch.length();
        final char[] retChars = new char[len];
        final int keyLast = key.length() - 1;
        int kCOUNT = keyLast;
        int i = len - 1;
        while (i >= 0) {
            // Masks 10 and 13 alternate by position. A text of length 4 with a key of length 2
            // uses key[1] for indexes 3 and 2 and key[0] for indexes 1 and 0.
            retChars[i] = (char) (10 ^ (strPatch.charAt(i) ^ key.charAt(kCOUNT)));
            i--;
            if (i < 0) {
                break;
            }
            retChars[i] = (char) (13 ^ (strPatch.charAt(i) ^ key.charAt(kCOUNT)));
            i--;
            kCOUNT--;
            if (kCOUNT < 0) {
                kCOUNT = keyLast;
            }
        }
        return new String(retChars);
    }


}
