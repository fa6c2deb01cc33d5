/*
 * Builds the parameter window for a third-party stock report and runs the report with the chosen
 * values. The parameters are a company branch choice, a date period, an entity limited to
 * suppliers and clients, a product, and a three-option status combo. Each component is created
 * lazily by its getter and kept in a field, so the form built in getFormPanelParametros and the
 * later executar call use the same instances. executar reads their current values and hands them,
 * with the current session and report output, to EstoqueTerceirosRelatorio.getRelatorio, which
 * returns the resulting Remessa.
 */
package br.telnerio.desktop.modulo.estoque.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.estoque.relatorio.EstoqueTerceirosRelatorio;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class EstoqueTerceirosView extends JanelaRelatorio2 {

    private UnicoEscolhaEmpresaFilial comboFilial;

    private UnicoPromptTextFieldEntidade editEntidade;

    private UnicoPromptTextFieldProduto editProduto;

    private UnicoComboBox comboStatusSaldoFiscal;

    private UnicoPeriodoComponente editPeriodo;

    public EstoqueTerceirosView() {
        super(null, ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), true);
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        return new EstoqueTerceirosRelatorio().getRelatorio(Contexto.getInstance().getSessao(), getSaidaRelatorio(),
                getComboFilial().getFiliais(), getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(),
                getEditEntidade().getValor(), getEditProduto().getValor(), getComboStatusSaldoFiscal().getSelectedIndex(),
                (String) getComboStatusSaldoFiscal().getValor());
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() throws UnicoMensagemUsuarioException {
        // Calling getEditPeriodo here creates the period component before the form is assembled,
        // and its start-date field becomes the window's default component.
        this.setComponenteDefault(getEditPeriodo().getTxtDataInicio());
        UnicoFormPanel panel = new UnicoFormPanel();
        UnicoForm form = new UnicoForm();

        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), null,
                getComboFilial(), 0, true);
        form.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                getEditPeriodo(), 50, false, true);
        form.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                getEditEntidade(), 25, false, false);
        form.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), null,
                getEditEntidade().getTextDisplay(), 50, false, true);
        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                getEditProduto(), 25, false, false);
        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), null,
                getEditProduto().getTextDisplay(), 50, false, true);
        form.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                getComboStatusSaldoFiscal(), 20, false, true);

        panel.add(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), form, true);

        return panel;
    }

    /**
     * Created on first call and then reused, so later calls return the component the user filled
     * in.
     */
    public UnicoEscolhaEmpresaFilial getComboFilial() {
        if (comboFilial == null) {
            comboFilial = new UnicoEscolhaEmpresaFilial();
        }
        return comboFilial;
    }

    public UnicoPromptTextFieldEntidade getEditEntidade() {
        if (editEntidade == null) {
            // Only entities of type FORNECEDOR or CLIENTE can be chosen here.
            editEntidade = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{TipoEntidade.FORNECEDOR, TipoEntidade.CLIENTE});
        }
        return editEntidade;
    }

    public UnicoPromptTextFieldProduto getEditProduto() {
        if (editProduto == null) {
            // Product search is restricted to records of type PRODUTO.
            editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
        }
        return editProduto;
    }

    public UnicoComboBox getComboStatusSaldoFiscal() {
        if (comboStatusSaldoFiscal == null) {
            // The three items are added only once, when the combo is first created. Their order
            // defines the index that executar passes to the report, so reordering or inserting
            // items changes the index the report receives.
            comboStatusSaldoFiscal = new UnicoComboBox(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            comboStatusSaldoFiscal.addItem(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
            comboStatusSaldoFiscal.addItem(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            comboStatusSaldoFiscal.addItem(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
        }
        return comboStatusSaldoFiscal;
    }

    /**
     * Unlike the other getters, this one is private. The period is mandatory and defaults to the
     * first and last day of the current month, as given by DataHoraFactory.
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
}
