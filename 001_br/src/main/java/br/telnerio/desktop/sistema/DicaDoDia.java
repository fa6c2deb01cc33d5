/*
 * Shows the JIDE tip-of-the-day dialog when boolean property 1 of the session's branch is true,
 * and keeps two session properties in step with it. The dialog is built and shown on the Swing
 * event thread. Its checkbox action writes the box state back to property 1, and its window
 * listener saves the tip index shown on closing as property 2, which the next call starts from.
 * The class also has three static string helpers.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.tipoftheday.ResourceBundleTipOfTheDaySource;
import com.jidesoft.tipoftheday.TipOfTheDayDialog;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class DicaDoDia {

    /**
     * The property check runs on the calling thread, while building the dialog is queued with
     * invokeLater, so mostra returns before the dialog appears.
     */
    public static void mostra() {
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(), 1)) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    ResourceBundle resourceBundle = ResourceBundle.getBundle(ImportarPedidoRN.IIiiIiiiiIIii(""));
                    ResourceBundleTipOfTheDaySource tipsSource = new ResourceBundleTipOfTheDaySource(resourceBundle);
                    // The source starts at index -1; the dialog is moved to a stored index further
                    // down only when that index is 0 or more.
                    tipsSource.setCurrentTipIndex(-1);
                    final TipOfTheDayDialog tipDlg = new TipOfTheDayDialog((JFrame) null, tipsSource, new AbstractAction(AtualizadorArquivos.IIiiIiiiiIIii("")) {
                        public static final long serialVersionUID = 6000154405463028727L;

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Only events from a JCheckBox are handled: the box state is saved as
                            // property 1, the flag mostra checks before showing the dialog.
                            if (e.getSource() instanceof JCheckBox) {
                                try {
                                    JCheckBox checkBox = (JCheckBox) e.getSource();
                                    PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 1, Boolean.valueOf(checkBox.isSelected()));
                                } catch (UnicoMensagemUsuarioException ex) {
                                    UnicoTratamentoExcecao.tratarErro(ex);
                                }
                            }
                        }
                    }, null) {
                        public static final long serialVersionUID = -1825956267416521321L;

                        @Override
                        public JComponent createBannerPanel() {
                            JLabel bannerLabel = new JLabel(ResourceBundle.getBundle(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("")).getString(Desconto.IIiiIiiiiIIii("")), IconesFactory.getImageIcon(IconesFactory.DicaDoDia.DICADODIA), JLabel.LEFT);
                            int padding = 8;
                            bannerLabel.setBorder(BorderFactory.createEmptyBorder(padding, padding, padding, padding));
                            return bannerLabel;
                        }
                    };
                    tipDlg.addWindowListener(new WindowAdapter() {
                        @Override
                        public void windowClosed(WindowEvent e) {
                            try {
                                // Saves the index of the tip on screen when the dialog closes, so
                                // the next call can reopen at it.
                                PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 2, Integer.valueOf(tipDlg.getCurrentTipIndex()));
                            } catch (UnicoMensagemUsuarioException ex) {
                                UnicoTratamentoExcecao.tratarErro(ex);
                            }
                        }
                    });

                    int indiceDica = PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getSessao().getFilial(), 2);
                    // For example, a stored 4 reopens at tip 4, while -1 keeps the source's
                    // starting index.
                    if (indiceDica > -1) {
                        tipDlg.setCurrentTipIndex(indiceDica);
                    }

                    tipDlg.setShowTooltip(true);
                    // Disposing on close is what fires windowClosed, so the tip index above is
                    // saved whenever the user closes the dialog.
                    tipDlg.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                    tipDlg.setResizable(false);
                    tipDlg.pack();
                    JideSwingUtilities.globalCenterWindow(tipDlg);
                    tipDlg.setVisible(true);
                }
            });
        }
    }

    // XOR alternado a partir do último caractere: chaves 58 e 49
    public static String decodifica(Object obj) {
        // A non-String argument throws ClassCastException, and null throws NullPointerException at
        // length().
        String texto = (String) obj;
        char[] xor = new char[texto.length()];
        boolean primeiraChave = true;
        // The key depends on the distance from the end: for a 3-character string, index 2 uses 58,
        // index 1 uses 49 and index 0 uses 58 again.
        for (int i = xor.length - 1; i >= 0; i--) {
            xor[i] = (char) (texto.charAt(i) ^ (primeiraChave ? 58 : 49));
            primeiraChave = !primeiraChave;
        }
        return new String(xor);
    }


    /**
     * Returns the argument unchanged, cast to String; a non-String argument throws
     * ClassCastException.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    /**
     * Same unchanged cast as IIiiIiiiiIIii; the text is not altered.
     */
    public static String traduzir(Object texto) {
        return (String) texto;
    }
}
