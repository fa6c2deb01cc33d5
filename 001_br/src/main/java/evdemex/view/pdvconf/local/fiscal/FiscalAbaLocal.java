/*
 * Builds the fiscal tab of the local PDV configuration. The tab holds a general form with an
 * emission combo and a tabbed pane with the NFC-e and CF-e panels, plus the NF-e panel only when
 * the EMISSAO_NFE_PDV feature is active. The three panels are created with the object. The combo
 * and the tab pane are created on first request and then reused.
 */
package evdemex.view.pdvconf.local.fiscal;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoTabbedPane;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import evdemex.view.pdvconf.PdvConfAba;

public class FiscalAbaLocal extends PdvConfAba {

    private final FiscalNfcePanelLocal panelNfce = new FiscalNfcePanelLocal();
    private final FiscalCfePanelLocal panelCfe = new FiscalCfePanelLocal();
    private final FiscalNfePanelLocal panelNfe = new FiscalNfePanelLocal();
    private UnicoComboBox cmbEmissao;
    private UnicoTabbedPane tab;

    public FiscalAbaLocal() {
        super(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));

        // getFormGeral is called once here. Each call builds a new form around the same cached
        // combo.
        add(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), getFormGeral(), true);
        add(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getTab(), true);
    }

    // *************************************************************************
    // Getters
    // *************************************************************************
    public FiscalNfcePanelLocal getPanelNfce() {
        return panelNfce;
    }

    public FiscalCfePanelLocal getPanelCfe() {
        return panelCfe;
    }

    public FiscalNfePanelLocal getPanelNfe() {
        return panelNfe;
    }

    /**
     * The combo is cached but the form is not, so calling this again would place that single combo
     * inside a second form.
     */
    public UnicoForm getFormGeral() {
        UnicoForm form = new UnicoForm();

        form.addFormComponente(
                UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                getCmbEmissao(), 30, false, true);

        return form;
    }

    public UnicoComboBox getCmbEmissao() {
        if (cmbEmissao == null) {
            cmbEmissao = new UnicoComboBox("");
            // The empty first item takes index 0, ahead of the three labelled options at indexes 1
            // to 3.
            cmbEmissao.addItem("");
            cmbEmissao.addItem(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
            cmbEmissao.addItem(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
            cmbEmissao.addItem(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
        }
        return cmbEmissao;
    }

    public UnicoTabbedPane getTab() {
        if (tab == null) {
            tab = new UnicoTabbedPane();
            tab.addTab(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), panelNfce);
            tab.addTab(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), panelCfe);
            // The feature is checked only once, when the pane is first built, and the result stays
            // fixed with the cached pane. getPanelNfe still returns the NF-e panel when that panel
            // is not shown.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.EMISSAO_NFE_PDV)) {
                tab.addTab(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), panelNfe);
            }
        }
        return tab;
    }
}
