/*
 * Shows a small window where a value is typed and a toggle button starts or stops a background
 * thread that keeps writing that value to a file. The worker thread writes the current field text
 * only while the file is absent, so the file is recreated only after it has been removed. The
 * volatile flag `enviar` is shared between the Swing event thread and the worker, and it is the
 * only way the loop is stopped. Stopping, or closing through the Fechar button, deletes the file.
 */
package Sistema.View;

import Sistema.Remoto.ClientEvlarixRESTProxy;
import Sistema.EvdeMexSistema;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class BalancaView extends JFrame {
    /**
     * The file path is fixed when the frame is created, and every write, existence check and
     * delete uses this same path.
     */
    private final File file = new File(ClientEvlarixRESTProxy.IIiiIiiIIiIi(""));
    private JTextField txtField;
    private JButton btnEnviar;
    private JButton btnFechar;
    /**
     * This is volatile because the event thread clears it while the worker thread reads it on
     * every loop pass.
     */
    private volatile boolean enviar;

    public BalancaView() {
        super(EvdeMexSistema.IIiiIiiIIiIi(""));
        initComponents();
    }

    private void initComponents() {
        // Closing from the title bar does nothing, so the window is closed through the Fechar
        // button, which also stops the worker and deletes the file.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(getPanelPeso(), EvdeMexSistema.IIiiIiiIIiIi(""));
        getContentPane().add(getPanelBotoes(), ClientEvlarixRESTProxy.IIiiIiiIIiIi(""));

        pack();
        setLocationRelativeTo(null);
    }

    private JPanel getPanelPeso() {
        JPanel panelPeso = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelPeso.add(new JLabel(EvdeMexSistema.IIiiIiiIIiIi("")));
        panelPeso.add(Box.createHorizontalStrut(5));
        panelPeso.add(getTxtField());
        return panelPeso;
    }

    private JPanel getPanelBotoes() {
        JPanel panelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelBotoes.add(getBtnEnviar());
        panelBotoes.add(getBtnFechar());
        return panelBotoes;
    }

    public JTextField getTxtField() {
        if (txtField == null) {
            txtField = new JTextField();
            txtField.setColumns(15);
        }
        return txtField;
    }

    public JButton getBtnEnviar() {
        if (btnEnviar == null) {
            btnEnviar = new JButton(ClientEvlarixRESTProxy.IIiiIiiIIiIi(""));
            btnEnviar.addActionListener(evento -> enviarPeso());
        }
        return btnEnviar;
    }

    public JButton getBtnFechar() {
        if (btnFechar == null) {
            btnFechar = new JButton(EvdeMexSistema.IIiiIiiIIiIi(""));
            btnFechar.addActionListener(evento -> fechar());
        }
        return btnFechar;
    }

    public static void main(String[] args) {
        new BalancaView().setVisible(true);
    }

    private void enviarPeso() {
        // A click while the worker is running only clears the flag. The worker sees this at its
        // next loop check, at most about 300 ms later, and then does its own cleanup.
        if (enviar) {
            enviar = false;
            return;
        }

        setButtonText(getBtnEnviar(), ClientEvlarixRESTProxy.IIiiIiiIIiIi(""));
        new Thread(() -> {
            enviar = true;
            while (enviar) {
                // The text is read again on each pass, so an edit to the field is written the next
                // time the file is missing.
                if (!file.exists()) {
                    String valor = getTxtField().getText();
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        fos.write(valor.getBytes(StandardCharsets.UTF_8));
                    } catch (IOException e) {
                        // A failed write ends the loop, and the file is then deleted below.
                        enviar = false;
                    }
                }
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    enviar = false;
                }
            }
            // This runs however the loop ended (a stop click, a write error or an interrupt), so
            // the file never stays behind after the worker exits.
            excluirArquivo();
            setButtonText(getBtnEnviar(), ClientEvlarixRESTProxy.IIiiIiiIIiIi(""));
        }, EvdeMexSistema.IIiiIiiIIiIi("")).start();
    }

    private void setButtonText(JButton btn, String texto) {
        // The worker thread calls this, so the text change is handed to the event thread.
        SwingUtilities.invokeLater(() -> btn.setText(texto));
    }

    private void fechar() {
        enviar = false;
        excluirArquivo();
        // The worker may still be sleeping here. When it wakes it sees the cleared flag and calls
        // excluirArquivo again, which is harmless because that method checks whether the file
        // exists.
        dispose();
    }

    private void excluirArquivo() {
        if (file.exists()) file.delete();
    }

}
