/*
 * Read-only dialog that shows the given titles in a scrolling list, under a label that states how
 * many there are. criarContentPanel creates the list model and the label, and the constructor then
 * fills them. A single title gets its own label text. The OK button is hidden, and the cancel
 * button gets new text.
 */
package br.telnerio.desktop.modulo.pdv.ww.pendencias;

import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.util.ProcessoManager;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class JanelaExcecoesReprocessamento extends UnicoDialog {

    private DefaultListModel listModel;
    private JLabel labelTitulo;

    /**
     * listModel and labelTitulo are assigned only in criarContentPanel, so this constructor needs
     * the superclass constructor to have built the content panel before the loop runs.
     */
    public JanelaExcecoesReprocessamento(List<String> titulos) {
        super(PdvConfCaminhoDasAbas.IIiiIiiiiIIii("")); //$NON-NLS-1$
        Iterator<String> itens = titulos.iterator();
        while (itens.hasNext()) {
            String string = (String) itens.next();
            this.listModel.addElement(string);
        }
        JanelaExcecoesReprocessamento janelaExcecoesReprocessamento;
        String quantidadeItens = ""; //$NON-NLS-1$
        // 2 ^ 3 is 1, so a single title gets a fixed text. Any other count, including zero, gets
        // the number followed by a suffix; for example, 4 titles give "4" plus the suffix.
        if (titulos.size() == (2 ^ 3)) {
            quantidadeItens = ProcessoManager.IIiiIiiiiIIii(""); //$NON-NLS-1$
            janelaExcecoesReprocessamento = this;
        }
        else {
            quantidadeItens = titulos.size() + PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""); //$NON-NLS-1$
            janelaExcecoesReprocessamento = this;
        }
        janelaExcecoesReprocessamento.labelTitulo.setText(quantidadeItens);
    }

    @Override
    protected JPanel criarContentPanel() {
        // 2 & 5 is 0, so the OK button is hidden.
        this.getBotaoOk().setVisible((2 & 5) != 0);
        this.getBotaoCancelar().setText(ProcessoManager.IIiiIiiiiIIii("")); //$NON-NLS-1$
        UnicoFormPanel pnlForms = new UnicoFormPanel();

        // Evaluates to 5 pixels on the top, left and bottom and 0 on the right.
        pnlForms.setBorder(BorderFactory.createEmptyBorder(-(-5), -(-5), -(-5), 3 & 4));
        this.listModel = new DefaultListModel();
        JList list = new JList(this.listModel);

        JScrollPane scrollPane = new JScrollPane(list);
        scrollPane.setVerticalScrollBarPolicy('\u0016');
        Dimension dimension = new Dimension(600, 200);
        scrollPane.setPreferredSize(dimension);

        this.labelTitulo = new JLabel();
        JPanel pnlTitulo = new JPanel();
        pnlTitulo.add(this.labelTitulo);
        // Both this flag and the one on the next line evaluate to true.
        pnlForms.add(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), pnlTitulo, (5 & 3) != 0); //$NON-NLS-1$
        pnlForms.add(ProcessoManager.IIiiIiiiiIIii(""), scrollPane, (4 ^ 5) != 0); //$NON-NLS-1$
        return pnlForms;
    }
}
