/*
 * Collects a date period, a flag and a set of plan accounts, then runs
 * MovimentoPorPlanoContaRelatorio with them. Widgets are created lazily by their getters and kept
 * in fields, so the parameter form and executar share the same instances. The constructor presets
 * the period and makes it the default component, which also forces it to be created first.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.financeiro.relatorio.MovimentoPorPlanoContaRelatorio;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.financeiro.componentes.UnicoHierarquiaPlanoContasComboBox;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class MovimentoPorPlanoContaRelatorioView extends JanelaRelatorio2 {

    private UnicoHierarquiaPlanoContasComboBox comboPlanoContas;
    private UnicoPeriodoComponente             editPeriodo;
    private UnicoCheckBox                      chkNaoMostrarLancamentoSemPlanoContas;

    public MovimentoPorPlanoContaRelatorioView() {
        super(null, LicencaView.IIiiIiiiiIIii(""), true);
        // Both ends are preset from DataHoraFactory's month-start and month-end dates, so a run
        // with no changes covers that whole month.
        getEditPeriodo().setDataInicial(DataHoraFactory.getLocalDateInicioMes());
        getEditPeriodo().setDataFinal(DataHoraFactory.getLocalDateFimMes());
        setComponenteDefault(getEditPeriodo());
    }

    //------------------------- Inicialização ---------------------------/
    private UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
        }
        return editPeriodo;
    }

    private UnicoCheckBox getChkNaoMostrarLancamentoSemPlanoContas() {
        if (chkNaoMostrarLancamentoSemPlanoContas == null) {
            chkNaoMostrarLancamentoSemPlanoContas = new UnicoCheckBox(ImpressaoOSUtil.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
        }
        return chkNaoMostrarLancamentoSemPlanoContas;
    }

    private UnicoHierarquiaPlanoContasComboBox getComboPlanoContas() {
        if (comboPlanoContas == null) {
            comboPlanoContas = new UnicoHierarquiaPlanoContasComboBox(ImpressaoOSUtil.IIiiIiiiiIIii(""), 30 & 111);
        }
        return comboPlanoContas;
    }

    //--------------------------- Implementações --------------------------/

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // The period is read when the report runs, so edits made after the window opens are used.
        // The checkbox flag is passed unchanged, and the combo supplies the chosen accounts
        // through getContas.
        MovimentoPorPlanoContaRelatorio rel = new MovimentoPorPlanoContaRelatorio();
        return rel.getRelatorio(getSaidaRelatorio(), getEditPeriodo().getDataInicial(), //
                        getEditPeriodo().getDataFinal(), getChkNaoMostrarLancamentoSemPlanoContas().isSelected(), getComboPlanoContas().getContas());
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        // A new panel is built on each call around the cached widgets. The period and checkbox
        // rows share one numeric argument, while the accounts combo gets a different one.
        UnicoFormPanel pan = new UnicoFormPanel();
        UnicoForm unicoForm = new UnicoForm(LicencaView.IIiiIiiiiIIii(""));
        unicoForm.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), getEditPeriodo(), 50 & 127, false, true);
        unicoForm.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), "", getChkNaoMostrarLancamentoSemPlanoContas(), 50 & 127, false, true);
        unicoForm.addFormComponente(LicencaView.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), getComboPlanoContas(), 45 & 127, false, true);
        pan.add(LicencaView.IIiiIiiiiIIii(""), unicoForm, true);
        return pan;
    }
}
