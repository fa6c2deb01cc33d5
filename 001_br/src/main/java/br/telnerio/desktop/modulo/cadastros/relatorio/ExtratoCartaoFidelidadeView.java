/*
 * Report window that lets the user pick a period, a client and a balances-only flag; executar
 * passes these to ExtratoCartaoFidelidadeRelatorio and returns its Remessa. Components are created
 * lazily and held in fields, so the form layout and executar share one instance of each. Ticking
 * the checkbox disables the period component through an item listener.
 */
package br.telnerio.desktop.modulo.cadastros.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.cadastros.relatorio.ExtratoCartaoFidelidadeRelatorio;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class ExtratoCartaoFidelidadeView extends JanelaRelatorio2 {

    private UnicoPeriodoComponente editPeriodo;
    private UnicoPromptTextFieldEntidade editCliente;
    private UnicoCheckBox chkApenasSaldos;

    public ExtratoCartaoFidelidadeView() {
        super(null, MouseListenerBuilder.IIiiIiiiiIIii(""), true);
    }

    /**
     * The prompt accepts only TipoEntidade.CLIENTE; getValor is what executar sends, and
     * getTextDisplay is added to the form as a separate component right after the prompt.
     */
    private UnicoPromptTextFieldEntidade getEditCliente() {
        if (editCliente == null) {
            editCliente = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{TipoEntidade.CLIENTE});
        }
        return editCliente;
    }

    /**
     * The first and last day of the current month are set only when the component is first
     * created, so later calls do not reset dates the user changed.
     */
    private UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            // Definir data inicial sendo o primeiro dia do mês.
            editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            // Definir data final sendo o último dia do mês.
            editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return editPeriodo;
    }

    public UnicoCheckBox getChkApenasSaldos() {
        if (chkApenasSaldos == null) {
            chkApenasSaldos = new UnicoCheckBox(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
            // Disables the period when checked and re-enables it when unchecked; the listener runs
            // only when the selection changes, not when the checkbox is created.
            chkApenasSaldos.addItemListener(evt -> getEditPeriodo().setEnabled(!getChkApenasSaldos().isSelected()));
        }
        return chkApenasSaldos;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // The period is read through getPeriodoData even while it is disabled, so the report
        // receives both the period and the checkbox flag.
        return new ExtratoCartaoFidelidadeRelatorio().getRelatorio(getSaidaRelatorio(),
                getEditPeriodo().getPeriodoData(), getEditCliente().getValor(), getChkApenasSaldos().isSelected());
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        final UnicoFormPanel formPanelExecucao = new UnicoFormPanel<>();
        final UnicoForm form = new UnicoForm(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));

        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
                getEditPeriodo(), 50, false, true);
        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), "",
                getEditCliente(), 15, false, false);
        form.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null,
                getEditCliente().getTextDisplay(), 40, false, true);
        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), "",
                getChkApenasSaldos(), 35, false, true);

        formPanelExecucao.add(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), form, true);
        return formPanelExecucao;
    }

}
