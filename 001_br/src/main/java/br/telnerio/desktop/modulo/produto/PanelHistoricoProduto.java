/*
 * Builds a Swing panel that shows one product's history over a date range: sales grouped by
 * period, purchases, price-formation logs, promotions, transfers in and out, and a supplier/client
 * panel. The constructor loads the product, sizes the cost and sale renderers from the product's
 * own decimal places, lays the parts out as a dialog (modo 1) or as a window (modo 2), and then
 * fills the read-only header fields and default dates. Which tabs appear depends on user
 * permission checks, enabled features and whether the licence is enterprise. The search button
 * reloads the sales, promotion and supplier data in a SwingWorker behind a progress window.
 * Selecting a row enables view or alter buttons, which open a NotaFiscal or Promocao transaction
 * in TrabalharComFrame and then dispose the parent dialog if one was set. Every widget comes from
 * a lazy getter that caches it in a field, so repeated calls share one instance.
 */
package br.telnerio.desktop.modulo.produto;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.GestaoCustoPrecoFiltroGrid;
import br.telnerio.commons.domain.pojo.ListagemProdutoPromocao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.ResponsavelPromocao;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoHistoricoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;
import br.telnerio.commons.domain.pojo.enuns.produto.AgrupadorHistoricoProdutoVenda;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.vendas.HistoricoPeriodo;
import br.telnerio.commons.domain.regranegocio.PromocaoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PermissaoAcaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoLogRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.HistoricoVendasRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.LocalDateTimeCellRenderer;
import br.telnerio.desktop.MouseClickedListener;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumButtonGroup;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransacao2;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalView2;
import br.telnerio.desktop.modulo.produto.ww.FornecedoresClientesPanel;
import br.telnerio.desktop.modulo.produto.ww.PrecoProdutoWW;
import br.telnerio.desktop.modulo.vendas.ww.PromocaoTransacao;
import br.telnerio.desktop.modulo.vendas.ww.PromocaoView;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;

/**
 * Form panel bound to Produto; the fields below are created lazily by their getters, and the two
 * layout methods only arrange them, so a getter can be called before or after layout and still
 * returns the same component.
 */
public class PanelHistoricoProduto extends UnicoFormPanel<Produto> {

    /*
     * Campos do Filtro
     */
    private UnicoTextField txtProduto;
    /**
     * Shown and filled only when the product has a non-null, non-zero family id; getFormFiltro and
     * atribuiValoresParaCampos test the same condition.
     */
    private UnicoTextField txtFamilia;
    /**
     * Shown and filled only when the product has a non-null, non-zero hierarchy id, and it then
     * holds that id, a separator and the group name.
     */
    private UnicoTextField txtGrupo;
    /**
     * Read-only field that carcarregarDetalhesPreco fills from the adjusted sale price of the
     * selected price-log row; clearing the selection leaves its last value in place.
     */
    private UnicoNumberField numPrecoVendaAplicado;
    /**
     * Read-only sum of the quantities of every period returned by the sales query, written by
     * montaTotalVendas.
     */
    private UnicoNumberField numQtdTotalVendas;
    /**
     * Read-only field that montaTotalVendas fills with the sum of the period totals divided by the
     * number of periods, so it shows a per-period average, not a grand total.
     */
    private UnicoNumberField numTotalVendas;
    /**
     * Starts selected; its state is passed as the flag of
     * PromocaoCommonRN.montaListaPromocaoPorProduto, and every change reloads the promotion table.
     */
    private UnicoCheckBox checkApenasPromocoesAtivas;
    private UnicoDateField filtroDataInicial;
    private UnicoDateField filtroDataFinal;
    /**
     * Purchase table rows are MapResultSet maps; visualizaNota and alterarNota read the invoice id
     * from the selected map.
     */
    private UnicoTable<MapResultSet> tableHistoricoCompras;
    /**
     * Sales rows are HistoricoPeriodo objects, one for each period of the selected grouping.
     */
    private UnicoTable<HistoricoPeriodo> tableHistoricoVendas;
    /**
     * Each selection change here, including a cleared selection, runs carregarDetalhesPreco and
     * refills tableDetalhesPreco.
     */
    private UnicoTable<MapResultSet> tableHistoricoPreco;
    private UnicoTable<MapResultSet> tableDetalhesPreco;
    /**
     * Promotion rows carry the promotion id as a String, which habilitaEdicao and acaoBtnPromocao
     * parse to a Long before looking up the Promocao.
     */
    private UnicoTable<ListagemProdutoPromocao> tableListagemProdutoPromocao;
    /**
     * The two transfer tables share one view button; a click in either table clears the selection
     * in the other, so only one of them has a selected row when visualizaNota runs.
     */
    private UnicoTable<MapResultSet> tableHistoricoTransferenciaEntrada;
    private UnicoTable<MapResultSet> tableHistoricoTransferenciaSaida;

    /**
     * Shared renderers are reused by every column list that getColunasTableHistorico builds,
     * including each rebuild after the sales grouping changes.
     */
    private final LocalDateTimeCellRenderer DATA_TIME_RENDERER = new LocalDateTimeCellRenderer();
    private final LocalDateCellRenderer DATA_RENDERER = new LocalDateCellRenderer("");
    /**
     * Left unassigned here because the decimal places come from the product, which the constructor
     * must load first.
     */
    private final BigDecimalCellRenderer DECIMAL_RENDERER_CUSTO;
    private final BigDecimalCellRenderer DECIMAL_RENDERER_VENDA;
    /**
     * Fixed precision renderers: four decimal places for the first sales numeric column, two for
     * percentages and similar columns.
     */
    private final BigDecimalCellRenderer DECIMAL_RENDERER4 = new BigDecimalCellRenderer(4, 4);
    private final BigDecimalCellRenderer DECIMAL_RENDERER2 = new BigDecimalCellRenderer(2, 2);

    private UnicoButton btPesquisar;
    private UnicoButton btVisualizarNota;
    private UnicoButton btVisualizarNotaTransferencia;
    private UnicoButton btnAlterarNota;
    private UnicoButton btVisualizarPromocao;

    private UnicoButton btnAlterarPromocao;

    /**
     * Loaded once in the constructor and never replaced; every load and lookup in this panel keys
     * on its id or code.
     */
    final Produto produto;
    /**
     * Dates passed to the constructor; they become the default filter values and feed
     * PrecoProdutoWW, while later loads read the filter fields instead.
     */
    private final LocalDate dataInicial;
    private final LocalDate dataFinal;

    /**
     * Access level read once for permission 203 from the Contexto; ACESSO_NEGADO hides the note
     * buttons on the purchase and transfer tabs.
     */
    private final TipoPermissao tipoPermissao = Contexto.getInstance().getPermissao(203);

    /**
     * Defaults used until verificaPermissoes overwrites both flags, which happens only when
     * tipoPermissao is not ACESSO_NEGADO.
     */
    private boolean permiteVisualizar = true;
    private boolean permiteAlterar = TipoPermissao.ACESSO_LIBERADO.equals(tipoPermissao);
    /**
     * Stay false until verificaPermissoesPromocao runs while the promotion tab is built, so no
     * promotion button shows without that check.
     */
    private boolean permiteVisualizarPromocao = false;
    private boolean permiteAlterarPromocao = false;
    /**
     * Optional owner dialog; when set, each successful open of a note or promotion transaction
     * disposes it, and when null the panel stays open.
     */
    private UnicoDialog dialogPai;
    private JPanel panelPrecoGestao;
    private PrecoProdutoWW precoProdutoWW;
    private UnicoFormPanel<?> abaFornecedores;
    /**
     * Chooses the period grouping for the sales query and also the sales date columns, since
     * SEMANA adds a second date column.
     */
    private UnicoEnumButtonGroup<AgrupadorHistoricoProdutoVenda> radioAgrupamentoVenda;

    /**
     * Throws UnicoMensagemUsuarioException from the product lookup or from
     * atribuiValoresParaCampos; a modo other than 1 or 2 builds no layout, but the header values
     * are still filled.
     */
    public PanelHistoricoProduto(int modo, Long idProduto, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
        super();

        // Must run before the renderers below, because they are sized from this product's decimal
        // places.
        this.produto = ProdutoRN.getInstance().buscarPorId(idProduto);
        this.dataInicial = dataInicial;
        this.dataFinal = dataFinal;

        // Cost and sale renderers use the product's decimal places as both minimum and maximum, so
        // a product with 3 cost decimals shows 1.5 as 1.500.
        DECIMAL_RENDERER_CUSTO = new BigDecimalCellRenderer(produto.getCasasDecimaisPrecoCusto(),
                produto.getCasasDecimaisPrecoCusto());
        DECIMAL_RENDERER_VENDA = new BigDecimalCellRenderer(produto.getCasasDecimais(), produto.getCasasDecimais());

        // 2 = janela, 1 = diálogo
        if (modo == 2) {
            initComponentsJanela();

        } else if (modo == 1) {
            initComponentsDialog();
        }

        // Fills only the header and date filters and refreshes the supplier panel; the sales and
        // promotion tables stay empty until the search button runs carregaHistorico.
        atribuiValoresParaCampos();
    }

    /**
     * Dialog layout: filter form on top and a UnicoFormPanel of tabs below, each tab opened by
     * addNovaTab and then filled by add. Sales and promotions are always added, purchases and
     * price history depend on permission checks, transfers on an enterprise licence, and suppliers
     * on a feature flag; this layout never adds the cost/price management panel.
     */
    public void initComponentsDialog() {

        add(FilaSMSUtil.IIiiIiiiiIIii(""), getFormFiltro(), true);

        UnicoFormPanel panel = new UnicoFormPanel(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""));
        panel.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getAbaHistoritoVendas(), true);
        if (PermissaoAcaoRN.getInstance().possuiPermissao(Contexto.getInstance().getUsuario(),
                6,
                FilaSMSUtil.IIiiIiiiiIIii(""))) {
            // addNovaTab opens the tab that the next add call fills, so the two calls must stay
            // paired and in this order.
            panel.addNovaTab(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""));
            panel.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getAbaHistoritoCompras(), true);
        }
        // Price history shows only when HISTORICO_PRECO is active and GESTAO_CUSTO_PRECO is not,
        // and the permission check also passes; with both features on, the dialog shows no price
        // tab.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.HISTORICO_PRECO)
                && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)
                && PermissaoAcaoRN.getInstance().possuiPermissao(Contexto.getInstance().getUsuario(),
                6,
                FilaSMSUtil.IIiiIiiiiIIii(""))) {
            panel.addNovaTab(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""));
            panel.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getAbaHistoritoPrecos(), true);
        }
        panel.addNovaTab(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        panel.add(FilaSMSUtil.IIiiIiiiiIIii(""), getAbaHistoritoPromocao(), true);

        if (LicencaManager.getInstance().isEnterprise()) {
            panel.addNovaTab(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""));
            panel.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getAbaHistoritoTransferencia(), true);
        }
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FORNECEDOR_CLIENTE)) {
            panel.addNovaTab(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            panel.add(FilaSMSUtil.IIiiIiiiiIIii(""), getAbaFornecedores(), true);
        }
        // The tab container itself is added last, after all tabs are filled, and then packAllForms
        // sizes the forms.
        add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), panel, false);

        packAllForms();
    }

    /**
     * Window layout: BorderLayout with the filter form and a JTabbedPane. The order differs from
     * the dialog, with purchases first, and the price slot holds either the price-history tab or
     * the cost/price management panel, never both, and only when the permission check passes.
     */
    public void initComponentsJanela() {
        setLayout(new BorderLayout());

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(getFormFiltro(), FilaSMSUtil.IIiiIiiiiIIii(""));

        JTabbedPane tabbed = new JTabbedPane();

        if (PermissaoAcaoRN.getInstance().possuiPermissao(Contexto.getInstance().getUsuario(),
                6,
                ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""))) {

            tabbed.addTab(FilaSMSUtil.IIiiIiiiiIIii(""), getAbaHistoritoCompras());
        }

        tabbed.addTab(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getAbaHistoritoVendas());
        if (PermissaoAcaoRN.getInstance().possuiPermissao(Contexto.getInstance().getUsuario(),
                6,
                FilaSMSUtil.IIiiIiiiiIIii(""))) {
            // The price-history tab wins when HISTORICO_PRECO is on and GESTAO_CUSTO_PRECO is off;
            // only when GESTAO_CUSTO_PRECO is on does the management panel take the slot, and with
            // neither on no price tab is added.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.HISTORICO_PRECO)
                    && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                tabbed.addTab(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getAbaHistoritoPrecos());
            } else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                tabbed.addTab(FilaSMSUtil.IIiiIiiiiIIii(""), getPanelPrecoGestao());
            }
        }
        tabbed.addTab(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getAbaHistoritoPromocao());

        if (LicencaManager.getInstance().isEnterprise()) {
            tabbed.addTab(FilaSMSUtil.IIiiIiiiiIIii(""), getAbaHistoritoTransferencia());
        }

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FORNECEDOR_CLIENTE)) {
            tabbed.addTab(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getAbaFornecedores());
        }

        panel.add(tabbed, FilaSMSUtil.IIiiIiiiiIIii(""));
        this.add(panel, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));

        packAllForms();
    }

    /**
     * Wraps the lazily built PrecoProdutoWW in a BorderLayout panel once and returns the cached
     * panel on later calls.
     */
    private JPanel getPanelPrecoGestao() {
        if (Objects.isNull(panelPrecoGestao)) {
            panelPrecoGestao = new JPanel(new BorderLayout());
            panelPrecoGestao.add(getPrecoProdutoWW(), FilaSMSUtil.IIiiIiiiiIIii(""));
        }

        return panelPrecoGestao;
    }

    /**
     * Built once with the product id and the constructor's dates, not the filter fields, so a
     * later search through this panel does not change the range it was built with.
     */
    final PrecoProdutoWW getPrecoProdutoWW() {
        if (Objects.isNull(precoProdutoWW)) {
            precoProdutoWW = new PrecoProdutoWW(null, new GestaoCustoPrecoFiltroGrid(2, produto.getId(), dataInicial, dataFinal));
        }

        return precoProdutoWW;
    }

    /**
     * Creates a new form on each call but places the cached widgets, so it is called once per
     * layout. The family and group rows appear only for non-null, non-zero ids, matching the
     * checks that fill them in atribuiValoresParaCampos.
     */
    private UnicoForm getFormFiltro() {
        UnicoForm formFiltro = new UnicoForm(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));

        formFiltro.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getTxtProduto(), 96, false, true);

        if (!Util.longNullOuZero(produto.getIdFamilia())) {
            formFiltro.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getTxtFamilia(), 96, false, true);
        }

        if (!Util.longNullOuZero(produto.getIdHierarquia())) {
            formFiltro.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getTxtGrupo(), 96, false, true);
        }

        formFiltro.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getFiltroDataInicial(), 15, false, false);
        formFiltro.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getFiltroDataFinal(), 15, false, false);
        formFiltro.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), "", getBtPesquisar(), 15, false, false);

        return formFiltro;
    }

    /*
     * Aba Histórico de Compras
     */
    private UnicoFormPanel<?> getAbaHistoritoCompras() {

        UnicoTableBotoesPanel panelTable = new UnicoTableBotoesPanel();
        panelTable.setTable(getTableHistoricoCompras(), 22, 30);
        panelTable.setPreferredSize(new Dimension(1200, 300));

        UnicoTableBotoesPanel panelFiltro = new UnicoTableBotoesPanel();
        panelFiltro.setTitulo(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));

        UnicoForm form = new UnicoForm();

        if (!TipoPermissao.ACESSO_NEGADO.equals(tipoPermissao)) {
            // Recomputes permiteAlterar and permiteVisualizar from the user's session, replacing
            // the defaults set at field initialisation; the transfer tab calls it again and gets
            // the same result.
            verificaPermissoes();

            if (permiteVisualizar) {
                form.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
                        "", getBtVisualizarNota(), 20, false, false);
            }
            if (permiteAlterar) {
                form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "", getBtAlterarNota(), 15, false, true);
            }
        }

        // Disabled even when the buttons were never added to the form, because the getters still
        // create them and the selection listener will call setEnabled on them.
        getBtAlterarNota().setEnabled(false);
        getBtVisualizarNota().setEnabled(false);

        panelFiltro.add(form);
        UnicoFormPanel n = new UnicoFormPanel();
        n.add(FilaSMSUtil.IIiiIiiiiIIii(""), panelTable, true);
        n.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), panelFiltro, true);
        return n;
    }

    /*
     * Aba Histórico de Vendas
     */
    private UnicoFormPanel<?> getAbaHistoritoVendas() {

        UnicoTableBotoesPanel panelFiltro = new UnicoTableBotoesPanel();
        panelFiltro.setTitulo(FilaSMSUtil.IIiiIiiiiIIii(""));
        UnicoForm form = new UnicoForm();

        form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                null,
                getRadioAgrupamentoVenda(),
                70,
                true);

        panelFiltro.add(form);

        UnicoTableBotoesPanel panelTable = new UnicoTableBotoesPanel();
        panelTable.setTable(getTableHistoricoVendas());
        panelTable.setPreferredSize(new Dimension(1200, 300));
        UnicoFormPanel panel = new UnicoFormPanel();
        panel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

        UnicoForm formTotal = new UnicoForm();
        // Margins for the totals form; the large third value shifts the two total fields sideways
        // inside the right-aligned FlowLayout.
        formTotal.setMargem(5, 0, 238, 0);
        formTotal.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getTotalQtdVendas(), 24, false, false);
        formTotal.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getTotalVendas(), 24, false, true);
        panel.add(FilaSMSUtil.IIiiIiiiiIIii(""), formTotal, true);

        UnicoFormPanel n = new UnicoFormPanel();
        n.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), panelFiltro, true);
        n.add(FilaSMSUtil.IIiiIiiiiIIii(""), panelTable, true);
        n.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), panel, true);
        return n;
    }

    /*
     * Aba Histórico de Preços
     */
    private UnicoFormPanel<?> getAbaHistoritoPrecos() {

        UnicoTableBotoesPanel panelFiltro = new UnicoTableBotoesPanel();
        panelFiltro.setTable(getTableHistoricoPreco());

        UnicoTableBotoesPanel panelFiltro2 = new UnicoTableBotoesPanel();
        panelFiltro2.setTitulo(FilaSMSUtil.IIiiIiiiiIIii(""));
        panelFiltro2.setPreferredSize(new Dimension(1200, 200));
        panelFiltro2.setTable(getTableDetalhesPreco(), 22, 30);

        UnicoForm form = new UnicoForm();
        form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), getNumPrecoVendaAplicado(), 30, false, true);
        UnicoFormPanel n = new UnicoFormPanel();
        n.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), panelFiltro, true);
        n.add(FilaSMSUtil.IIiiIiiiiIIii(""), panelFiltro2, true);
        n.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), form, true);
        return n;
    }

    /*
     * Aba Histórico de Promoções do produto
     */
    private UnicoFormPanel<?> getAbaHistoritoPromocao() {

        UnicoTableBotoesPanel panelFiltro = new UnicoTableBotoesPanel();
        panelFiltro.setTitulo(FilaSMSUtil.IIiiIiiiiIIii(""));
        UnicoForm form = new UnicoForm();

        form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "", getCheckApenasPromocoesAtivas(), 100, false, true);

        panelFiltro.add(form);

        UnicoTableBotoesPanel panelTable = new UnicoTableBotoesPanel();
        panelTable.setTitulo(FilaSMSUtil.IIiiIiiiiIIii(""));
        panelTable.setPreferredSize(new Dimension(1200, 300));
        panelTable.setTable(getTableListagemProdutoPromocao(), 22, 30);

        UnicoForm formBotao = new UnicoForm();

        // Must run before the two checks below, because both flags start false and only this call
        // can set them.
        verificaPermissoesPromocao();

        if (permiteVisualizarPromocao) {
            formBotao.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "", getBtVisualizarPromocao(), 20, false, false);
        }
        if (permiteAlterarPromocao) {
            formBotao.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), "", getBtAlterarPromocao(), 20, false, true);
        }

        UnicoFormPanel n = new UnicoFormPanel();
        n.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), panelFiltro, true);
        n.add(FilaSMSUtil.IIiiIiiiiIIii(""), panelTable, true);
        n.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), formBotao, false);
        return n;
    }

    /*
     * Aba Histórico de Transferencias do produto
     */
    private UnicoFormPanel<?> getAbaHistoritoTransferencia() {

        UnicoTableBotoesPanel panelFiltroEntrada = new UnicoTableBotoesPanel();
        panelFiltroEntrada.setTitulo(FilaSMSUtil.IIiiIiiiiIIii(""));
        panelFiltroEntrada.setTable(getTableHistoricoTransferenciaEntrada());
        panelFiltroEntrada.setPreferredSize(new Dimension(1200, 180));

        UnicoTableBotoesPanel panelFiltroSaida = new UnicoTableBotoesPanel();
        panelFiltroSaida.setTitulo(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        panelFiltroSaida.setTable(getTableHistoricoTransferenciaSaida());
        panelFiltroSaida.setPreferredSize(new Dimension(1200, 180));

        UnicoTableBotoesPanel panelBotoes = new UnicoTableBotoesPanel();

        panelBotoes.setTitulo(FilaSMSUtil.IIiiIiiiiIIii(""));
        UnicoForm formBotao = new UnicoForm();
        if (!TipoPermissao.ACESSO_NEGADO.equals(tipoPermissao)) {
            verificaPermissoes();

            if (permiteVisualizar) {
                formBotao.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                        "", getBtVisualizarNotaTransferencia(), 40, false, false);
            }
        }

        // Disabled here regardless of permission; only the selection listeners of the two transfer
        // tables enable it again.
        getBtVisualizarNotaTransferencia().setEnabled(false);

        panelBotoes.add(formBotao);
        UnicoFormPanel n = new UnicoFormPanel();
        n.add(FilaSMSUtil.IIiiIiiiiIIii(""), panelFiltroSaida, true);
        n.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), panelFiltroEntrada, true);
        n.add(FilaSMSUtil.IIiiIiiiiIIii(""), panelBotoes, true);
        return n;
    }

    /*
     * CARREGA OS HISTÓRICOS DO PRODUTO
     */
    private void carregaHistorico() {

        if (produto == null) {
            return;
        }

        JanelaProgresso progresso = new JanelaProgresso();
        progresso.setProgressoIndeterminado(true);

        // Raw SwingWorker type; the result is always null and only the side effects on the tables
        // and fields matter.
        SwingWorker worker = new SwingWorker<Object, Object>() {
            @Override
            protected Object doInBackground() throws Exception {

                carregaHistoricoVendas();
                setPopulaDadosPromocoes(produto.getId());
                ((FornecedoresClientesPanel) getAbaFornecedores()).atualizarDados(produto, getFiltroDataInicial().getLocalDate(), getFiltroDataFinal().getLocalDate());

                return null;
            }

            @Override
            protected void done() {
                progresso.dispose();
            }
        };

        worker.execute();
        progresso.setVisible(true);

    }
    /*
     * Carrega histórico de vendas
     */

    final void carregaHistoricoVendas() {

        if (produto == null) {
            return;
        }

        List<HistoricoPeriodo> periodoList = new HistoricoVendasRN()
                .buscaHistoricoPorPeriodoDoProduto(Contexto.getInstance().getSessao(),
                        produto.getCodigo(),
                        Contexto.getInstance().getFilial().getCodigo(),
                        getFiltroDataInicial().getLocalDate(),
                        getFiltroDataFinal().getLocalDate(),
                        getRadioAgrupamentoVenda().getValor());

        // Totals are computed from the same list the table shows, so they always match the rows on
        // screen.
        montaTotalVendas(periodoList);

        // Columns are rebuilt before the data is set because the grouping changes the column
        // count: SEMANA gives four columns after the date pair, and any other grouping gives one
        // date column plus the three numeric ones.
        getTableHistoricoVendas().reconfigurarTable(getColunasTableHistorico(TipoHistoricoProduto.VENDAS));
        getTableHistoricoVendas().setFonteDados(periodoList);
        getTableHistoricoVendas().fireTableDataChanged();
    }

    /**
     * Sums quantity and total over every period, then divides only the total by the period count.
     * With totals 10.00, 20.00 and 25.01 the sum is 55.01 and 55.01 / 3 rounds up at the
     * dividend's scale of 2 to 18.34, while quantities 2, 3 and 5 give 10. An empty list skips the
     * division and leaves both values at zero.
     */
    private void montaTotalVendas(final List<HistoricoPeriodo> periodoList) {
        BigDecimal totalPeriodo = BigDecimal.ZERO;
        BigDecimal quantidadeTotal = BigDecimal.ZERO;

        for (HistoricoPeriodo periodo : periodoList) {
            quantidadeTotal = quantidadeTotal.add(periodo.getQuantidade());
            totalPeriodo = totalPeriodo.add(periodo.getTotal());
        }
        if (!Util.listNullOrEmpty(periodoList)) {
            // divide with only a RoundingMode keeps the scale of totalPeriodo, and CEILING rounds
            // any remainder up toward positive infinity.
            totalPeriodo = totalPeriodo.divide(new BigDecimal(periodoList.size()), RoundingMode.CEILING);
        }
        getTotalQtdVendas().setValor(quantidadeTotal);
        getTotalVendas().setValor(totalPeriodo);
    }

    /*
     * Carrega os Detalhes do Preço
     */
    private void carregarDetalhesPreco(int selectedRow) throws UnicoMensagemUsuarioException {

        if (selectedRow < 0) {
            getTableDetalhesPreco().setFonteDados(new ArrayList<>());
            getTableDetalhesPreco().fireTableDataChanged();

            return;
        }

        // Converts the view index to the model index, so a sorted or filtered table still reads
        // the row the user selected.
        selectedRow = getTableHistoricoPreco().getActualRowAt(selectedRow);
        MapResultSet mapResult = getTableHistoricoPreco().getModelo().get(selectedRow);
        // The log id is read from the row map and cast to Long; both the details lookup and the
        // price lookup below use it.
        Long idFormacaoPrecoLog = (Long) mapResult.get("");
        getTableDetalhesPreco().setFonteDados(FormacaoPrecoLogRN.getInstance().getMapResultSetDetalhes(Contexto.getInstance().getSessao(), idFormacaoPrecoLog));
        getTableDetalhesPreco().fireTableDataChanged();

        // A second lookup by the same id supplies the adjusted sale price shown below the details
        // table.
        getNumPrecoVendaAplicado().setValor(FormacaoPrecoLogRN.getInstance().buscarPorId(idFormacaoPrecoLog).getPrecoVendaAjustado());
    }

    /**
     * Loads the product's promotions with the checkbox state as the active-only flag; a null id
     * leaves the table untouched.
     */
    final void setPopulaDadosPromocoes(Long idProduto) {
        /*
         * carrega Promoções do produto
         */
        if (idProduto != null) {
            var listPromocao = PromocaoCommonRN.getInstance()
                    .montaListaPromocaoPorProduto(idProduto, getCheckApenasPromocoesAtivas().isSelected());
            getTableListagemProdutoPromocao().setFonteDados(listPromocao);
            getTableListagemProdutoPromocao().fireTableDataChanged();
        }
    }

    /*
     * carrega os Dados do Produto
     */
    public void atribuiValoresParaCampos() throws UnicoMensagemUsuarioException {

        if (produto != null) {
            getTxtProduto().setValor(produto.getCodigo() + ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("") + produto.getNome());

            if (!Util.longNullOuZero(produto.getIdFamilia())) {
                // Looked up only when the id is non-null and non-zero, the same condition that
                // decides whether this field is shown.
                FamiliaProdutoRN n = FamiliaProdutoRN.getInstance();
                getTxtFamilia().setText(n.buscarPorId(produto.getIdFamilia()).getNome());
            }

            if (!Util.longNullOuZero(produto.getIdHierarquia())) {
                HierarquiaGrupoProdutoRN n = HierarquiaGrupoProdutoRN.getInstance();
                getTxtGrupo().setText(produto.getIdHierarquia().toString()
                        + FilaSMSUtil.IIiiIiiiiIIii("")
                        + n.buscarPorId(produto.getIdHierarquia()).getNome());
            }
        }

        // Null constructor dates fall back to the first day of the current month and to today, so
        // the default range runs from the start of the month to today.
        getFiltroDataInicial().setValor(dataInicial != null ? dataInicial : DataHoraFactory.getDateInicioMes());
        getFiltroDataFinal().setValor(dataFinal != null ? dataFinal : DataHoraFactory.localDate2Date(DataHoraFactory.getData()));
        ((FornecedoresClientesPanel) getAbaFornecedores()).atualizarDados(produto, getFiltroDataInicial().getLocalDate(), getFiltroDataFinal().getLocalDate());
    }

    /**
     * Purchase table with fixed column widths, AUTO_RESIZE_OFF, so wide column sets scroll
     * horizontally instead of shrinking.
     */
    public UnicoTable<MapResultSet> getTableHistoricoCompras() {
        if (tableHistoricoCompras == null) {
            // fireSelectedRow is overridden with an empty body; selection reaches this panel only
            // through the listener added below.
            tableHistoricoCompras = new UnicoTable<MapResultSet>(getColunasTableHistorico(TipoHistoricoProduto.COMPRAS), true) {
                @Override
                public void fireSelectedRow() {

                }

            };

            tableHistoricoCompras.setFillsViewportHeight(true);
            tableHistoricoCompras.setPreferredScrollableViewportSize(new Dimension(1180, 440));
            tableHistoricoCompras.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            tableHistoricoCompras.getSelectionModel()
                    .addListSelectionListener((ListSelectionEvent event) -> {
                        // Buttons are only enabled here, never disabled again, so after a first
                        // selection they stay enabled even if the selection is later cleared.
                        if (getTableHistoricoCompras().getSelectedRow() >= 0) {
                            getBtAlterarNota().setEnabled(true);
                            getBtVisualizarNota().setEnabled(true);
                        }
                    });
        }
        return tableHistoricoCompras;
    }

    /**
     * Sales table built with the columns of the current grouping; carregaHistoricoVendas rebuilds
     * them on each load.
     */
    public UnicoTable<HistoricoPeriodo> getTableHistoricoVendas() {
        if (tableHistoricoVendas == null) {
            tableHistoricoVendas = new UnicoTable<>(getColunasTableHistorico(TipoHistoricoProduto.VENDAS), true);

            tableHistoricoVendas.setFillsViewportHeight(true);
            // Mode 0 is ListSelectionModel.SINGLE_SELECTION, so at most one period row is selected
            // at a time.
            tableHistoricoVendas.setSelectionMode(0);
            tableHistoricoVendas.setPreferredScrollableViewportSize(new Dimension(1180, 400));
        }
        return tableHistoricoVendas;
    }

    /**
     * Single-selection price-log table; each selection event, including the -1 of a cleared
     * selection, refreshes the details through carregarDetalhesPreco.
     */
    public UnicoTable<MapResultSet> getTableHistoricoPreco() {
        if (tableHistoricoPreco == null) {
            tableHistoricoPreco = new UnicoTable<>(getColunasTableHistorico(TipoHistoricoProduto.PRECO), true);
            tableHistoricoPreco.setFillsViewportHeight(true);
            tableHistoricoPreco.setSelectionMode(0);
            tableHistoricoPreco.setPreferredScrollableViewportSize(new Dimension(1180, 150));
            tableHistoricoPreco.getSelectionModel()
                    .addListSelectionListener((ListSelectionEvent event) -> {
                        try {
                            carregarDetalhesPreco(tableHistoricoPreco.getSelectedRow());
                        } catch (UnicoMensagemUsuarioException ex) {
                            // A lookup failure inside the listener is reported through
                            // UnicoTratamentoExcecao instead of escaping into the Swing event
                            // dispatch.
                            UnicoTratamentoExcecao.tratarErro(ex);
                        }
                    });
        }
        return tableHistoricoPreco;
    }

    /**
     * Details table for the selected price log, built with the three-column PRECO layout of
     * getColunasTableDetalhes.
     */
    public UnicoTable<MapResultSet> getTableDetalhesPreco() {
        if (tableDetalhesPreco == null) {
            tableDetalhesPreco = new UnicoTable<>(getColunasTableDetalhes(TipoHistoricoProduto.PRECO), true);
        }
        return tableDetalhesPreco;
    }

    /**
     * On each selection, the alter button is enabled only when habilitaEdicao finds the promotion
     * and it belongs to EMPRESA, while the view button is enabled for any selected row.
     */
    private UnicoTable<ListagemProdutoPromocao> getTableListagemProdutoPromocao() {
        if (tableListagemProdutoPromocao == null) {
            tableListagemProdutoPromocao = new UnicoTable<>(getColunasTableDetalhes(TipoHistoricoProduto.PROMOCAO));
            tableListagemProdutoPromocao.setPreferredScrollableViewportSize(new Dimension(1200, 400));
            tableListagemProdutoPromocao.getSelectionModel()
                    .addListSelectionListener((var listSelectionEvent) -> {
                        if (getTableListagemProdutoPromocao().getSelectedRow() >= 0) {
                            // This runs a PromocaoRN lookup on every selection change, inside the
                            // event listener.
                            getBtAlterarPromocao().setEnabled(habilitaEdicao(getTableListagemProdutoPromocao().getSelectedRow()));
                            getBtVisualizarPromocao().setEnabled(true);
                        }
                    });
        }
        return tableListagemProdutoPromocao;
    }

    /**
     * Incoming transfer table with fixed widths and an empty fireSelectedRow, matching the
     * purchase table's setup.
     */
    public UnicoTable<MapResultSet> getTableHistoricoTransferenciaEntrada() {
        if (tableHistoricoTransferenciaEntrada == null) {
            tableHistoricoTransferenciaEntrada = new UnicoTable<MapResultSet>(getColunasTableHistorico(TipoHistoricoProduto.TRANSFERENCIA_ENTRADA), true) {

                @Override
                public void fireSelectedRow() {

                }
            };
            tableHistoricoTransferenciaEntrada.setFillsViewportHeight(true);
            tableHistoricoTransferenciaEntrada.setPreferredScrollableViewportSize(new Dimension(1180, 440));
            tableHistoricoTransferenciaEntrada.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // Any click here clears the outgoing table's selection; visualizaNota checks the
            // outgoing table first, so without this a stale outgoing selection would win over the
            // row just clicked. The other table's field is read directly, and
            // getAbaHistoritoTransferencia creates both tables before the tab can be clicked.
            tableHistoricoTransferenciaEntrada.addMouseListener((MouseClickedListener) e -> {
                if (e.getClickCount() > 0) {
                    int linhaSaida = tableHistoricoTransferenciaSaida.getSelectedRow();
                    if (linhaSaida >= 0) {
                        tableHistoricoTransferenciaSaida.removeRowSelectionInterval(linhaSaida, linhaSaida);
                    }
                }
            });
            tableHistoricoTransferenciaEntrada.getSelectionModel()
                    .addListSelectionListener((ListSelectionEvent event) -> {
                        if (getTableHistoricoTransferenciaEntrada().getSelectedRow() >= 0) {
                            getBtVisualizarNotaTransferencia().setEnabled(true);
                        }
                    });
        }
        return tableHistoricoTransferenciaEntrada;
    }

    /**
     * Outgoing transfer table, set up like the incoming one, with the reverse clearing on click.
     */
    public UnicoTable<MapResultSet> getTableHistoricoTransferenciaSaida() {
        if (tableHistoricoTransferenciaSaida == null) {
            tableHistoricoTransferenciaSaida = new UnicoTable<MapResultSet>(getColunasTableHistorico(TipoHistoricoProduto.TRANSFERENCIA_SAIDA), true) {

                @Override
                public void fireSelectedRow() {

                }
            };
            tableHistoricoTransferenciaSaida.setFillsViewportHeight(true);
            tableHistoricoTransferenciaSaida.setPreferredScrollableViewportSize(new Dimension(1180, 440));
            tableHistoricoTransferenciaSaida.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // Clears the incoming selection on each click so the shared view button acts on this
            // table's row.
            tableHistoricoTransferenciaSaida.addMouseListener((MouseClickedListener) e -> {
                if (e.getClickCount() > 0) {
                    int linhaEntrada = tableHistoricoTransferenciaEntrada.getSelectedRow();
                    if (linhaEntrada >= 0) {
                        tableHistoricoTransferenciaEntrada.removeRowSelectionInterval(linhaEntrada, linhaEntrada);
                    }
                }
            });
            tableHistoricoTransferenciaSaida.getSelectionModel()
                    .addListSelectionListener((ListSelectionEvent event) -> {
                        if (getTableHistoricoTransferenciaSaida().getSelectedRow() >= 0) {
                            getBtVisualizarNotaTransferencia().setEnabled(true);
                        }
                    });
        }
        return tableHistoricoTransferenciaSaida;
    }

    /**
     * Returns true only for a selected promotion that exists and whose ResponsavelPromocao is
     * EMPRESA. The view index is first turned into a model index, and the String id is parsed by
     * Util.string2Long; a negative index or a missing promotion gives false.
     */
    private boolean habilitaEdicao(int rowIndex) {
        boolean habilita = false;

        if (rowIndex >= 0) {
            rowIndex = this.getTableListagemProdutoPromocao().getActualRowAt(rowIndex);
            String idPromocao = this.getTableListagemProdutoPromocao().getModelo().get(rowIndex).getIdPromocao();
            Promocao promocao = PromocaoRN.getInstance().buscarPorId(Long.valueOf(Util.string2Long(idPromocao)));
            habilita = promocao != null && ResponsavelPromocao.EMPRESA.equals(promocao.getResponsavelPromocao());
        }
        return habilita;
    }

    /*
     * COLUNAS HISTÓRICO DE COMPRAS/VENDAS/PREÇO/TRANSFERÊNCIAS
     */
    private List<UnicoTableModelTwoColuna> getColunasTableHistorico(TipoHistoricoProduto tipo) {

        List<UnicoTableModelTwoColuna> list = new ArrayList<>();

        switch (tipo) {
            case VENDAS -> {
                // Weekly grouping shows two date columns, presumably each week's bounds, and any
                // other grouping one, which is why carregaHistoricoVendas reconfigures the table
                // before setting new data.
                if (AgrupadorHistoricoProdutoVenda.SEMANA.equals( getRadioAgrupamentoVenda().getValor() ) ) {
                    list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), DATA_RENDERER));
                    list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), DATA_RENDERER));
                } else {
                    list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), DATA_RENDERER));
                }

                // Numeric columns use 4 decimals, then 2, then the product's sale decimals from
                // DECIMAL_RENDERER_VENDA.
                list.add(new UnicoTableModelTwoColuna("", ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), DECIMAL_RENDERER4));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), DECIMAL_RENDERER2));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), DECIMAL_RENDERER_VENDA));
            }
            case COMPRAS -> {
                ModoCalculoPreco modoCalculoPrecoPadrao = ModoCalculoPreco.MARGEM_CONTRIBUICAO;
                // coluna de custo calculado só aparece no modo margem de contribuição sem gestão de custo/preço
                boolean exibeCustoCalculado = modoCalculoPrecoPadrao.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 203))
                        && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
                // The wide text column gives up 80 pixels when the extra 80-pixel calculated-cost
                // column is shown, 330 down to 250, so the table's total width stays the same
                // either way.
                int comprimentoColuna = exibeCustoCalculado ? 250 : 330;

                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 50));
                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 50));
                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 70));
                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 50));

                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 75, DATA_RENDERER));
                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 75, DATA_RENDERER));
                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "", comprimentoColuna));

                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 30));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 70));

                list.add(new UnicoTableModelTwoColuna("", FilaSMSUtil.IIiiIiiiiIIii(""), 80));
                // A default BigDecimalCellRenderer here, while the cost columns use the product's
                // cost decimals and the percentage-like ones use two.
                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 80, DECIMAL_RENDERER_CUSTO));
                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 60, DECIMAL_RENDERER2));
                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 80, DECIMAL_RENDERER2));
                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 80, DECIMAL_RENDERER_CUSTO));

                // The extra cost column is appended last, so columns that come before it keep
                // their positions whether it is shown or not.
                if (exibeCustoCalculado) {
                    list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 80, DECIMAL_RENDERER_CUSTO));
                }
            }
            case PRECO -> {
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), DATA_TIME_RENDERER));
            }
            // Incoming and outgoing transfers use the same widths and renderers: 14 columns with a
            // 333-pixel text column, dates at 75 pixels and cost at the product's cost decimals.
            case TRANSFERENCIA_ENTRADA -> {
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 50));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 50));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 70));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 50));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 75, DATA_RENDERER));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 75, DATA_RENDERER));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 333));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 30));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 70));
                list.add(new UnicoTableModelTwoColuna("", FilaSMSUtil.IIiiIiiiiIIii(""), 70));

                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 70, new BigDecimalCellRenderer()));
                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 80, DECIMAL_RENDERER_CUSTO));
                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 80, DECIMAL_RENDERER2));
                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 80, DECIMAL_RENDERER2));
            }
            case TRANSFERENCIA_SAIDA -> {
                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 50));
                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 50));
                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 70));
                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 50));
                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 75, DATA_RENDERER));
                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 75, DATA_RENDERER));
                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 333));
                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 30));
                list.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 70));
                list.add(new UnicoTableModelTwoColuna("", ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 70));

                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 70, new BigDecimalCellRenderer()));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 80, DECIMAL_RENDERER_CUSTO));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 80, DECIMAL_RENDERER2));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 80, DECIMAL_RENDERER2));
            }
        }

        return list;
    }

    /**
     * Column models for the detail-style tables: three plain columns for price details, and nine
     * promotion columns plus a tenth 250-pixel column on an enterprise licence. Other types give
     * an empty list.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableDetalhes(TipoHistoricoProduto tipo) {

        List<UnicoTableModelTwoColuna> list = new ArrayList<>();

        switch (tipo) {
            case PRECO -> {
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")));
            }
            case PROMOCAO -> {
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 80));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 80));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 250));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 80));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 80));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 60));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 60));
                // These two promotion columns use BigDecimalCellRenderer(2), unlike the cached
                // two-place renderer used by the history tables.
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer(2)));
                list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 60, new BigDecimalCellRenderer(2)));
                if (LicencaManager.getInstance().isEnterprise()) {
                    list.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 250));
                }
            }

        }

        return list;
    }

    /**
     * Search button; each press runs carregaHistorico, which reads the current filter dates and
     * grouping.
     */
    public UnicoButton getBtPesquisar() {
        if (btPesquisar == null) {
            btPesquisar = new UnicoButton(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
            btPesquisar.setNomeAcao(FilaSMSUtil.IIiiIiiiiIIii(""));
            btPesquisar.addActionListener((ActionEvent e) -> {
                carregaHistorico();
            });
        }
        return btPesquisar;
    }

    /**
     * View-purchase button; it starts disabled and the purchase table's selection listener enables
     * it.
     */
    private UnicoButton getBtVisualizarNota() {
        if (btVisualizarNota == null) {
            btVisualizarNota = new UnicoButton(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.DETALHAR);
            btVisualizarNota.addActionListener((ActionEvent e) -> {
                visualizaNota(false);
            });
            btVisualizarNota.setEnabled(false);
        }
        return btVisualizarNota;
    }

    /**
     * Shared view button of the transfer tab; visualizaNota(true) picks whichever transfer table
     * has a selection.
     */
    private UnicoButton getBtVisualizarNotaTransferencia() {
        if (btVisualizarNotaTransferencia == null) {
            btVisualizarNotaTransferencia = new UnicoButton(FilaSMSUtil.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.DETALHAR);
            btVisualizarNotaTransferencia.addActionListener((ActionEvent e) -> {
                visualizaNota(true);
            });
            btVisualizarNotaTransferencia.setEnabled(false);
        }
        return btVisualizarNotaTransferencia;
    }

    /**
     * Alter-note button; it starts disabled and, once enabled by a purchase selection, runs the
     * permission and tax checks in alterarNota.
     */
    private UnicoButton getBtAlterarNota() {
        if (btnAlterarNota == null) {

            btnAlterarNota = new UnicoButton(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.ALTERAR);
            btnAlterarNota.setEnabled(false);
            btnAlterarNota.addActionListener((ActionEvent e) -> {
                alterarNota();
            });
        }
        return btnAlterarNota;
    }

    /**
     * View-promotion button; acaoBtnPromocao(false) opens the promotion in modo 4.
     */
    private UnicoButton getBtVisualizarPromocao() {
        if (btVisualizarPromocao == null) {
            btVisualizarPromocao = new UnicoButton(FilaSMSUtil.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.DETALHAR);
            btVisualizarPromocao.addActionListener((ActionEvent e) -> {
                acaoBtnPromocao(false);
            });
            btVisualizarPromocao.setEnabled(false);
        }
        return btVisualizarPromocao;
    }

    /**
     * Alter-promotion button; acaoBtnPromocao(true) opens in modo 1, and it is enabled only for
     * promotions that belong to EMPRESA.
     */
    private UnicoButton getBtAlterarPromocao() {
        if (btnAlterarPromocao == null) {

            btnAlterarPromocao = new UnicoButton(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.ALTERAR);
            btnAlterarPromocao.addActionListener((ActionEvent e) -> {
                acaoBtnPromocao(true);
            });
            btnAlterarPromocao.setEnabled(false);
        }
        return btnAlterarPromocao;
    }

    /**
     * Opens the invoice of the selected row in a NotaFiscalTransacao2 in modo 4, the mode used on
     * both view paths here. For transfers the outgoing selection takes precedence over the
     * incoming one; otherwise the purchase table is used. With no row found, or no invoice for the
     * id, it returns without opening anything.
     */
    protected void visualizaNota(boolean isTransferencia) {
        NotaFiscal nf;
        MapResultSet m = null;
        if (isTransferencia) {
            if (getTableHistoricoTransferenciaSaida().getSelectedRow() >= 0) {
                m = getTableHistoricoTransferenciaSaida().getFonteDados().get(getTableHistoricoTransferenciaSaida().getSelectedRow());
            } else if (getTableHistoricoTransferenciaEntrada().getSelectedRow() >= 0) {
                m = getTableHistoricoTransferenciaEntrada().getFonteDados().get(getTableHistoricoTransferenciaEntrada().getSelectedRow());
            }
        } else {
            m = getTableHistoricoCompras().getFonteDados().get(getTableHistoricoCompras().getSelectedRow());
        }
        // The assignment inside the condition loads the invoice only when a row map exists, and
        // both null cases leave silently.
        if (m == null || (nf = NotaFiscalRN.getInstance().buscarPorId((Long) m.get(FilaSMSUtil.IIiiIiiiiIIii("")))) == null) {
            return;
        }
        try {
            JanelaTransacao transacao = new NotaFiscalTransacao2(null, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")
                    + nf.getNumeroNotaFiscal(),
                    nf.getTipoDocumento(),
                    nf.isTransferencia(),
                    NotaFiscalRN.getInstance().isNotaMei(nf),
                    nf.getIdTransacaoFinanceira()
            );
            // The window is configured, shown through eventoExibirTransacao, bound to the invoice
            // id and then registered with TrabalharComFrame, in that order.
            transacao.setComplementoTitulo(nf.getNumeroNotaFiscal());
            transacao.setModo(4);
            ((NotaFiscalView2) transacao.getFormPanel()).eventoMostraFormPanel(transacao);
            transacao.eventoExibirTransacao();
            transacao.setIdBinding(nf.getId());
            TrabalharComFrame.addDocument(transacao);
            // Without a parent dialog the panel stays open; with one, it is disposed after the
            // transaction is registered.
            if (dialogPai == null) {
                return;
            }
            dialogPai.dispose();
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }

    /**
     * Opens the selected purchase invoice for editing only when NotaFiscalRN allows it and the
     * SPED tax-incidence check passes for its document type; otherwise it shows an attention
     * message. An unknown invoice id does nothing.
     */
    protected void alterarNota() {
        MapResultSet m = getTableHistoricoCompras().getFonteDados().get(getTableHistoricoCompras().getSelectedRow());

        NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId((Long) m.get(FilaSMSUtil.IIiiIiiiiIIii("")));

        if (notaFiscal != null) {
            try {
                if (NotaFiscalRN.getInstance().isPermiteAlterar(notaFiscal.getId())) {
                    // A positive check means the tax setup for the document type is not valid, so
                    // the edit is refused before any window opens.
                    if (NotaFiscalRN.getInstance().incidenciaTributariaSpedNaoValida(Contexto.getInstance().getSessao(), notaFiscal.getTipoDocumento())) {
                        MensagemSistema.showMensagemAtencao(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                                FilaSMSUtil.IIiiIiiiiIIii(""));
                        return;
                    }
                    carregaAlteracaoNota(notaFiscal);
                } else {
                    MensagemSistema.showMensagemAtencao(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                            FilaSMSUtil.IIiiIiiiiIIii(""));
                }
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }

        }
    }

    /**
     * Opens the selected promotion in modo 1 when mostraMsg is true (alter) or modo 4 when it is
     * false (view). The String id is parsed by Util.string2long, and a missing promotion returns
     * silently.
     */
    protected void acaoBtnPromocao(final boolean mostraMsg) {

        if (getTableListagemProdutoPromocao().getSelectedRow() >= 0) {
            // The row comes from getFonteDados with the raw selected index.
            ListagemProdutoPromocao promo = getTableListagemProdutoPromocao().getFonteDados().get(getTableListagemProdutoPromocao().getSelectedRow());
            Promocao promocao = null;

            if ((promocao = PromocaoRN.getInstance().buscarPorId(Long.valueOf(Util.string2long(promo.getIdPromocao())))) == null) {
                return;
            }
            try {
                JanelaTransacao transacao = new PromocaoTransacao(null, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")
                        + promocao.getCodigo(),
                        promocao.getModoCalculoPreco(), null);
                transacao.setComplementoTitulo(promocao.getCodigo());
                // Same mode values as the invoice paths: 1 on the alteration path, 4 on the view
                // path.
                transacao.setModo(mostraMsg ? 1 : 4);
                ((PromocaoView) transacao.getFormPanel()).eventoMostraFormPanel(transacao);
                transacao.eventoExibirTransacao();
                transacao.setIdBinding(promocao.getId());
                TrabalharComFrame.addDocument(transacao);
                if (dialogPai == null) {
                    return;
                }
                dialogPai.dispose();
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        }
    }

    /**
     * Opens the invoice editor in modo 1 with the same sequence as visualizaNota: configure, show,
     * bind the id, register with TrabalharComFrame, then dispose the parent dialog if one was set.
     */
    protected void carregaAlteracaoNota(NotaFiscal notaFiscal) {
        try {
            JanelaTransacao transacao = new NotaFiscalTransacao2(null, FilaSMSUtil.IIiiIiiiiIIii("")
                    + notaFiscal.getNumeroNotaFiscal(),
                    notaFiscal.getTipoDocumento(), notaFiscal.isTransferencia(),
                    NotaFiscalRN.getInstance().isNotaMei(notaFiscal),
                    notaFiscal.getIdTransacaoFinanceira()
            );

            transacao.setModo(1);
            ((NotaFiscalView2) transacao.getFormPanel()).eventoMostraFormPanel(transacao);
            transacao.eventoExibirTransacao();
            transacao.setIdBinding(notaFiscal.getId());
            TrabalharComFrame.addDocument(transacao);
            if (dialogPai == null) {
                return;
            }
            dialogPai.dispose();
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }

    /**
     * Called by the owner when the panel lives in a dialog, so that opening a transaction closes
     * that dialog.
     */
    public void setDialogPai(UnicoDialog dialog) {
        this.dialogPai = dialog;
    }

    /**
     * Disabled display field for the adjusted sale price of the selected price log.
     */
    public UnicoNumberField getNumPrecoVendaAplicado() {
        if (numPrecoVendaAplicado == null) {
            numPrecoVendaAplicado = new UnicoNumberField("", ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            numPrecoVendaAplicado.setEnabled(false);
        }
        return numPrecoVendaAplicado;
    }

    /**
     * Disabled quantity-sum field filled by montaTotalVendas.
     */
    public UnicoNumberField getTotalQtdVendas() {
        if (numQtdTotalVendas == null) {
            numQtdTotalVendas = new UnicoNumberField(12, 4, FilaSMSUtil.IIiiIiiiiIIii(""));
            numQtdTotalVendas.setEnabled(false);
        }
        return numQtdTotalVendas;
    }

    /**
     * Disabled field for the per-period average total filled by montaTotalVendas.
     */
    public UnicoNumberField getTotalVendas() {
        if (numTotalVendas == null) {
            numTotalVendas = new UnicoNumberField("", ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            numTotalVendas.setEnabled(false);
        }
        return numTotalVendas;
    }

    /**
     * Disabled header field filled with the product code, a separator and the name.
     */
    public UnicoTextField getTxtProduto() {
        if (txtProduto == null) {
            txtProduto = new UnicoTextField(80, FilaSMSUtil.IIiiIiiiiIIii(""));
            txtProduto.setEnabled(false);
        }
        return txtProduto;
    }

    public UnicoTextField getTxtFamilia() {
        if (txtFamilia == null) {
            txtFamilia = new UnicoTextField(80, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            txtFamilia.setEnabled(false);
        }
        return txtFamilia;
    }

    public UnicoTextField getTxtGrupo() {
        if (txtGrupo == null) {
            txtGrupo = new UnicoTextField(80, FilaSMSUtil.IIiiIiiiiIIii(""));
            txtGrupo.setEnabled(false);
        }
        return txtGrupo;
    }

    /**
     * Start-date filter, read by carregaHistoricoVendas and the supplier refresh on every search.
     */
    public UnicoDateField getFiltroDataInicial() {
        if (filtroDataInicial == null) {
            filtroDataInicial = new UnicoDateField(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        }
        return filtroDataInicial;
    }

    /**
     * End-date filter, defaulting to today when the constructor receives no end date.
     */
    public UnicoDateField getFiltroDataFinal() {
        if (filtroDataFinal == null) {
            filtroDataFinal = new UnicoDateField(FilaSMSUtil.IIiiIiiiiIIii(""));
        }
        return filtroDataFinal;
    }

    /**
     * The default is set before the listener is attached, so building the checkbox does not
     * trigger a load. Each later change queues a reload with invokeLater, so it runs after the
     * current item event has finished.
     */
    private UnicoCheckBox getCheckApenasPromocoesAtivas() {
        if (checkApenasPromocoesAtivas == null) {
            checkApenasPromocoesAtivas = new UnicoCheckBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""));
            checkApenasPromocoesAtivas.setSelected(true);
            checkApenasPromocoesAtivas.addItemListener((ItemEvent itemEvent) -> {
                SwingUtilities.invokeLater(() -> {
                    setPopulaDadosPromocoes(this.produto.getId());
                });

            });
        }

        return checkApenasPromocoesAtivas;
    }

    /**
     * Reads two actions of permission group 203 for the session user and overwrites both flags;
     * the flags keep whatever the last call stored.
     */
    private void verificaPermissoes() {
        permiteAlterar = PermissaoAcaoRN.getInstance().possuiPermissao(Contexto.getInstance().getSessao().getUsuario(),
                203,
                ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        permiteVisualizar = PermissaoAcaoRN.getInstance().possuiPermissao(Contexto.getInstance().getSessao().getUsuario(),
                203,
                FilaSMSUtil.IIiiIiiiiIIii(""));
    }

    /**
     * Reads two actions of permission group 10 for the session user; these flags control only the
     * promotion buttons.
     */
    private void verificaPermissoesPromocao() {
        permiteAlterarPromocao = PermissaoAcaoRN.getInstance().possuiPermissao(Contexto.getInstance().getSessao().getUsuario(),
                10,
                ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        permiteVisualizarPromocao = PermissaoAcaoRN.getInstance().possuiPermissao(Contexto.getInstance().getSessao().getUsuario(),
                10,
                FilaSMSUtil.IIiiIiiiiIIii(""));
    }

    /**
     * Creates the supplier/client panel once with true as its argument; the return type is the
     * base UnicoFormPanel, so callers cast back to FornecedoresClientesPanel to refresh it.
     */
    final UnicoFormPanel<?> getAbaFornecedores() {
        if (Objects.isNull(this.abaFornecedores)) {
            this.abaFornecedores = new FornecedoresClientesPanel(true);
        }

        return this.abaFornecedores;
    }

    /**
     * Grouping radio defaulting to DIA, set before the listener is attached so construction does
     * not query. Each later item event reloads the sales history directly on the calling thread,
     * without the progress window used by the search button.
     */
    private UnicoEnumButtonGroup<AgrupadorHistoricoProdutoVenda> getRadioAgrupamentoVenda() {
        if (Objects.isNull(radioAgrupamentoVenda)) {
            radioAgrupamentoVenda = new UnicoEnumButtonGroup<>(AgrupadorHistoricoProdutoVenda.class);
            radioAgrupamentoVenda.setValor(AgrupadorHistoricoProdutoVenda.DIA);
            radioAgrupamentoVenda.addItemListener((e) -> {
                carregaHistoricoVendas();
            });
        }

        return radioAgrupamentoVenda;
    }

}
