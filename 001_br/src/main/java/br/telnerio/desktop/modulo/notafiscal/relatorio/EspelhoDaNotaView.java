/*
 * Collects the parameters for an entry-invoice report and hands them to EspelhoDaNotaRelatorio,
 * which builds the Remessa result. Each input component is created lazily by its getter, so the
 * form built in getFormPanelParametros and the later call to executar read the same instances. The
 * period defaults to the current month. The supplier prompt appears on the form only when
 * UnicoSistema.isGnioOrPlus() is true. The session and branch come from the Contexto singleton
 * when the report runs, not when the window opens.
 */
package br.telnerio.desktop.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.modulo.notafiscal.relatorio.EspelhoDaNotaRelatorio;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class EspelhoDaNotaView extends JanelaRelatorio2 {

    public static final long serialVersionUID = -6101679947182768065L;

    /**
     * Each field stays null until its getter first runs and is never replaced afterwards, so
     * whatever the user typed into the shown form is what executar reads.
     */
    private UnicoPeriodoComponente editPeriodo;
    private UnicoCheckBox checkImprimirValores;
    private UnicoTextField textNumeroNota;
    private UnicoPromptTextFieldEntidade txtFornecedor;

    public EspelhoDaNotaView() {
        super(null, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), true);
    }

    /**
     * The label passed to the constructor and the text set right after are two separate strings.
     * Only the selected state matters later, as the last argument to the report.
     */
    private UnicoCheckBox getCheckImprimirValores() {
        if (this.checkImprimirValores == null) {
            this.checkImprimirValores = new UnicoCheckBox(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
            this.checkImprimirValores.setText(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        }
        return this.checkImprimirValores;
    }

    private UnicoPromptTextFieldEntidade getTxtFornecedor() {
        if (this.txtFornecedor == null) {
            this.txtFornecedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{TipoEntidade.FORNECEDOR});
        }
        return this.txtFornecedor;
    }

    /**
     * Starts with the start-of-month and end-of-month dates from DataHoraFactory. Unlike the other
     * period components in this package, it is not marked as required.
     */
    private UnicoPeriodoComponente getEditPeriodo() {
        if (this.editPeriodo == null) {
            this.editPeriodo = new UnicoPeriodoComponente();
            this.editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            this.editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return this.editPeriodo;
    }

    /**
     * The value is read as a string in executar and passed on unparsed, so an empty field reaches
     * the report as whatever getValorString returns for empty text.
     */
    private UnicoTextField getTextNumeroNota() {
        if (this.textNumeroNota == null) {
            this.textNumeroNota = new UnicoTextField(10, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
        }
        return this.textNumeroNota;
    }


    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        return new EspelhoDaNotaRelatorio().getRelatorio(
                Contexto.getInstance().getSessao(), this.getSaidaRelatorio(), Contexto.getInstance().getFilial(),
                getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(),
                null, getTxtFornecedor().getValor(), TipoNotaFiscal.ENTRADA,
                getTextNumeroNota().getValorString(), getCheckImprimirValores().isSelected());
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        UnicoFormPanel painel = new UnicoFormPanel();
        UnicoForm f = new UnicoForm(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        f.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
                ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), getEditPeriodo(), 50, false, true);
        // The supplier needs two form entries: the prompt field itself and its separate
        // text-display component, both taken from the same lazily created instance.
        if (UnicoSistema.isGnioOrPlus()) {
            f.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), "", this.getTxtFornecedor(), 25, false, false);
            f.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), null, this.getTxtFornecedor().getTextDisplay(), 50, false, true);
        }


        f.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
                ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), getTextNumeroNota(), 22, false, false);


        // The checkbox is added last, then the single form is placed in the panel that is returned
        // to JanelaRelatorio2.
        f.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), "", getCheckImprimirValores(), 30, false, true);
        painel.add(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), f, true);
        return painel;
    }
}
