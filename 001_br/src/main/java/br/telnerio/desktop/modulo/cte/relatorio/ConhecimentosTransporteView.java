/*
 * Builds a report window for transport documents that collects branches, a required date period, a
 * client and a checkbox, then passes them to ConhecimentosTransporteRelatorio. Each control is
 * created lazily by its private getter and kept in a field, so getFormPanelParametros places the
 * same instances that executar later reads. executar refuses to run when either date is missing,
 * throwing a user-message exception before any report is requested.
 */
package br.telnerio.desktop.modulo.cte.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.cte.relatorio.ConhecimentosTransporteRelatorio;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class ConhecimentosTransporteView extends JanelaRelatorio2 {

    private UnicoPromptTextFieldEntidade txtEntidade;
    private UnicoPeriodoComponente editPeriodo;
    private UnicoCheckBox chkExibirNotasAssociadas;
    private UnicoEscolhaEmpresaFilial cbxFilial;

    public ConhecimentosTransporteView() {
        super(null, Desconto.IIiiIiiiiIIii(""), true);
    }

    /**
     * On the first call the period is marked required and preset to the start and end of the
     * current month as given by DataHoraFactory. Later calls return it unchanged, keeping any
     * dates the user entered.
     */
    private UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            editPeriodo.setObrigatorio(true);
            editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return editPeriodo;
    }

    private UnicoEscolhaEmpresaFilial getCbxFilial() {
        if (cbxFilial == null) {
            cbxFilial = new UnicoEscolhaEmpresaFilial();
        }
        return cbxFilial;
    }

    /**
     * The text given to the constructor is replaced straight away by setText, so the label shown
     * is the second string.
     */
    private UnicoCheckBox getChkExibirNotasAssociadas() {
        if (chkExibirNotasAssociadas == null) {
            chkExibirNotasAssociadas = new UnicoCheckBox(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
            chkExibirNotasAssociadas.setText(Desconto.IIiiIiiiiIIii(""));
        }
        return chkExibirNotasAssociadas;
    }

    /**
     * The entity prompt accepts only the CLIENTE entity type.
     */
    private UnicoPromptTextFieldEntidade getTxtEntidade() {

        if (txtEntidade == null) {
            txtEntidade = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{TipoEntidade.CLIENTE});
        }
        return txtEntidade;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // The start date is checked before the end date, so when both are empty the user sees the
        // start-date message first. Either check stops the report from being built.
        if (getEditPeriodo().getDataInicial() == null)  {
            throw new UnicoMensagemUsuarioException(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    Desconto.IIiiIiiiiIIii(""));
        }
        if (getEditPeriodo().getDataFinal() == null)  {
            throw new UnicoMensagemUsuarioException(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    Desconto.IIiiIiiiiIIii(""));
        }

        // Arguments follow getRelatorio's order: output, selected branches, start date, end date,
        // chosen entity value, then the checkbox state.
        return new ConhecimentosTransporteRelatorio().getRelatorio(getSaidaRelatorio(),
                getCbxFilial().getFiliais(),
                getEditPeriodo().getDataInicial(),
                getEditPeriodo().getDataFinal(),
                getTxtEntidade().getValor(),
                getChkExibirNotasAssociadas().isSelected());
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {

        UnicoFormPanel formPanel = new UnicoFormPanel();
        UnicoForm form = new UnicoForm(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));

        // Adds the branch selector with no second label, and executar reads its current selection
        // through getFiliais.
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), null, getCbxFilial(),
                0, true);

        form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                Desconto.IIiiIiiiiIIii(""),
                getEditPeriodo(),
                50,
                true);


        form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                Desconto.IIiiIiiiiIIii(""),
                getTxtEntidade(),
                20,
                false,
                false);
        // Adds the entity field's separate display text as its own form entry beside the entity
        // field.
        form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                null,
                getTxtEntidade().getTextDisplay(),
                40,
                false,
                true);

        form.addFormComponente(Desconto.IIiiIiiiiIIii(""),
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                getTxtEntidade(),
                20,
                false,
                false);


        // Passes an empty string as the second label because the checkbox carries its own text,
        // set in its getter.
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""),
                "",
                getChkExibirNotasAssociadas(),
                30,
                true);

        // Wraps the finished form in the panel that the report window shows for its parameters.
        formPanel.add(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), form, true);

        return formPanel;
    }
}
