/*
 * Shows a modal dialog with one checkbox per constant of a given enum class, plus OK and Cancel
 * buttons. The constructor builds the grid and shows the dialog, so it returns only after a button
 * or the window close has ended the modal wait. Afterwards the caller reads isOk() and
 * getCamposSelecionados(). The one shared listener records which button was pressed before
 * disposing the window.
 */
package Sistema.View;

import Sistema.RN.CateriraDigital.PagamentoCarteiraDigital;
import Sistema.RN.SangriaSuprimento.LancaSangriaSuprimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class JanelaSelecionaVariavel extends JDialog {

    /**
     * Stays false unless the OK button fired the listener; closing via the title bar leaves it
     * false.
     */
    private boolean ok;

    private Class<? extends AbstractEnum> clazz;

    private JButton botaoOk;
    private JButton botaoCancelar;

    /**
     * Links each enum constant to its checkbox so the selection can be mapped back to ids.
     */
    private Map<AbstractEnum, JCheckBox> mapBoxes = new HashMap<>();

    private ActionListener listenerBotao;

    public JanelaSelecionaVariavel(Class<? extends AbstractEnum> classe) {
        // The third argument evaluates to true, making the dialog modal with no owner frame.
        super((Frame) null, PagamentoCarteiraDigital.IIiiIiiIIiIi(""), -(-1) != 0);
        this.clazz = classe;
        super.setLayout(new BorderLayout());
        // Must run after clazz is set, since it reads the enum constants from it.
        inicializa();
    }

    private void inicializa() {

        final AbstractEnum[] enumConstants = clazz.getEnumConstants();
        // Two columns are used, so rows are half the constant count plus one; 7 constants give 7/2
        // + 1 = 4 rows.
        final int linhas = enumConstants.length / (5 >> 1) + (2 ^ 3);
        final int espacamento = -(-5);
        // grid de checkboxes

        JPanel painelFechamentoFiscal = new JPanel(new GridLayout(linhas, (5 >> 3) ^ (5 >> -(-1)), espacamento, espacamento));
        for (AbstractEnum item : enumConstants) {
            JCheckBox box = new JCheckBox(item.getDescricao());
            painelFechamentoFiscal.add(box);
            mapBoxes.put(item, box);
        }

        JPanel painelBotoes = new JPanel(new FlowLayout((1 ^ 3)));
        painelBotoes.add(getBotaoOk());
        painelBotoes.add(getBotaoCancelar());

        this.add(painelFechamentoFiscal, LancaSangriaSuprimento.IIiiIiiIIiIi(""));
        this.add(painelBotoes, PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
        this.pack();
        this.setLocationRelativeTo(null);
        // Evaluates to true; because the dialog is modal, this call blocks the constructor until
        // dispose().
        this.setVisible(((4 ^ 5) != 0));
    }

    /**
     * Concatenates the ids of the checked constants with no separator. HashMap iteration order is
     * not defined, so the ids need not follow enum order. Returns "" when nothing is checked.
     */
    public String getCamposSelecionados() {

        StringBuilder campos = new StringBuilder();

        for (Map.Entry<AbstractEnum, JCheckBox> entry : mapBoxes.entrySet()) {

            if (entry.getValue().isSelected()) {
                campos.append(entry.getKey().getId());
            }

        }

        return campos.toString();

    }

    private JButton getBotaoOk() {
        if (botaoOk == null) {
            botaoOk = new JButton(LancaSangriaSuprimento.IIiiIiiIIiIi(""));
            botaoOk.addActionListener(getListenerBotao());
        }
        return botaoOk;
    }

    private JButton getBotaoCancelar() {
        if (botaoCancelar == null) {
            botaoCancelar = new JButton(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
            botaoCancelar.addActionListener(getListenerBotao());
        }
        return botaoCancelar;
    }

    public ActionListener getListenerBotao() {
        if (listenerBotao == null) {
            listenerBotao = (ActionEvent e) -> {
                // OK sets ok to true and any other source sets it to false, then the dialog closes
                // either way.
                ok = e.getSource() == getBotaoOk() ? -(-1) != 0 : false;
                dispose();
            };
        }
        return listenerBotao;
    }

    public boolean isOk() {
        return ok;
    }

}
