/*
 * Import window for collector data that adds one checkbox to the inherited collector import screen
 * and feeds its state back to the base class through isImportaApenasQtdUm. criarContentPanel
 * relabels the inherited OK and Cancel buttons and builds a titled form panel. That panel holds
 * the inherited EDI model combo, the checkbox, and the inherited log area wrapped in a scroll
 * pane. The checkbox and the button panel are created lazily and cached, so every caller gets the
 * same instance.
 */
package br.telnerio.desktop.modulo.edi.ww;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class JanelaImportaDadosColetorEtiquetas extends JanelaImportaDadosColetor {

    private UnicoPanel panelBotoes;
    private UnicoCheckBox chkImportaApenasQtdUm;

    public JanelaImportaDadosColetorEtiquetas(Class classeItemConfiguracaoCaracteristica) {
        super(classeItemConfiguracaoCaracteristica);
    }

    /**
     * Creates the checkbox on first call and reuses it afterwards, so the form and
     * isImportaApenasQtdUm read the same component.
     */
    public UnicoCheckBox getCheckApenasQtdUm() {
        if (chkImportaApenasQtdUm == null) {
            chkImportaApenasQtdUm = new UnicoCheckBox(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
                    Intervalo.IIiiIiiiiIIii(""));
        }
        return chkImportaApenasQtdUm;
    }

    @Override
    protected JPanel criarContentPanel() {
        // The inherited buttons are relabelled every time the content panel is built.
        getBotaoOk().setText(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        getBotaoCancelar().setText(Intervalo.IIiiIiiiiIIii(""));

        UnicoFormPanel panelPrincipal = new UnicoFormPanel();
        panelPrincipal.setTitulo("");

        UnicoForm form = new UnicoForm();
        form.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""),
                getComboModeloEDI(), 50, false, false);
        form.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null, getCheckApenasQtdUm(), 40, false,
                true);
        panelPrincipal.add(Intervalo.IIiiIiiiiIIii(""), form, true);

        // The log component comes from the base class; the scroll pane's preferred size of 470 by
        // 210 sets the log area's starting size.
        JScrollPane scroll = new JScrollPane(getEditLog());
        scroll.setPreferredSize(new Dimension(470, 210));
        panelPrincipal.add(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), scroll, true);

        return panelPrincipal;
    }

    @Override
    public Container getContentPane() {
        return super.getContentPane();
    }

    @Override
    protected UnicoPanel getPanelBotoes() {
        // Caches the panel the parent returns on the first call, so later calls get that same
        // object back.
        if (panelBotoes == null) {
            panelBotoes = super.getPanelBotoes();
        }
        return panelBotoes;
    }

    @Override
    protected boolean isImportaApenasQtdUm() {
        return getCheckApenasQtdUm().isSelected();
    }

}
