/*
 * Gathers a branch selection and a date period for a services ABC curve report and passes them to
 * CurvaABCServicosRelatorio. Both widgets are created by their getters on first use and then
 * reused. So the form built by getFormPanelParametros and the values read by executar come from
 * the same instances.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.vendas.relatorio.CurvaABCServicosRelatorio;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

public class CurvaABCServicosView extends JanelaRelatorio2 {

    private UnicoPeriodoComponente editPeriodo;
    private UnicoEscolhaEmpresaFilial cbxFilial;

    public CurvaABCServicosView() {
        super(null, RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), true);
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        CurvaABCServicosRelatorio relatorio = new CurvaABCServicosRelatorio();
        return relatorio.getRelatorio(
                getSaidaRelatorio(),
                getEditPeriodo().getDataInicial(),
                getEditPeriodo().getDataFinal(),
                getCbxFilial().getFiliais());
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        UnicoFormPanel ufp = new UnicoFormPanel();
        UnicoForm uf = new UnicoForm(TemaFactory.IIiiIiiiiIIii(""));
        uf.addFormComponente(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), null, this.getCbxFilial(), 0, true);
        uf.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), this.getEditPeriodo(), 50, false, true);
        ufp.add(uf);
        return ufp;
    }

    public UnicoEscolhaEmpresaFilial getCbxFilial() {
        if (cbxFilial == null) {
            cbxFilial = new UnicoEscolhaEmpresaFilial();
        }
        return cbxFilial;
    }

    public UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            // The period defaults to DataHoraFactory's month-start and month-end dates, so a
            // report can run without editing them.
            editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return editPeriodo;
    }
}
