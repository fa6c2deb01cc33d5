/*
 * Report window that gathers filters for price-change schedules and returns the Remessa produced
 * by ProgramacoesAlteracaoPrecoRelatorio. Each input widget is built lazily by its getter and
 * cached in a field, so getFormPanelParametros lays out the same instances that executar later
 * reads. In executar, the empty entry at index 0 of the status and situation combos becomes a null
 * filter, both period dates are required, and every value is passed to getRelatorio together with
 * the output from getSaidaRelatorio. The product types marked by default come from boolean
 * properties of the branch in the current Contexto.
 */
package br.telnerio.desktop.modulo.preco.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.SituacaoProgramacaoAlteracaoPreco;
import br.telnerio.commons.domain.pojo.enuns.StatusProgramacaoAlteracaoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.preco.relatorio.ProgramacoesAlteracaoPrecoRelatorio;
import br.telnerio.desktop.UnicoEnumCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * View do relatório de programações de alteração de preço.
 *
 */
public class ProgramacaoAlteracaoPrecoRelatorioView extends JanelaRelatorio2 {

    public static final long serialVersionUID = -1896870332489469767L;

    /**
     * Campo de seleção de Status para ajustar a listagem
     */
    private UnicoEnumComboBox<StatusProgramacaoAlteracaoPreco> comboStatus;

    /**
     * Campo de seleção de Situação para ajustar a listagem
     */
    private UnicoEnumComboBox<SituacaoProgramacaoAlteracaoPreco> comboSituacao;

    /**
     * Added to the form only when the PRECO_POR_FILIAL feature is active, but executar always
     * passes its getFiliais result, so the component's default value is used when it is hidden.
     */
    private UnicoEscolhaEmpresaFilial comboFilial;

    /**
     * Start and end dates are the only filters executar insists on.
     */
    private UnicoPeriodoComponente editPeriodo;

    /**
     * Restricted to FORNECEDOR entities.
     */
    private UnicoPromptTextFieldEntidade editFornecedor;

    /**
     * Restricted to PRODUTO records.
     */
    private UnicoPromptTextFieldProduto editProduto;

    /**
     * Multi-select of product types whose checked entries are set once, on creation, from
     * getListaTiposProduto.
     */
    private UnicoEnumCheckBoxListComboBox<TipoProduto> checkListTipoProduto;

    /**
     * Construtor
     */
    public ProgramacaoAlteracaoPrecoRelatorioView() {
        super(null, ImportarAtivacaoRN.IIiiIiiiiIIii(""),
                true);
    }

    /**
     * Campo para seleção do Status para filtrar os dados.
     */
    private UnicoEnumComboBox<StatusProgramacaoAlteracaoPreco> getComboStatus() {
        if (this.comboStatus == null) {
            this.comboStatus = new UnicoEnumComboBox<StatusProgramacaoAlteracaoPreco>(StatusProgramacaoAlteracaoPreco.class, AgendamentoUtil.IIiiIiiiiIIii(""));
            // The empty string at index 0 stands for "no status filter". executar checks the index
            // rather than the item, because casting this string to the enum would throw
            // ClassCastException.
            this.comboStatus.insertItemAt(("" /* nulo */), 0);
            // The placeholder is selected before ALTERADO is removed. Because the placeholder sits
            // at index 0, the removal does not shift it, and index 0 keeps meaning "no filter".
            this.comboStatus.setSelectedIndex(0);
            // Retira o status "ALTERADO" do combo de seleção
            this.comboStatus.removeItem(StatusProgramacaoAlteracaoPreco.ALTERADO);
        }
        return this.comboStatus;
    }

    /**
     * Campo para seleção da Situação para filtrar os dados
     */
    private UnicoEnumComboBox<SituacaoProgramacaoAlteracaoPreco> getComboSituacao() {
        if (this.comboSituacao == null) {
            this.comboSituacao = new UnicoEnumComboBox<SituacaoProgramacaoAlteracaoPreco>(SituacaoProgramacaoAlteracaoPreco.class, ImportarAtivacaoRN.IIiiIiiiiIIii(""));
            // Same placeholder scheme as the status combo, but every situation value stays
            // selectable.
            this.comboSituacao.insertItemAt(("" /* nulo */), 0);
            this.comboSituacao.setSelectedIndex(0);
        }
        return this.comboSituacao;
    }

    private UnicoEscolhaEmpresaFilial getComboFilial() {
        if (comboFilial == null) {
            comboFilial = new UnicoEscolhaEmpresaFilial();
        }
        return comboFilial;
    }

    private UnicoPeriodoComponente getEditPeriodo() {
        if (this.editPeriodo == null) {
            this.editPeriodo = new UnicoPeriodoComponente();
            // Marked mandatory and preset to the month-start and month-end dates from
            // DataHoraFactory. Because the component is cached, a period the user changes is kept
            // for later runs.
            this.editPeriodo.setObrigatorio(true);
            this.editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            this.editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return this.editPeriodo;
    }

    private UnicoPromptTextFieldEntidade getEditFornecedor() {
        if (this.editFornecedor == null) {
            // Single-element array, so only FORNECEDOR entities can be chosen.
            this.editFornecedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.FORNECEDOR });
        }
        return this.editFornecedor;
    }

    private UnicoPromptTextFieldProduto getEditProduto() {
        if (this.editProduto == null) {
            this.editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
        }
        return this.editProduto;
    }

    public UnicoEnumCheckBoxListComboBox<TipoProduto> getCheckListTipoProduto() {
        if (checkListTipoProduto == null) {
            checkListTipoProduto = new UnicoEnumCheckBoxListComboBox<TipoProduto>(TipoProduto.class, AgendamentoUtil
                    .IIiiIiiiiIIii(""));
            // Defaults are applied only when the component is first built. A later change to the
            // branch properties does not re-mark the list in an open window.
            checkListTipoProduto.setValor(getListaTiposProduto());
        }
        return checkListTipoProduto;
    }

    /**
     * Tipos de produto marcados por padrão, conforme as propriedades da filial (códigos 282 a 293).
     */
    private List<TipoProduto> getListaTiposProduto() {
        // A new list is built on each call. If no property is true the list is empty, and the
        // checklist starts with nothing marked.
        List<TipoProduto> tipos = new ArrayList<TipoProduto>();
        // The branch is read from Contexto at call time, which is the moment the checklist is
        // first built.
        Filial filial = Contexto.getInstance().getFilial();

        // There are twelve properties, checked in ascending code order, and each true one adds its
        // type. The list order follows the checks: if only 283 and 291 are true, the result is
        // [MATERIA_PRIMA, SERVICOS].
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial,
                282)) {
            tipos.add(TipoProduto.MERCADORIA_PARA_REVENDA);
        }
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial,
                283)) {
            tipos.add(TipoProduto.MATERIA_PRIMA);
        }
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial,
                284)) {
            tipos.add(TipoProduto.EMBALAGEM);
        }
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial,
                285)) {
            tipos.add(TipoProduto.PRODUTO_EM_PROCESSO);
        }
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial,
                286)) {
            tipos.add(TipoProduto.PRODUTO_ACABADO);
        }
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial,
                287)) {
            tipos.add(TipoProduto.SUBPRODUTOS);
        }
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial,
                288)) {
            tipos.add(TipoProduto.PRODUTO_INTERMEDIARIO);
        }
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial,
                289)) {
            tipos.add(TipoProduto.MATERIAL_USO_CONSUMO);
        }
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial,
                290)) {
            tipos.add(TipoProduto.ATIVO_IMOBILIZADO);
        }
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial,
                291)) {
            tipos.add(TipoProduto.SERVICOS);
        }
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial,
                292)) {
            tipos.add(TipoProduto.OUTROS_INSUMOS);
        }
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial,
                293)) {
            tipos.add(TipoProduto.OUTROS);
        }
        // May be empty, never null.
        return tipos;
    }

    /**
     * Valida o período informado e gera o relatório com os filtros selecionados.
     */
    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // A null value means the report is not filtered by that field.
        StatusProgramacaoAlteracaoPreco status = null;
        SituacaoProgramacaoAlteracaoPreco situacao = null;
        if (this.getComboStatus().getSelectedIndex() != 0) {
            status = (StatusProgramacaoAlteracaoPreco) this.getComboStatus().getSelectedItem();
        }
        if (this.getComboSituacao().getSelectedIndex() != 0) {
            situacao = (SituacaoProgramacaoAlteracaoPreco) this.getComboSituacao().getSelectedItem();
        }
        // Validation runs before any report object is created, so a missing start or end date
        // aborts with UnicoMensagemUsuarioException and nothing is generated.
        if (this.getEditPeriodo().getDataInicial() == null) {
            throw new UnicoMensagemUsuarioException(ImportarAtivacaoRN.IIiiIiiiiIIii(""), AgendamentoUtil
                    .IIiiIiiiiIIii(""));
        }
        if (this.getEditPeriodo().getDataFinal() == null) {
            throw new UnicoMensagemUsuarioException(ImportarAtivacaoRN.IIiiIiiiiIIii(""), AgendamentoUtil
                    .IIiiIiiiiIIii(""));
        }
        // Passed through unchanged, even when empty.
        List<TipoProduto> listaTiposProduto = getCheckListTipoProduto().getValor();

        // A new report object is created for each run. Arguments go in the order output, start
        // date, end date, status, situation, branches, supplier, product, product types.
        return new ProgramacoesAlteracaoPrecoRelatorio().getRelatorio(this.getSaidaRelatorio(), this
                .getEditPeriodo().getDataInicial(), this.getEditPeriodo().getDataFinal(), status, situacao,
                getComboFilial().getFiliais(), getEditFornecedor().getValor(), getEditProduto().getValor(),
                listaTiposProduto);
    }

    /**
     * Retorna a interface gráfica com os campos para preenchimento dos parâmetros.
     */
    @Override
    public UnicoFormPanel getFormPanelParametros() {
        // A new panel is built on each call, but it holds the cached widgets, so values the user
        // entered survive a rebuild.
        UnicoFormPanel formParam = new UnicoFormPanel();
        UnicoForm panel = new UnicoForm(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        // The branch chooser is the only field that depends on a licensed feature.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
            panel.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), null,
                    getComboFilial(), 0, true);
        }
        panel.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
                AgendamentoUtil.IIiiIiiiiIIii(""), this.getEditPeriodo(), 50, false,
                true);
        // The supplier prompt and, on the next call, its getTextDisplay are added as separate
        // components taken from the same cached instance.
        panel.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), "",
                this.getEditFornecedor(), 25, false);
        panel.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), null, this
                .getEditFornecedor().getTextDisplay(), 45, true);

        // The product is laid out the same way as the supplier: the prompt first, then its text
        // display from the same cached instance.
        panel.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
                AgendamentoUtil.IIiiIiiiiIIii(""),
                this.getEditProduto(), 25, false);

        panel.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), null,
                this.getEditProduto().getTextDisplay(), 45, true);

        // Status and situation combos use the cached instances that executar reads by index.
        panel.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""),
                ImportarAtivacaoRN.IIiiIiiiiIIii(""),
                this.getComboStatus(), 25, true);

        panel.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""),
                ImportarAtivacaoRN.IIiiIiiiiIIii(""),
                this.getComboSituacao(), 43, true);

        // The product-type checklist is the cached component, so its default marks from
        // getListaTiposProduto are not recomputed here.
        panel.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""),
                ImportarAtivacaoRN.IIiiIiiiiIIii(""),
                getCheckListTipoProduto(), 50, false);

        // The single form is wrapped in the returned UnicoFormPanel.
        formParam.add(AgendamentoUtil.IIiiIiiiiIIii(""), panel, true);
        return formParam;
    }

}
