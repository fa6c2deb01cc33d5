/*
 * Modal dialog that shows one checkbox per constant of an AbstractEnum type and lets the user
 * insert the ids of the ticked constants into a text field. Because the dialog is modal and
 * inicializa makes it visible, the constructor blocks until a button closes it; invoke then reads
 * isOk and getCamposSelecionados from the disposed dialog.
 */
package evdemex.view.pdvconf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class SelecaoVariavelView extends JDialog {

    private boolean ok;
    private Class<? extends AbstractEnum> clazz;
    private JButton btnOk;
    private JButton btnCancelar;
    private Map<AbstractEnum, JCheckBox> mapBoxes = new HashMap<AbstractEnum, JCheckBox>();
    private ActionListener listenerBotao;

    public SelecaoVariavelView(Class<? extends AbstractEnum> clazz) {
        // (3 & 5) != 0 is true, so the dialog is modal.
        super((JFrame) null, CPServidor.IIiiIiiiiIIii(""), (3 & 5) != 0);
        this.clazz = clazz;
        setLayout(new BorderLayout());
        inicializa();
    }

    private void inicializa() {
        AbstractEnum[] enumConstants = clazz.getEnumConstants();

        // Rows for a two-column grid with 5 px gaps: with 5 constants, 5 / 2 + 1 = 3 rows.
        int t = enumConstants.length / (5 >> 1) + -(-1);
        JPanel pn = new JPanel(
                new GridLayout(t, -(-2), -(-5), -(-5)));

        for (AbstractEnum a : enumConstants) {
            JCheckBox box = new JCheckBox(a.getDescricao());
            pn.add(box);
            mapBoxes.put(a, box);
        }

        // 1 ^ 3 = 2, which is FlowLayout.RIGHT, so the buttons align to the right.
        JPanel pnBotoes = new JPanel(new FlowLayout(1 ^ 3));
        pnBotoes.add(getBtnOk());
        pnBotoes.add(getBtnCancelar());

        add(pn, ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
        add(pnBotoes, CPServidor.IIiiIiiiiIIii(""));
        pack();
        setLocationRelativeTo(null);
        // Must stay last: showing the modal dialog blocks here until dispose, so every component
        // must already be added.
        setVisible((1 == 2) != true);
    }

    /**
     * Ids are joined with no separator, in HashMap order, which need not follow the enum's
     * declaration order.
     */
    public String getCamposSelecionados() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<AbstractEnum, JCheckBox> entry : mapBoxes.entrySet()) {
            if (entry.getValue().isSelected()) {
                sb.append(entry.getKey().getId());
            }
        }
        return sb.toString();
    }

    private JButton getBtnOk() {
        if (btnOk == null) {
            btnOk = new JButton(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
            btnOk.addActionListener(getListenerBotao());
        }
        return btnOk;
    }

    private JButton getBtnCancelar() {
        if (btnCancelar == null) {
            btnCancelar = new JButton("");
            btnCancelar.addActionListener(getListenerBotao());
        }
        return btnCancelar;
    }

    public ActionListener getListenerBotao() {
        if (listenerBotao == null) {
            listenerBotao = event -> {
                // Only the OK button sets ok to true; Cancel sets it to false, and closing the
                // window any other way leaves it at its default false.
                ok = event.getSource() == getBtnOk() ? (4 ^ 5) != 0 : false;
                dispose();
            };
        }
        return listenerBotao;
    }

    public boolean isOk() {
        return ok;
    }

    public static void invoke(Class<? extends AbstractEnum> clazz,
            Component comp) {
        SelecaoVariavelView view = new SelecaoVariavelView(clazz);

        // Inserts at the caret: text "ab" with caret 1 and selection "X" becomes "aXb". Nothing
        // changes on cancel or when comp is not a JTextField.
        if (view.isOk() && comp instanceof JTextField) {
            JTextField field = (JTextField) comp;
            StringBuilder sb = new StringBuilder(field.getText());
            int caretPosition = field.getCaretPosition();
            sb.insert(caretPosition, view.getCamposSelecionados());
            field.setText(sb.toString());
        }
    }

}
