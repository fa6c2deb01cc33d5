/*
 * Keeps the integrated POS credit options consistent. The credit checkbox enables the two
 * installment checkboxes, and each installment checkbox enables its own minimum and maximum
 * fields. The same three methods run as change listeners and once from executarListener, so the
 * enabled states match the initial selections before any user change.
 */
package evdemex.view.pdvconf.global.controle.tef;

import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.global.tef.POSIntegradoPanelGlobal;

public class POSIntegradoControleGlobal extends PanelControle<POSIntegradoPanelGlobal> {
    public POSIntegradoControleGlobal(POSIntegradoPanelGlobal panel) {
        super(panel);
    }

    @Override
    protected void registrarListeners() {
        panel.getChkCredito().addChangeListener(ce -> creditoListener());
        panel.getChkCreditoParcAdm().addChangeListener(ce -> creditoParcelaADMListener());
        panel.getChkCreditoParcLojista().addChangeListener(ce -> creditoParcelaLojistaListener());
    }

    @Override
    protected void executarListener() {
        creditoListener();
        creditoParcelaADMListener();
        creditoParcelaLojistaListener();
    }

    private void creditoListener() {
        boolean habilitado = panel.getChkCredito().isSelected();
        // Only the enabled state changes here. The installment checkboxes keep their selection,
        // and their min and max fields follow that selection rather than the credit checkbox.
        panel.getChkCreditoParcAdm().setEnabled(habilitado);
        panel.getChkCreditoParcLojista().setEnabled(habilitado);
    }

    private void creditoParcelaADMListener() {
        boolean habilitado = panel.getChkCreditoParcAdm().isSelected();
        panel.getTxtMinParcAdm().setEnabled(habilitado);
        panel.getTxtMaxParcAdm().setEnabled(habilitado);
    }

    private void creditoParcelaLojistaListener() {
        boolean habilitado = panel.getChkCreditoParcLojista().isSelected();
        panel.getTxtMinParcLojista().setEnabled(habilitado);
        panel.getTxtMaxParcLojista().setEnabled(habilitado);
    }
}
