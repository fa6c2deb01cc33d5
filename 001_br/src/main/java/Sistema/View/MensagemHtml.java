/*
 * Reusable dialog that shows a caller-supplied message in a read-only editor pane and opens
 * activated hyperlinks in the default browser. The constructor builds the components once and sets
 * a minimum size. exibe sets the title and content, packs, centres on the main frame and shows the
 * dialog, so the same instance can be shown many times. The OK button only hides the dialog and
 * keeps it for the next exibe call, while the window's close control disposes it.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.Scroll;
import Sistema.Control.GravaSupervisorControlePdv;
import Sistema.Control.PdvControl;
import Sistema.Model.Financiamento;
import Sistema.Util.FontePdv;
import Sistema.Util.UIUtil;

import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;

import evdemex.AparenciaEvdeMex;

public class MensagemHtml extends Dialog {

    PdvControl pdvControl;

    /**
     * Creates new form MensagemHtml
     */
    public MensagemHtml(PdvControl pdvControl) {
        super(pdvControl.getFrame(), GravaSupervisorControlePdv.IIiiIiiIIiIi(""));
        this.pdvControl = pdvControl;
        initComponents();
        UIUtil.setCorRotulos(this);
        // Minimum size is 491 by 220 (0x75ff & 0xbeb = 0x1eb, 0xff & 0x7fdc = 0xdc), so pack never
        // shrinks the dialog below that for short messages.
        setMinimumSize(new Dimension(0x75ff & 0xbeb, 0xff & 0x7fdc));
    }

    public void exibe(String titulo, String mensagem) {
        setTitle(titulo);
        textMensagemHtml.setText(mensagem);
        btnOk.requestFocus();
        pack();
        setLocationRelativeTo(pdvControl.getFrame());
        // Focus is requested again after pack, which makes the window displayable, so the OK
        // button holds focus when the dialog appears.
        btnOk.requestFocus();
        // 1 ^ 2 is 3, so the argument is true and the dialog is shown.
        setVisible((1 ^ 2) != 0);
    }

    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        btnOk = new Button();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        JPanel jPanel2 = new JPanel(new java.awt.BorderLayout());
        jPanel2.setBorder(BorderFactory.createEmptyBorder(-(-5), -(-5), -(-5), -(-5)));

        textMensagemHtml = new JEditorPane();

        textMensagemHtml.putClientProperty(Financiamento.IIiiIiiIIiIi(""), Boolean.TRUE);

        textMensagemHtml.setEditable(false);
        textMensagemHtml.setOpaque(false);
        textMensagemHtml.setFont(FontePdv.NEGRITO_18);
        textMensagemHtml.setContentType(GravaSupervisorControlePdv.IIiiIiiIIiIi(""));
        textMensagemHtml.setForeground(AparenciaEvdeMex.getTema().getCorValorFrente());
        textMensagemHtml.addHyperlinkListener((HyperlinkEvent he) -> {
            // Only ACTIVATED events (a click) open the browser; hover ENTERED and EXITED events
            // are ignored.
            if (he.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)) {
                UtilDesktop.abrirUrlBrowserPadrao(he.getURL().toString());
            }
        });
        scroll = new Scroll();
        scroll.setViewportView(textMensagemHtml);

        jPanel2.add(scroll, Financiamento.IIiiIiiIIiIi(""));

        btnOk.setFont(FontePdv.NEGRITO_14);
        btnOk.setText(GravaSupervisorControlePdv.IIiiIiiIIiIi(""));
        // Maximum 100 by 40 and minimum 100 by 40 (0x7d & 0x66 = 0x64, 0x29 & 0x7e = 0x28), which
        // pins the button's width and height.
        btnOk.setMaximumSize(new Dimension(0x64 & 0x7f, 0x3a & 0x6d));
        btnOk.setMinimumSize(new Dimension(0x7d & 0x66, 0x29 & 0x7e));
        btnOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okPressionado(evt);
            }
        });

        // 3 ^ 3 is 0, so the panel is transparent; FlowLayout alignment 3 & 5 = 1 centres the
        // button.
        jPanel1.setOpaque((3 ^ 3) != 0);
        jPanel1.setLayout(new java.awt.FlowLayout(3 & 5));
        jPanel1.add(btnOk);

        jPanel2.add(jPanel1, Financiamento.IIiiIiiIIiIi(""));

        getContentPane()
            .add(jPanel2);
    }

    private void okPressionado(java.awt.event.ActionEvent evt) {

        // 2 & 5 is 0, so this hides rather than disposes, keeping the components for the next
        // exibe call.
        this.setVisible((2 & 5) != 0);

    }

    private javax.swing.JButton btnOk;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JEditorPane textMensagemHtml;
    private Scroll scroll;
}
