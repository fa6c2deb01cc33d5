/*
 * Shows text in a small window built on JanelaMostraTexto: a label above a scrollable text area.
 * The constructor hides the cancel button and picks the label text from its flag. It then fixes
 * the preferred size at 600x250 and places the window relative to getFramePai.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.JanelaMostraTexto;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Janela simples para mostrar os modelos de kit para precificar
 */
public class JanelaMostrarKitsParaPrecificar extends JanelaMostraTexto {

    private UnicoLabel label;

    public JanelaMostrarKitsParaPrecificar(boolean isAtualizando) {
        super(SenhaMagicaDialog.IIiiIiiiiIIii(""));
        getBotaoCancelar().setVisible(false);

        // The flag only chooses between two label texts; nothing else depends on it.
        if (isAtualizando) {
            getLabel().setText(AtualizadorArquivos.IIiiIiiiiIIii(""));
        } else {
            getLabel().setText(SenhaMagicaDialog.IIiiIiiiiIIii(""));
        }

        // The preferred size is set before pack, so packing gives the window 600x250.
        setPreferredSize(new Dimension(600, 250));
        pack();
        setLocationRelativeTo(getFramePai());
    }

    @Override
    protected JPanel criarContentPanel() {

        UnicoPanel outsideJPanel = new UnicoPanel(new BorderLayout(5, 5));
        outsideJPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        UnicoPanel panelLabel = new UnicoPanel();
        panelLabel.setLayout(new BoxLayout(panelLabel, BoxLayout.Y_AXIS));
        panelLabel.add(getLabel());

        // The label panel and the scrolling text area are added to two different BorderLayout
        // regions.
        outsideJPanel.add(panelLabel, AtualizadorArquivos.IIiiIiiiiIIii(""));
        outsideJPanel.add(new JScrollPane(getTxtTexto()), SenhaMagicaDialog.IIiiIiiiiIIii(""));

        return outsideJPanel;
    }

    public UnicoLabel getLabel() {
        // Created lazily, so that criarContentPanel and the constructor use the same label
        // instance.
        if (label == null) {
            label = new UnicoLabel();
        }
        return label;
    }
}
