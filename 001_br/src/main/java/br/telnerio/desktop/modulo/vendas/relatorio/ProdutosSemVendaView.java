/*
 * Builds the parameter form of a report window about products without sales and, when run, passes
 * the chosen filters to ProdutosSemVendaRelatorio and returns its Remessa. Each input component is
 * created lazily by its getter and cached in a field, so the form builder and executar read the
 * same instances. Feature flags, the license and a system check decide which components appear,
 * and getFiliais and the cost choice follow the same flags. Before running, when the second cost
 * option is chosen and cost-price management is off, executar checks month by month that no
 * average cost is still pending calculation, and otherwise fails with a user message.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.AgrupamentoProdutoSemVenda;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioMensalRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.vendas.relatorio.ProdutosSemVendaRelatorio;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumButtonGroup;
import br.telnerio.desktop.UnicoEnumCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoFilialComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoPromptTextFieldListaProdutos;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * Overrides executar and getFormPanelParametros of JanelaRelatorio2. Every component field below
 * stays null until its getter first runs, so code should reach components through the getters and
 * not the fields.
 */
public class ProdutosSemVendaView extends JanelaRelatorio2 {

    /**
     * Main period filter. Its start date is required when the second cost option is selected, and
     * its months drive the pending-cost check in executar.
     */
    private UnicoPeriodoComponente editPeriodo;
    /**
     * Last-purchase range, handed to the report as two separate dates.
     */
    private UnicoPeriodoComponente dataUltimaCompra;
    /**
     * Branch chooser used only when cost-price management is off. getFiliais reads it in that
     * case, and the daily pending-cost check uses its first branch.
     */
    private UnicoEscolhaEmpresaFilial cbxFilial;
    /**
     * Branch combo used only when cost-price management is on and the license is enterprise.
     */
    private UnicoFilialComboBox cbxFilialGestao;
    private UnicoHierarquiaComponente cbxHierarquia;
    private UnicoPromptTextFieldEntidade txtFornecedor;
    private UnicoPromptTextFieldListaProdutos txtListaProdutos;
    private UnicoEntidadeComponente comboVendedor;
    private UnicoCheckBox checkProdutosEmEstoque;
    /**
     * Plain combo with two fixed string entries, read by position rather than by value.
     */
    private UnicoComboBox comboCalculoCusto;
    /**
     * Enum cost combo that replaces comboCalculoCusto on the form when cost-price management is
     * on. executar still reads both combos.
     */
    private UnicoEnumComboBox<TipoCalculoCusto> comboCalculoCustoGestao;
    private UnicoHierarquiaComponente cbxFamilia;
    /**
     * Read directly by the anonymous focus listener built in getComboFabricante.
     */
    UnicoAutoCompletionComboBox comboFabricante;
    private UnicoAutoCompletionComboBox comboMarca;
    private UnicoEnumCheckBoxListComboBox<TipoProduto> checkListTipoProduto;
    private UnicoEnumButtonGroup<AgrupamentoProdutoSemVenda> grupoAgrupamento;

    public ProdutosSemVendaView() {
        super(null, CPTerminalProtocolo.IIiiIiiiiIIii(""), true);
    }

    public UnicoEscolhaEmpresaFilial getCbxFilial() {
        if (cbxFilial == null) {
            cbxFilial = new UnicoEscolhaEmpresaFilial(true, true, false);
        }
        return cbxFilial;
    }

    public UnicoFilialComboBox getCbxFilialGestao() {
        if (cbxFilialGestao == null) {
            cbxFilialGestao = new UnicoFilialComboBox(null, "", null, false);
            // Flagged as required and validated on save, because under enterprise licensing it is
            // the only source of branches for the report.
            cbxFilialGestao.setObrigatorio(true);
            cbxFilialGestao.setValidaComponenteAoGravar(true);
        }
        return cbxFilialGestao;
    }

    public UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            // Defaults to the first and last day of the current month, so the report runs on the
            // current month unless the user changes it.
            editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return editPeriodo;
    }

    /**
     *
     * @return compoente de periodo para data da ultima compra
     */
    public UnicoPeriodoComponente getDataUltimaCompra() {
        if (dataUltimaCompra == null) {
            dataUltimaCompra = new UnicoPeriodoComponente();
            // Same current-month default as the main period, so an untouched form also filters by
            // last purchase within this month.
            dataUltimaCompra.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            dataUltimaCompra.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return dataUltimaCompra;
    }

    public UnicoPromptTextFieldEntidade getTxtFornecedor() {
        if (txtFornecedor == null) {
            // Lookup limited to supplier entities.
            txtFornecedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{TipoEntidade.FORNECEDOR});
        }
        return txtFornecedor;
    }

    public UnicoPromptTextFieldListaProdutos getTxtListaProdutos() {
        if (txtListaProdutos == null) {
            txtListaProdutos = new UnicoPromptTextFieldListaProdutos();
        }
        return txtListaProdutos;
    }

    public UnicoHierarquiaComponente getCbxHierarquia() {
        if (cbxHierarquia == null) {
            cbxHierarquia = new UnicoHierarquiaComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
            // Any level of the product group hierarchy can be picked, not only leaves.
            cbxHierarquia.setSelecionaApenasUltimoNivel(false);
        }
        return cbxHierarquia;
    }


    public UnicoEnumCheckBoxListComboBox<TipoProduto> getCheckListTipoProduto() {
        if (checkListTipoProduto == null) {
            checkListTipoProduto = new UnicoEnumCheckBoxListComboBox<>(TipoProduto.class, CPTerminalProtocolo.IIiiIiiiiIIii(""));
        }
        return checkListTipoProduto;
    }

    public UnicoCheckBox getCheckProdutosEmEstoque() {
        if (checkProdutosEmEstoque == null) {
            checkProdutosEmEstoque = new UnicoCheckBox(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""));
        }
        return checkProdutosEmEstoque;
    }


    public UnicoComboBox getComboCalculoCusto() {
        if (comboCalculoCusto == null) {
            comboCalculoCusto = new UnicoComboBox("");
            // A DefaultComboBoxModel built from an array selects its first element, so the index
            // starts at 0. While this combo is off the form (management on, or the system check
            // fails), executar gets index 0 and skips the pending-cost check.
            comboCalculoCusto.setModel(new DefaultComboBoxModel<>(new String[]{ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii("")}));
        }
        return comboCalculoCusto;
    }

    public UnicoEnumComboBox<TipoCalculoCusto> getComboCalculoCustoGestao() {
        if (comboCalculoCustoGestao == null) {
            // Options are limited to the TipoCalculoCusto values returned by getCustosAtuais.
            comboCalculoCustoGestao = new UnicoEnumComboBox<>(TipoCalculoCusto.class, TipoCalculoCusto.getCustosAtuais(), "");
        }
        return comboCalculoCustoGestao;
    }

    public UnicoEntidadeComponente getComboVendedor() {
        if (comboVendedor == null) {
            // Lookup limited to REPRESENTANTE entities.
            comboVendedor = new UnicoEntidadeComponente(TipoEntidade.REPRESENTANTE);
        }
        return comboVendedor;
    }

    /**
     * Private, unlike the other getters. The family component is used only inside this class.
     */
    private UnicoHierarquiaComponente getCbxFamilia() {
        if (cbxFamilia == null) {
            cbxFamilia = new UnicoHierarquiaComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), null, FamiliaProdutoRN.getInstance());
            cbxFamilia.setSelecionaApenasUltimoNivel(false);
        }
        return cbxFamilia;
    }

    public UnicoAutoCompletionComboBox getComboFabricante() {
        if (comboFabricante == null) {
            // setValor is overridden so that setting the manufacturer in code also reloads the
            // brand list through carregaComboMarca.
            comboFabricante = new UnicoAutoCompletionComboBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), null) {
                @Override
                public void setValor(final Object valor) {
                    super.setValor(valor);
                    carregaComboMarca();
                };
            };
            // Options are loaded from entities of type FABRICANTE each time the combo loads its
            // data.
            comboFabricante.setCarregarComboboxListener(() -> EntidadeRN.getInstance().getSelectCombo(TipoEntidade.FABRICANTE));
            comboFabricante.addFocusListener(new FocusAdapter() {
                // Value captured when focus is gained, kept per listener instance so focusLost can
                // tell whether the user changed it.
                private Object valorAntigo = null;

                @Override
                public void focusGained(final FocusEvent event) {
                    valorAntigo = comboFabricante.getValor();
                }

                @Override
                public void focusLost(final FocusEvent event) {
                    final Object valorNovo = getComboFabricante().getValor();
                    // Reloads brands when the value was cleared or changed. Example: old 5 and new
                    // 5 gives no reload; old 5 and new null reloads; null to null also reloads,
                    // because of the null test.
                    if (valorNovo == null || !valorNovo.equals(valorAntigo))
                        getComboMarca().atualizaDados();
                }
            });
        }

        return comboFabricante;
    }

    public UnicoAutoCompletionComboBox getComboMarca() {
        if (comboMarca == null) {
            comboMarca = new UnicoAutoCompletionComboBox(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), null);
            // Brands are filtered by the manufacturer id read at load time. After the manufacturer
            // changes, atualizaDados must run again or the list stays stale.
            comboMarca.setCarregarComboboxListener(() -> MarcaRN.getInstance().getSelectCombo(getComboFabricante().getValorLong()));
        }
        return comboMarca;
    }

    public UnicoEnumButtonGroup<AgrupamentoProdutoSemVenda> getGrupoAgrupamento() {
        if (grupoAgrupamento == null) {
            grupoAgrupamento = new UnicoEnumButtonGroup<AgrupamentoProdutoSemVenda>(CPTerminalProtocolo.IIiiIiiiiIIii(""), AgrupamentoProdutoSemVenda.class);
            // Defaults to grouping by product group.
            grupoAgrupamento.setValor(AgrupamentoProdutoSemVenda.GRUPO_PRODUTO);
        }
        return grupoAgrupamento;
    }

    /**
     * With no manufacturer selected the brand list is left as it is. Otherwise it is reloaded for
     * the newly chosen one.
     */
    final void carregaComboMarca() {
        if (getComboFabricante().getValor() != null)
            getComboMarca().atualizaDados();
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // Only the second entry of the plain cost combo triggers validation. The enum combo used
        // under cost-price management never does.
        if (getComboCalculoCusto().getSelectedIndex() == 1) {
            // The month loop below starts from this date, so a missing start date is rejected
            // before any cost lookup.
            if (getEditPeriodo().getDataInicial() == null)
                throw new UnicoMensagemUsuarioException(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""));

            // Under cost-price management the pending-cost check is skipped entirely.
            if (!isGestaoCustoPreco()) {
                // Both bounds are moved to the first of their month, so the loop compares whole
                // months. Example: 15 Mar to 10 May becomes 1 Mar to 1 May, which checks March,
                // April and May. A missing end date falls back to the current month from
                // DataHoraFactory.getData.
                LocalDate dataInicial = getEditPeriodo().getDataInicial().withDayOfMonth(1);
                LocalDate dataFinal = getEditPeriodo().getDataFinal() == null ? DataHoraFactory.getData().withDayOfMonth(1) : getEditPeriodo().getDataFinal().withDayOfMonth(1);
                // verifica, mes a mes (inclusive o ultimo), se ha custos pendentes de calculo
                while (dataInicial.compareTo(dataFinal) <= 0) {
                    final String ano = String.valueOf(dataInicial.getYear());
                    // MesFiscal is looked up by month number 1 to 12.
                    final MesFiscal mes = EnumUtils.getPorId(MesFiscal.class, dataInicial.getMonthValue());

                    // With the monthly average-cost feature the check is made per company, taken
                    // from the context branch. Otherwise the daily check uses the first branch
                    // chosen in cbxFilial. The first month with pending records stops execution.
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CUSTO_MEDIO_MENSAL)) {
                        if (CustoMedioMensalRN.getInstance().isExisteRegistrosPendentesDeCalculo(Contexto.getInstance().getFilial().getIdEmpresa(), ano, mes)) {
                            throw new UnicoMensagemUsuarioException(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""));
                        }
                    } else if (CustoMedioDiarioRN.getInstance().isExisteRegistrosPendentesDeCalculo(getCbxFilial().getFiliais().get(0).getId(), ano, mes)) {
                        throw new UnicoMensagemUsuarioException(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""));
                    }
                    // Moves to the next month. The loop ends once the date passes the normalized
                    // end month.
                    dataInicial = dataInicial.plusMonths(1);
                }
            }
        }
        // No product chosen in the list field sends a null product id, which leaves that filter
        // out.
        final Long idProduto = getTxtListaProdutos().getValor() != null ? getTxtListaProdutos().getValor().getId() : null;
        // Arguments are positional and must follow getRelatorio's parameter order. The plain combo
        // goes as its index and the enum combo as its selected item, both always sent whichever
        // one was shown.
        return new ProdutosSemVendaRelatorio().getRelatorio(getFiliais(), getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(),
                getCbxHierarquia().getValor(), getTxtFornecedor().getValor(), getComboVendedor().getValor(), getCbxFamilia().getValor(), getCbxFamilia().getTextoSelecionado(),
                getComboCalculoCusto().getSelectedIndex(), getCheckProdutosEmEstoque().isSelected(), getSaidaRelatorio(), (TipoCalculoCusto) getComboCalculoCustoGestao().getSelectedItem(),
                getComboFabricante().getValorLong(), getComboMarca().getValorLong(), getDataUltimaCompra().getDataInicial(), getDataUltimaCompra().getDataFinal(), idProduto,
                getCheckListTipoProduto().getValor(), (AgrupamentoProdutoSemVenda) getGrupoAgrupamento().getValor());
    }

    /**
     * Picks the report branches with the same rules the form uses. Management with enterprise uses
     * the management combo; management without enterprise uses only the context branch, since no
     * selector is shown; otherwise the branch chooser is used.
     */
    private List<Filial> getFiliais() {
        if (isGestaoCustoPreco()) {
            if (LicencaManager.getInstance().isEnterprise()) {
                return getCbxFilialGestao().getFiliais();
            }
            return Collections.singletonList(Contexto.getInstance().getFilial());
        }
        return getCbxFilial().getFiliais();
    }

    private boolean isGestaoCustoPreco() {
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
    }

    @Override
    public UnicoFormPanel<?> getFormPanelParametros() {
        // Read once, so every branch of the layout below follows the same flag value.
        final boolean isGestaoCustoPreco = isGestaoCustoPreco();

        final UnicoFormPanel<?> formPanel = new UnicoFormPanel();
        final UnicoForm formOperacoes = new UnicoForm(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));

        if (isGestaoCustoPreco) {
            if (LicencaManager.getInstance().isEnterprise()) {
                // Without enterprise licensing no branch selector is added under management,
                // matching the single context branch returned by getFiliais.
                formOperacoes.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), "", getCbxFilialGestao(), 71, false, true);
            }
        } else {
            // Without cost-price management the branch chooser always appears.
            formOperacoes.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), null, getCbxFilial(), 0, false, true);
        }

        formOperacoes.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getEditPeriodo(), 50, false, true);

        formOperacoes.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getDataUltimaCompra(), 50, false, true);

        formOperacoes.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getCbxHierarquia(), 50, false, true);
        formOperacoes.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getCheckListTipoProduto(), 50, false, true);
        // The supplier field and its display text are added as two separate components on the same
        // form.
        formOperacoes.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), "", getTxtFornecedor(), 20, false, false);
        formOperacoes.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), null, getTxtFornecedor().getTextDisplay(), 50, false, true);
        // The product list field and its display text appear only with the product family feature
        // active. executar reads the field either way.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
            formOperacoes.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getTxtListaProdutos(), 20, false, false);
            formOperacoes.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), null, getTxtListaProdutos().getTextDisplay(), 50, false, true);
        }

        formOperacoes.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getComboVendedor(), 50, false, true);
        // The family tree shares that feature gate. Its selected text is sent to the report along
        // with its value.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO))
            formOperacoes.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getCbxFamilia(), 50, false, true);
        // Manufacturer and brand are shown together, because the brand list depends on the
        // manufacturer's value.
        if (MarcaRN.getInstance().isExibirMarcaFabricante()) {
            formOperacoes.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getComboFabricante(), 50, false, true);
            formOperacoes.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getComboMarca(), 50, false, true);
        }
        // The cost combo and the in-stock checkbox are shown only when UnicoSistema.isGnioOrPlus
        // is true. Within that, the management flag picks the enum combo or the plain one.
        if (UnicoSistema.isGnioOrPlus()) {
            if (isGestaoCustoPreco) {
                formOperacoes.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getComboCalculoCustoGestao(), 36, false, true);
            } else {
                formOperacoes.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getComboCalculoCusto(), 36, false, true);
            }
            formOperacoes.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), "", getCheckProdutosEmEstoque(), 50, false, true);
        }
        // The grouping choice is always shown, with GRUPO_PRODUTO preselected by its getter.
        formOperacoes.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), "", getGrupoAgrupamento(), 50, false, true);

        // All parameters sit in a single form, added to the panel that the window shows.
        formPanel.add(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), formOperacoes, true);
        return formPanel;
    }
}
