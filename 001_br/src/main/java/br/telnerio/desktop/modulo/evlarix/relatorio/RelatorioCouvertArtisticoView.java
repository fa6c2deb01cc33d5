/*
 * Collects a date range and runs RelatorioCouvertArtistico over whole days. The period field is
 * created lazily, defaults to the current month and becomes the default component. executar widens
 * the chosen dates to date-times before calling the report.
 */
package br.telnerio.desktop.modulo.evlarix.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.evlarix.relatorio.RelatorioCouvertArtistico;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.time.LocalDateTime;
import java.time.LocalTime;

public class RelatorioCouvertArtisticoView
        extends JanelaRelatorio2
{
    private UnicoPeriodoComponente editPeriodo;

    public RelatorioCouvertArtisticoView()
    {
        super(null, GeraHelpSet.IIiiIiiiiIIii(""), true);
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
    public Remessa executar() throws UnicoMensagemUsuarioException
    {
        // Each bound stays null when its date is empty. The null is passed to getRelatorio as is
        // rather than replaced by a default.
        LocalDateTime dataHoraInicial = null;
        LocalDateTime dataHoraFinal = null;
        if (this.getEditPeriodo().getDataInicial() != null)
        {
            // LocalTime.MIN sets the start to 00:00 of the first day. For a range from the 1st to
            // the 31st, the start becomes the 1st at 00:00:00.
            dataHoraInicial =
                    DataHoraFactory.of(this.getEditPeriodo().getDataInicial(), LocalTime.MIN);
        }
        if (this.getEditPeriodo().getDataFinal() != null)
        {
            // LocalTime.MAX sets the end to 23:59:59.999999999. The example range therefore runs
            // through the last instant of the 31st, and the final day is included in full.
            dataHoraFinal = DataHoraFactory.of(this.getEditPeriodo().getDataFinal(), LocalTime.MAX);
        }

        // The output chosen in the superclass is passed first here, unlike
        // RelatorioCombinacoesView, where it follows the dates.
        return new RelatorioCouvertArtistico()
                .getRelatorio(this.getSaidaRelatorio(), dataHoraInicial, dataHoraFinal);
    }

    @Override
    public UnicoFormPanel getFormPanelParametros()
    {
        UnicoFormPanel retorno = new UnicoFormPanel();
        UnicoForm form = new UnicoForm(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));

        form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""),
                               ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
                               this.getEditPeriodo(), 50, true);

        // The panel holds one form with the period at width 50, and a new panel is built on each
        // call.
        retorno.add(GeraHelpSet.IIiiIiiiiIIii(""), form, true);
        return retorno;
    }
}
