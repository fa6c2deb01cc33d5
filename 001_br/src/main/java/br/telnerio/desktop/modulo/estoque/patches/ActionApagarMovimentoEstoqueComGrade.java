/*
 * Deletes stock movements that carry a grid for products without one, then reports how many were
 * removed. The deletion runs directly inside actionPerformed. The message is then built from a
 * prefix, the returned count and a suffix, each text coming from other classes' decoders.
 */
package br.telnerio.desktop.modulo.estoque.patches;

import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionApagarMovimentoEstoqueComGrade implements ActionListener {
    // Decodes an obfuscated string: from the end, characters alternate between two XOR keys
    public static String IIiiIiiiiIIii(Object o) {
        // Uses the same pairwise scheme as the other listeners here but with keys 25 and 72: the
        // last character uses 25, the one before it 72, and so on alternately.
        String s = (String) o;
        char[] chars = new char[s.length()];
        int i = s.length() - 1;
        while (i >= 0) {
            chars[i] = (char) (s.charAt(i) ^ 25);
            i--;
            if (i < 0) break;
            chars[i] = (char) (s.charAt(i) ^ 72);
            i--;
        }
        return new String(chars);
    }

    public void actionPerformed(ActionEvent e) {

        // No SwingWorker is used here, unlike the other actions, so the deletion runs on whichever
        // thread fires the event and blocks it until the count returns.
        int total = MovimentoEstoqueRN.getInstance().apagarMovimentoEstoqueComGradeDeProdutosSemGrade();

        StringBuilder msg = new StringBuilder();
        // 3 ^ 3 evaluates to 0, so the prefix goes at the start of the still-empty builder, before
        // the count is appended.
        msg.insert(3 ^ 3, SpoolerApp.IIiiIiiiiIIii(""));
        msg.append(total);
        msg.append(AgendamentoUtil.IIiiIiiiiIIii(""));

        MensagemSistema.showMensagemInformacao(AgendamentoUtil.IIiiIiiiiIIii(""), msg.toString());
    }



    /**
     * Casts the argument to String, so null is returned as null and other types throw
     * ClassCastException.
     */
    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }

    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }
}
