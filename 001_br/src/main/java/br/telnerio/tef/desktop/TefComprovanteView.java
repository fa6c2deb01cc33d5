/*
 * Base modal dialog that shows a transaction receipt in three tabs: a form of read-only fields
 * built by the subclass, the customer copy and the store copy. The subclass builds the form in
 * getPanelComponentes, which runs while this class's fields are initialized. It then fills the
 * fields in setResponse before the dialog is shown, and desabilitarComponentes hides each linked
 * label and field left empty. The copy button puts the visible form rows and both copies on the
 * system clipboard as one text, and the OK button disposes the dialog.
 */
package br.telnerio.tef.desktop;

import br.telnerio.tef.desktop.swing.TefOptionPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

import static unnamed.Texts.texto;

abstract class TefComprovanteView<E> extends JDialog {
    private JTabbedPane tabbedPane;
    private JTextField txtDataHoraTransacao;
    private JTextField txtAutorizacao;
    private JTextField txtNsu;
    private JTextField txtNsuHost;
    private JTextField txtValor;
    private JTextArea txtViaCliente;
    private JTextArea txtViaLoja;
    /**
     * This runs during field initialization, after the JDialog constructor but before this
     * constructor's body, so the subclass override runs before the subclass's own field
     * initializers; any field it fills lazily must have no initializer, or that initializer would
     * overwrite it afterwards. It must be set here because getTabbedPane, called from the
     * constructor body, adds it as the first tab.
     */
    private JPanel panelComponentes = getPanelComponentes();

    protected abstract JPanel getPanelComponentes();

    protected abstract void setResponse(E response);

    private JButton btnOk;
    private JButton btnCopiar;

    TefComprovanteView(Window owner, String titulo) {
        super(owner);
        // Because the dialog is modal, setVisible(true) blocks the caller until the dialog is
        // disposed.
        setModal(true);
        setTitle(titulo);
        setContentPane(getPanelPrincipal());
        // pack sizes the dialog from the preferred sizes of the tabs and buttons, and the null
        // argument centers it on the screen rather than on the owner.
        pack();
        setLocationRelativeTo(null);
    }

    protected void desabilitarComponentes() {
        // The search starts at the tab pane, so the form panel and both copy panels are walked;
        // the text areas sit inside scroll panes, which are not JPanels, so the recursion never
        // enters them.
        desabilitarComponentes(getTabbedPane());
    }

    // Oculta os rótulos e campos de texto que ficaram vazios
    private void desabilitarComponentes(Container container) {
        for(Component component : container.getComponents()) {
            // Only labels linked to a text component through setLabelFor are considered; a label
            // without that link stays visible even when its field is empty.
            if (component instanceof JLabel) {
                JLabel label = (JLabel) component;
                Component componentObj = label.getLabelFor();
                if (componentObj instanceof JTextComponent) {
                    JTextComponent textComponent = (JTextComponent) componentObj;
                    String s = textComponent.getText();
                    // A null or empty text hides both the label and its field, while text made
                    // only of spaces is not empty here, so that row stays visible.
                    if ((s == null) || (s.isEmpty())) {
                        label.setVisible(false);
                        textComponent.setVisible(false);
                    }
                }
            } else if (component instanceof JPanel) {
                // Nested panels are searched recursively, so rows placed in sub-panels are hidden
                // as well.
                desabilitarComponentes((JPanel) component);
            }
        }
    }

    private JPanel getPanelPrincipal() {
        JPanel panelPrincipal = new JPanel(new BorderLayout());
        panelPrincipal.add(getTabbedPane(), texto(""));
        panelPrincipal.add(getPanelBotoes(), texto(""));
        return panelPrincipal;
    }

    private JTabbedPane getTabbedPane() {
        // The tab pane is created once and cached, so the constructor and desabilitarComponentes
        // work on the same instance.
        if (tabbedPane == null) {
            tabbedPane = new JTabbedPane();
            tabbedPane.addTab(texto(""), panelComponentes);
            tabbedPane.addTab(texto(""), getPanelViaCliente());
            tabbedPane.addTab(texto(""), getPanelViaLoja());
        }
        return tabbedPane;
    }

    private JPanel getPanelViaCliente() {
        JPanel panelViaCliente = new JPanel(new BorderLayout());
        panelViaCliente.add(new JScrollPane(getTxtViaCliente()), texto(""));
        return panelViaCliente;
    }

    private JPanel getPanelViaLoja() {
        JPanel panelViaLoja = new JPanel(new BorderLayout());
        panelViaLoja.add(new JScrollPane(getTxtViaLoja()), texto(""));
        return panelViaLoja;
    }

    private JPanel getPanelBotoes() {
        JPanel panelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelBotoes.add(getBtnCopiar());
        panelBotoes.add(getBtnOk());
        return panelBotoes;
    }

    protected JTextField getTxtDataHoraTransacao() {
        if (txtDataHoraTransacao == null) {
            // Lazy creation lets the subclass request this field while building its form during
            // field initialization, and each later call returns the same instance that setResponse
            // fills.
            txtDataHoraTransacao = novoTextField(15);
        }
        return txtDataHoraTransacao;
    }

    protected JTextField getTxtAutorizacao() {
        if (txtAutorizacao == null) {
            txtAutorizacao = novoTextField(15);
        }
        return txtAutorizacao;
    }

    protected JTextField getTxtNsu() {
        if (txtNsu == null) {
            txtNsu = novoTextField(15);
        }
        return txtNsu;
    }

    protected JTextField getTxtNsuHost() {
        if (txtNsuHost == null) {
            txtNsuHost = novoTextField(15);
        }
        return txtNsuHost;
    }

    protected JTextArea getTxtViaCliente() {
        if (txtViaCliente == null) {
            // The 25 rows by 40 columns set the preferred size that pack uses; the surrounding
            // scroll pane handles longer receipts.
            txtViaCliente = new JTextArea(25, 40);
            txtViaCliente.setEditable(false);
        }
        return txtViaCliente;
    }

    protected JTextArea getTxtViaLoja() {
        if (txtViaLoja == null) {
            txtViaLoja = new JTextArea(25, 40);
            txtViaLoja.setEditable(false);
        }
        return txtViaLoja;
    }

    protected JTextField getTxtValor() {
        if (txtValor == null) {
            txtValor = novoTextField(15);
            txtValor.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return txtValor;
    }

    private JButton getBtnOk() {
        if (btnOk == null) {
            btnOk = new JButton(texto(""));
            btnOk.addActionListener(event -> {
                // dispose closes the modal dialog, which lets the caller's blocked setVisible call
                // return.
                dispose();
            });
        }
        return btnOk;
    }

    private JButton getBtnCopiar() {
        if (btnCopiar == null) {
            btnCopiar = new JButton(texto(""));
            btnCopiar.addActionListener(event -> {
                copiar();
            });
        }
        return btnCopiar;
    }

    protected void copiar() {
        // 512 is only the starting capacity; the builder grows for longer receipts.
        StringBuilder stringBuilder = new StringBuilder(512);
        // Only the form panel's direct children are read, in the order they were added; rows
        // inside nested panels are not copied.
        Component[] componentes = panelComponentes.getComponents();
        for(Component component : componentes) {
            // Rows hidden by desabilitarComponentes are skipped, so empty fields do not appear in
            // the copied text.
            if (component.isVisible()) {
                if (component instanceof JLabel) {
                    JLabel label = (JLabel) component;
                    stringBuilder.append(label.getText())
                        .append(texto(""));
                } else if (component instanceof JTextComponent) {
                    JTextComponent campo = (JTextComponent) component;
                    stringBuilder.append(campo.getText());
                    stringBuilder.append(texto(""));
                }
            }
        }
        stringBuilder.append(texto(""));
        stringBuilder.append(texto(""));
        stringBuilder.append(texto(""));
        // The customer copy and then the store copy follow the form rows, each after its own
        // separator strings.
        stringBuilder.append(getTxtViaCliente().getText());
        stringBuilder.append(texto(""));
        stringBuilder.append(texto(""));
        stringBuilder.append(texto(""));
        stringBuilder.append(getTxtViaLoja().getText());
        try {
            StringSelection stringSelection = new StringSelection(stringBuilder.toString());
            // setContents throws IllegalStateException when the clipboard is unavailable at that
            // moment; the error is shown in a dialog instead of escaping the button's handler.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection,null);
        } catch (IllegalStateException e) {
            TefOptionPane.erro(texto(""));
        }
    }

    protected JTextField novoTextField(int largura) {
        JTextField field = new JTextField();
        // Each field from this helper is read-only and is as wide as largura columns; every caller
        // shown passes 15.
        field.setEditable(false);
        field.setColumns(largura);
        return field;
    }
}
