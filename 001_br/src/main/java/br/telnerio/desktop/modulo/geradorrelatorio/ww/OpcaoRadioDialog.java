/*
 * Offers two mutually exclusive radio buttons, "serialized" and "jrxml", with the serialized one
 * preselected. After the dialog closes, callers ask isSerializado which one was chosen.
 */
package br.telnerio.desktop.modulo.geradorrelatorio.ww;

import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.util.ProcessoManager;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class OpcaoRadioDialog extends UnicoDialog {
    private JRadioButton serializado;
    private JRadioButton jrxml;
    private ButtonGroup group;

    public OpcaoRadioDialog(String descricao) {
        super(descricao);
    }

    @Override
    protected JPanel criarContentPanel() {
        JPanel panel = new JPanel();
        serializado = new JRadioButton(ProcessoManager.IIiiIiiiiIIii(""));
        serializado.setSelected(true);
        jrxml = new JRadioButton(UnicoFormItem.IIiiIiiiiIIii(""));
        // Grouping makes the choices exclusive, so a false isSerializado means the jrxml option
        // was picked.
        group = new ButtonGroup();
        group.add(serializado);
        group.add(jrxml);
        panel.add(serializado);
        panel.add(jrxml);
        setResizable(false);
        return panel;
    }

    /**
     * Valid only after criarContentPanel has created the buttons.
     */
    public boolean isSerializado() {
        return serializado.isSelected();
    }
}
