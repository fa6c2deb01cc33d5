/*
 * Builds the parameter screen for a repique report filtered by period and garcom, and turns the
 * chosen values into a report request. Both components are created lazily by their getters and
 * cached, so the form and executar read the same instances. Unlike the delivery and ranking views
 * in this package, the dates go to the report as plain LocalDate values with no time of day added,
 * and the report is reached through a static getRelatorio call.
 */
package br.telnerio.desktop.modulo.evlarix.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.evlarix.relatorio.RelatorioRepique;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.UnicoStatusBar;

import java.time.LocalDate;

public class RelatorioRepiqueView extends JanelaRelatorio2 {

    private UnicoPeriodoComponente editPeriodo;
    private UnicoEntidadeComponente editGarcom;

    public RelatorioRepiqueView() {
        super(null, UnicoStatusBar.IIiiIiiiiIIii(""), 5 >> 2 != 0);
        // Calling the getter here creates the period component, with its month defaults and flag
        // set, before it becomes the default component.
        this.setComponenteDefault(this.getEditPeriodo());
    }

    private UnicoPeriodoComponente getEditPeriodo() {
        if (this.editPeriodo == null) {
            this.editPeriodo = new UnicoPeriodoComponente();
            this.editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            this.editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
            // 5 ^ 4 is 1 and -1 is not zero, so setObrigatorio receives true.
            this.editPeriodo.setObrigatorio(-(5 ^ 4) != 0);
        }

        return this.editPeriodo;
    }

    public Remessa executar() throws UnicoMensagemUsuarioException {
        LocalDate periodoInicial = null;
        LocalDate periodoFinal = null;

        // The garcom is read from the cached component that the form displays, so it is the user's
        // selection.
        Entidade garcom = this.getEditGarcom().getEntidade();

        // The dates are passed as they are, with no start or end of day added; a null date stays
        // null.
        if (this.getEditPeriodo().getDataInicial() != null) {
            periodoInicial = this.getEditPeriodo().getDataInicial();
        }

        if (this.getEditPeriodo().getDataFinal() != null) {
            periodoFinal = this.getEditPeriodo().getDataFinal();
        }

        // Argument order here is period, garcom, then filial.
        return RelatorioRepique.getRelatorio(this.getSaidaRelatorio(), periodoInicial, periodoFinal, garcom, Contexto.getInstance().getFilial());
    }

    public UnicoEntidadeComponente getEditGarcom() {
        if (this.editGarcom == null) {
            // Created once and reused, so repeated form builds and executar all see the same
            // garcom selection.
            this.editGarcom = new UnicoEntidadeComponente(TipoEntidade.GARCOM);
        }

        return this.editGarcom;
    }

    public UnicoFormPanel getFormPanelParametros() {
        // Each call builds a fresh panel and form around the cached period and garcom components,
        // so values already entered are kept.
        UnicoFormPanel parametros = new UnicoFormPanel();
        UnicoForm form = new UnicoForm(GerenciadorTarefas.IIiiIiiiiIIii(""));
        form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""), this.getEditPeriodo(), 0x73 & 0x3e, (4 ^ 5) != 0);
        form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""), this.getEditGarcom(), 0x3b & 0x76, 5 >> 2 != 0);
        parametros.add(UnicoStatusBar.IIiiIiiiiIIii(""), form, -(-1) != 0);
        return parametros;
    }
}
