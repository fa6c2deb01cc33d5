/*
 * Shows a small undecorated progress dialog while a server call runs, but only after an initial
 * delay has passed without cancelar being called. doInBackground holds the object's monitor, and
 * each wait in esperar releases it, so cancelar can get in, set the flag and notify the worker
 * awake.
 */
package Sistema.Remoto;

import Sistema.MEI.ImpressaoComprovanteMei;
import Sistema.RN.RegistroExtratoFechamentoPdv;
import Sistema.Util.FontePdv;
import Sistema.Util.UIUtil;

import br.telnerio.commons.core.execoes.UnicoException;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingWorker;

import evdemex.AparenciaEvdeMex;

public class DialogComunicacaoServidorSW extends SwingWorker {
    private boolean cancelado;

    private JFrame frame;
    private JDialog dialog;

    public DialogComunicacaoServidorSW(JFrame frame) {
        super();
        this.frame = frame;
    }

    /**
     * notify wakes the background thread from its current wait, so cancellation takes effect
     * without waiting out the timeout.
     */
    public synchronized void cancelar() {
        this.cancelado = true;
        notify();
    }

    // Waits a while before showing the dialog, then counts the elapsed seconds until cancelled.
    @Override
    protected synchronized Object doInBackground() {
        long begin = System.currentTimeMillis();
        long timeout = 0x57ac & 0x3bdb;
        // The flag is checked again after each wake-up, so a notify or spurious wake-up before the
        // delay ends simply loops or exits.
        while (!cancelado && System.currentTimeMillis() - begin < timeout) {
            esperar(0x23ed & 0x5ffa);
        }
        if (cancelado) {
            return null;
        }
        dialog = new JDialog(frame);
        // The expressions here work out as follows: modal 5 >> 3 = 0 gives false, undecorated
        // gives true, and visible 5 >> 2 = 1 gives true.
        dialog.setModal(5 >> 3 != 0);

        dialog.setUndecorated((4 ^ 5) != 0);
        dialog.setSize(0x435f & 0x3dfe, 0x76 & 0x59);
        dialog.setLocationRelativeTo(null);
        UIUtil.changeBackground(dialog, AparenciaEvdeMex.getTema().getCorJanelaFundo());
        final JLabel label = new JLabel();
        label.setFont(FontePdv.NEGRITO_18);
        label.setHorizontalAlignment(3 ^ 3);
        label.setForeground(AparenciaEvdeMex.getTema().getCorCabecalhoFrente());
        label.setBorder(BorderFactory.createEtchedBorder());
        dialog.getContentPane().add(label);
        dialog.setVisible(5 >> 2 != 0);

        // The counter starts from the time already spent divided by a fixed unit, then goes up by
        // one each pass until cancelled.
        int count = (int) ((System.currentTimeMillis() - begin) / (0x3bfe & 0x47e9));
        while (!cancelado) {
            label.setText(ImpressaoComprovanteMei.IIiiIiiIIiIi("") + (count++));
            esperar(0x37ff & 0x4be8);
        }
        return null;
    }

    @Override
    protected synchronized void done() {
        if (dialog != null) {
            // 3 >> 2 = 0, so this hides the dialog; nothing happens if it was never created.
            dialog.setVisible(3 >> 2 != 0);
        }
    }

    /**
     * wait needs the monitor, so callers must already be inside a synchronized method. An
     * interrupt is rethrown as UnicoException.
     */
    public void esperar(long timeout) {
        try {
            wait(timeout);
        } catch (InterruptedException e) {
            throw new UnicoException(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), e);
        }
    }
}
