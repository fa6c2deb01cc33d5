/*
 * Keeps the TEF transaction panel's dependent controls in step with their parent checkboxes. The
 * debit options follow the debit box, the two credit installment boxes follow the credit box, and
 * each installment min/max field pair follows its own installment box.
 */
package evdemex.view.pdvconf.global.controle.tef;

import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.global.tef.TefTransacoesPanelGlobal;

public class TefTransacoesControleGlobal extends PanelControle<TefTransacoesPanelGlobal> {

    public TefTransacoesControleGlobal(TefTransacoesPanelGlobal panel) {
        super(panel);
    }

    @Override
    protected void registrarListeners() {
        panel.getChkDebito().addChangeListener(e -> debitoListener());
        panel.getChkCredito().addChangeListener(e -> creditoListener());
        panel.getChkCreditoParcAdm().addChangeListener(e -> creditoParcelaADMListener());
        panel.getChkCreditoParcLojista().addChangeListener(e -> creditoParcelaLojistaListener());
    }

    @Override
    protected void executarListener() {
        // The installment handlers run last, so their fields end up following the installment
        // boxes even after creditoListener has disabled them.
        debitoListener();
        creditoListener();
        creditoParcelaADMListener();
        creditoParcelaLojistaListener();
    }

    private void debitoListener() {
        boolean enable = panel.getChkDebito().isSelected();
        panel.getChkDebitoPreDatado().setEnabled(enable);
        panel.getChkDebitoParcelado().setEnabled(enable);
    }

    private void creditoListener() {
        boolean enable = panel.getChkCredito().isSelected();
        panel.getChkCreditoParcAdm().setEnabled(enable);
        panel.getChkCreditoParcLojista().setEnabled(enable);

        if (!enable) {
            // 5 >> 3, 3 >> 2 and 2 & 5 are all 0, so each expression is false and unchecking
            // credit disables all four installment fields. Checking credit again does not
            // re-enable them here; that is left to the installment handlers.
            panel.getTxtMinParcAdm().setEnabled(5 >> 3 != 0);
            panel.getTxtMaxParcAdm().setEnabled(3 >> 2 != 0);

            panel.getTxtMinParcLojista().setEnabled(3 >> 2 != 0);
            panel.getTxtMaxParcLojista().setEnabled((2 & 5) != 0);
        }
    }

    private void creditoParcelaADMListener() {
        boolean enable = panel.getChkCreditoParcAdm().isSelected();
        panel.getTxtMinParcAdm().setEnabled(enable);
        panel.getTxtMaxParcAdm().setEnabled(enable);
    }

    private void creditoParcelaLojistaListener() {
        boolean enable = panel.getChkCreditoParcLojista().isSelected();
        panel.getTxtMinParcLojista().setEnabled(enable);
        panel.getTxtMaxParcLojista().setEnabled(enable);
    }
}
