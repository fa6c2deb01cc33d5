/*
 * Builds the parameter screen for a report of finished deliveries and turns the chosen values into
 * a report request. Each input component is created lazily by its getter and kept in a field, so
 * the constructor, getFormPanelParametros and executar share the same instances, and what the user
 * enters in the form is what executar reads. executar widens the period to whole days, picks one
 * ordering from three radio buttons, and passes everything, with the filial from Contexto, to
 * RelatorioEntregasFinalizadas.
 */
package br.telnerio.desktop.modulo.evlarix.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.evlarix.relatorio.OrdemEntregasFinalizadas;
import br.telnerio.commons.modulo.evlarix.relatorio.RelatorioEntregasFinalizadas;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.time.LocalDateTime;
import java.time.LocalTime;

public class RelatorioEntregasFinalizadasView extends JanelaRelatorio2 {

    /**
     * Each of these fields stays null until its getter first runs, so read them only through the
     * getters or the values may be missing.
     */
    private UnicoPeriodoComponente editPeriodo;
    private UnicoEntidadeComponente editEntregador;
    private UnicoButtonGroup buttonGroupOrdem;
    private UnicoRadioButton rdOrdemEntregador;
    private UnicoRadioButton rdOrdemData;
    private UnicoRadioButton rdOrdemCoo;

    public RelatorioEntregasFinalizadasView() {
        super(null, GeraHelpSet.IIiiIiiiiIIii(""), 5 >> 2 != 0);
        // Calling the getter here is what first creates the period component, already filled with
        // the current month, before it is set as the default component.
        this.setComponenteDefault(this.getEditPeriodo());
    }

    private UnicoPeriodoComponente getEditPeriodo() {
        if (this.editPeriodo == null) {
            this.editPeriodo = new UnicoPeriodoComponente();
            // The range starts as the current month, from the first to the last day as given by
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

    private UnicoButtonGroup getButtonGroupOrdem() {
        if (this.buttonGroupOrdem == null) {

            // The group is filled only once; each getRd call below creates or reuses its button,
            // so the three buttons placed in the form are the same ones executar later tests.
            this.buttonGroupOrdem = new UnicoButtonGroup();
            this.buttonGroupOrdem.addRadioButton(GeraDocumentacao.IIiiIiiiiIIii(""), this.getRdOrdemEntregador(), 0x54 & 0x3f, (3 & 4) != 0);
            this.buttonGroupOrdem.addRadioButton(GeraHelpSet.IIiiIiiiiIIii(""), this.getRdOrdemData(), 0x2f & 0x5f, (3 & 4) != 0);
            this.buttonGroupOrdem.addRadioButton(GeraDocumentacao.IIiiIiiiiIIii(""), this.getRdOrdemCoo(), 0x2f & 0x5f, (3 ^ 3) != 0);

        }

        return this.buttonGroupOrdem;
    }

    private UnicoRadioButton getRdOrdemEntregador() {
        if (this.rdOrdemEntregador == null) {
            this.rdOrdemEntregador = new UnicoRadioButton(GeraHelpSet.IIiiIiiiiIIii(""));
            this.rdOrdemEntregador.setText(GeraDocumentacao.IIiiIiiiiIIii(""));
            // (4 ^ 5) is 1, so this passes true: the entregador ordering starts selected, which
            // matches the fallback branch in executar.
            this.rdOrdemEntregador.setSelected((4 ^ 5) != 0);
        }

        return this.rdOrdemEntregador;
    }

    private UnicoRadioButton getRdOrdemData() {
        if (this.rdOrdemData == null) {
            this.rdOrdemData = new UnicoRadioButton(GeraHelpSet.IIiiIiiiiIIii(""));
            this.rdOrdemData.setText(GeraDocumentacao.IIiiIiiiiIIii(""));
        }

        return this.rdOrdemData;
    }

    private UnicoRadioButton getRdOrdemCoo() {
        if (this.rdOrdemCoo == null) {
            this.rdOrdemCoo = new UnicoRadioButton(GeraHelpSet.IIiiIiiiiIIii(""));
            this.rdOrdemCoo.setText(GeraDocumentacao.IIiiIiiiiIIii(""));
        }

        return this.rdOrdemCoo;
    }

    public Remessa executar() throws UnicoMensagemUsuarioException {
        LocalDateTime periodoInicial = null;
        // A missing start or end date is left null and passed on as null rather than replaced.
        if (this.getEditPeriodo().getDataInicial() != null) {
            // LocalTime.MIN and MAX stretch the dates to whole days: a period from the 1st to the
            // 31st becomes the 1st at 00:00 up to the 31st at 23:59:59.999999999, so deliveries on
            // the last day are kept.
            periodoInicial = DataHoraFactory.of(this.getEditPeriodo().getDataInicial(), LocalTime.MIN);
        }

        LocalDateTime periodoFinal = null;
        if (this.getEditPeriodo().getDataFinal() != null) {
            periodoFinal = DataHoraFactory.of(this.getEditPeriodo().getDataFinal(), LocalTime.MAX);
        }

        Entidade entregador = this.getEditEntregador().getEntidade();
        OrdemEntregasFinalizadas ordem;

        // COO is tested first, then DATA; if neither reports selected, the order falls back to
        // ENTREGADOR, so an ordering is always chosen.
        if (this.getRdOrdemCoo().isSelected()) {
            ordem = OrdemEntregasFinalizadas.COO;
        } else if (this.getRdOrdemData().isSelected()) {
            ordem = OrdemEntregasFinalizadas.DATA;
        } else {
            ordem = OrdemEntregasFinalizadas.ENTREGADOR;
        }

        // Argument order here is period, filial, then entregador; RelatorioEntregasRetornadas
        // takes entregador before filial.
        return (new RelatorioEntregasFinalizadas()).getRelatorio(this.getSaidaRelatorio(), periodoInicial, periodoFinal, Contexto.getInstance().getFilial(), entregador, ordem);
    }

    public UnicoFormPanel getFormPanelParametros() {
        // A new panel and form are built on every call, but they hold the cached components, so
        // values already entered survive a rebuild.
        UnicoFormPanel parametros = new UnicoFormPanel();
        UnicoForm form = new UnicoForm(GeraHelpSet.IIiiIiiiiIIii(""));
        form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), this.getEditPeriodo(), 0x3e & 0x73, 5 >> 2 != 0);
        form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), this.getEditEntregador(), 0x3b & 0x76, -(-1) != 0);
        form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), this.getButtonGroupOrdem(), 0x3f & 0x72, -(-1) != 0);
        parametros.add(GeraDocumentacao.IIiiIiiiiIIii(""), form, (4 ^ 5) != 0);
        return parametros;
    }
}
