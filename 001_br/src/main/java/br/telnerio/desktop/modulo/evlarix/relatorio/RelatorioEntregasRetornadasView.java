/*
 * Builds the parameter screen for a report of returned deliveries and turns the chosen values into
 * a report request. The period and entregador components are created lazily by their getters and
 * cached in fields, so the form built by getFormPanelParametros and the values read by executar
 * come from the same instances. executar widens the period to whole days and passes it, the chosen
 * entregador and the filial from Contexto to RelatorioEntregasRetornadas.
 */
package br.telnerio.desktop.modulo.evlarix.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.evlarix.relatorio.RelatorioEntregasRetornadas;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.time.LocalDateTime;
import java.time.LocalTime;

public class RelatorioEntregasRetornadasView extends JanelaRelatorio2 {


    private UnicoPeriodoComponente editPeriodo;
    private UnicoEntidadeComponente editEntregador;

    public RelatorioEntregasRetornadasView() {
        super(null, ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 5 >> 2 != 0);
        // Calling the getter here creates the period component, with the current month filled in,
        // before it becomes the default component.
        this.setComponenteDefault(this.getEditPeriodo());
    }

    private UnicoPeriodoComponente getEditPeriodo() {
        if (this.editPeriodo == null) {
            this.editPeriodo = new UnicoPeriodoComponente();
            // The range starts as the current month, first day to last day, as given by
            // DataHoraFactory.
            this.editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            this.editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }

        return this.editPeriodo;
    }

    public UnicoEntidadeComponente getEditEntregador() {
        if (this.editEntregador == null) {
            this.editEntregador = new UnicoEntidadeComponente(TipoEntidade.ENTREGADOR);
        }

        return this.editEntregador;
    }

    public Remessa executar() throws UnicoMensagemUsuarioException {
        LocalDateTime periodoInicial = null;
        LocalDateTime periodoFinal = null;
        // The entidade is read from the same cached component shown in the form, so it reflects
        // the user's choice.
        Entidade entregador = this.getEditEntregador().getEntidade();

        // A null start or end date stays null and is passed on as such.
        if (this.getEditPeriodo().getDataInicial() != null) {
            // MIN and MAX turn the dates into whole days: the 1st to the 30th becomes the 1st at
            // 00:00 up to the 30th at 23:59:59.999999999, so the last day counts in full.
            periodoInicial = DataHoraFactory.of(this.getEditPeriodo().getDataInicial(), LocalTime.MIN);
        }

        if (this.getEditPeriodo().getDataFinal() != null) {
            periodoFinal = DataHoraFactory.of(this.getEditPeriodo().getDataFinal(), LocalTime.MAX);
        }

        // Unlike RelatorioEntregasFinalizadas, this call takes entregador before filial.
        return (new RelatorioEntregasRetornadas()).getRelatorio(this.getSaidaRelatorio(), periodoInicial, periodoFinal, entregador, Contexto.getInstance().getFilial());
    }

    public UnicoFormPanel getFormPanelParametros() {
        // Each call builds a new panel and form around the cached components, so entered values
        // are kept.
        UnicoFormPanel parametros = new UnicoFormPanel();
        UnicoForm form = new UnicoForm(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        form.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), this.getEditPeriodo(), 0x32 & 0x7f, 5 >> 2 != 0);
        form.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), this.getEditEntregador(), 0x72 & 0x3f, 5 >> 2 != 0);
        parametros.add(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), form, -(-1) != 0);
        return parametros;
    }
}
