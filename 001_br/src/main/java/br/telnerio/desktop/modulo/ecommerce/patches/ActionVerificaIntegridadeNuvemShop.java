/*
 * When the action fires, a print-output dialog opens. Only if that dialog reports OK does a
 * progress window appear while a SwingWorker runs the NuvemShop product inconsistency check off
 * the event thread. The check writes to the output chosen in the dialog, and any Remessa it
 * returns is opened in a report viewer. A static helper decodes text using a key built from the
 * names of its caller's method and class.
 */
package br.telnerio.desktop.modulo.ecommerce.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.modulo.ecommerce.patchs.VerificaInconsistenciaProdutoNuvemShop;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.sistema.JanelaSaidaImpressao;
import br.telnerio.desktop.util.JanelaProgresso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingWorker;

public class ActionVerificaIntegridadeNuvemShop implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e) {

        JanelaSaidaImpressao impressao = new JanelaSaidaImpressao(null, true);
        // If the dialog does not report OK, the method returns without creating the progress
        // window or starting any work.
        if (impressao.isOk()) {
            JanelaProgresso progresso = new JanelaProgresso();
            progresso.setTitle(MetaVendasPainelItemView.decodificarTexto(""));
            new SwingWorker<Boolean, Void>() {
                @Override
                public Boolean doInBackground() throws UnicoMensagemUsuarioException {
                    VerificaInconsistenciaProdutoNuvemShop patch = new VerificaInconsistenciaProdutoNuvemShop();
                    Remessa remessa;
                    SaidaRelatorio s = new SaidaRelatorio(impressao.getSaidaImpressao().getSaida(), null);
                    // A null result means there is nothing to show, so the viewer is skipped.
                    if ((remessa = patch.verificaInconsistencia(Contexto.getInstance().getSessao(), s)) != null) {
                        JanelaRelatorio.visualizar(remessa);
                    }

                    return true;
                }

                @Override
                protected void done() {
                    // SwingWorker calls done() on the event thread whether doInBackground returned
                    // or threw, so the window is hidden either way. get() is never called, so a
                    // thrown exception is not surfaced here.
                    progresso.setVisible(false);
                }
            }.execute();

            // execute() is called before this line, so the background work has already started
            // when the window becomes visible.
            progresso.setVisible(true);
        }
    }

    /*
        Decodifica o texto usando como chave o nome do método e da classe de quem chamou.
        Os caracteres são tratados aos pares, do fim para o início.
     */
    public static String decodificarTexto(Object texto) {
        // Frame 0 is this method, where the LinkageError was built, so frame 1 is its caller.
        // Renaming or moving the calling method or class changes the key and therefore the output.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String fonteDescriptografia = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
        int ultimoIndiceFonte = fonteDescriptografia.length() - 1;
        // A non-String argument fails this cast, and null fails at length().
        String strDecodificar = (String) texto;
        int stringSize = strDecodificar.length();
        char[] strDescodificada = new char[stringSize];
        int mascaraSegundo = 43;
        int mascaraPrimeiro = 116;
        int indiceFonte = ultimoIndiceFonte;
        // With five characters, positions 4 and 3 share the last key character, 4 using mask 116
        // and 3 using 43. Positions 2 and 1 share the key character before it. Position 0 uses the
        // next one back with 116, and then the loop breaks.
        for (int f = stringSize - 1; f >= 0; ) {
            strDescodificada[f] = (char) (mascaraPrimeiro ^ (strDecodificar.charAt(f) ^ fonteDescriptografia.charAt(indiceFonte)));
            if (--f < 0) break;

            strDescodificada[f] = (char) (mascaraSegundo ^ (strDecodificar.charAt(f) ^ fonteDescriptografia.charAt(indiceFonte)));
            f--;
            // The key index is moved once per pair and wraps to the key's last index when it drops
            // below zero.
            if (--indiceFonte < 0) indiceFonte = ultimoIndiceFonte;
        }

        return new String(strDescodificada);
    }
}
