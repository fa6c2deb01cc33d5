/*
 * Builds the parameter screen for a sales ranking by street, whose only input is a period. The
 * period component is created lazily and cached in a field, so the default component set in the
 * constructor, the field shown in the form and the dates read by executar are the same instance.
 * executar widens the dates to whole days and sends them, with the filial from Contexto, to
 * RelatorioRankingVendasPorRua.
 */
package br.telnerio.desktop.modulo.evlarix.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.evlarix.relatorio.RelatorioRankingVendasPorRua;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.time.LocalDateTime;
import java.time.LocalTime;

import evdemex.view.ImplantarHashPafNfce;

public class RelatorioRankingVendasPorRuaView extends JanelaRelatorio2 {

    private UnicoPeriodoComponente editPeriodo;

    public RelatorioRankingVendasPorRuaView() {
        super(null, ImplantarHashPafNfce.IIiiIiiiiIIii(""), (2 ^ 3) != 0);
        // The getter call creates the period component here, with the current month filled in,
        // before it becomes the default component.
        this.setComponenteDefault(this.getEditPeriodo());
    }

    private UnicoPeriodoComponente getEditPeriodo() {
        if (this.editPeriodo == null) {
            this.editPeriodo = new UnicoPeriodoComponente();
            // Starts on the first and ends on the last day of the current month, as
            // DataHoraFactory gives them.
            this.editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            this.editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }

        return this.editPeriodo;
    }

    public Remessa executar() throws UnicoMensagemUsuarioException {
        LocalDateTime periodoInicial = null;
        // An empty start or end date stays null and is passed on that way.
        if (this.getEditPeriodo().getDataInicial() != null) {
            // MIN and MAX make the period cover whole days: the 1st to the 28th becomes the 1st at
            // 00:00 up to the 28th at 23:59:59.999999999.
            periodoInicial = DataHoraFactory.of(this.getEditPeriodo().getDataInicial(), LocalTime.MIN);
        }

        LocalDateTime periodoFinal = null;
        if (this.getEditPeriodo().getDataFinal() != null) {
            periodoFinal = DataHoraFactory.of(this.getEditPeriodo().getDataFinal(), LocalTime.MAX);
        }

        return (new RelatorioRankingVendasPorRua()).getRelatorio(this.getSaidaRelatorio(), periodoInicial, periodoFinal, Contexto.getInstance().getFilial());
    }

    public UnicoFormPanel getFormPanelParametros() {
        // A new panel and form are made per call, wrapping the same cached period component.
        UnicoFormPanel parametros = new UnicoFormPanel();
        UnicoForm form = new UnicoForm(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
        form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getEditPeriodo(), 0x36 & 0x7b, -(-1) != 0);
        parametros.add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), form, 5 >> 2 != 0);
        return parametros;
    }
}
