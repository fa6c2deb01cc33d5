/*
 * Builds a form panel that stacks a status label above a progress bar. The constructor calls
 * initComponents, which adds both through their getters and then packs the form, so callers get
 * the same two instances and can update them afterwards.
 */
package br.telnerio.desktop.util;

import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;

import java.awt.Dimension;

import javax.swing.JProgressBar;

import evdemex.view.ImplantarHashPafNfce;

public class AtualizacaoInternetView extends UnicoFormPanel {

    public static final long serialVersionUID = -7243834850600599368L;

    private UnicoLabel labelStatus;
    private JProgressBar progressBar;

    public AtualizacaoInternetView() {
        super();
        initComponents();
    }

    private void initComponents() {
        add(Fontes.IIiiIiiiiIIii(""), getLabelStatus(), true);
        add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), getProgressBar(), true);

        packAllForms();
    }

    /**
     * Creates the label on first call only; the label suffix is turned off. Later calls return
     * that same label.
     */
    public UnicoLabel getLabelStatus() {
        if (this.labelStatus == null) {
            this.labelStatus = new UnicoLabel();
            this.labelStatus.setText(Fontes.IIiiIiiiiIIii(""));
            this.labelStatus.setUtilizarSufixoLabel(false);
        }

        return this.labelStatus;
    }

    /**
     * Created lazily like the label. String painting makes Swing draw the progress text, by
     * default a percentage, inside the bar.
     */
    public JProgressBar getProgressBar() {
        if (this.progressBar == null) {
            this.progressBar = new JProgressBar();
            this.progressBar.setFocusable(false);
            this.progressBar.setStringPainted(true);
            this.progressBar.setPreferredSize(new Dimension(900, 35));
        }

        return this.progressBar;
    }
}
