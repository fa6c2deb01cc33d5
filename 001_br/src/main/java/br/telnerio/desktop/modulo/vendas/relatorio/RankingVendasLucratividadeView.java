/*
 * Builds the parameter window for the report produced by RankingVendasLucratividadeRelatorio. Each
 * filter component is created lazily by its getter, so the form layout, the listeners and executar
 * all share one instance per field. getFormPanelParametros places the components on a single form,
 * some only when a feature, the licence or a filial property allows it. Listeners keep dependent
 * combos in step: manufacturer to brand, state to city, filial choice to stock location, and
 * report type to ordering and totalizer level. executar first checks that average costs are
 * calculated for the chosen months, then reads every getter and hands the values to the report.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.IndicadorEscalaRelevante;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorioRankingVendas;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.regranegocio.EmpresaCommonRN;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioMensalRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.RegiaoEntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasLucratividadeRelatorio;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.RankingVendasLucratividadeOrdem;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.desktop.FocusLostListener;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLocalEstoqueComboBox;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoPromptTextFieldListaEntidades;
import br.telnerio.desktop.UnicoPromptTextFieldListaProdutos;
import br.telnerio.desktop.UnicoPromptTextFieldPromocao;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class RankingVendasLucratividadeView extends JanelaRelatorio2 {
    
    public static final long serialVersionUID = -3441422269609701029L;
    private UnicoPeriodoComponente editPeriodo;
    private UnicoComboBox cbxComparacao;
    private UnicoEscolhaEmpresaFilial cbxFilial;
    private UnicoHierarquiaComponente cbxHierarquia;
    private UnicoEnumComboBox<TipoRelatorioRankingVendas> comboTipoRelatorio;

    /**
     * Entity prompt fields, each bound to one TipoEntidade by its getter; executar passes their
     * values straight to the report.
     */
    private UnicoPromptTextFieldEntidade txtFornecedor;
    private UnicoPromptTextFieldEntidade editCliente;
    private UnicoPromptTextFieldEntidade editVendedor;
    private UnicoPromptTextFieldEntidade editRepositor;

    private UnicoPromptTextFieldProduto txtProduto;
    private UnicoHierarquiaComponente cbxFamilia;
    private UnicoPromptTextFieldListaProdutos ediListaProdutos;

    /**
     * Checkbox filters. Each is created on first use, and executar reads all of them except the
     * second-commissioned one, which it reads only when that feature is active.
     */
    private UnicoCheckBox chkAbaterDevolucao;
    private UnicoCheckBox chkApurarLucroPorMarckup;
    private UnicoCheckBox chkConsiderarSegundoComissionado;
    /**
     * Package-private, like comboFabricante, so the focus listener in
     * RankingVendasLucratividadeView$4 can read the field directly; that listener is registered
     * only after getComboEstado has assigned it.
     */
    UnicoAutoCompletionComboBox comboEstado;
    private UnicoAutoCompletionComboBox comboCidade;
    private UnicoAutoCompletionComboBox comboRegiao;

    private UnicoComboBox comboNivelTotalizador;

    /**
     * Package-private so RankingVendasLucratividadeView$2 can read it in focusGained; the listener
     * is added inside getComboFabricante after the field is set.
     */
    UnicoAutoCompletionComboBox comboFabricante;

    private UnicoAutoCompletionComboBox comboMarca;

    private UnicoPromptTextFieldPromocao txtPromocao;
    private UnicoComboBox comboPromocao;
    private UnicoEnumComboBox comboIPPT;
    private UnicoComboBox cbxOrdenacao;
    private UnicoLocalEstoqueComboBox comboLocalEstoque;
    private UnicoComboBoxPautaPreco comboPautaPreco;
    private UnicoPromptTextFieldListaEntidades txtListaEntidades;

    public RankingVendasLucratividadeView() {
        super(null, Desconto.IIiiIiiiiIIii(""), true);
    }

    /**
     * Built once. When companies are enabled, the company combo is fixed to the company of the
     * context filial and then disabled.
     */
    public UnicoEscolhaEmpresaFilial getCbxFilial() {
        if (cbxFilial == null) {
            cbxFilial = new UnicoEscolhaEmpresaFilial();
            if (EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema()) {
                cbxFilial.getComboEmpresa().setValor(Contexto.getInstance().getFilial().getIdEmpresa());
                cbxFilial.getComboEmpresa().setEnabled(false);
                // The multi-filial list is loaded right away for that fixed company.
                cbxFilial.getComboMultiFilial().atualizaDados();
            }
            // Each time the multi-filial combo loses focus, the stock location combo is narrowed
            // to the filiais chosen there.
            cbxFilial.getComboMultiFilial().addFocusListener((FocusLostListener) event -> atualizarComboLocalEstoque());
        }
        return cbxFilial;
    }
    
    /**
     * Defaults to the first and last day of the current month, as given by DataHoraFactory.
     */
    public UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return editPeriodo;
    }
    
    public UnicoHierarquiaComponente getCbxHierarquia() {
        if (cbxHierarquia == null) {
            cbxHierarquia = new UnicoHierarquiaComponente(MdfeManagerView.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
            cbxHierarquia.setSelecionaApenasUltimoNivel(false);
        }
        return cbxHierarquia;
    }
    
    public UnicoPromptTextFieldProduto getTxtProduto() {
        if (txtProduto == null) {
            txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
        }
        return txtProduto;
    }

    public UnicoPromptTextFieldEntidade getTxtFornecedor() {
        if (txtFornecedor == null) {
            txtFornecedor = new UnicoPromptTextFieldEntidade(TipoEntidade.FORNECEDOR);
        }
        return txtFornecedor;
    }

    public UnicoPromptTextFieldEntidade getEditCliente() {
        if (editCliente == null) {
            editCliente = new UnicoPromptTextFieldEntidade(TipoEntidade.CLIENTE);
        }
        return editCliente;
    }

    /**
     * The salesperson filter looks up entities of type REPRESENTANTE.
     */
    public UnicoPromptTextFieldEntidade getEditVendedor() {
        if (editVendedor == null) {
            editVendedor = new UnicoPromptTextFieldEntidade(TipoEntidade.REPRESENTANTE);
        }
        return editVendedor;
    }

    /**
     * Placed on the form only when REPOSITOR is active, but executar reads its value in every
     * case.
     */
    public UnicoPromptTextFieldEntidade getEditRepositor() {
        if (editRepositor == null) {
            editRepositor = new UnicoPromptTextFieldEntidade(TipoEntidade.REPOSITOR);
        }
        return editRepositor;
    }

    private UnicoPromptTextFieldListaProdutos getEdiListaProdutos() {
        if (ediListaProdutos == null) {
            ediListaProdutos = new UnicoPromptTextFieldListaProdutos();
        }
        return ediListaProdutos;
    }

    /**
     * Items must stay in this order. executar turns the selected index into a TipoCalculoCusto by
     * using it as the id (index 0 becomes id "0", and so on) and also compares the index with
     * getIdInt(). Reordering or inserting an item would change which cost type is validated and
     * reported.
     */
    public UnicoComboBox getCbxComparacao() {
        if (cbxComparacao == null) {
            cbxComparacao = new UnicoComboBox(Desconto.IIiiIiiiiIIii(""));
            cbxComparacao.addItem(TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_DATA.getDescricaoVenda());
            cbxComparacao.addItem(TipoCalculoCusto.CUSTO_MEDIO_DATA.getDescricaoVenda());
            cbxComparacao.addItem(TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL.getDescricaoVenda());
            cbxComparacao.addItem(TipoCalculoCusto.CUSTO_MEDIO_ATUAL.getDescricaoVenda());
            cbxComparacao.addItem(TipoCalculoCusto.CUSTO_AQUISICAO_DATA.getDescricaoVenda());
            cbxComparacao.addItem(TipoCalculoCusto.CUSTO_AQUISICAO_ATUAL.getDescricaoVenda());
        }
        return cbxComparacao;
    }

    /**
     * Six fixed entries whose selected index, 0 to 5, is sent to the report even while the combo
     * is disabled. It starts disabled, and only the listener in getComboTipoRelatorio enables it,
     * for SINTETICO_GRUPO.
     */
    public UnicoComboBox getComboNivelTotalizador() {
        if (comboNivelTotalizador == null) {
            comboNivelTotalizador = new UnicoComboBox(MdfeManagerView.IIiiIiiiiIIii(""));
            comboNivelTotalizador.addItem("");
            comboNivelTotalizador.addItem("");
            comboNivelTotalizador.addItem("");
            comboNivelTotalizador.addItem(Desconto.IIiiIiiiiIIii(""));
            comboNivelTotalizador.addItem(MdfeManagerView.IIiiIiiiiIIii(""));
            comboNivelTotalizador.addItem(Desconto.IIiiIiiiiIIii(""));
            comboNivelTotalizador.setEnabled(false);
        }
        return comboNivelTotalizador;
    }

    /**
     * Lists every RankingVendasLucratividadeOrdem by its description. executar maps the chosen
     * description back through RankingVendasLucratividadeOrdem.getValor, so the descriptions must
     * stay distinct.
     */
    public UnicoComboBox getCbxOrdenacao() {
        if (cbxOrdenacao == null) {
            cbxOrdenacao = new UnicoComboBox(MdfeManagerView.IIiiIiiiiIIii(""));
            for (RankingVendasLucratividadeOrdem ordem : RankingVendasLucratividadeOrdem.values()) {
                cbxOrdenacao.addItem(ordem.getDescricao());
            }
        }
        return cbxOrdenacao;
    }

    public UnicoEnumComboBox<TipoRelatorioRankingVendas> getComboTipoRelatorio() {
        if (comboTipoRelatorio == null) {
            comboTipoRelatorio = new UnicoEnumComboBox<>(TipoRelatorioRankingVendas.class, Desconto.IIiiIiiiiIIii(""));
            // The listener fires only on a change, so before the first change the ordering stays
            // visible and the totalizer level stays disabled.
            comboTipoRelatorio.addItemListener(event -> {
                // Ordering is hidden for SINTETICO and SINTETICO_DIARIO; every other type shows
                // it.
                getCbxOrdenacao().setVisible(
                    !((TipoRelatorioRankingVendas) getComboTipoRelatorio().getValor()).equals(TipoRelatorioRankingVendas.SINTETICO)
                        && !((TipoRelatorioRankingVendas) getComboTipoRelatorio().getValor()).equals(TipoRelatorioRankingVendas.SINTETICO_DIARIO));
                // SINTETICO_GRUPO drops the QUANTIDADE ordering. Every other type removes it and
                // adds it back, so it appears only once and moves to the end of the list.
                if (TipoRelatorioRankingVendas.SINTETICO_GRUPO.equals(getComboTipoRelatorio().getValor())) {
                    getCbxOrdenacao().removeItem(RankingVendasLucratividadeOrdem.QUANTIDADE.getDescricao());
                } else {
                    getCbxOrdenacao().removeItem(RankingVendasLucratividadeOrdem.QUANTIDADE.getDescricao());
                    getCbxOrdenacao().addItem(RankingVendasLucratividadeOrdem.QUANTIDADE.getDescricao());
                }
                getComboNivelTotalizador().setEnabled(TipoRelatorioRankingVendas.SINTETICO_GRUPO.equals(getComboTipoRelatorio().getValor()));
                // Repacks so that components shown, hidden or enabled above are laid out again.
                getUnicoFormPanel().repackAllForms();
            });
            // With GESTAO_CUSTO_PRECO active, ANALITICO_GRUPO is removed from the choices.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                comboTipoRelatorio.removeItem(TipoRelatorioRankingVendas.ANALITICO_GRUPO);
            }
        }
        return comboTipoRelatorio;
    }

    /**
     * Added to the form only when FAMILIA_PRODUTO is active, but executar reads its value and
     * selected text in every case.
     */
    private UnicoHierarquiaComponente getCbxFamilia() {
        if (cbxFamilia == null) {
            cbxFamilia = new UnicoHierarquiaComponente(MdfeManagerView.IIiiIiiiiIIii(""), null, FamiliaProdutoRN.getInstance());
            cbxFamilia.setSelecionaApenasUltimoNivel(false);
        }
        return cbxFamilia;
    }

    public UnicoPromptTextFieldPromocao getTxtPromocao() {
        if (txtPromocao == null) {
            txtPromocao = new UnicoPromptTextFieldPromocao();
        }
        return txtPromocao;
    }

    public UnicoComboBox getComboPromocao() {
        if (comboPromocao == null) {
            comboPromocao = new UnicoComboBox(Desconto.IIiiIiiiiIIii(""));
            // Three fixed entries with index 0 selected; the selected index goes to the report
            // unchanged.
            comboPromocao.setModel(new DefaultComboBoxModel<>(new String[]{MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii("")}));
            comboPromocao.setSelectedIndex(0);
            // Each selection clears the promotion field and disables it for index 2, so a
            // promotion id picked under an earlier choice is not kept.
            comboPromocao.addActionListener(e -> {
                getTxtPromocao().setEnabled(getComboPromocao().getSelectedIndex() != 2);
                getTxtPromocao().setValor((Long) null);
            });
        }
        return comboPromocao;
    }

    public UnicoEnumComboBox<IndicadorEscalaRelevante> getComboIPPT() {
        if (comboIPPT == null) {
            comboIPPT = new UnicoEnumComboBox<>(IPPT.class, IPPT.getListaRelatorio(), Desconto.IIiiIiiiiIIii(""));
            // A null entry is inserted first. executar sends getSelectedIndex, which is therefore
            // 0 for that blank entry and n for the n-th value of IPPT.getListaRelatorio().
            comboIPPT.insertItemAt(null, 0);
        }
        return comboIPPT;
    }

    public UnicoAutoCompletionComboBox getComboFabricante() {
        if (comboFabricante == null) {
            // The subclass RankingVendasLucratividadeView$1 reloads the brands on every setValor,
            // and the RankingVendasLucratividadeView$2 focus listener also reloads them when focus
            // leaves with a changed or cleared value.
            comboFabricante = new RankingVendasLucratividadeView$1(this, MdfeManagerView.IIiiIiiiiIIii(""), null);
            // Loads the entities of type FABRICANTE.
            comboFabricante.setCarregarComboboxListener(() -> EntidadeRN.getInstance().getSelectCombo(TipoEntidade.FABRICANTE));

            comboFabricante.addFocusListener(new RankingVendasLucratividadeView$2(this));
        }
        return comboFabricante;
    }

    public UnicoAutoCompletionComboBox getComboMarca() {
        if (comboMarca == null) {
            comboMarca = new UnicoAutoCompletionComboBox(Desconto.IIiiIiiiiIIii(""), null);
            // The loader reads the manufacturer id at load time, so the brand list is only current
            // after a reload following each manufacturer change, which carregaComboMarca and the
            // $2 listener provide.
            comboMarca.setCarregarComboboxListener(() -> MarcaRN.getInstance().getSelectCombo(getComboFabricante().getValorLong()));
        }
        return comboMarca;
    }

    /**
     * Called from the manufacturer combo's setValor. When no manufacturer is set it skips the
     * reload and leaves the previous brand list in place.
     */
    final void carregaComboMarca() {
        if (getComboFabricante().getValor() != null) {
            getComboMarca().atualizaDados();
        }
    }
    
    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // The cost validation below uses only the session filial, wrapped in a mutable list, while
        // the pending-calculation loop further down uses every filial chosen on the form.
        var listaFiliais = new ArrayList<>(Arrays.asList(Contexto.getInstance().getSessao().getFilial()));
        // The comparison index is converted to TipoCalculoCusto by id, the same conversion used
        // for the report argument.
        CustoMedioDiarioRN.getInstance()
                .validarCustoMedio(
                        EnumUtils.getPorId(TipoCalculoCusto.class, String.valueOf(getCbxComparacao().getSelectedIndex())),
                        getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(), listaFiliais);

        // Average-cost comparisons need an initial date, and each month of the period must have no
        // costs pending calculation for each chosen filial. Any failure stops the report with a
        // user message.
        if (getCbxComparacao().getSelectedIndex() == TipoCalculoCusto.CUSTO_MEDIO_ATUAL.getIdInt()
                || getCbxComparacao().getSelectedIndex() == TipoCalculoCusto.CUSTO_MEDIO_DATA.getIdInt()) {

            if (getEditPeriodo().getDataInicial() == null) {
                throw new UnicoMensagemUsuarioException(MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""));
            }

            // Both bounds are moved to day 1 of their month so the loop steps whole months; a
            // missing final date falls back to the current month.
            LocalDate dtInicial = getEditPeriodo().getDataInicial().withDayOfMonth(1);
            LocalDate dtFinal = getEditPeriodo().getDataFinal() == null ? DataHoraFactory.getData().withDayOfMonth(1)
                    : getEditPeriodo().getDataFinal().withDayOfMonth(1);

            // The test compareTo < 1 means dt <= dtFinal, so the last month is included. Example:
            // a period from day 15 of month 1 to day 10 of month 3 gives bounds on day 1 of months
            // 1 and 3, so months 1, 2 and 3 are checked. The update expression advances dtInicial
            // and dt together.
            for (LocalDate dt = dtInicial; dt.compareTo(dtFinal) < 1; dt = dtInicial = dtInicial.plusMonths(1)) {
                var ano = String.valueOf(dt.getYear());
                // The month number, 1 to 12, is looked up as a MesFiscal id.
                var mes = EnumUtils.getPorId(MesFiscal.class, dt.getMonthValue());

                for (Filial filial : getCbxFilial().getFiliais()) {
                    // With CUSTO_MEDIO_MENSAL the check uses the company id, so filiais of one
                    // company repeat the same monthly check. Otherwise it uses each filial's own
                    // id.
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CUSTO_MEDIO_MENSAL)) {
                        if (CustoMedioMensalRN.getInstance()
                                .isExisteRegistrosPendentesDeCalculo(filial.getIdEmpresa(), ano, mes)) {
                            throw new UnicoMensagemUsuarioException(MdfeManagerView.IIiiIiiiiIIii(""),
                                    Desconto.IIiiIiiiiIIii(""));
                        }
                    } else {
                        if (CustoMedioDiarioRN.getInstance()
                                .isExisteRegistrosPendentesDeCalculo(filial.getId(), ano, mes)) {
                            throw new UnicoMensagemUsuarioException(MdfeManagerView.IIiiIiiiiIIii(""),
                                    Desconto.IIiiIiiiiIIii(""));
                        }
                    }
                }
            }
        }

        // Stays false when SEGUNDO_COMISSIONADO is inactive. The checkbox is then not on the form,
        // yet its getter would create it preselected from filial property 751.
        var considerarSegundoComissionado = false;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SEGUNDO_COMISSIONADO)) {
            considerarSegundoComissionado = getChkConsiderarSegundoComissionado().isSelected();
        }
        
        // Only the ids of the chosen product list and entity list are sent; each stays null when
        // nothing is chosen.
        Long idListaProduto = null;
        if (getEdiListaProdutos().getValor() != null) {
            idListaProduto = getEdiListaProdutos().getValor().getId();
        }
        
        Long idListaEntidades = null;
        if (getTxtListaEntidades().getValor() != null) {
            idListaEntidades = getTxtListaEntidades().getValor().getId();
        }

        // Every filter getter is read here, including those of components left off the form, which
        // then contribute whatever value they start with. Promotion, IPPT and totalizer level are
        // sent as selected indexes rather than values, and the ordering is mapped back from its
        // description.
        return new RankingVendasLucratividadeRelatorio().getRelatorio(Contexto.getInstance().getSessao(),
                getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(),
                getTxtFornecedor().getValor(), getEditCliente().getValor(), getCbxHierarquia().getValor(),
                getTxtProduto().getValor(), getCbxFilial().getFiliais(), getSaidaRelatorio(),
                getEditVendedor().getValor(), getCbxFamilia().getValor(), getCbxFamilia().getTextoSelecionado(),
                (TipoRelatorioRankingVendas) getComboTipoRelatorio().getSelectedItem(),
                EnumUtils.getPorId(TipoCalculoCusto.class, String.valueOf(getCbxComparacao().getSelectedIndex())),
                getChkAbaterDevolucao().isSelected(), getComboPromocao().getSelectedIndex(), getTxtPromocao().getValor(),
                RankingVendasLucratividadeOrdem.getValor(getCbxOrdenacao().getValor().toString()),
                getComboIPPT().getSelectedIndex(), considerarSegundoComissionado,
                (Long) getComboLocalEstoque().getValor(), getComboCidade().getValorLong(),
                getComboRegiao().getValorLong(), getComboEstado().getValorLong(),
                getEditRepositor().getValor(), getChkApurarLucroPorMarckup().isSelected(),
                getComboFabricante().getValorLong(), getComboMarca().getValorLong(),
                getComboPautaPreco().getValor(), getComboNivelTotalizador().getSelectedIndex(),
                idListaProduto, idListaEntidades
        );
    }

    @Override
    public UnicoFormPanel<?> getFormPanelParametros() {
        // A new panel is built on each call, but the components come from the lazy getters, so
        // their state and listeners carry over between calls.
        UnicoFormPanel<?> panel = new UnicoFormPanel<>();

        UnicoForm form1 = new UnicoForm(MdfeManagerView.IIiiIiiiiIIii(""));
        form1.addFormComponente(Desconto.IIiiIiiiiIIii(""), null, getCbxFilial(), 0, false, true);
        form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""),
                getEditPeriodo(), 50, false, true);
        form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""),
                getCbxHierarquia(), 50, false, true);
        form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""),
                getComboPautaPreco(), 50, false, true);

        // The family filter and the product list appear only when FAMILIA_PRODUTO is active.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
            form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""),
                    getCbxFamilia(), 50, false, true);
        }

        // Each prompt field is followed by its separate text display component, added right after
        // it.
        form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""),
                Desconto.IIiiIiiiiIIii(""), getTxtProduto(), 25, false, false);
        form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), null, getTxtProduto().getTextDisplay(), 50, false, true);

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
            form1.addFormComponente(Desconto.IIiiIiiiiIIii(""),
                    MdfeManagerView.IIiiIiiiiIIii(""), getEdiListaProdutos(), 25, false, false);
            form1.addFormComponente(Desconto.IIiiIiiiiIIii(""), null,
                    getEdiListaProdutos().getTextDisplay(), 50, false, true);
        }

        form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), "",
                getTxtFornecedor(), 25, false, false);
        form1.addFormComponente(Desconto.IIiiIiiiiIIii(""), null,
                getTxtFornecedor().getTextDisplay(), 50, false, true);

        form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), "",
                getEditCliente(), 25, false, false);
        form1.addFormComponente(Desconto.IIiiIiiiiIIii(""), null,
                getEditCliente().getTextDisplay(), 50, false, true);

        // The entity list appears only for a Plus licence; executar still reads it, and sends its
        // id only when a list is chosen.
        if(LicencaManager.getInstance().isPlus()) {
            form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""),
            Desconto.IIiiIiiiiIIii(""), getTxtListaEntidades(), 25, false, false);
            form1.addFormComponente(
                MdfeManagerView.IIiiIiiiiIIii(""), null,
                getTxtListaEntidades().getTextDisplay(), 50, false, true
            );
        }

        form1.addFormComponente(Desconto.IIiiIiiiiIIii(""),
                MdfeManagerView.IIiiIiiiiIIii(""), getEditVendedor(), 25, false, false);
        form1.addFormComponente(Desconto.IIiiIiiiiIIii(""), null,
                getEditVendedor().getTextDisplay(), 50, false, true);

        // The repositor filter appears only when REPOSITOR is active.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REPOSITOR)) {
            form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""),
                    Desconto.IIiiIiiiiIIii(""), getEditRepositor(), 25, false, false);
            form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), null,
                    getEditRepositor().getTextDisplay(), 50, false, true);
        }

        form1.addFormComponente(Desconto.IIiiIiiiiIIii(""),
                MdfeManagerView.IIiiIiiiiIIii(""), getTxtPromocao(), 25, false, false);
        form1.addFormComponente(Desconto.IIiiIiiiiIIii(""), null,
                getTxtPromocao().getTextDisplay(), 50, false, true);

        // Manufacturer and brand appear only when MarcaRN allows them, although executar always
        // reads both.
        if (MarcaRN.getInstance().isExibirMarcaFabricante()) {
            form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""),
                    Desconto.IIiiIiiiiIIii(""), getComboFabricante(), 50, false, true);
            form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""),
                    Desconto.IIiiIiiiiIIii(""), getComboMarca(), 50, false, true);
        }

        // Always added, but its getter hides it unless LOCAL_ESTOQUE is active.
        form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""),
                Desconto.IIiiIiiiiIIii(""), getComboLocalEstoque(), 50, false, true);
        // State is added just before city because the city list depends on it.
        form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""),
                Desconto.IIiiIiiiiIIii(""), getComboEstado(), 10, false, false);
        form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""),
                Desconto.IIiiIiiiiIIii(""), getComboCidade(), 50, false, true);
        form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""),
                Desconto.IIiiIiiiiIIii(""), getComboRegiao(), 50, false, true);
        form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""),
                Desconto.IIiiIiiiiIIii(""), getComboPromocao(), 30, false, true);
        form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""),
                Desconto.IIiiIiiiiIIii(""), getCbxComparacao(), 30, false, true);
        form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""),
                Desconto.IIiiIiiiiIIii(""), getComboTipoRelatorio(), 30, false, false);
        form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""),
                Desconto.IIiiIiiiiIIii(""), getComboNivelTotalizador(), 10, false, true);
        form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""),
                Desconto.IIiiIiiiiIIii(""), getCbxOrdenacao(), 30, false, true);
        form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""),
                Desconto.IIiiIiiiiIIii(""), getComboIPPT(), 50, false, true);

        form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), "",
                getChkAbaterDevolucao(), 35, false, true);

        // Filial property 203 is read as a ModoCalculoPreco id; only MARKUP shows the
        // markup-profit checkbox.
        ModoCalculoPreco modoCalculoPreco = EnumUtils.getPorId(ModoCalculoPreco.class,
                PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 203));

        if (ModoCalculoPreco.MARKUP.equals(modoCalculoPreco)) {
            form1.addFormComponente(Desconto.IIiiIiiiiIIii(""), "",
                    getChkApurarLucroPorMarckup(), 35, false, true);
        }

        // This checkbox is shown under the same feature test that executar uses before reading it.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SEGUNDO_COMISSIONADO)) {
            form1.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""),
                    "", getChkConsiderarSegundoComissionado(), 50, false, true);
        }

        // All parameters sit in this single form, which is the only form added to the panel.
        panel.add(Desconto.IIiiIiiiiIIii(""), form1, true);
        return panel;
    }

    public UnicoCheckBox getChkAbaterDevolucao() {
        if (chkAbaterDevolucao == null) {
            chkAbaterDevolucao = new UnicoCheckBox(MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""));
        }
        return chkAbaterDevolucao;
    }
    
    public UnicoCheckBox getChkApurarLucroPorMarckup() {
        if (chkApurarLucroPorMarckup == null) {
            chkApurarLucroPorMarckup = new UnicoCheckBox(MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""));
        }
        return chkApurarLucroPorMarckup;
    }

    public UnicoCheckBox getChkConsiderarSegundoComissionado() {
        if (chkConsiderarSegundoComissionado == null) {
            chkConsiderarSegundoComissionado = new UnicoCheckBox(MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""));
            // Preselected from filial property 751; executar ignores it unless
            // SEGUNDO_COMISSIONADO is active.
            chkConsiderarSegundoComissionado.setSelected(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 751));
        }
        return chkConsiderarSegundoComissionado;
    }

    public UnicoLocalEstoqueComboBox getComboLocalEstoque() {
        if (comboLocalEstoque == null) {
            comboLocalEstoque = new UnicoLocalEstoqueComboBox(MdfeManagerView.IIiiIiiiiIIii(""), null);
            // Hidden rather than left off the form when LOCAL_ESTOQUE is inactive, so it keeps its
            // place and executar still reads its value.
            comboLocalEstoque.setVisible(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE));
        }
        return comboLocalEstoque;
    }

    /**
     * Restricts the stock locations to the filiais chosen in the multi-filial combo. With none
     * chosen, it falls back to every filial id from FilialRN.
     */
    private void atualizarComboLocalEstoque() {
        List idsFiliais = getCbxFilial().getIdsFiliais();
        if (Util.listNullOrEmpty(idsFiliais)) {
            idsFiliais = FilialRN.getInstance().buscarListaIdFiliais();
        }
        getComboLocalEstoque().setListaIdFilial(idsFiliais);
    }

    public UnicoAutoCompletionComboBox getComboEstado() {
        if (comboEstado == null) {
            // The subclass RankingVendasLucratividadeView$3 reloads the cities on every setValor,
            // and the RankingVendasLucratividadeView$4 listener on the editor component reloads
            // them when focus leaves with a new non-null state.
            comboEstado = new RankingVendasLucratividadeView$3(this, Desconto.IIiiIiiiiIIii(""), 16);
            comboEstado.setRegraNegocio(EstadoRN.getInstance());
            comboEstado.setObrigatorio(false);
            comboEstado.getEditor().getEditorComponent().addFocusListener(new RankingVendasLucratividadeView$4(this));
        }
        return comboEstado;
    }

    /**
     * Unlike carregaComboMarca, this always reloads; the city loader itself returns null instead
     * of querying when the state id is null or zero.
     */
    public void carregaComboCidade() {
        getComboCidade().atualizaDados();
    }

    public UnicoAutoCompletionComboBox getComboCidade() {
        if (comboCidade == null) {
            comboCidade = new UnicoAutoCompletionComboBox(MdfeManagerView.IIiiIiiiiIIii(""), 15);
            comboCidade.setCarregarComboboxListener(() -> {
                    Long valor = getComboEstado().getValorLong();
                    // Util.longNullOuZero treats both null and 0 as no state, so a zero id never
                    // reaches CidadeRN.
                    return Util.longNullOuZero(valor) ? null : CidadeRN.getInstance().getComboPorEstado(valor);
            });
            comboCidade.setObrigatorio(false);
        }
        return comboCidade;
    }

    public UnicoAutoCompletionComboBox getComboRegiao() {
        if (comboRegiao == null) {
            comboRegiao = new UnicoAutoCompletionComboBox(Desconto.IIiiIiiiiIIii(""), null);
            comboRegiao.setRegraNegocio(RegiaoEntidadeRN.getInstance());
        }
        return comboRegiao;
    }

    public UnicoComboBoxPautaPreco getComboPautaPreco() {
        if (comboPautaPreco == null) {
            comboPautaPreco = new UnicoComboBoxPautaPreco(true);
            // Turned off so that an empty selection is not reported as zero, going by this
            // setter's name; executar passes getValor() as is.
            comboPautaPreco.setRetornarZeroSeNenhumSelecionado(false);
        }
        return comboPautaPreco;
    }

    public UnicoPromptTextFieldListaEntidades getTxtListaEntidades() {
        if(txtListaEntidades == null){
            txtListaEntidades = new UnicoPromptTextFieldListaEntidades();
        }
        return txtListaEntidades;
    }
}
