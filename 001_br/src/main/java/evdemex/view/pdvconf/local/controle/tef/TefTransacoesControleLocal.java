/*
 * Keeps the enabled state of the TEF transaction checkboxes and installment range fields on a
 * local panel in step with their parent choices, and can overwrite them from a global model.
 * registrarListeners ties each checkbox to one handler, and executarListener runs every handler
 * once so the panel matches what user clicks would produce. The global-configuration handler runs
 * last, so the controls it locks stay locked even where the debit and credit handlers enabled
 * them. The model is read only while the global box is checked.
 */
package evdemex.view.pdvconf.local.controle.tef;

import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;

import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.local.tef.TefTransacoesPanelLocal;

public class TefTransacoesControleLocal extends PanelControle<TefTransacoesPanelLocal> {

    /**
     * Source of the values copied into the panel when the global option is on; it is only read
     * here, never written.
     */
    private final PdvConfGlobalModel modelGlobal;

    public TefTransacoesControleLocal(PdvConfGlobalModel model, TefTransacoesPanelLocal panel) {
        super(panel);
        this.modelGlobal = model;
    }

    @Override
    protected void registrarListeners() {
        // Debit and the global box listen for action events, which Swing fires on clicks but not
        // on setSelected. The credit boxes listen for change events, which also fire on
        // setSelected and setEnabled, so changes made by the global handler rerun the credit
        // handlers but not the debit one.
        panel.getChkDebito().addActionListener(e -> debitoListener());
        panel.getChkCredito().addChangeListener(e -> creditoListener());
        panel.getChkCreditoParcAdm().addChangeListener(e -> creditoParcelaADMListener());
        panel.getChkCreditoParcLojista().addChangeListener(e -> creditoParcelaLojistaListener());
        panel.getChkUsarConfiguracoesGlobal().addActionListener(e -> usarConfGlobalListener());
    }

    @Override
    protected void executarListener() {
        // usarConfGlobalListener must run last, because it disables controls that the earlier
        // calls may have just enabled.
        debitoListener();
        creditoListener();
        creditoParcelaADMListener();
        creditoParcelaLojistaListener();
        usarConfGlobalListener();
    }

    private void debitoListener() {
        boolean sel = panel.getChkDebito().isSelected();

        panel.getChkDebitoPreDatado().setEnabled(sel);
        panel.getChkDebitoParcelado().setEnabled(sel);
    }

    private void creditoListener() {
        boolean sel = panel.getChkCredito().isSelected();

        panel.getChkCreditoParcAdm().setEnabled(sel);
        panel.getChkCreditoParcLojista().setEnabled(sel);

        // The installment handlers enable their range fields by selection alone, so while credit
        // is off the fields are forced off here even if an installment box is still selected.
        if (!sel) {
            panel.getTxtMinParcAdm().setEnabled(false);
            panel.getTxtMaxParcAdm().setEnabled(false);
            panel.getTxtMinParcLojista().setEnabled(false);
            panel.getTxtMaxParcLojista().setEnabled(false);
        }
    }

    private void creditoParcelaADMListener() {
        boolean sel = panel.getChkCreditoParcAdm().isSelected();

        panel.getTxtMinParcAdm().setEnabled(sel);
        panel.getTxtMaxParcAdm().setEnabled(sel);
    }

    private void creditoParcelaLojistaListener() {
        boolean sel = panel.getChkCreditoParcLojista().isSelected();

        panel.getTxtMinParcLojista().setEnabled(sel);
        panel.getTxtMaxParcLojista().setEnabled(sel);
    }

    /**
     * When checked, copies each flag and range value from the model into the panel and then locks
     * the controls. Example: the model marks ADM installments on, so chkCreditoParcAdm becomes
     * selected but disabled, and its range fields get false && true = false. Unchecking re-enables
     * the box, and because it is still selected its fields are enabled too.
     */
    private void usarConfGlobalListener() {
        boolean sel = panel.getChkUsarConfiguracoesGlobal().isSelected();

        if (sel) {
            panel.getChkDebito().setSelected(modelGlobal.isHabilitado(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
            panel.getChkDebitoPreDatado().setSelected(modelGlobal.isHabilitado(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
            panel.getChkDebitoParcelado().setSelected(modelGlobal.isHabilitado(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));

            panel.getChkCredito().setSelected(modelGlobal.isHabilitado(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
            panel.getChkCreditoParcAdm().setSelected(modelGlobal.isHabilitado(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
            panel.getTxtMinParcAdm().setText(modelGlobal.getString(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
            panel.getTxtMaxParcAdm().setText(modelGlobal.getString(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
            panel.getChkCreditoParcLojista().setSelected(modelGlobal.isHabilitado(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
            panel.getTxtMinParcLojista().setText(modelGlobal.getString(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
            panel.getTxtMaxParcLojista().setText(modelGlobal.getString(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));

            panel.getChkPix().setSelected(modelGlobal.isHabilitado(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
            panel.getChkVoucher().setSelected(modelGlobal.isHabilitado(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
            panel.getChkCarteiraDigital().setSelected(modelGlobal.isHabilitado(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
        }

        // Unlocking enables the debit sub-options and both installment boxes whether or not debit
        // or credit is selected.
        panel.getChkDebito().setEnabled(!sel);
        panel.getChkDebitoPreDatado().setEnabled(!sel);
        panel.getChkDebitoParcelado().setEnabled(!sel);
        panel.getChkCredito().setEnabled(!sel);
        panel.getChkPix().setEnabled(!sel);
        panel.getChkVoucher().setEnabled(!sel);
        panel.getChkCarteiraDigital().setEnabled(!sel);
        panel.getChkCreditoParcAdm().setEnabled(!sel);
        panel.getChkCreditoParcLojista().setEnabled(!sel);
        // Each range field checks both the enabled and the selected state of its box, because a
        // box can be disabled while still selected.
        panel.getTxtMinParcAdm().setEnabled(panel.getChkCreditoParcAdm().isEnabled() && panel.getChkCreditoParcAdm().isSelected());
        panel.getTxtMaxParcAdm().setEnabled(panel.getChkCreditoParcAdm().isEnabled() && panel.getChkCreditoParcAdm().isSelected());
        panel.getTxtMinParcLojista().setEnabled(panel.getChkCreditoParcLojista().isEnabled() && panel.getChkCreditoParcLojista().isSelected());
        panel.getTxtMaxParcLojista().setEnabled(panel.getChkCreditoParcLojista().isEnabled() && panel.getChkCreditoParcLojista().isSelected());
    }
}
