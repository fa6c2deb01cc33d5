/*
 * Dialog that asks for a date range and a synchronization type for receipt reconciliation. The
 * constructor seeds the range and, when visualizarTipoSincronizacao is false, forces
 * BUSCAR_VENDAS_PAGAMENTOS and disables the combo, which still appears on the form. A listener on
 * the combo ties the two controls together by enabling the period only for that type or no
 * selection. Both components are created lazily and shared by the constructor, criarContentPanel
 * and callers, who read the chosen values back through the getters.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.domain.pojo.financeiro.ConciliacaoRecebimentoTipoSincronizacao;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;

import java.awt.event.ItemEvent;
import java.time.LocalDate;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class JanelaEscolhaPeriodoSincronizacaoConciliacaoRecebimento extends UnicoDialog {

    public static final long serialVersionUID = 1L;

    private UnicoPeriodoComponente editPeriodo;
    
    private UnicoEnumComboBox<ConciliacaoRecebimentoTipoSincronizacao> comboTipoSincronizacao;

    /**
     * dataInicial and dataFinal go straight into the period component. When
     * visualizarTipoSincronizacao is true, the combo keeps its initial selection and stays
     * editable.
     */
    public JanelaEscolhaPeriodoSincronizacaoConciliacaoRecebimento(LocalDate dataInicial, LocalDate dataFinal, boolean visualizarTipoSincronizacao) {
        super(WrapLayout.IIiiIiiiiIIii(""));
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.getEditPeriodo().setDataInicial(dataInicial);
        this.getEditPeriodo().setDataFinal(dataFinal);

        if (visualizarTipoSincronizacao == false) {
            // Besides no selection, BUSCAR_VENDAS_PAGAMENTOS is the only value for which the
            // combo's listener keeps the period enabled, so the locked dialog still lets the range
            // be edited.
            this.getComboTipoSincronizacao().setSelectedItem(ConciliacaoRecebimentoTipoSincronizacao.BUSCAR_VENDAS_PAGAMENTOS);
            this.getComboTipoSincronizacao().setEnabled(false);
        }
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoForm formulario = new UnicoForm("");
        formulario.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), this.getComboTipoSincronizacao(), 50, false, true);
        formulario.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), this.getEditPeriodo(), 50, false, true);

        UnicoFormPanel principal = new UnicoFormPanel();
        principal.add(SpoolerApp.IIiiIiiiiIIii(""), formulario, true);
        return principal;
    }
    
    /**
     * Lazy creation hands out the same instance whichever of the constructor or criarContentPanel
     * asks first.
     */
    public UnicoPeriodoComponente getEditPeriodo() {
        if (this.editPeriodo == null) {
            this.editPeriodo = new UnicoPeriodoComponente();
        }
        return this.editPeriodo;
    }
    
    public UnicoEnumComboBox<ConciliacaoRecebimentoTipoSincronizacao> getComboTipoSincronizacao() {
        if (this.comboTipoSincronizacao == null) {
            this.comboTipoSincronizacao = new UnicoEnumComboBox<ConciliacaoRecebimentoTipoSincronizacao>(ConciliacaoRecebimentoTipoSincronizacao.class, true, WrapLayout.IIiiIiiiiIIii(""));
            // The listener reads the combo's current selection and ignores the event, so every
            // item event gives the same result for a given selection: period enabled for null or
            // BUSCAR_VENDAS_PAGAMENTOS, disabled for any other type.
            this.comboTipoSincronizacao.addItemListener((ItemEvent itemEvent) -> {
                this.getEditPeriodo().setEnabled(comboTipoSincronizacao.getSelectedItem() == null ||
                        comboTipoSincronizacao.getSelectedItem().equals(ConciliacaoRecebimentoTipoSincronizacao.BUSCAR_VENDAS_PAGAMENTOS));
            });
        }
        return this.comboTipoSincronizacao;
    }
}
