/*
 * Collects a date period and runs RelatorioCombinacoes for the branch of the current session. The
 * period field is created lazily and cached, so the constructor, the form builder and executar all
 * use one instance. It defaults to the first through the last day of the current month.
 */
package br.telnerio.desktop.modulo.evlarix.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.evlarix.relatorio.RelatorioCombinacoes;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class RelatorioCombinacoesView
        extends JanelaRelatorio2
{
    private UnicoPeriodoComponente editPeriodo;

    public RelatorioCombinacoesView()
    {
        super(null, CPServidor.IIiiIiiiiIIii(""), true);
        // Calling getEditPeriodo here builds the period field early and makes it the component
        // that receives default focus.
        this.setComponenteDefault(this.getEditPeriodo());
    }

    private UnicoPeriodoComponente getEditPeriodo()
    {
        if (this.editPeriodo == null)
        {
            this.editPeriodo = new UnicoPeriodoComponente();
            this.editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            this.editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }

        return this.editPeriodo;
    }

    @Override
    public Remessa executar()
            throws UnicoMensagemUsuarioException
    {
        // The branch id is not a form field: it comes from Contexto at run time, so the report is
        // limited to the session's branch. If getFilial returned null, the getId call would throw.
        // The argument order differs from the other views here, with the dates first and the
        // output third.
        return new RelatorioCombinacoes()
                .getRelatorio(this.getEditPeriodo().getDataInicial(),
                              this.getEditPeriodo().getDataFinal(),
                              this.getSaidaRelatorio(), Contexto.getInstance().getFilial().getId());
    }

    @Override
    public UnicoFormPanel getFormPanelParametros()
    {
        UnicoFormPanel retorno = new UnicoFormPanel();
        UnicoForm form = new UnicoForm(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
        form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""),
                               this.getEditPeriodo(), 50, true);

        retorno.add(CPServidor.IIiiIiiiiIIii(""), form, true);
        return retorno;
    }
}
