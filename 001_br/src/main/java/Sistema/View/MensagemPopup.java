/*
 * Message dialog whose modality the caller chooses. It shows the text in a bold, wrapped,
 * read-only area inside a scroll pane laid out with GroupLayout. The constructor builds and packs
 * the components, then sets the text and centres the dialog on the screen. It never calls
 * setVisible, so the caller shows it. getTextMensagem exposes the area so the caller can change
 * the text after construction.
 */
package Sistema.View;

import Sistema.Componentes.Dialog;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.TextAreaDisplay;
import Sistema.Control.PdvControl;
import Sistema.RN.TrataExceptionSwingWorker;
import Sistema.Util.FontePdv;
import Sistema.Util.UIUtil;

import javax.swing.JTextArea;

public class MensagemPopup extends Dialog {

    PdvControl pdvControl;

    /**
     * Creates new form MensagemPopup
     */
    public MensagemPopup(PdvControl pdvControl, String mensagem, boolean modal) {
        // (3 ^ 3) != 0 is false, so the dialog starts non-modal; setModal below then applies the
        // caller's choice.
        super(pdvControl.getFrame(), TrataExceptionSwingWorker.IIiiIiiIIiIi(""), (3 ^ 3) != 0);
        this.pdvControl = pdvControl;
        setModal(modal);
        initComponents();
        UIUtil.setCorRotulos(this);
        // The text is set after pack, so the dialog's size comes from the layout sizes, not from
        // the message length.
        textMensagem.setText(mensagem);
        // A null reference centres the dialog on the screen, not on the main frame.
        setLocationRelativeTo(null);
    }

    public JTextArea getTextMensagem() {
        return textMensagem;
    }

    private void initComponents() {

        jScrollPane1 = new Scroll((3 ^ 3) != 0);
        textMensagem = new TextAreaDisplay();

        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // 0x17 & 0x7c is 20 columns, and -(-5) below gives 5 rows; wrapping is on and breaks at
        // word boundaries.
        textMensagem.setColumns(0x17 & 0x7c);
        textMensagem.setFont(FontePdv.NEGRITO_18);
        textMensagem.setLineWrap((4 ^ 5) != 0);
        textMensagem.setRows(-(-5));
        textMensagem.setWrapStyleWord(-(-1) != 0);
        textMensagem.setAutoscrolls(5 >> 3 != 0);
        // (3 ^ 3) != 0 is false, so the area takes no focus and is transparent.
        textMensagem.setFocusable((3 ^ 3) != 0);
        textMensagem.setOpaque((3 ^ 3) != 0);
        jScrollPane1.setViewportView(textMensagem);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());

        getContentPane()
            .setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPane1, -4 >> 2, 0x2f7d & 0x51fe, 0x7fff & 0x7fff)
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0x1bee & 0x649f, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(-4 >> 2, 0x7fff & 0x7fff))
        );

        pack();
    }

    // Variables declaration - do not modify
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea textMensagem;
    // End of variables declaration
}
