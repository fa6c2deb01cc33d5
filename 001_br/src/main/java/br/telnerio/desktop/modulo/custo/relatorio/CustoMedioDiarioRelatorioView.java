/*
 * Parameter screen for the daily average cost report, built on JanelaRelatorio2 by overriding
 * getFormPanelParametros and executar. Two radio buttons choose the mode: a single date, selected
 * by default, or a period. Whenever either radio fires, atualizaComponentes switches which inputs
 * are shown. executar checks the dates and the fields that mode requires, then passes filial,
 * supplier, product, hierarchy and the range to CustoMedioDiarioRelatorio. Each input is created
 * lazily by its getter and cached, so all methods share one instance of each.
 */
package br.telnerio.desktop.modulo.custo.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.commons.modulo.custo.relatorio.CustoMedioDiarioRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public class CustoMedioDiarioRelatorioView extends JanelaRelatorio2 {

    private UnicoEscolhaEmpresaFilial cbxFilial;
    private UnicoButtonGroup buttonGroup;
    private UnicoForm form;
    private UnicoFormPanel formPanel;
    private UnicoHierarquiaComponente comboHierarquia;
    private UnicoPeriodoComponente editPeriodo;
    private UnicoPromptTextFieldEntidade editFornecedor;
    private UnicoPromptTextFieldProduto editProduto;
    private UnicoRadioButton radioButtonData;
    private UnicoRadioButton radioButtonPeriodo;

    public CustoMedioDiarioRelatorioView() {
        super(null, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), (2 ^ 3) != 0);
    }

    /**
     * Built once. When Util.longNullOuZero does not reject the logged-in filial's company id, that
     * company is preselected by matching the razão social returned by EmpresaRN.buscarPorId.
     */
    private UnicoEscolhaEmpresaFilial getComboEmpresa() {
        if (cbxFilial == null) {
            // The arguments evaluate to true, true and false.
            cbxFilial = new UnicoEscolhaEmpresaFilial(Boolean.valueOf(5 >> 2 != 0), Boolean.valueOf((3 & 5) != 0), (2 & 5) != 0);
            if (!Util.longNullOuZero(Contexto.getInstance().getFilial().getIdEmpresa())) {
                Long idEmpresa = Contexto.getInstance().getFilial().getIdEmpresa();
                cbxFilial.getComboEmpresa().setValorSelecionadoByTexto(
                        EmpresaRN.getInstance().buscarPorId(idEmpresa).getRazaoSocial());
            }
        }

        return cbxFilial;
    }

    /**
     * Defaults to the start of the current month through today. The final-date field starts hidden
     * to match the default date mode, and pack resizes the component after that change.
     */
    private UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            editPeriodo.setDataFinal(DataHoraFactory.getData());
            editPeriodo.getTxtDataFinal().setVisible((3 ^ 3) != 0);
            editPeriodo.pack();
        }
        return editPeriodo;
    }

    private UnicoPromptTextFieldEntidade getEditFornecedor() {
        if (editFornecedor == null) {
            // 5 >> 2 is 1 and 5 >> 3 is 0, so the prompt gets a one-element array holding only
            // FORNECEDOR.
            TipoEntidade[] entidades = new TipoEntidade[5 >> 2];
            entidades[5 >> 3] = TipoEntidade.FORNECEDOR;
            editFornecedor = new UnicoPromptTextFieldEntidade(entidades);
        }
        return editFornecedor;
    }

    private UnicoPromptTextFieldProduto getEditProduto() {
        if (editProduto == null) {
            editProduto = new UnicoPromptTextFieldProduto(
                    TipoRegistroProduto.PRODUTO);
        }
        return editProduto;
    }

    private UnicoHierarquiaComponente getComboHierarquia() {
        if (comboHierarquia == null) {
            comboHierarquia = new UnicoHierarquiaComponente(
                    ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
            // Passes false, so selection is not limited to the last hierarchy level.
            comboHierarquia.setSelecionaApenasUltimoNivel((3 ^ 3) != 0);
        }

        return comboHierarquia;

    }

    private UnicoButtonGroup getButtonGroup() {
        if (buttonGroup == null) {
            buttonGroup = new UnicoButtonGroup();
            // The margins evaluate to 0, 50, 0, 0. The two radios below both get 20 as their
            // numeric argument; the date radio's flags are false, false and the period radio's are
            // false, true.
            buttonGroup.setMargem(2 & 5, 0x3b & 0x76, 2 & 5, 2 & 5);
            buttonGroup.addRadioButton(
                    ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                    getRadioButtonData(), 0x37 & 0x5c, (3 & 4) != 0,
                    (3 & 4) != 0);
            buttonGroup.addRadioButton(
                    ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
                    getRadioButtonPeriodo(), 0x1e & 0x75,
                    (3 & 4) != 0, 5 >> 2 != 0);
        }
        return buttonGroup;
    }

    private UnicoRadioButton getRadioButtonData() {
        if (radioButtonData == null) {
            radioButtonData = new UnicoRadioButton(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
            // The date mode is selected as soon as this radio is built, and getForm and executar
            // see that state until the user picks the other radio.
            radioButtonData.setSelected(((3 & 5) != 0));
            radioButtonData.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    atualizaComponentes();
                }
            });
        }
        return radioButtonData;
    }

    private UnicoRadioButton getRadioButtonPeriodo() {
        if (radioButtonPeriodo == null) {
            radioButtonPeriodo = new UnicoRadioButton(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
            radioButtonPeriodo.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    atualizaComponentes();
                }
            });
        }
        return radioButtonPeriodo;
    }

    /**
     * The date radio alone decides the mode. In date mode the final date is hidden and the
     * hierarchy and supplier, with its display text, are shown; period mode does the reverse. The
     * product field stays visible in both modes, and pack and repack recompute sizes after the
     * changes.
     */
    private void atualizaComponentes() {
        boolean data = getRadioButtonData().isSelected();
        // Reduces to !data, since (4 ^ 5) != 0 is true and (3 & 4) != 0 is false.
        getEditPeriodo().getTxtDataFinal().setVisible((!data ? (4 ^ 5) != 0
                : ((3 & 4) != 0)));
        getComboHierarquia().setVisible(data);
        getEditFornecedor().setVisible(data);
        getEditFornecedor().getTextDisplay().setVisible(data);
        getEditPeriodo().pack();
        getForm().repack();
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        getFormPanelParametros().validaForm();
        Remessa remessa = null;

        LocalDate dataInicial = getEditPeriodo().getDataInicial();
        // In date mode the range collapses to one day. In period mode an empty final date falls
        // back to today.
        LocalDate dataFim = getRadioButtonData().isSelected() ? dataInicial : getEditPeriodo().getDataFinal() != null ? getEditPeriodo().getDataFinal() : DataHoraFactory.getData();

        // Checked before dataFim is used. In date mode dataFim is also null here, and the message
        // is chosen by mode.
        if (dataInicial == null) {
            throw new UnicoMensagemUsuarioException(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getRadioButtonData().isSelected() ? ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("") : ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        }
        // plusDays(1) gives tomorrow, so a period must end today or earlier: an end one day after
        // today throws, and today passes.
        if (getRadioButtonPeriodo().isSelected() && !dataFim.isBefore(DataHoraFactory.getData().plusDays(-(-0x00000001)))) {
            throw new UnicoMensagemUsuarioException(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        }

        // 0x1f & 0x7e is 30, so the range may span at most 30 days. Starting on day 1, an end on
        // day 31 passes (30) and day 32 throws (31); date mode always gives 0.
        if (ChronoUnit.DAYS.between(dataInicial, dataFim) > (0x1f & 0x7e)) {
            throw new UnicoMensagemUsuarioException(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        }
        
        
        // The product is required only in period mode.
        if (getRadioButtonPeriodo().isSelected() && getEditProduto().getValor() == null) {
            throw new UnicoMensagemUsuarioException(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        }
        
        
        // Uses the id of the first filial from the chooser. The supplier and hierarchy values are
        // passed even in period mode, where those fields are hidden.
        remessa = new CustoMedioDiarioRelatorio().getRelatorio(getSaidaRelatorio(),
                ((Filial) getComboEmpresa().getFiliais().stream().findFirst().get()).getId(), getEditFornecedor().getValor(), getEditProduto().getValor(), getComboHierarquia().getValor(), dataInicial, dataFim);

        return remessa;
    }

    /**
     * Built once. The period component's label is picked from the radio state at that moment;
     * getButtonGroup has already created the date radio as selected, so the first label is used
     * and atualizaComponentes never changes it.
     */
    private UnicoForm getForm() {
        if (form == null) {
            form = new UnicoForm(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
            // Numeric arguments are 50 for company, period and both display fields, 66 for
            // hierarchy, and 15 for supplier and product.
            form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), null, getComboEmpresa(), 0x7e & 0x33, (3 & 5) != 0);
            form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getButtonGroup(), (2 ^ 3) != 0);
            form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                (String) (getRadioButtonData().isSelected() ? ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("") : ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")), getEditPeriodo(), 0x7e & 0x33, -(-1) != 0);
            form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getComboHierarquia(), 0x67 & 0x5a, -(-1) != 0);
            form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), "", getEditFornecedor(), 0x4f & 0x3f, (3 ^ 3) != 0);
            form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), null, getEditFornecedor().getTextDisplay(), 0x7e & 0x33, (4 ^ 5) != 0);
            form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getEditProduto(), 0x7f & 0xf, (3 & 4) != 0);
            form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), null, getEditProduto().getTextDisplay(), 0x77 & 0x3a, 3 >> 1 != 0);
        }
        return this.form;
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        if (formPanel == null) {
            formPanel = new UnicoFormPanel();
            formPanel.add(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getForm(), (4 ^ 5) != 0);
        }
        return formPanel;
    }

}
