/*
 * Builds the parameter window for the CarteiraPedidosRelatorio report and runs that report with
 * the values entered. Every input widget is created lazily by its own getter.
 * getFormPanelParametros, which lays the widgets out, and executar, which reads them, therefore
 * share one instance per field whatever order they are called in. A widget left off the form is
 * still created, with its defaults, when executar reads it. Listeners on the grouping radio group
 * and on several checkboxes keep dependent controls consistent and switch the print panel between
 * landscape and portrait. desabilitaHabilitaPorAgrupamentoChebox is the shared routine those
 * listeners end in.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEstoqueCarteiraPedidos;
import br.telnerio.commons.domain.pojo.enuns.TipoImpressaoCarteiraPedidos;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorio;
import br.telnerio.commons.domain.regranegocio.CondicaoPagamentoCommonRN;
import br.telnerio.commons.domain.regranegocio.RotaCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PermissaoAcaoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.TipoPedidoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.commons.modulo.vendas.relatorio.CarteiraPedidosRelatorio;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.AgrupamentoCarteiraPedidos;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.FiltroStatusCarteiraPedidos;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.OrdenacaoCarteiraPedidos;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumButtonGroup;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.ShortCutUtil;
import br.telnerio.desktop.util.UtilDesktop;

import java.util.Arrays;
import java.util.List;

import javax.swing.event.ChangeEvent;

/**
 * Each field below stays null until its getter first runs. Code in this class reaches the widgets
 * through the getters, never through the fields, so none of these accesses can see a null.
 */
public class CarteiraPedidosView extends JanelaRelatorio2 {

    public static final long serialVersionUID = 9158888542609379506L;
    private UnicoPeriodoComponente editPeriodo;
    private UnicoPeriodoComponente editPeriodoEntrega;
    private UnicoEscolhaEmpresaFilial cbxFilial;
    private UnicoEnumButtonGroup<FiltroStatusCarteiraPedidos> statusEnumGroup;
    private UnicoEnumButtonGroup<AgrupamentoCarteiraPedidos> agrupamentoEnumGroup;
    private UnicoEnumButtonGroup<OrdenacaoCarteiraPedidos> ordenacaoEnumGroup;
    private UnicoEnumButtonGroup<TipoRelatorio> comboTipoRelatorio;
    private UnicoEnumButtonGroup<TipoImpressaoCarteiraPedidos> comboTipoImpressao;
    private UnicoEnumButtonGroup<TipoEstoqueCarteiraPedidos> radioTipoEstoque;
    private UnicoCheckBox checkItens;
    private UnicoCheckBox checkVariacoes;
    private UnicoCheckBox checkInfoAdicionalItens;
    private UnicoCheckBox checkPesoPedido;
    private UnicoCheckBox checkLucroBruto;
    private UnicoCheckBox checkEpacamentoAnotacao;
    private UnicoHierarquiaComponente cbxHierarquia;
    private UnicoPromptTextFieldEntidade txtCliente;
    private UnicoPromptTextFieldEntidade txtVendedor;
    private UnicoPromptTextFieldEntidade txtFornecedor;
    private UnicoPromptTextFieldProduto txtProduto;
    private UnicoAutoCompletionComboBox comboRota;
    private UnicoAutoCompletionComboBox comboTipoPedido;
    private UnicoAutoCompletionComboBox comboCondicaoPagamento;
    private UnicoTableComboBox comboPedido;

    /**
     * The superclass receives a null first argument and true as the third; the report is produced
     * later by executar, not here.
     */
    public CarteiraPedidosView() {
        super(null, ShortCutUtil.IIiiIiiiiIIii(""), true);
    }

    public UnicoHierarquiaComponente getCbxHierarquia() {
        if (this.cbxHierarquia == null) {
            // The hierarchy widget is backed by HierarquiaGrupoProdutoRN. Its value goes to the
            // report as a filter argument, and it is configured once, on first creation only.
            this.cbxHierarquia = new UnicoHierarquiaComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
            this.cbxHierarquia.setSelecionaApenasUltimoNivel(true);
        }
        return this.cbxHierarquia;
    }

    /**
     * Unlike the delivery period below, this period is pre-filled from DataHoraFactory with the
     * first and last day of the current month. An untouched form therefore filters on the current
     * month.
     */
    public UnicoPeriodoComponente getEditPeriodo() {
        if (this.editPeriodo == null) {
            this.editPeriodo = new UnicoPeriodoComponente();
            this.editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            this.editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return this.editPeriodo;
    }

    /**
     * No dates are set here, so the delivery-period filter starts with whatever
     * UnicoPeriodoComponente holds by default.
     */
    public UnicoPeriodoComponente getEditPeriodoEntrega() {
        if (this.editPeriodoEntrega == null) {
            this.editPeriodoEntrega = new UnicoPeriodoComponente();
        }
        return this.editPeriodoEntrega;
    }

    public UnicoEscolhaEmpresaFilial getCbxFilial() {
        if (null == this.cbxFilial) {
            this.cbxFilial = new UnicoEscolhaEmpresaFilial();
        }
        return this.cbxFilial;
    }

    /**
     * Each entity prompt is restricted by its TipoEntidade array: REPRESENTANTE here, FORNECEDOR
     * and CLIENTE in the next two getters.
     */
    private UnicoPromptTextFieldEntidade getTxtVendedor() {
        if (this.txtVendedor == null) {
            this.txtVendedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{TipoEntidade.REPRESENTANTE});
        }
        return this.txtVendedor;

    }

    public UnicoPromptTextFieldEntidade getTxtFornecedor() {
        if (this.txtFornecedor == null) {
            this.txtFornecedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{TipoEntidade.FORNECEDOR});
        }
        return this.txtFornecedor;
    }

    public UnicoPromptTextFieldEntidade getTxtCliente() {
        if (this.txtCliente == null) {
            this.txtCliente = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{TipoEntidade.CLIENTE});
        }
        return this.txtCliente;
    }

    public UnicoPromptTextFieldProduto getTxtProduto() {
        if (this.txtProduto == null) {
            this.txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
        }
        return this.txtProduto;

    }

    /**
     * The rota combo is created even when the EXPEDICAO module is off, because executar always
     * calls getValorLong on it. The form shows it only when the module is active.
     */
    private UnicoAutoCompletionComboBox getComboRota() {
        if (this.comboRota == null) {
            this.comboRota = new UnicoAutoCompletionComboBox(ShortCutUtil.IIiiIiiiiIIii(""), 1341);
            this.comboRota.setRegraNegocio(RotaCommonRN.getInstance());
        }
        return this.comboRota;
    }

    private UnicoAutoCompletionComboBox getComboTipoPedido() {
        if (this.comboTipoPedido == null) {
            this.comboTipoPedido = new UnicoAutoCompletionComboBox(AtualizadorArquivos.IIiiIiiiiIIii(""), 1427);
            this.comboTipoPedido.setRegraNegocio(TipoPedidoRN.getInstance());
        }
        return this.comboTipoPedido;
    }

    /**
     * The order picker lists open DAVs of the two types PEDIDO and PEDIDO_FATURAMENTO. Because the
     * grid controller is built inside the null check, it uses the session current at first
     * creation and is not rebuilt later.
     */
    private UnicoTableComboBox getComboPedido() {
        if (this.comboPedido == null) {
            this.comboPedido = new UnicoTableComboBox(ShortCutUtil.IIiiIiiiiIIii(""), null);
            this.comboPedido.setGridControler(DavRN.getInstance().getGridDavAbertas(Contexto.getInstance().getSessao(), new TipoDocumentoDAV[]{TipoDocumentoDAV.PEDIDO, TipoDocumentoDAV.PEDIDO_FATURAMENTO}));
            this.comboPedido.setColunaPesquisa(1);
        }
        return this.comboPedido;
    }

    public UnicoCheckBox getCheckPesoPedido() {
        if (checkPesoPedido == null) {
            checkPesoPedido = new UnicoCheckBox(AtualizadorArquivos.IIiiIiiiiIIii(""), "");
            // (1 << 2) is 4, so the argument is true and the weight checkbox starts enabled.
            // desabilitaHabilitaPorAgrupamentoChebox disables and clears it for product-like
            // groupings.
            checkPesoPedido.setEnabled((1 << 2) != 0);

        }
        return checkPesoPedido;
    }

    private UnicoEnumButtonGroup<AgrupamentoCarteiraPedidos> getAgrupamentoEnumGroup() {
        if (agrupamentoEnumGroup == null) {
            agrupamentoEnumGroup = new UnicoEnumButtonGroup<AgrupamentoCarteiraPedidos>(ShortCutUtil.IIiiIiiiiIIii(""), AgrupamentoCarteiraPedidos.class) {
                // Hides groupings whose module, feature or license is not available
                @Override
                protected List<AgrupamentoCarteiraPedidos> getListaValoresEnum() {
                    // List.remove(Object) removes the first equal element and does nothing when
                    // the value is absent, so each check below is independent. Several groupings
                    // can be dropped from the same list.
                    final List<AgrupamentoCarteiraPedidos> listaValoresEnum = super.getListaValoresEnum();
                    if (!ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
                        listaValoresEnum.remove(AgrupamentoCarteiraPedidos.ROTA);
                    }
                    if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
                        listaValoresEnum.remove(AgrupamentoCarteiraPedidos.FAMILIA);
                    }
                    // The MARCA option depends on the license check in isMostrarMarca, not on a
                    // module or feature flag like the two checks above.
                    if (!isMostrarMarca()) {
                        listaValoresEnum.remove(AgrupamentoCarteiraPedidos.MARCA);
                    }
                    return listaValoresEnum;
                }
            };
            // The default is set before the item listener is attached, so choosing CLIENTE here
            // runs neither the listener nor desabilitaHabilitaPorAgrupamentoChebox. The initial
            // checkbox states come from each checkbox getter instead.
            agrupamentoEnumGroup.setValor(AgrupamentoCarteiraPedidos.CLIENTE);

            agrupamentoEnumGroup.addItemListener(e -> {
                if (AgrupamentoCarteiraPedidos.CONDICAO_PAGAMENTO.equals(agrupamentoEnumGroup.getValor())) {
                    // 3 ^ 0 is 3, so the argument is true and picking CONDICAO_PAGAMENTO selects
                    // landscape output. Leaving that grouping does not switch back to portrait.
                    getSaidaImpressaoPanel().getRadPaisagem().setSelected((3 ^ 0) != 0);
                }
                // The enable and clear rules run after the orientation change for every grouping
                // change, including ones the condition above skips.
                desabilitaHabilitaPorAgrupamentoChebox();
            });
        }
        return agrupamentoEnumGroup;
    }

    private UnicoEnumButtonGroup<FiltroStatusCarteiraPedidos> getStatusEnumGroup() {
        if (statusEnumGroup == null) {
            statusEnumGroup = new UnicoEnumButtonGroup<FiltroStatusCarteiraPedidos>(AtualizadorArquivos.IIiiIiiiiIIii(""), FiltroStatusCarteiraPedidos.class);
            statusEnumGroup.setValor(FiltroStatusCarteiraPedidos.TODOS);
        }
        return statusEnumGroup;
    }

    public UnicoEnumButtonGroup<OrdenacaoCarteiraPedidos> getOrdenacaoEnumGroup() {
        if (ordenacaoEnumGroup == null) {
            ordenacaoEnumGroup = new UnicoEnumButtonGroup<OrdenacaoCarteiraPedidos>(ShortCutUtil.IIiiIiiiiIIii(""), OrdenacaoCarteiraPedidos.class);
            ordenacaoEnumGroup.setValor(OrdenacaoCarteiraPedidos.NOME);
        }
        return ordenacaoEnumGroup;
    }

    private UnicoCheckBox getCheckItens() {
        if (checkItens == null) {
            checkItens = new UnicoCheckBox(AtualizadorArquivos.IIiiIiiiiIIii(""), "");
            // A change listener can be notified for any change to the checkbox, not only ticking
            // it. The body therefore recomputes the dependent boxes from the current state each
            // time instead of toggling them.
            checkItens.addChangeListener((ChangeEvent arg0) -> {
                // For PRODUTO and PRODUTOPRECO groupings the additional-info box is forced off and
                // disabled whatever checkItens holds. Example: with PRODUTO chosen, ticking items
                // still leaves info disabled and unticked.
                if (AgrupamentoCarteiraPedidos.PRODUTO.equals(getAgrupamentoEnumGroup().getValor()) || AgrupamentoCarteiraPedidos.PRODUTOPRECO.equals(getAgrupamentoEnumGroup().getValor())) {
                    getCheckInfoAdicionalItens().setEnabled(false);
                    getCheckInfoAdicionalItens().setSelected(false);
                } else {
                    // For other groupings, info is usable only while items are ticked. Unticking
                    // items also clears info, and that runs the info item listener, which switches
                    // to portrait.
                    getCheckInfoAdicionalItens().setEnabled(checkItens.isSelected());
                    if (!checkItens.isSelected()) {
                        getCheckInfoAdicionalItens().setSelected((2 - 2) != 0);
                    }
                }

                // The variation box follows the items box. (0 & 8) is 0, so when items are
                // unticked both calls below pass false, clearing the box before disabling it.
                if (checkItens.isSelected()) {
                    getCheckVariacoes().setEnabled((true) != false);
                } else {
                    getCheckVariacoes().setSelected((0 & 8) != 0);
                    getCheckVariacoes().setEnabled((0 & 8) != 0);
                }
                // This call ends the listener on the shared grouping rules, which can override
                // what was set just above. For MARCA or FAMILIA it disables and clears info even
                // though the branch above enabled it.
                desabilitaHabilitaPorAgrupamentoChebox();
            });
        }
        return checkItens;
    }

    public UnicoCheckBox getCheckVariacoes() {
        if (checkVariacoes == null) {
            checkVariacoes = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), "");
            checkVariacoes.setEnabled(false);
        }
        return checkVariacoes;
    }

    /**
     * The box starts disabled. Code in this class only ever deselects it, so its value comes from
     * the user alone.
     */
    private UnicoCheckBox getCheckInfoAdicionalItens() {
        if (checkInfoAdicionalItens == null) {
            checkInfoAdicionalItens = new UnicoCheckBox(AtualizadorArquivos.IIiiIiiiiIIii(""), "");
            checkInfoAdicionalItens.setEnabled(false);
            // Selecting info forces landscape and deselecting it forces portrait. Any path that
            // clears a ticked info box switches to portrait, including unticking items or choosing
            // a product-like grouping. That overrides landscape set earlier by lucro bruto or
            // CONDICAO_PAGAMENTO.
            checkInfoAdicionalItens.addItemListener(e -> {
                if (checkInfoAdicionalItens.isSelected()) {
                    getSaidaImpressaoPanel().getRadPaisagem().setSelected((3 ^ 0) != 0);
                } else {
                    getSaidaImpressaoPanel().getRadRetrato().setSelected(true);
                }
            });
        }
        return checkInfoAdicionalItens;
    }

    public UnicoCheckBox getCheckLucroBruto() {
        if (this.checkLucroBruto == null) {
            this.checkLucroBruto = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), "");
            this.checkLucroBruto.addItemListener(e -> {
                // 2 >> 1 is 1, so ticking lucro bruto selects landscape. Unlike the info box,
                // unticking it leaves the orientation unchanged.
                if (this.checkLucroBruto.isSelected()) {
                    getSaidaImpressaoPanel().getRadPaisagem().setSelected((2 >> 1) != 0);
                }
            });
        }
        return this.checkLucroBruto;
    }

    private UnicoCheckBox getCheckEpacamentoAnotacao() {
        if (checkEpacamentoAnotacao == null) {
            checkEpacamentoAnotacao = new UnicoCheckBox(AtualizadorArquivos.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
            // 2 & 5 is 0, so this box starts disabled. Only desabilitaHabilitaPorAgrupamentoChebox
            // enables it, for product-like groupings or while items are ticked.
            checkEpacamentoAnotacao.setEnabled((2 & 5) != 0);
        }
        return checkEpacamentoAnotacao;
    }

    public UnicoAutoCompletionComboBox getComboCondicaoPagamento() {
        if (this.comboCondicaoPagamento == null) {
            this.comboCondicaoPagamento = new UnicoAutoCompletionComboBox(AtualizadorArquivos.IIiiIiiiiIIii(""), 12);
            this.comboCondicaoPagamento.setRegraNegocio(CondicaoPagamentoCommonRN.getInstance());
        }
        return this.comboCondicaoPagamento;
    }

    /**
     * The report type defaults to ANALITICO. desabilitaHabilitaPorAgrupamentoChebox disables the
     * group for product-like groupings, but executar still passes its current value.
     */
    public UnicoEnumButtonGroup<TipoRelatorio> getComboTipoRelatorio() {
        if (comboTipoRelatorio == null) {
            comboTipoRelatorio = new UnicoEnumButtonGroup<>(ShortCutUtil.IIiiIiiiiIIii(""), TipoRelatorio.class);
            comboTipoRelatorio.setValor(TipoRelatorio.ANALITICO);
        }
        return comboTipoRelatorio;
    }

    public UnicoEnumButtonGroup<TipoImpressaoCarteiraPedidos> getComboTipoImpressao() {
        if (comboTipoImpressao == null) {
            comboTipoImpressao = new UnicoEnumButtonGroup<>(AtualizadorArquivos.IIiiIiiiiIIii(""), TipoImpressaoCarteiraPedidos.class);
            comboTipoImpressao.setValor(TipoImpressaoCarteiraPedidos.TODOS);
        }
        return comboTipoImpressao;
    }

    /**
     * Stock type defaults to NENHUM and is passed straight to the report with no dependent rules.
     */
    public UnicoEnumButtonGroup<TipoEstoqueCarteiraPedidos> getRadioTipoEstoque() {
        if (radioTipoEstoque == null) {
            radioTipoEstoque = new UnicoEnumButtonGroup<>(ShortCutUtil.IIiiIiiiiIIii(""), TipoEstoqueCarteiraPedidos.class);
            radioTipoEstoque.setValor(TipoEstoqueCarteiraPedidos.NENHUM);
        }
        return radioTipoEstoque;
    }

    /**
     * The arguments are positional, so their order must match
     * CarteiraPedidosRelatorio.getRelatorio's parameter list exactly. There are 30 arguments, with
     * null in positions 26 and 27.
     */
    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // Values are read whether or not a widget is enabled or placed on the form. A disabled
        // report-type group still sends its value, and the rota, info and lucro bruto widgets are
        // read even when absent from the form.
        return new CarteiraPedidosRelatorio().getRelatorio(Contexto.getInstance().getSessao(),
                getSaidaRelatorio(),
                getCbxFilial().getFiliais(),
                getEditPeriodo().getDataInicial(),
                getEditPeriodo().getDataFinal(),
                getEditPeriodoEntrega().getDataInicial(),
                getEditPeriodoEntrega().getDataFinal(),
                getTxtCliente().getValor(),
                getTxtVendedor().getValor(),
                getTxtFornecedor().getValor(),
                getTxtProduto().getValor(),
                getComboTipoPedido().getValorLong(),
                getComboRota().getValorLong(),
                getComboPedido().getValorLong(),
                getStatusEnumGroup().getValor(),
                getAgrupamentoEnumGroup().getValor(),
                getCheckItens().isSelected(),
                getCbxHierarquia().getValor(),
                getOrdenacaoEnumGroup().getValor(),
                getComboCondicaoPagamento().getValorLong(),
                getComboTipoRelatorio().getValor(),
                getCheckInfoAdicionalItens().isSelected(),
                getCheckPesoPedido().isSelected(),
                getCheckVariacoes().isSelected(),
                getCheckLucroBruto().isSelected(),
                null,
                null,
                getComboTipoImpressao().getValor(),
                getCheckEpacamentoAnotacao().isSelected(),
                getRadioTipoEstoque().getValor()
        );
    }

    /**
     * This is rebuilt on each call and reuses the lazily created widgets, so earlier selections
     * survive. The property and permission checks are evaluated again each time.
     */
    @Override
    public UnicoFormPanel<?> getFormPanelParametros() {
        // Boolean property 37 of the current filial decides whether the additional-info checkbox
        // is placed on the form. It also changes an argument of the items checkbox.
        boolean verificaIsImpressaoAdicionalItens = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 37);
        // The lucro bruto box is shown only when the LUCRO_BRUTO_PEDIDOS feature is active and the
        // current user passes the permission check with code 126.
        boolean verificarLucroBruto = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LUCRO_BRUTO_PEDIDOS) && PermissaoAcaoRN.getInstance().possuiPermissao(Contexto.getInstance().getUsuario(), 126, AtualizadorArquivos.IIiiIiiiiIIii(""));

        // Initial focus goes to the branch selector on enterprise licenses and to the order period
        // otherwise.
        if (LicencaManager.getInstance().isEnterprise()) {
            UtilDesktop.setFocoNoComponente(getCbxFilial());
        } else {
            UtilDesktop.setFocoNoComponente(getEditPeriodo());
        }
        final UnicoFormPanel<?> panel = new UnicoFormPanel<>();
        final UnicoForm form = new UnicoForm(ShortCutUtil.IIiiIiiiiIIii(""));
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, getCbxFilial(), 3 & 4, (3 & 4) != 0, (1 << 0) != 0);
        // 54 & 123 evaluates to 50, as do 0x3e & 115 and 54 & 0x7b below, so those fields get the
        // same number as the plain 50 entries. The boolean arguments reduce to constants as well:
        // (3 & 4) != 0 and (2 - 2) != 0 are false, while (1 << 0) != 0 and (4 ^ 5) != 0 are true.
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getEditPeriodo(),
                54 & 123, (3 & 4) != 0, (1 << 0) != 0);
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getEditPeriodoEntrega(), 0x3e & 115, (2 - 2) != 0, (1 << 1) != 0);
        // Each entity prompt is added twice: the prompt itself with 20, then its getTextDisplay
        // component with 50 right after it.
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtVendedor(), 20, (2 & 5) != 0, (2 & 5) != 0);
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, getTxtVendedor().getTextDisplay(), 50, false, (1 << 1) != 0);
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), "", getTxtCliente(), 20, (2 - 2) != 0, (2 - 2) != 0);
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, getTxtCliente().getTextDisplay(), 54 & 0x7b, false, (2 >> 1) != 0);
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), "", getTxtFornecedor(), 20, (3 & 4) != 0, (3 & 4) != 0);
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, getTxtFornecedor().getTextDisplay(), 50, (3 ^ 3) != 0, true);

        // This is the same module check that removes ROTA from the grouping options, so the rota
        // filter and rota grouping appear or disappear together.
        if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
            form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getComboRota(), 71, (3 & 4) != 0, (1 << 0) != 0);
        }

        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getComboPedido(), 71, (3 ^ 3) != 0, (1 << 0) != 0);
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getCbxHierarquia(), 71, false, true);
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getTxtProduto(), 20, false, false);
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, getTxtProduto().getTextDisplay(), 50, false, (4 ^ 5) != 0);
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getComboTipoPedido(), 71, false, (4 ^ 5) != 0);
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getComboCondicaoPagamento(), 71, false, true);
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), "", getComboTipoRelatorio(), 20, false, (2 - 2) != 0);
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), "", getComboTipoImpressao(), 20, false, (4 ^ 5) != 0);
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), "", getStatusEnumGroup(), 40, true);

        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), "", getAgrupamentoEnumGroup(), 40, true);
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), "", getOrdenacaoEnumGroup(), 40, true);
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), "", getRadioTipoEstoque(), 80, true);
        // The sixth argument is the negated property. It is true when the info box is left off the
        // form and false when the info box is added.
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), "", getCheckItens(), 30, false, !verificaIsImpressaoAdicionalItens, false);
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), "", getCheckPesoPedido(), 30, true, true);
        // 6 & 9 is 0, so the last argument here and in the lucro bruto line is false.
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), "", getCheckVariacoes(), 30, false, (6 & 9) != 0);
        if (verificaIsImpressaoAdicionalItens) {
            form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), "", getCheckInfoAdicionalItens(), 50, false, (4 ^ 5) != 0);
        }
        if (verificarLucroBruto) {
            form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), "", getCheckLucroBruto(), 30, false, (6 & 9) != 0);
        }
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), "", getCheckEpacamentoAnotacao(), 50, false, (4 ^ 5) != 0);
        panel.add(ShortCutUtil.IIiiIiiiiIIii(""), form, true);
        return panel;
    }

    /**
     * The answer comes from LicencaManager.liberarMenu for the five listed product licenses. The
     * grouping list's filter calls this each time it builds its options.
     */
    final boolean isMostrarMarca() {
        return LicencaManager.getInstance().liberarMenu(Arrays.asList(ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO, ProdutoLicenca.ECOMMERCE, ProdutoLicenca.INTEGRACAO_ECOMMERCE));
    }

    /**
     * This is shared by the grouping listener and the items listener. It enables, disables or
     * clears the report-type group and the dependent checkboxes according to the chosen grouping.
     */
    private void desabilitaHabilitaPorAgrupamentoChebox() {

        // With no grouping selected, every control keeps its current state.
        if (getAgrupamentoEnumGroup().getValor() == null) {
            return;
        }

        // PRODUTO, PRODUTOPRECO, MARCA and FAMILIA all take the first branch. Example: switching
        // from CLIENTE with items ticked to MARCA unticks and disables items, info and weight,
        // disables the report type, and enables the packaging-annotation box.
        if (((AgrupamentoCarteiraPedidos) getAgrupamentoEnumGroup().getValor()).in(AgrupamentoCarteiraPedidos.PRODUTO,
                AgrupamentoCarteiraPedidos.PRODUTOPRECO,
                AgrupamentoCarteiraPedidos.MARCA,
                AgrupamentoCarteiraPedidos.FAMILIA)) {
            getComboTipoRelatorio().setEnabled(!true);
            // 2 & 5 is 0 and 4 & 1 is 0, so info is disabled and then cleared. Clearing a ticked
            // info box switches the output to portrait through its item listener.
            getCheckInfoAdicionalItens().setEnabled((2 & 5) != 0);
            getCheckInfoAdicionalItens().setSelected((4 & 1) != 0);
            getCheckPesoPedido().setEnabled(false);
            getCheckPesoPedido().setSelected((2 - 2) != 0);
            getCheckEpacamentoAnotacao().setEnabled(true);
            // Clearing items before disabling them can notify the items listener, which calls this
            // method again. That nested pass takes the same branch.
            getCheckItens().setSelected(false);
            getCheckItens().setEnabled(false);
        } else {
            // Leaving a product-like grouping re-enables items, weight and report type. Boxes
            // cleared earlier, such as weight and info, stay unticked.
            getCheckItens().setEnabled(true);
            getCheckPesoPedido().setEnabled(true);
            getComboTipoRelatorio().setEnabled((1 << 0) != 0);
            // Outside product-like groupings, the packaging-annotation box is usable only while
            // items are ticked.
            if (getCheckItens().isSelected()) {
                getCheckInfoAdicionalItens().setEnabled(true);
                getCheckEpacamentoAnotacao().setEnabled(true);

            } else {
                // (4 - 4) is 0, so the box is disabled and cleared, and a hidden tick can never
                // reach executar.
                getCheckEpacamentoAnotacao().setEnabled(false);
                getCheckEpacamentoAnotacao().setSelected((4 - 4) != 0);
            }
        }
    }
}
