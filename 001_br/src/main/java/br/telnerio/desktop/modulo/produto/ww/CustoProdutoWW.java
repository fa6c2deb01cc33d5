/*
 * Shows product cost records in a grid, with a filter panel, create/view/alter/delete actions for
 * costs, and extra buttons that open pricing, bonus, production-cost, log and average-cost
 * windows. The constructor wires the renderers, the business rules and the buttons. It then does
 * one of two things: with a GestaoCustoPrecoFiltroGrid of access type 1 it applies a fixed
 * fiscal-note filter, and with no filter object it adds the filter panel and the product-editing
 * buttons. Applying the filter turns each filled field into a Condicao, plus a Referencia where
 * another table is involved, hands both lists to the grid controller and refreshes the table. The
 * CRUD overrides store the selected cost's origin and an action code in two fields, which
 * criaTransacaoFilha reads when it builds the child transaction window.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ComandoGestaoPreco;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.GestaoCustoPrecoFiltroGrid;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CustoOrigem;
import br.telnerio.commons.domain.pojo.enuns.CustoProdutoAlterado;
import br.telnerio.commons.domain.pojo.enuns.CustoProdutoStatus;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoFilialComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldNotaFiscalEntrada;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.producao.ww.ProducaoApontamentoConsultaTransacao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.ShortCutUtil;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilJanelaProgresso;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableCellRenderer;

/**
 * Grid window over CustoProdutoRN. It keeps its parent GestaoCustoPrecoJanela to reach the price
 * grid, the batch pricing window and the product-editing flow.
 */
public class CustoProdutoWW extends JanelaTrabalharCom<CustoProdutoRN> {
    /**
     * Parent window. precificar uses it to reach getPrecoProdutoWW, it is passed to the batch
     * pricing window, and the alter-product button calls alterarProduto on it.
     */
    private final GestaoCustoPrecoJanela gestaoCustoPreco;
    /**
     * Filter components are created lazily by their getters, so the apply and clear actions can
     * use them even when the filter panel was never added to the window.
     */
    private UnicoPeriodoComponente editPeriodoFiltro;
    private UnicoEnumComboBox<CustoProdutoStatus> comboStatusFiltro;
    private UnicoPromptTextFieldNotaFiscalEntrada editNotaFiltro;
    private UnicoPromptTextFieldProduto editProdutoFiltro;
    private UnicoPromptTextFieldEntidade editFornecedorFiltro;
    private UnicoHierarquiaComponente comboGrupoProdutoFiltro;
    private UnicoHierarquiaComponente comboFamiliaFiltro;
    private UnicoFilialComboBox comboFilialFiltro;
    private UnicoCheckBox checkBoxInativoFiltro;

    private UnicoButton botaoAplicarFiltro;
    private UnicoButton botaoLimparFiltro;
    private UnicoButton botaoPrecificar;
    private UnicoButton botaoPrecificarComando;
    private UnicoButton botaoAlterarProduto;
    private UnicoButton botaoAlterarCustoMedio;
    private UnicoButton botaoLog;
    private UnicoButton botaoCustoProducao;
    private UnicoButton botaoBonificar;
    private UnicoButton botaoBonificacoes;

    /**
     * Origin of the cost in the selected row, MANUAL for a new cost, or null when the selected id
     * finds no cost. Read only by criaTransacaoFilha.
     */
    private CustoOrigem custoOrigem;
    /**
     * Action code handed to the child transaction: incluir sets 0, alterar 1, excluir 2 and
     * visualizar 4.
     */
    private int transacao;

    /**
     * A null filtroGrid opens the full window with the filter panel. A non-null one skips the
     * panel and, for access type 1, preloads a note filter.
     */
    public CustoProdutoWW(GestaoCustoPrecoJanela gestaoCustoPreco, GestaoCustoPrecoFiltroGrid filtroGrid) {
        super(null, ShortCutUtil.IIiiIiiiiIIii(""));
        this.gestaoCustoPreco = gestaoCustoPreco;
        // Renderers go into the table panel's map before montaJanela builds the grid.
        aplicarRendererGrid();
        this.setBtnDuplicarVisible(false);
        this.setRegraNegocio(CustoProdutoRN.getInstance());
        this.setColunaDescricao("");
        this.setBtnAuditoriaVisible(false);
        this.getBtnFechar().setVisible(false);

        // Access type 1 hides the include button, and the same value later triggers the note
        // prefilter.
        if (filtroGrid != null && filtroGrid.getTipoAcesso() == 1)
            this.getBtnIncluir().setVisible(false);

        // Customizable columns are set on the panel before montaJanela. They are set again on the
        // popup customizer after it, which is null-checked because it may not exist.
        this.getTablePanel()
                .setColunasCustomizavel(CustoProdutoRN.getInstance().getColunaGridCustomizaveisWW());

        montaJanela();

        if (this.getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer() != null) {
            this.getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer()
                    .setColunasCustomizaveis(CustoProdutoRN.getInstance().getColunaGridCustomizaveisWW());
        }
        // The pricing button is always added, and its getter registers F6 itself.
        this.addButtonAcao(getBotaoPrecificar());
        // Command-based pricing is offered only when prices are not kept per filial for the
        // current filial and the Plus license is present.
        if (!PrecoProdutoRN.getInstance().isPrecoPorFilial(Contexto.getInstance().getFilial())
                && LicencaManager.getInstance().possuiLicencaGestaoCustoPrecoPlus()) {
            this.addButtonAcao(this.getBotaoPrecificarComando());
        }
        // The bonus buttons need the Plus license. Their F8 and F9 shortcuts are registered here
        // because their getters do not register them. The production-cost button and its F10
        // shortcut also need the production module to be active.
        if (LicencaManager.getInstance().possuiLicencaGestaoCustoPrecoPlus()) {
            this.addButtonAcao(this.getBotaoBonificar());
            this.addButtonAcao(this.getBotaoBonificacoes());
            configuraTeclaAtalho(KeyEvent.VK_F8, botaoBonificar.getActionPerformed());
            configuraTeclaAtalho(KeyEvent.VK_F9, botaoBonificacoes.getActionPerformed());
            if (ModuloManager.getInstance().isAtivo(Modulo.PRODUCAO)) {
                this.addButtonAcao(this.getBotaoCustoProducao());
                configuraTeclaAtalho(KeyEvent.VK_F10, botaoCustoProducao.getActionPerformed());
            }
        }
        if (filtroGrid != null) {
            if (filtroGrid.getTipoAcesso() == 1) {
                // The filter is cleared first so the note is the only field the user-facing filter
                // carries. Clearing empties the period, so no date condition is built. It also
                // selects all filiais and unchecks the inactive box, so apply still adds the
                // active-only condition and, if the combo returns ids, the filial condition.
                this.getBotaoLimparFiltro().doClick();
                this.getEditNotaFiltro().setValor(filtroGrid.getIdNotaFiscal());
                this.getBotaoAplicarFiltro().doClick();
            }
        } else {
            // Full mode adds product editing (F11). Average-cost editing is added only when the
            // boolean property with id 1068 is true for the current filial.
            this.addButtonAcao(this.getBotaoAlterarProduto());
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 1068)) {
                this.addButtonAcao(this.getBotaoAlterarCustoMedio());
            }

            this.adicionarPanelFiltro();
        }

        // The log button exists in both modes. Grid listeners are attached last, after every
        // button they enable has been created.
        this.addButtonAcao(this.getBotaoLog());
        this.configurarGrid();
    }

    /**
     * Copies every renderer from the shared map into this panel's renderer map, replacing any
     * renderer already stored under the same key.
     */
    private void aplicarRendererGrid() {
        Map<String, TableCellRenderer> mapTableCellRenderer = mapRendererCusto();
        mapTableCellRenderer.forEach(
                (key, value) -> getTablePanel().getMapRenderer().put(key, value));
    }

    /**
     * Each call builds a new map and new renderer instances. The first group of keys shares one
     * default renderer. Because put replaces the value of an existing key, a key inserted twice
     * keeps the last renderer given for it.
     */
    public static Map<String, TableCellRenderer> mapRendererCusto() {
        CustoProdutoCellRenderer customRenderer = new CustoProdutoCellRenderer();
        Map<String, TableCellRenderer> mapTableCellRenderer = new HashMap<>();

        mapTableCellRenderer.put(ConfiguracaoVendas.IIiiIiiiiIIii(""), customRenderer);
        mapTableCellRenderer.put(ShortCutUtil.IIiiIiiiiIIii(""), customRenderer);
        mapTableCellRenderer.put(ConfiguracaoVendas.IIiiIiiiiIIii(""), customRenderer);
        mapTableCellRenderer.put(ShortCutUtil.IIiiIiiiiIIii(""), customRenderer);
        mapTableCellRenderer.put(ConfiguracaoVendas.IIiiIiiiiIIii(""), customRenderer);
        mapTableCellRenderer.put(ShortCutUtil.IIiiIiiiiIIii(""), customRenderer);
        mapTableCellRenderer.put(ConfiguracaoVendas.IIiiIiiiiIIii(""), customRenderer);
        mapTableCellRenderer.put(ShortCutUtil.IIiiIiiiiIIii(""), customRenderer);
        mapTableCellRenderer.put(ConfiguracaoVendas.IIiiIiiiiIIii(""), customRenderer);
        mapTableCellRenderer.put(ShortCutUtil.IIiiIiiiiIIii(""), customRenderer);
        mapTableCellRenderer.put(ConfiguracaoVendas.IIiiIiiiiIIii(""), customRenderer);
        mapTableCellRenderer.put(ShortCutUtil.IIiiIiiiiIIii(""), customRenderer);
        mapTableCellRenderer.put(ConfiguracaoVendas.IIiiIiiiiIIii(""), customRenderer);
        mapTableCellRenderer.put(ShortCutUtil.IIiiIiiiiIIii(""), customRenderer);
        mapTableCellRenderer.put(ConfiguracaoVendas.IIiiIiiiiIIii(""), customRenderer);
        mapTableCellRenderer.put(ShortCutUtil.IIiiIiiiiIIii(""), customRenderer);
        mapTableCellRenderer.put(ConfiguracaoVendas.IIiiIiiiiIIii(""), customRenderer);
        mapTableCellRenderer.put(ShortCutUtil.IIiiIiiiiIIii(""), customRenderer);
        mapTableCellRenderer.put(ConfiguracaoVendas.IIiiIiiiiIIii(""), customRenderer);
        mapTableCellRenderer.put(ShortCutUtil.IIiiIiiiiIIii(""), customRenderer);
        mapTableCellRenderer.put(ConfiguracaoVendas.IIiiIiiiiIIii(""), customRenderer);
        mapTableCellRenderer.put(ShortCutUtil.IIiiIiiiiIIii(""), customRenderer);
        mapTableCellRenderer.put(ConfiguracaoVendas.IIiiIiiiiIIii(""), customRenderer);
        mapTableCellRenderer.put(ShortCutUtil.IIiiIiiiiIIii(""), customRenderer);

        // A second renderer built with TIPO_DECIMAIS_EM_USO serves the last three keys and
        // overrides any earlier entry for those keys.
        CustoProdutoCellRenderer customRendererStatusCSTAlterado =
                new CustoProdutoCellRenderer(AbstractProdutoCellRenderer.TIPO_DECIMAIS_EM_USO);
        mapTableCellRenderer.put(ConfiguracaoVendas.IIiiIiiiiIIii(""), customRendererStatusCSTAlterado);
        mapTableCellRenderer.put(ShortCutUtil.IIiiIiiiiIIii(""), customRendererStatusCSTAlterado);
        mapTableCellRenderer.put(ConfiguracaoVendas.IIiiIiiiiIIii(""), customRendererStatusCSTAlterado);
        return mapTableCellRenderer;
    }

    /**
     * Attaches two behaviours to the grid: per-cell background colours taken from status values,
     * and button enabling driven by the selected row.
     */
    private void configurarGrid() {
        // Called per cell with row and column. Column indexes are looked up by column name on
        // every call rather than cached.
        this.getTablePanel().setConfiguradorTableCellRenderer((components, linha, coluna) -> {
            if (coluna == this.getTable().getIndexColuna(ShortCutUtil.IIiiIiiiiIIii(""))) {
                // The colour comes from the status stored in another column of the same row,
                // mapped to CustoProdutoStatus through EnumUtils.getPorCampo.
                Object statusCusto = this.getTable().getValueAt(linha,
                        this.getTable().getIndexColuna(ConfiguracaoVendas.IIiiIiiiiIIii("")));
                CustoProdutoStatus status =
                        EnumUtils.getPorCampo(CustoProdutoStatus.class, "", statusCusto);

                // A null lookup result paints the cell white instead of using a palette colour.
                if (status == null) {
                    components.setBackground(Color.WHITE);
                } else {
                    components.setBackground(status.getPaleta().getCor());
                }
            } else if (coluna == this.getTable().getIndexColuna(ShortCutUtil.IIiiIiiiiIIii(""))) {
                Object statusCusto = this.getTable().getValueAt(linha,
                        this.getTable().getIndexColuna(ConfiguracaoVendas.IIiiIiiiiIIii("")));
                CustoProdutoAlterado cstAlterado = EnumUtils.getPorCampo(CustoProdutoAlterado.class,
                        "", statusCusto);

                if (cstAlterado == null) {
                    components.setBackground(Color.WHITE);
                } else {
                    components.setBackground(cstAlterado.getPaleta().getCor());
                }
            } else {
                // All remaining columns get an explicit white background, so no colour from a
                // status cell carries over to them.
                components.setBackground(Color.WHITE);
            }
        });

        // On each selection event the selected cost is reloaded by id. The buttons keep their
        // current state when no row is selected, when the window is view-only, or when the lookup
        // returns null.
        this.getTable().getSelectionModel().addListSelectionListener(listSelectionEvent -> {
            if (this.isLinhaSelecionada() && !this.isApenasVisualizar()) {
                CustoProduto custoProduto = CustoProdutoRN.getInstance()
                        .buscarPorId(this.getValorFromLinhaSelecionadaLong(""));
                if (custoProduto != null) {
                    // Alter and delete follow the cost's own podeAlterarExcluirCusto rule.
                    this.getBtnAlterar().setEnabled(custoProduto.podeAlterarExcluirCusto());
                    this.getBtnExcluir().setEnabled(custoProduto.podeAlterarExcluirCusto());
                    // Enabled when either the production register id or the production apontamento
                    // id is non-null and non-zero, which matches the two branches of that button's
                    // action.
                    this.getBotaoCustoProducao().setEnabled(!Util.longNullOuZero(custoProduto.getIdRegistroProducao()) || !Util.longNullOuZero(custoProduto.getIdProducaoApontamento()));
                }
            }
        });

    }

    /**
     * Builds the child window from the origin and action code that the calling override stored
     * just before delegating.
     */
    @Override
    protected JanelaTransacao<CustoProdutoView> criaTransacaoFilha() {
        return new CustoProdutoTransacao("", ShortCutUtil.IIiiIiiiiIIii(""), custoOrigem, transacao);
    }

    @Override
    protected void incluir() throws UnicoMensagemUsuarioException {
        // A new cost always starts with MANUAL origin and code 0. The fields are set before
        // super.incluir so a child created from them carries the current values.
        custoOrigem = CustoOrigem.MANUAL;
        transacao = 0;
        super.incluir();
    }

    @Override
    protected void visualizar() throws UnicoMensagemUsuarioException {
        // Viewing needs only a selected row and is allowed in view-only mode, unlike alter and
        // delete.
        if (this.isLinhaSelecionada()) {
            atualizarOrigem();
            // Sets code 4.
            transacao = 1 + 3;
            super.visualizar();
        }
    }

    @Override
    protected void alterar() throws UnicoMensagemUsuarioException {
        // Alter needs a selected row and a window that is not view-only, otherwise nothing
        // happens.
        if (this.isLinhaSelecionada() && !this.isApenasVisualizar()) {
            atualizarOrigem();
            transacao = 1;
            super.alterar();
        }
    }

    @Override
    protected void excluir() throws UnicoMensagemUsuarioException {
        // Same guard as alter; delete uses code 2.
        if (this.isLinhaSelecionada() && !this.isApenasVisualizar()) {
            atualizarOrigem();
            transacao = 2;
            super.excluir();
        }
    }

    /**
     * Looks up the cost of the selected row by id. The origin becomes null when no cost is found,
     * and criaTransacaoFilha receives that null.
     */
    private void atualizarOrigem() {
        CustoProduto custoProduto =
                CustoProdutoRN.getInstance().buscarPorId(this.getValorFromLinhaSelecionadaLong(""));
        this.custoOrigem = custoProduto != null ? custoProduto.getOrigem() : null;
    }

    private void adicionarPanelFiltro() {
        // The filial filter is placed only when more than one filial exists. Otherwise the combo
        // stays off the form, but apply still creates it with all filiais selected.
        boolean isFilialColunaVisivel = FilialCommonRN.getInstance().getFiliais().size() > 1;

        UnicoForm formFiltroIniciais = new UnicoForm();

        formFiltroIniciais.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""),
                ShortCutUtil.IIiiIiiiiIIii(""), this.getEditPeriodoFiltro(),
                15, false, false);

        formFiltroIniciais.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""),
                ShortCutUtil.IIiiIiiiiIIii(""), this.getComboStatusFiltro(), 35,
                false, false);

        formFiltroIniciais.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), "", this.getCheckBoxInativoFiltro(),
                20, false, true);

        if (isFilialColunaVisivel) {
            formFiltroIniciais.addFormComponente(
                    ShortCutUtil.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""),
                    this.getComboFilialFiltro(), 78,
                    false, true);
        }

        formFiltroIniciais.addFormComponente(
                ShortCutUtil.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""),
                this.getEditProdutoFiltro(), 20, false, false);

        // The product prompt and its text display are added as two consecutive fields. The
        // fornecedor and note prompts are laid out the same way.
        formFiltroIniciais.addFormComponente(
                ShortCutUtil.IIiiIiiiiIIii(""), null,
                this.getEditProdutoFiltro().getTextDisplay(), 49, false,
                false);

        formFiltroIniciais.addFormComponente(
                ConfiguracaoVendas.IIiiIiiiiIIii(""), "",
                this.getEditFornecedorFiltro(), 20, false);

        formFiltroIniciais.addFormComponente("", null,
                this.getEditFornecedorFiltro().getTextDisplay(), 52, true);

        // The trailing flag is the negation of the family feature being active, so its value
        // depends on whether the family combo is added right after.
        formFiltroIniciais.addFormComponente(
                ShortCutUtil.IIiiIiiiiIIii(""),
                ConfiguracaoVendas.IIiiIiiiiIIii(""), this.getComboGrupoProdutoFiltro(), 74,
                !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO));

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
            formFiltroIniciais.addFormComponente(
                    ShortCutUtil.IIiiIiiiiIIii(""),
                    ConfiguracaoVendas.IIiiIiiiiIIii(""), this.getComboFamiliaFiltro(), 77, false, true);
        }

        // The note's text display comes before the note prompt itself, which is added with a width
        // argument of 0.
        formFiltroIniciais.addFormComponente(
                ShortCutUtil.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""),
                this.getEditNotaFiltro().getTextDisplay(), 70, false, false);

        formFiltroIniciais.addFormComponente(
                ShortCutUtil.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""),
                this.getEditNotaFiltro(), 0, false, false);

        formFiltroIniciais.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, this.getBotaoAplicarFiltro(),
                18, false, false);

        formFiltroIniciais.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), null,
                this.getBotaoLimparFiltro(), 18, false, false);

        // Wraps the form in a packed UnicoFormPanel and inserts it at position 0 among the work
        // panels.
        UnicoFormPanel painelFormFiltroIniciais = new UnicoFormPanel();

        painelFormFiltroIniciais.add(ShortCutUtil.IIiiIiiiiIIii(""), formFiltroIniciais,
                true);

        painelFormFiltroIniciais.packAllForms();
        this.addPainelTrabalho(painelFormFiltroIniciais, 0);
    }

    /**
     * The period starts as today on both ends. Clear sets both ends to null.
     */
    public UnicoPeriodoComponente getEditPeriodoFiltro() {
        if (editPeriodoFiltro == null) {
            this.editPeriodoFiltro = new UnicoPeriodoComponente(false);
            this.editPeriodoFiltro.setDataInicial(DataHoraFactory.getData());
            this.editPeriodoFiltro.setDataFinal(DataHoraFactory.getData());
        }

        return editPeriodoFiltro;
    }

    /**
     * An extra item is inserted at index 0 before selection. Apply treats index 0 as "no status
     * filter", and clear returns the combo to it.
     */
    public UnicoEnumComboBox<CustoProdutoStatus> getComboStatusFiltro() {
        if (comboStatusFiltro == null) {
            this.comboStatusFiltro =
                    new UnicoEnumComboBox<>(CustoProdutoStatus.class, "");
            comboStatusFiltro.insertItemAt(ConfiguracaoVendas.IIiiIiiiiIIii(""), 0);

            comboStatusFiltro.setSelectedItem(ShortCutUtil.IIiiIiiiiIIii(""));
        }
        return comboStatusFiltro;
    }

    public UnicoPromptTextFieldNotaFiscalEntrada getEditNotaFiltro() {
        if (editNotaFiltro == null) {
            this.editNotaFiltro = new UnicoPromptTextFieldNotaFiscalEntrada();
        }
        return editNotaFiltro;
    }

    /**
     * The product prompt is restricted to TipoRegistroProduto.PRODUTO with purchase packaging
     * (TipoEmbalagem.COMPRA).
     */
    public UnicoPromptTextFieldProduto getEditProdutoFiltro() {
        if (editProdutoFiltro == null) {
            this.editProdutoFiltro = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO, true,
                    false, true, false, TipoEmbalagem.COMPRA);
        }
        return editProdutoFiltro;
    }

    /**
     * The entity prompt accepts only the FORNECEDOR entity type.
     */
    public UnicoPromptTextFieldEntidade getEditFornecedorFiltro() {
        if (editFornecedorFiltro == null) {
            this.editFornecedorFiltro =
                    new UnicoPromptTextFieldEntidade(new TipoEntidade[] {TipoEntidade.FORNECEDOR});
        }

        return editFornecedorFiltro;
    }

    /**
     * Non-leaf levels can be selected. Since apply matches with COMECE_COM on the group's code, an
     * upper-level group also matches codes that start with it.
     */
    public UnicoHierarquiaComponente getComboGrupoProdutoFiltro() {
        if (comboGrupoProdutoFiltro == null) {
            this.comboGrupoProdutoFiltro =
                    new UnicoHierarquiaComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""),
                            9,
                            HierarquiaGrupoProdutoRN.getInstance());
            comboGrupoProdutoFiltro.setSelecionaApenasUltimoNivel(false);
        }
        return comboGrupoProdutoFiltro;
    }

    public UnicoHierarquiaComponente getComboFamiliaFiltro() {
        if (comboFamiliaFiltro == null) {
            this.comboFamiliaFiltro = new UnicoHierarquiaComponente(ShortCutUtil.IIiiIiiiiIIii(""),
                    1336, FamiliaProdutoRN.getInstance());
        }

        return comboFamiliaFiltro;
    }

    /**
     * All filiais are selected on creation and again on each clear.
     */
    public UnicoFilialComboBox getComboFilialFiltro() {
        if (comboFilialFiltro == null) {
            this.comboFilialFiltro = new UnicoFilialComboBox(null, "", null, false);
            this.comboFilialFiltro.selecionarTodos();
        }
        return comboFilialFiltro;
    }

    public UnicoCheckBox getCheckBoxInativoFiltro() {
        if (checkBoxInativoFiltro == null) {
            this.checkBoxInativoFiltro =
                    new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), "");
        }

        return checkBoxInativoFiltro;
    }

    /**
     * The apply action rebuilds the whole filter from the current field values on every click.
     */
    public UnicoButton getBotaoAplicarFiltro() {
        if (botaoAplicarFiltro == null) {
            this.botaoAplicarFiltro = new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""),
                    ConfiguracaoVendas.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.FILTRO);
            botaoAplicarFiltro.addActionListener(e -> {
                List<Condicao> condicoes = new ArrayList();
                List<Referencia> referencias = new ArrayList();

                // Start and end dates widen to full days. For example, day 10 to day 12 becomes
                // day 10 00:00:00 through day 12 23:59:59, so the final day is included. A null
                // end of the period adds no condition for that end.
                LocalDate dataInicialPeriodo = this.getEditPeriodoFiltro().getDataInicial();
                if (dataInicialPeriodo != null) {
                    LocalDateTime dataInicial = DataHoraFactory.of(dataInicialPeriodo.getYear(),
                            dataInicialPeriodo.getMonthValue(), dataInicialPeriodo.getDayOfMonth(), 0,
                            0, 0);
                    condicoes.add(new Condicao(ConfiguracaoVendas.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
                }

                LocalDate dataFinalPeriodo = this.getEditPeriodoFiltro().getDataFinal();
                if (dataFinalPeriodo != null) {
                    LocalDateTime dataFinal = DataHoraFactory.of(dataFinalPeriodo.getYear(),
                            dataFinalPeriodo.getMonthValue(), dataFinalPeriodo.getDayOfMonth(), 23, 59,
                            59);
                    condicoes.add(new Condicao(ShortCutUtil.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, dataFinal));
                }

                // Each filter that needs another table adds a Referencia together with its
                // Condicao. The date conditions need none.
                NotaFiscal nota = this.getEditNotaFiltro().getValor();
                if (nota != null) {
                    referencias.add(new Referencia(ConfiguracaoVendas.IIiiIiiiiIIii(""),
                            ShortCutUtil.IIiiIiiiiIIii("")));
                    condicoes.add(new Condicao(ConfiguracaoVendas.IIiiIiiiiIIii(""), Operador.IGUAL, nota.getId()));
                }

                Produto produto = this.getEditProdutoFiltro().getValor();
                if (produto != null) {
                    referencias.add(new Referencia(ShortCutUtil.IIiiIiiiiIIii(""),
                            ConfiguracaoVendas.IIiiIiiiiIIii("")));
                    condicoes.add(new Condicao(ShortCutUtil.IIiiIiiiiIIii(""), Operador.IGUAL, produto.getId()));
                }

                // Index 0 holds the inserted non-enum item, so only a real status is filtered. Its
                // id is passed as an int.
                if (this.getComboStatusFiltro().getSelectedIndex() > 0
                        && this.getComboStatusFiltro().getSelectedItem() != null) {
                    referencias.add(new Referencia(ConfiguracaoVendas.IIiiIiiiiIIii(""),
                            ShortCutUtil.IIiiIiiiiIIii("")));
                    condicoes.add(new Condicao(ConfiguracaoVendas.IIiiIiiiiIIii(""), Operador.IGUAL,
                            ((CustoProdutoStatus) this.getComboStatusFiltro().getSelectedItem()).getId().intValue()));
                }

                // getIdsFiliais(false) is called, and an empty array adds no filial condition.
                // Otherwise the rows must have a filial id contained in the array.
                Long[] idsFilial = this.getComboFilialFiltro().getIdsFiliais(false);
                if (idsFilial.length > 0) {
                    referencias.add(new Referencia(ShortCutUtil.IIiiIiiiiIIii(""),
                            ConfiguracaoVendas.IIiiIiiiiIIii("")));
                    condicoes.add(new Condicao(ShortCutUtil.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, idsFilial));
                }

                // The fornecedor reference carries an extra name array, and the match compares the
                // chosen entity's id.
                if (this.getEditFornecedorFiltro().getValor() != null) {
                    referencias.add(new Referencia(ConfiguracaoVendas.IIiiIiiiiIIii(""),
                            ShortCutUtil.IIiiIiiiiIIii(""),
                            new String[] {ConfiguracaoVendas.IIiiIiiiiIIii("")}));
                    condicoes.add(new Condicao(ShortCutUtil.IIiiIiiiiIIii(""), Operador.IGUAL,
                            this.getEditFornecedorFiltro().getValor().getId()));
                }

                // A null or zero group id means no group filter. The group is reloaded to get its
                // code, and if that lookup returns null the group filter is skipped.
                if (!Util.longNullOuZero(this.getComboGrupoProdutoFiltro().getValor())) {
                    HierarquiaGrupoProduto hgp = HierarquiaGrupoProdutoRN.getInstance()
                            .buscarPorId(this.getComboGrupoProdutoFiltro().getValor());
                    if (hgp != null) {
                        referencias.add(new Referencia(ConfiguracaoVendas.IIiiIiiiiIIii(""),
                                ShortCutUtil.IIiiIiiiiIIii(""),
                                new String[] {ConfiguracaoVendas.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii("")}));
                        condicoes.add(new Condicao(ConfiguracaoVendas.IIiiIiiiiIIii(""), Operador.COMECE_COM, hgp.getCodigo()));
                    }
                }

                // The family filter compares the selected family id directly, without reloading
                // it.
                if (!Util.longNullOuZero(this.getComboFamiliaFiltro().getValor())) {
                    referencias.add(new Referencia(ShortCutUtil.IIiiIiiiiIIii(""),
                            ConfiguracaoVendas.IIiiIiiiiIIii(""),
                            new String[] {ShortCutUtil.IIiiIiiiiIIii("")}));
                    condicoes.add(new Condicao(ConfiguracaoVendas.IIiiIiiiiIIii(""), Operador.IGUAL,
                            this.getComboFamiliaFiltro().getValor()));
                }

                // With the box unchecked (the default and the state after clear), rows are
                // restricted to those whose flag equals NAO's id. Checking the box drops this
                // restriction, so active and inactive rows both show.
                if (!this.getCheckBoxInativoFiltro().isSelected()) {
                    referencias.add(new Referencia(ShortCutUtil.IIiiIiiiiIIii(""),
                            ConfiguracaoVendas.IIiiIiiiiIIii(""),
                            new String[] {ShortCutUtil.IIiiIiiiiIIii("")}));
                    condicoes.add(new Condicao(ConfiguracaoVendas.IIiiIiiiiIIii(""), Operador.IGUAL,
                            EnumSimNao.NAO.getId().intValue()));
                }

                // The new lists replace the controller's previous ones before the refresh, so no
                // earlier filter survives.
                this.getTablePanel().getGridControler().setCondicoes(condicoes);
                this.getTablePanel().getGridControler().setReferencias(referencias);

                this.atualizaTabela();
            });
        }
        return botaoAplicarFiltro;
    }

    /**
     * Clear only resets the fields and does not refresh the grid; apply must run afterwards. The
     * constructor's prefilter relies on this order.
     */
    public UnicoButton getBotaoLimparFiltro() {
        if (botaoLimparFiltro == null) {
            this.botaoLimparFiltro = new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""),
                    ConfiguracaoVendas.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.LIMPAR);
            botaoLimparFiltro.addActionListener(e -> {
                this.getEditPeriodoFiltro().setDataFinal(null);
                this.getEditPeriodoFiltro().setDataInicial(null);
                this.getEditNotaFiltro().setValor((Long) null);
                this.getEditProdutoFiltro().setValor((Long) null);
                this.getComboFilialFiltro().selecionarTodos();
                this.getComboStatusFiltro().setSelectedIndex(0);
                this.getEditFornecedorFiltro().setValor((Long) null);
                this.getComboGrupoProdutoFiltro().setValor(null);
                this.getComboFamiliaFiltro().setValor(null);
                this.getCheckBoxInativoFiltro().setSelected(false);
            });
        }
        return botaoLimparFiltro;
    }

    /**
     * Pricing with no command. The F6 shortcut is registered once, when the button is first
     * created.
     */
    public UnicoButton getBotaoPrecificar() {
        if (botaoPrecificar == null) {
            this.botaoPrecificar = new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""),
                    ConfiguracaoVendas.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.CALCULA_PRECO_VENDA);
            this.botaoPrecificar.setNomeAcao(ShortCutUtil.IIiiIiiiiIIii(""));
            this.configuraTeclaAtalho(KeyEvent.VK_F6, this.botaoPrecificar.getActionPerformed());
            this.botaoPrecificar.addActionListener(e -> precificar(null));
        }
        return botaoPrecificar;
    }

    public UnicoButton getBotaoPrecificarComando() {
        if (botaoPrecificarComando == null) {
            this.botaoPrecificarComando =
                    new UnicoButton(ConfiguracaoVendas.IIiiIiiiiIIii(""),
                            ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.CALCULA_PRECO_VENDA);
            this.botaoPrecificarComando
                    .setNomeAcao(ConfiguracaoVendas.IIiiIiiiiIIii(""));
            this.configuraTeclaAtalho(KeyEvent.VK_F7, this.botaoPrecificarComando.getActionPerformed());
            // Needs checked ids or a selected row. The command window opens, and pricing runs with
            // its commands only when it reports OK.
            this.botaoPrecificarComando.addActionListener(e -> {
                if (this.getTablePanel().getIdsSelecionados("").size() > 0
                        || this.isLinhaSelecionada()) {
                    JanelaComandosGestaoPreco janela = new JanelaComandosGestaoPreco();
                    janela.setVisible(true);
                    if (janela.isOk()) {
                        precificar(janela.getComandos());
                    }
                }
            });
        }
        return botaoPrecificarComando;
    }

    /**
     * Chooses between the batch pricing window and the single-cost price inclusion in the price
     * grid, depending on selection and the per-filial price setting.
     */
    private void precificar(ComandoGestaoPreco comando) {
        try {
            List<Long> idsSelecionados = this.getTablePanel().getIdsSelecionados("");

            // && binds tighter than ||, so the batch path runs when more than one id is checked,
            // or when a row is selected and prices are per filial. Example: one checked id, a
            // selected row and per-filial off goes to the single branch. No checked ids, a
            // selected row and per-filial on goes to batch with the row's id.
            if (!Util.listNullOrEmpty(idsSelecionados) && idsSelecionados.size() > 1
                    || this.isLinhaSelecionada()
                    && PrecoProdutoRN.getInstance().isPrecoPorFilial(Contexto.getInstance().getFilial())) {

                // When no ids are checked, the selected row's id is added so the batch window gets
                // exactly one id.
                if (Util.listNullOrEmpty(idsSelecionados)) {
                    idsSelecionados.add(this.getValorFromLinhaSelecionadaLong(""));
                }

                // The batch window receives this window's id, the optional command, the ids and
                // the parent window. The grid refreshes when that document closes.
                TrabalharComFrame
                        .addDocument(PrecoProdutoViewFactory.getJanelaPrecificacaoEmLote(this.getId(),
                                comando, idsSelecionados, this.gestaoCustoPreco))
                        .addDocumentComponentListener(new DocumentComponentAdapter() {
                            @Override
                            public void documentComponentClosed(DocumentComponentEvent arg0) {
                                CustoProdutoWW.this.atualizaTabela();
                            }
                        });
            } else if (this.isLinhaSelecionada()) {
                // Single case: the selected cost is loaded and passed, with the optional command,
                // to the price grid's incluir.
                this.gestaoCustoPreco.getPrecoProdutoWW()
                        .incluir(CustoProdutoRN.getInstance()
                                .buscarPorId(this.getValorFromLinhaSelecionadaLong("")), comando);
            }
        } catch (UnicoMensagemUsuarioException e) {
            // A user-message exception from either path is shown through the common error handler
            // instead of propagating.
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    /**
     * The log button (F12) opens the log window for the selected row's id. Nothing happens without
     * a selection.
     */
    public UnicoButton getBotaoLog() {
        if (botaoLog == null) {
            this.botaoLog =
                    new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""),
                            ConfiguracaoVendas.IIiiIiiiiIIii(""),
                            IconesFactory.Botoes.PROCESSAR);
            this.botaoLog.setNomeAcao(ShortCutUtil.IIiiIiiiiIIii(""));
            this.configuraTeclaAtalho(KeyEvent.VK_F12, this.botaoLog.getActionPerformed());
            this.botaoLog.addActionListener(e -> {
                if (this.isLinhaSelecionada()) {
                    try {
                        GestaoCustoPrecoLogWW custoPrecoLogWW = new GestaoCustoPrecoLogWW(null,
                                this.getValorFromLinhaSelecionadaLong(""));
                        TrabalharComFrame.addDocument(custoPrecoLogWW);
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return botaoLog;
    }

    public UnicoButton getBotaoAlterarProduto() {
        if (botaoAlterarProduto == null) {
            this.botaoAlterarProduto =
                    new UnicoButton(ConfiguracaoVendas.IIiiIiiiiIIii(""),
                            ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            this.botaoAlterarProduto
                    .setNomeAcao(ConfiguracaoVendas.IIiiIiiiiIIii(""));
            this.configuraTeclaAtalho(KeyEvent.VK_F11, this.botaoAlterarProduto.getActionPerformed());
            // Passes the selected row's value and this window to the parent, which handles the
            // product editing.
            this.botaoAlterarProduto.addActionListener(e -> {
                if (this.isLinhaSelecionada()) {
                    this.gestaoCustoPreco.alterarProduto(
                            this.getValorFromLinhaSelecionadaLong(
                                    ShortCutUtil.IIiiIiiiiIIii("")),
                            this);
                }
            });
        }
        return botaoAlterarProduto;
    }

    /**
     * Has no keyboard shortcut. It opens the average-cost window for the selected cost; isOk is
     * checked right after setVisible(true).
     */
    public UnicoButton getBotaoAlterarCustoMedio() {
        if (botaoAlterarCustoMedio == null) {
            this.botaoAlterarCustoMedio =
                    new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""),
                            ConfiguracaoVendas.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            this.botaoAlterarCustoMedio
                    .setNomeAcao(ShortCutUtil.IIiiIiiiiIIii(""));
            this.botaoAlterarCustoMedio.addActionListener(e -> {
                if (this.isLinhaSelecionada()) {
                    Long idCustoProduto = this.getValorFromLinhaSelecionadaLong("");
                    JanelaAlteracaoCustoMedio janelaAlterarCusto =
                            new JanelaAlteracaoCustoMedio(idCustoProduto);
                    janelaAlterarCusto.setVisible(true);
                    if (janelaAlterarCusto.isOk()) {
                        // The rule call runs inside UtilJanelaProgresso with the current session,
                        // the cost id and the entered value. The callable returns null because no
                        // result is used. The grid refreshes after iniciar returns.
                        new UtilJanelaProgresso<>(() -> {
                            CustoProdutoRN.getInstance().alterarCustoMedioManualmente(
                                    Contexto.getInstance().getSessao(),
                                    idCustoProduto,
                                    janelaAlterarCusto.getEditaValorCustoMedio().getValor());
                            return null;
                        },
                                ShortCutUtil.IIiiIiiiiIIii(""),
                                ConfiguracaoVendas.IIiiIiiiiIIii(""),
                                true).iniciar();
                        this.atualizaTabela();
                    }
                }
            });
        }
        return botaoAlterarCustoMedio;
    }

    /**
     * Opens the production register view when that id is set. Only when it is null or zero does it
     * fall back to the apontamento consultation. With neither id set, nothing opens.
     */
    public UnicoButton getBotaoCustoProducao() {
        if (botaoCustoProducao == null) {
            this.botaoCustoProducao =
                    new UnicoButton(ConfiguracaoVendas.IIiiIiiiiIIii(""),
                            ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.CALCULA_PRECO_VENDA);
            this.botaoCustoProducao
                    .setNomeAcao(ConfiguracaoVendas.IIiiIiiiiIIii(""));
            this.botaoCustoProducao.addActionListener(e -> {
                if (this.isLinhaSelecionada()) {
                    try {
                        CustoProduto custoProduto = CustoProdutoRN.getInstance()
                                .buscarPorId(this.getValorFromLinhaSelecionadaLong(""));
                        if (custoProduto != null) {
                            if (!Util.longNullOuZero(custoProduto.getIdRegistroProducao())) {
                                TrabalharComFrame.addDocument(new CustoProdutoProducaoTransacao(custoProduto));
                            } else if (!Util.longNullOuZero(custoProduto.getIdProducaoApontamento())) {
                                TrabalharComFrame.addDocument(new ProducaoApontamentoConsultaTransacao(this.getId(), custoProduto.getIdProducaoApontamento()));
                            }
                        }
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return botaoCustoProducao;
    }

    /**
     * Uses the checked ids, or the selected row's id when none are checked. The rule validates the
     * costs and returns the fornecedor id for the bonus window. A validation failure is shown as a
     * message and no window opens.
     */
    public UnicoButton getBotaoBonificar() {
        if (this.botaoBonificar == null) {
            this.botaoBonificar =
                    new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""),
                            ConfiguracaoVendas.IIiiIiiiiIIii(""), IconesFactory.Botoes.DESCONTO_ITEM);
            this.botaoBonificar.setNomeAcao(ShortCutUtil.IIiiIiiiiIIii(""));
            this.botaoBonificar.addActionListener((e) -> {
                if (this.getTablePanel().getIdsSelecionados("").size() > 0 || this.isLinhaSelecionada()) {
                    List<Long> idsSelecionados = this.getTablePanel().getIdsSelecionados("");

                    if (Util.listNullOrEmpty(idsSelecionados)) {
                        idsSelecionados.add(this.getValorFromLinhaSelecionadaLong(""));
                    }

                    try {
                        Long fornecedorExtenso = CustoProdutoRN.getInstance().buscarFornecedorEValidarCustosBonificacao(idsSelecionados);
                        BonificarTransacao janela
                                = new BonificarTransacao(this.getIdJanelaPai(), idsSelecionados, fornecedorExtenso);

                        // The grid refreshes when the bonus window closes.
                        TrabalharComFrame.addDocument(janela).addDocumentComponentListener(new DocumentComponentAdapter() {
                            @Override
                            public void documentComponentClosed(DocumentComponentEvent documentComponentEvent) {
                                CustoProdutoWW.this.atualizaTabela();
                            }
                        });
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }

        return botaoBonificar;
    }

    /**
     * Opens the bonus list without needing a selection, and refreshes this grid when that list
     * closes.
     */
    public UnicoButton getBotaoBonificacoes() {
        if (this.botaoBonificacoes == null) {
            this.botaoBonificacoes =
                    new UnicoButton(ConfiguracaoVendas.IIiiIiiiiIIii(""),
                            ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROMOCAOPRODUTO);
            this.botaoBonificacoes.setNomeAcao(ConfiguracaoVendas.IIiiIiiiiIIii(""));
            this.botaoBonificacoes.addActionListener(e -> {
                try {
                    TrabalharComFrame.addDocument(new BonificacaoWW(null)).addDocumentComponentListener(new DocumentComponentAdapter() {
                        @Override
                        public void documentComponentClosed(DocumentComponentEvent documentComponentEvent) {
                            CustoProdutoWW.this.atualizaTabela();
                        }
                    });
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }

        return botaoBonificacoes;
    }
}
