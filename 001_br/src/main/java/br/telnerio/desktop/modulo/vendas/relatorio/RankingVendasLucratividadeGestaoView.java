/*
 * Collects the filters for a sales-ranking and profitability report in a desktop dialog and turns
 * them into a call to RankingVendasLucratividadeGestaoRelatorio.getRelatorio. Every input
 * component is created lazily by its getter on first use and then cached, so listeners and the
 * form builder can reach any other component through its getter in any order.
 * getFormPanelParametros places the components on the form, with some rows depending on active
 * features, the licence or a brand setting. Listeners keep dependent controls in step: report type
 * drives sorting and output options, estado drives cidade, fabricante drives marca, and filial
 * drives local de estoque. executar checks the period and reads every component, including ones
 * never placed on the form.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorioRankingVendas;
import br.telnerio.commons.domain.pojo.enuns.TipoVendasRanking;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.RegiaoEntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasLucratividadeGestaoRelatorio;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.RankingVendasLucratividadeOrdem;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.desktop.FocusLostListener;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoFilialComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLocalEstoqueComboBox;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoPromptTextFieldListaEntidades;
import br.telnerio.desktop.UnicoPromptTextFieldListaProdutos;
import br.telnerio.desktop.UnicoPromptTextFieldPromocao;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.view.UnicoModeloNotaFiscalCheckBoxListComboBox;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.List;

public class RankingVendasLucratividadeGestaoView extends JanelaRelatorio2 {
    public static final long serialVersionUID = 1L;
    private UnicoPeriodoComponente editPeriodo;
    private UnicoHierarquiaComponente cbxHierarquia;
    private UnicoEnumComboBox<TipoRelatorioRankingVendas> comboTipoRelatorio;
    /**
     * Holds a fixed list of six entries; the report receives only the selected position (0 to 5),
     * not the text, so the order of the addItem calls matters.
     */
    private UnicoComboBox comboNivelTotalizador;
    private UnicoPromptTextFieldEntidade txtFornecedor;
    private UnicoPromptTextFieldEntidade editCliente;
    private UnicoPromptTextFieldEntidade editVendedor;
    private UnicoPromptTextFieldEntidade editRepositor;
    private UnicoPromptTextFieldProduto txtProduto;
    private UnicoPromptTextFieldListaProdutos txtListaProdutos;
    private UnicoHierarquiaComponente cbxFamilia;
    private UnicoCheckBox chkAbaterDevolucao;
    private UnicoCheckBox chkMostrarValoresAtuais;
    UnicoAutoCompletionComboBox comboEstado;
    private UnicoAutoCompletionComboBox comboCidade;
    private UnicoAutoCompletionComboBox comboRegiao;
    UnicoAutoCompletionComboBox comboFabricante;
    private UnicoAutoCompletionComboBox comboMarca;
    private UnicoNumberField txtNumeroPdv;
    private UnicoAutoCompletionComboBox comboUsuario;
    private UnicoCheckBox checkUsuarioInativo;
    private UnicoPromptTextFieldPromocao txtPromocao;
    private UnicoEnumComboBox<TipoVendasRanking> comboPromocao;
    private UnicoEnumComboBox<IPPT> comboIPPT;
    private UnicoEnumComboBox<RankingVendasLucratividadeOrdem> cbxOrdenacao;
    private UnicoLocalEstoqueComboBox cbxLocalEstoque;
    private UnicoEnumComboBox<TipoRegistroProduto> comboTipoRegistroProduto;
    private UnicoModeloNotaFiscalCheckBoxListComboBox cbxModelosNotaFiscal;
    private UnicoPromptTextFieldListaEntidades txtListaEntidades;
    private UnicoComboBoxPautaPreco comboPautaPreco;
    private UnicoFilialComboBox comboMultiFilial;
    private UnicoCheckBox chkImprimirNivelGrupoProduto;


    /**
     * Passes null and true to JanelaRelatorio2 along with a title from
     * ControleFactory.IIiiIiiiiIIii.
     */
    public RankingVendasLucratividadeGestaoView() {
        super(null, ControleFactory.IIiiIiiiiIIii(""), true);
    }

    /**
     * Period filter, required and preset to the first and last day of the current month from
     * DataHoraFactory; executar still checks each date for null because the user can clear them.
     */
    public UnicoPeriodoComponente getEditPeriodo() {
        if (this.editPeriodo == null) {
            this.editPeriodo = new UnicoPeriodoComponente();
            this.editPeriodo.setObrigatorio(true);
            this.editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            this.editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }

        return this.editPeriodo;
    }

    /**
     * Product group hierarchy backed by HierarquiaGrupoProdutoRN; turning off last-level-only
     * selection lets the user pick a group at any depth.
     */
    public UnicoHierarquiaComponente getCbxHierarquia() {
        if (this.cbxHierarquia == null) {
            this.cbxHierarquia = new UnicoHierarquiaComponente(ProcessoManager.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
            this.cbxHierarquia.setSelecionaApenasUltimoNivel(false);
        }

        return this.cbxHierarquia;
    }

    public UnicoPromptTextFieldProduto getTxtProduto() {
        if (this.txtProduto == null) {
            this.txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
        }

        return this.txtProduto;
    }

    public UnicoPromptTextFieldListaProdutos getTxtListaProdutos() {
        if (this.txtListaProdutos == null) {
            this.txtListaProdutos = new UnicoPromptTextFieldListaProdutos();
        }

        return this.txtListaProdutos;
    }

    public UnicoPromptTextFieldEntidade getTxtFornecedor() {
        if (this.txtFornecedor == null) {
            this.txtFornecedor = new UnicoPromptTextFieldEntidade(TipoEntidade.FORNECEDOR);
        }

        return this.txtFornecedor;
    }

    public UnicoPromptTextFieldEntidade getEditCliente() {
        if (this.editCliente == null) {
            this.editCliente = new UnicoPromptTextFieldEntidade(TipoEntidade.CLIENTE);
        }

        return this.editCliente;
    }

    public UnicoPromptTextFieldEntidade getEditVendedor() {
        if (this.editVendedor == null) {
            this.editVendedor = new UnicoPromptTextFieldEntidade(TipoEntidade.REPRESENTANTE);
        }

        return this.editVendedor;
    }

    public UnicoPromptTextFieldEntidade getEditRepositor() {
        if (this.editRepositor == null) {
            this.editRepositor = new UnicoPromptTextFieldEntidade(TipoEntidade.REPOSITOR);
        }

        return this.editRepositor;
    }

    /**
     * Sort order for the report; the report-type listener shows or hides it and adds or removes
     * its QUANTIDADE entry.
     */
    public UnicoEnumComboBox<RankingVendasLucratividadeOrdem> getCbxOrdenacao() {
        if (this.cbxOrdenacao == null) {
            this.cbxOrdenacao = new UnicoEnumComboBox(RankingVendasLucratividadeOrdem.class, ControleFactory.IIiiIiiiiIIii(""));
        }

        return this.cbxOrdenacao;
    }

    /**
     * Report type combo; its item listener is the central rule that decides which of the dependent
     * options are usable for each report type.
     */
    public UnicoEnumComboBox<TipoRelatorioRankingVendas> getComboTipoRelatorio() {
        if (this.comboTipoRelatorio == null) {
            this.comboTipoRelatorio = new UnicoEnumComboBox(TipoRelatorioRankingVendas.class, ProcessoManager.IIiiIiiiiIIii(""));
            // Runs on every item change of the combo, so it must be idempotent: it recomputes
            // visibility and enablement from the current value rather than toggling.
            this.comboTipoRelatorio.addItemListener(e -> {
                // Sorting is hidden only for SINTETICO and SINTETICO_DIARIO and visible for every
                // other type, including an empty selection.
                this.getCbxOrdenacao().setVisible(!(this.getComboTipoRelatorio().getValor() == TipoRelatorioRankingVendas.SINTETICO) && !(this.getComboTipoRelatorio().getValor() == TipoRelatorioRankingVendas.SINTETICO_DIARIO));
                // SINTETICO_GRUPO cannot be sorted by QUANTIDADE, so that option is removed; the
                // other branch removes and then re-adds it, which leaves exactly one QUANTIDADE
                // entry, placed at the end, however many times the type changes.
                if (TipoRelatorioRankingVendas.SINTETICO_GRUPO.equals(this.getComboTipoRelatorio().getValor())) {
                    this.getCbxOrdenacao().removeItem(RankingVendasLucratividadeOrdem.QUANTIDADE);
                } else {
                    this.getCbxOrdenacao().removeItem(RankingVendasLucratividadeOrdem.QUANTIDADE);
                    this.getCbxOrdenacao().addItem(RankingVendasLucratividadeOrdem.QUANTIDADE);
                }

                // The totalizer level only applies to SINTETICO_GRUPO and is disabled for every
                // other type, matching its disabled initial state.
                this.getComboNivelTotalizador().setEnabled(TipoRelatorioRankingVendas.SINTETICO_GRUPO.equals(this.comboTipoRelatorio.getValor()));
                // Showing current values is only offered for ANALITICO; any tick already set stays
                // as it is when the box becomes disabled.
                this.getChkMostrarValoresAtuais().setEnabled(TipoRelatorioRankingVendas.ANALITICO.equals(this.comboTipoRelatorio.getValor()));
                // The flag is true for ANALITICO, ANALITICO_GRUPO and SINTETICO_GRUPO. For
                // example, SINTETICO_DIARIO gives false, so the box below is unticked and then
                // hidden.
                boolean b;
                if (!TipoRelatorioRankingVendas.ANALITICO_GRUPO.equals(this.comboTipoRelatorio.getValor()) && !TipoRelatorioRankingVendas.ANALITICO.equals(this.comboTipoRelatorio.getValor())) {
                    b = TipoRelatorioRankingVendas.SINTETICO_GRUPO.equals(this.comboTipoRelatorio.getValor());
                } else {
                    b = true;
                }

                // Unticking before hiding fires that checkbox's own listener, which puts the
                // output choice back to PDF and re-enables the other formats, so a hidden tick
                // cannot keep the output locked to Excel.
                if (!b) {
                    this.getChkImprimirNivelGrupoProduto().setSelected(false);
                }

                this.getChkImprimirNivelGrupoProduto().setVisible(b);
                // Rows were shown or hidden, so the form is repacked to recompute its layout.
                this.getUnicoFormPanel().repackAllForms();
            });
        }

        return this.comboTipoRelatorio;
    }

    /**
     * The report receives getSelectedIndex rather than the text, so the positions of the six items
     * are what count; the combo starts disabled until the report type is SINTETICO_GRUPO.
     */
    public UnicoComboBox getComboNivelTotalizador() {
        if (this.comboNivelTotalizador == null) {
            this.comboNivelTotalizador = new UnicoComboBox(ControleFactory.IIiiIiiiiIIii(""));
            this.comboNivelTotalizador.addItem("");
            this.comboNivelTotalizador.addItem("");
            this.comboNivelTotalizador.addItem("");
            this.comboNivelTotalizador.addItem(ProcessoManager.IIiiIiiiiIIii(""));
            this.comboNivelTotalizador.addItem(ControleFactory.IIiiIiiiiIIii(""));
            this.comboNivelTotalizador.addItem(ProcessoManager.IIiiIiiiiIIii(""));
            this.comboNivelTotalizador.setEnabled(false);
        }

        return this.comboNivelTotalizador;
    }

    /**
     * Family hierarchy backed by FamiliaProdutoRN; it appears on the form only when the
     * FAMILIA_PRODUTO feature is active, but executar reads its value in every case.
     */
    private UnicoHierarquiaComponente getCbxFamilia() {
        if (this.cbxFamilia == null) {
            this.cbxFamilia = new UnicoHierarquiaComponente(ControleFactory.IIiiIiiiiIIii(""), null, FamiliaProdutoRN.getInstance());
            this.cbxFamilia.setSelecionaApenasUltimoNivel(false);
        }

        return this.cbxFamilia;
    }

    public UnicoPromptTextFieldPromocao getTxtPromocao() {
        if (this.txtPromocao == null) {
            this.txtPromocao = new UnicoPromptTextFieldPromocao();
        }

        return this.txtPromocao;
    }

    /**
     * Promotion type filter that controls whether a specific promotion can be entered.
     */
    public UnicoEnumComboBox<TipoVendasRanking> getComboPromocao() {
        if (this.comboPromocao == null) {
            this.comboPromocao = new UnicoEnumComboBox(TipoVendasRanking.class, ProcessoManager.IIiiIiiiiIIii(""));
            // Uses an action listener, so it runs on each selection, even when the same item is
            // picked again.
            this.comboPromocao.addActionListener(arg0 -> {
                // The promotion field is disabled only when the third entry of TipoVendasRanking,
                // position 2, is selected; any other position enables it.
                this.getTxtPromocao().setEnabled(this.getComboPromocao().getSelectedIndex() != 2);
                // Clears any chosen promotion on every change, so a promotion left over from an
                // earlier type is never sent with a type that disables the field.
                this.getTxtPromocao().setValor((Long)null);
            });
        }

        return this.comboPromocao;
    }

    public UnicoEnumComboBox<IPPT> getComboIPPT() {
        if (this.comboIPPT == null) {
            // Built from IPPT.getListaEnumRelatorio rather than all IPPT values, so only the
            // entries in that list can be chosen.
            this.comboIPPT = new UnicoEnumComboBox(IPPT.class, IPPT.getListaEnumRelatorio(), true, ControleFactory.IIiiIiiiiIIii(""));
        }

        return this.comboIPPT;
    }

    /**
     * Checks the period and then gathers every filter into one report call; a missing date stops
     * the run with a user message before any report work starts.
     */
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // Start and end dates are checked separately, so the user message says which one is
        // missing; both come from the same period component.
        if (this.getEditPeriodo().getDataInicial() == null) {
            throw new UnicoMensagemUsuarioException(ProcessoManager.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
        } else if (this.getEditPeriodo().getDataFinal() == null) {
            throw new UnicoMensagemUsuarioException(ProcessoManager.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
        } else {
            // The list fields hold whole objects, but the report takes only their ids, so an empty
            // field becomes a null id.
            Long idLista = null;
            if (this.getTxtListaProdutos().getValor() != null) {
                idLista = this.getTxtListaProdutos().getValor().getId();
            }

            Long listaEntidades = null;
            if (this.getTxtListaEntidades().getValor() != null) {
                listaEntidades = this.getTxtListaEntidades().getValor().getId();
            }

            RankingVendasLucratividadeGestaoRelatorio relatorio = new RankingVendasLucratividadeGestaoRelatorio();
            // Cost is always calculated with TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_DATA; no
            // component sets it. Cidade, região, estado, fabricante, marca, usuário and local de
            // estoque are passed as Long ids, the totalizer as its index, and the filiais as the
            // multi-filial selection. Components left off the form by a feature check are still
            // created here by their getters and send whatever an untouched component holds.
            return relatorio.getRelatorio(Contexto.getInstance().getSessao(), this.getEditPeriodo().getDataInicial(), this.getEditPeriodo().getDataFinal(), this.getTxtFornecedor().getValor(), this.getEditCliente().getValor(), this.getCbxHierarquia().getValor(), this.getTxtProduto().getValor(), this.getComboMultiFilial().getFiliais(), this.getSaidaRelatorio(), this.getEditVendedor().getValor(), this.getCbxFamilia().getValor(), (TipoRelatorioRankingVendas)this.getComboTipoRelatorio().getSelectedItem(), TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_DATA, this.getChkAbaterDevolucao().isSelected(), (TipoVendasRanking)this.getComboPromocao().getValor(), this.getTxtPromocao().getValor(), (RankingVendasLucratividadeOrdem)this.getCbxOrdenacao().getValor(), (IPPT)this.getComboIPPT().getValor(), this.getComboCidade().getValorLong(), this.getComboRegiao().getValorLong(), this.getComboEstado().getValorLong(), this.getComboNivelTotalizador().getSelectedIndex(), (TipoRegistroProduto)this.getComboTipoRegistroProduto().getValor(), this.getChkMostrarValoresAtuais().isSelected(), this.getEditRepositor().getValor(), this.getCbxModelosNotaFiscalFiscal().getValor(), this.getComboFabricante().getValorLong(), this.getComboMarca().getValorLong(), this.getTxtNumeroPdv().getValor().intValue(), this.getComboUsuario().getValorLong(), idLista, listaEntidades, this.getComboPautaPreco().getValor(), this.getChkImprimirNivelGrupoProduto().isSelected(), this.getCbxLocalEstoque().getValorLong());
        }
    }

    public UnicoFormPanel<?> getFormPanelParametros() {
        // Builds the parameter panel in a single form; the order of the addFormComponente calls is
        // the order shown on screen.
        UnicoFormPanel<?> detailPanel = new UnicoFormPanel();
        UnicoForm form = new UnicoForm(ProcessoManager.IIiiIiiiiIIii(""));
        // The first two arguments are labels from ControleFactory.IIiiIiiiiIIii or
        // ProcessoManager.IIiiIiiiiIIii, followed by the component, a width, and two flags.
        form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), this.getComboMultiFilial(), 50, false, true);
        form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), this.getEditPeriodo(), 50, false, true);
        form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), this.getComboPautaPreco(), 50, false, true);
        form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), this.getComboTipoRegistroProduto(), 30, false, true);
        form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), this.getCbxHierarquia(), 50, false, true);
        // Family is placed only when the FAMILIA_PRODUTO feature is active; the same check also
        // controls the product list rows below.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), this.getCbxFamilia(), 50, false, true);
        }

        // Each prompt field is added with false as its last flag, then its text display with true,
        // so the code and its description form a pair; estado, usuário and tipo de relatório use
        // the same false-then-true pattern with their next component.
        form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), "", this.getTxtFornecedor(), 25, false, false);
        form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, this.getTxtFornecedor().getTextDisplay(), 50, false, true);
        form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), this.getTxtProduto(), 25, false, false);
        form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, this.getTxtProduto().getTextDisplay(), 50, false, true);
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
            form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), this.getTxtListaProdutos(), 25, false, false);
            form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, this.getTxtListaProdutos().getTextDisplay(), 50, false, true);
        }

        form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), "", this.getEditCliente(), 25, false, false);
        form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, this.getEditCliente().getTextDisplay(), 50, false, true);
        // The entity list filter is offered only under a Plus licence.
        if (LicencaManager.getInstance().isPlus()) {
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), this.getTxtListaEntidades(), 25, false, false);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, this.getTxtListaEntidades().getTextDisplay(), 50, false, true);
        }

        form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), this.getEditVendedor(), 25, false, false);
        form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, this.getEditVendedor().getTextDisplay(), 50, false, true);
        // Repositor appears only when the REPOSITOR feature is active.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REPOSITOR)) {
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), this.getEditRepositor(), 25, false, false);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, this.getEditRepositor().getTextDisplay(), 50, false, true);
        }

        form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), this.getTxtPromocao(), 25, false, false);
        form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, this.getTxtPromocao().getTextDisplay(), 50, false, true);
        // Fabricante and marca are placed only when MarcaRN says brand and manufacturer should be
        // shown.
        if (MarcaRN.getInstance().isExibirMarcaFabricante()) {
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), this.getComboFabricante(), 50, false, true);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), this.getComboMarca(), 50, false, true);
        }

        // The invoice model selector gets width 76, the widest on the form.
        form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), this.getCbxModelosNotaFiscalFiscal(), 76, false, true);
        form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), this.getCbxLocalEstoque(), 50, false, true);
        // Estado sits before cidade because the city list is loaded from the chosen state.
        form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), this.getComboEstado(), 10, false, false);
        form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), this.getComboCidade(), 50, false, true);
        form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), this.getComboRegiao(), 50, false, true);
        form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), this.getComboIPPT(), 50, false, true);
        form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), this.getTxtNumeroPdv(), 10, false, true);
        form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), this.getComboUsuario(), 45, false, false);
        form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, this.getCheckUsuarioInativo(), 30, false, true);
        form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), this.getComboPromocao(), 30, false, true);
        // The report type and the totalizer level share a row; changing the type enables or
        // disables the level.
        form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), this.getComboTipoRelatorio(), 30, false, false);
        form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), this.getComboNivelTotalizador(), 10, false, true);
        form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), this.getCbxOrdenacao(), 30, false, true);
        form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), "", this.getChkAbaterDevolucao(), 35, false, true);
        form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), "", this.getChkMostrarValoresAtuais(), 70, false, true);
        form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), "", this.getChkImprimirNivelGrupoProduto(), 70, false, true);
        // The form is added to the panel with true as the last argument, and the panel is returned
        // to the caller.
        detailPanel.add(ControleFactory.IIiiIiiiiIIii(""), form, true);
        return detailPanel;
    }

    public UnicoCheckBox getChkAbaterDevolucao() {
        if (this.chkAbaterDevolucao == null) {
            this.chkAbaterDevolucao = new UnicoCheckBox(ProcessoManager.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
        }

        return this.chkAbaterDevolucao;
    }

    /**
     * Checkbox for current values, enabled only for the ANALITICO report type.
     */
    public UnicoCheckBox getChkMostrarValoresAtuais() {
        if (this.chkMostrarValoresAtuais == null) {
            this.chkMostrarValoresAtuais = new UnicoCheckBox(ProcessoManager.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
            // Ticking it switches the output to landscape; unticking leaves the orientation as it
            // is.
            this.chkMostrarValoresAtuais.addItemListener(e -> {
                if (this.chkMostrarValoresAtuais.isSelected()) {
                    this.getSaidaImpressaoPanel().getRadPaisagem().setSelected(true);
                }

            });
        }

        return this.chkMostrarValoresAtuais;
    }

    /**
     * Stock location filter, visible only when the LOCAL_ESTOQUE feature is active; its choices
     * are limited by atualizarCbxLocalEstoque to the selected filiais.
     */
    public UnicoLocalEstoqueComboBox getCbxLocalEstoque() {
        if (this.cbxLocalEstoque == null) {
            this.cbxLocalEstoque = new UnicoLocalEstoqueComboBox(ProcessoManager.IIiiIiiiiIIii(""), null);
            this.cbxLocalEstoque.setVisible(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE));
        }

        return this.cbxLocalEstoque;
    }

    /**
     * Called when the multi-filial combo loses focus. An empty or null selection is treated as
     * every filial, so locations from all filiais are offered instead of none.
     */
    private void atualizarCbxLocalEstoque() {
        List listaIdFilial = this.getComboMultiFilial().getListaIdSelecionado();
        if (Util.listNullOrEmpty(listaIdFilial)) {
            listaIdFilial = FilialRN.getInstance().buscarListaIdFiliais();
        }

        this.getCbxLocalEstoque().setListaIdFilial(listaIdFilial);
    }

    public UnicoAutoCompletionComboBox getComboEstado() {
        if (this.comboEstado == null) {
            // Anonymous subclass so that every setValor, including ones made by code and not by
            // typing, reloads the city list for the new state.
            this.comboEstado = new UnicoAutoCompletionComboBox(ControleFactory.IIiiIiiiiIIii(""), 16) {
                public static final long serialVersionUID = 8759777311112818345L;

                public void setValor(Object o) {
                    super.setValor(o);
                    RankingVendasLucratividadeGestaoView.this.carregaComboCidade();
                }
            };
            this.comboEstado.setRegraNegocio(EstadoRN.getInstance());
            this.comboEstado.setObrigatorio(false);
            // Watches the editor text component so that typed changes also reload cities; the
            // value at focus gain is kept to compare on focus loss.
            this.comboEstado.getEditor().getEditorComponent().addFocusListener(new FocusListener() {
                private Object valorAntigo;

                public void focusGained(FocusEvent e) {
                    this.valorAntigo = RankingVendasLucratividadeGestaoView.this.comboEstado.getValor();
                }

                public void focusLost(FocusEvent e) {
                    Object estadoEscolhido = RankingVendasLucratividadeGestaoView.this.getComboEstado().getValor();
                    // Reloads when the new state is non-null and either differs from the old one
                    // or the old one was null. Clearing the state, or leaving it unchanged, does
                    // not reload, so the city list keeps its previous contents.
                    if (estadoEscolhido != null && this.valorAntigo != null && !estadoEscolhido.equals(this.valorAntigo) || estadoEscolhido != null && this.valorAntigo == null) {
                        RankingVendasLucratividadeGestaoView.this.carregaComboCidade();
                    }

                }
            });
        }

        return this.comboEstado;
    }

    /**
     * Reloads the city combo through the loader set in getComboCidade, which reads the current
     * state.
     */
    public void carregaComboCidade() {
        this.getComboCidade().atualizaDados();
    }

    public UnicoAutoCompletionComboBox getComboCidade() {
        if (this.comboCidade == null) {
            this.comboCidade = new UnicoAutoCompletionComboBox(ProcessoManager.IIiiIiiiiIIii(""), 15);
            // Loader runs on each reload. A null or zero state id yields null, so no cities are
            // listed until a state is chosen; otherwise CidadeRN supplies the cities of that
            // state.
            this.comboCidade.setCarregarComboboxListener(() -> {
                Long idEstado = this.getComboEstado().getValorLong();
                return !Util.longNullOuZero(idEstado) ? CidadeRN.getInstance().getComboPorEstado(idEstado) : null;
            });
            this.comboCidade.setObrigatorio(false);
        }

        return this.comboCidade;
    }

    /**
     * Region filter backed by RegiaoEntidadeRN; executar passes its value as a Long id.
     */
    public UnicoAutoCompletionComboBox getComboRegiao() {
        if (this.comboRegiao == null) {
            this.comboRegiao = new UnicoAutoCompletionComboBox(ControleFactory.IIiiIiiiiIIii(""), null);
            this.comboRegiao.setRegraNegocio(RegiaoEntidadeRN.getInstance());
        }

        return this.comboRegiao;
    }

    public UnicoEnumComboBox<TipoRegistroProduto> getComboTipoRegistroProduto() {
        if (this.comboTipoRegistroProduto == null) {
            // Product record type filter; the true argument is passed to UnicoEnumComboBox
            // alongside the enum class.
            this.comboTipoRegistroProduto = new UnicoEnumComboBox(TipoRegistroProduto.class, true, ProcessoManager.IIiiIiiiiIIii(""));
        }

        return this.comboTipoRegistroProduto;
    }

    public UnicoModeloNotaFiscalCheckBoxListComboBox getCbxModelosNotaFiscalFiscal() {
        if (this.cbxModelosNotaFiscal == null) {
            this.cbxModelosNotaFiscal = new UnicoModeloNotaFiscalCheckBoxListComboBox();
        }

        return this.cbxModelosNotaFiscal;
    }

    public UnicoAutoCompletionComboBox getComboFabricante() {
        if (this.comboFabricante == null) {
            // Anonymous subclass so that any setValor on the manufacturer reloads the brand list,
            // using the same pattern as the estado combo.
            this.comboFabricante = new UnicoAutoCompletionComboBox(ControleFactory.IIiiIiiiiIIii(""), null) {
                public void setValor(Object obj) {
                    super.setValor(obj);
                    RankingVendasLucratividadeGestaoView.this.carregaComboMarca();
                }
            };
            // Manufacturers are entities of type FABRICANTE, loaded through EntidadeRN.
            this.comboFabricante.setCarregarComboboxListener(() -> EntidadeRN.getInstance().getSelectCombo(TipoEntidade.FABRICANTE));
            this.comboFabricante.addFocusListener(new FocusAdapter() {
                private Object valorAntigo = null;

                public void focusGained(FocusEvent e) {
                    this.valorAntigo = RankingVendasLucratividadeGestaoView.this.comboFabricante.getValor();
                }

                public void focusLost(FocusEvent arg0) {
                    Object auxFabricante = RankingVendasLucratividadeGestaoView.this.getComboFabricante().getValor();
                    // On focus loss, brands are reloaded when the manufacturer is now empty or
                    // differs from its value at focus gain. Unlike carregaComboMarca, this path
                    // also reloads when the manufacturer is cleared, so the brand list follows a
                    // null manufacturer id.
                    if (auxFabricante == null || !auxFabricante.equals(this.valorAntigo)) {
                        RankingVendasLucratividadeGestaoView.this.getComboMarca().atualizaDados();
                    }

                }
            });
        }

        return this.comboFabricante;
    }

    public UnicoAutoCompletionComboBox getComboMarca() {
        if (this.comboMarca == null) {
            this.comboMarca = new UnicoAutoCompletionComboBox(ProcessoManager.IIiiIiiiiIIii(""), null);
            // Brand loader filters by the current manufacturer id, read at load time, so the list
            // follows whichever manufacturer is selected when atualizaDados runs.
            this.comboMarca.setCarregarComboboxListener(() -> MarcaRN.getInstance().getSelectCombo(this.getComboFabricante().getValorLong()));
        }

        return this.comboMarca;
    }

    /**
     * Called from the manufacturer's setValor; it reloads brands only when a manufacturer is set,
     * so clearing it through setValor leaves the current brand list in place.
     */
    final void carregaComboMarca() {
        if (this.getComboFabricante().getValor() != null) {
            this.getComboMarca().atualizaDados();
        }

    }

    /**
     * Terminal (PDV) number; executar calls intValue on its value to get the int the report needs.
     */
    private UnicoNumberField getTxtNumeroPdv() {
        if (this.txtNumeroPdv == null) {
            this.txtNumeroPdv = new UnicoNumberField("", ControleFactory.IIiiIiiiiIIii(""));
        }

        return this.txtNumeroPdv;
    }

    /**
     * The user list comes from UsuarioRN and includes or leaves out inactive users based on the
     * checkbox state at the moment the list is loaded.
     */
    private UnicoAutoCompletionComboBox getComboUsuario() {
        if (this.comboUsuario == null) {
            this.comboUsuario = new UnicoAutoCompletionComboBox(ProcessoManager.IIiiIiiiiIIii(""), null);
            this.comboUsuario.setRegraNegocio(UsuarioRN.getInstance());
            this.comboUsuario.setCarregarComboboxListener(() -> UsuarioRN.getInstance().getComboUsuarios(this.getCheckUsuarioInativo().isSelected()));
        }

        return this.comboUsuario;
    }

    private UnicoCheckBox getCheckUsuarioInativo() {
        if (this.checkUsuarioInativo == null) {
            this.checkUsuarioInativo = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""), "");
        }

        return this.checkUsuarioInativo;
    }

    private UnicoPromptTextFieldListaEntidades getTxtListaEntidades() {
        if (this.txtListaEntidades == null) {
            this.txtListaEntidades = new UnicoPromptTextFieldListaEntidades();
        }

        return this.txtListaEntidades;
    }

    public UnicoComboBoxPautaPreco getComboPautaPreco() {
        if (this.comboPautaPreco == null) {
            this.comboPautaPreco = new UnicoComboBoxPautaPreco(true);
            // Turns off the return-zero-when-nothing-selected option of UnicoComboBoxPautaPreco
            // before its value is passed to the report.
            this.comboPautaPreco.setRetornarZeroSeNenhumSelecionado(false);
        }

        return this.comboPautaPreco;
    }

    /**
     * Multi-filial selector whose chosen filiais go to the report and also limit the stock
     * locations offered.
     */
    public UnicoFilialComboBox getComboMultiFilial() {
        if (this.comboMultiFilial == null) {
            this.comboMultiFilial = new UnicoFilialComboBox(null, "", null, false);
            // The stock location list is refreshed whenever the filial selector loses focus, so it
            // reflects the latest filial choice before the user moves on to that combo.
            this.comboMultiFilial.addFocusListener((FocusLostListener)(arg0) -> this.atualizarCbxLocalEstoque());
        }

        return this.comboMultiFilial;
    }

    /**
     * Option to print the product-group level, shown only for ANALITICO, ANALITICO_GRUPO and
     * SINTETICO_GRUPO and tied to the output format.
     */
    public UnicoCheckBox getChkImprimirNivelGrupoProduto() {
        if (this.chkImprimirNivelGrupoProduto == null) {
            this.chkImprimirNivelGrupoProduto = new UnicoCheckBox(ProcessoManager.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
            // Keeps the output options consistent with the tick: ticked forces Excel; unticked
            // goes back to PDF.
            this.chkImprimirNivelGrupoProduto.addItemListener((e) -> {
                boolean isSelected = this.chkImprimirNivelGrupoProduto.isSelected();
                // Both radio buttons are set from the same flag, so exactly one of Excel or PDF
                // ends up selected.
                this.getSaidaImpressaoPanel().getRadExcel().setSelected(isSelected);
                this.getSaidaImpressaoPanel().getRadPdf().setSelected(!isSelected);
                // While ticked, HTML, PDF and text output are disabled so only Excel can be
                // chosen; unticking enables them again.
                this.getSaidaImpressaoPanel().getRadHtml().setEnabled(!isSelected);
                this.getSaidaImpressaoPanel().getRadPdf().setEnabled(!isSelected);
                this.getSaidaImpressaoPanel().getRadArquivoTexto().setEnabled(!isSelected);
            });
        }

        return this.chkImprimirNivelGrupoProduto;
    }
}
