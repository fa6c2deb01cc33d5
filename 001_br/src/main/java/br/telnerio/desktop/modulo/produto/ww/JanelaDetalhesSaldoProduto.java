/*
 * A product details dialog that looks up the product once, from its id, and then lays out tabs
 * with that product's purchase and sales orders, its promotions, and, depending on system and
 * product settings, its lot balances, serial-number movements and per-variation stock. Each panel,
 * table and control is built lazily by its getter and cached in a field, so the getters can be
 * called in any order and return the same instance. The static product and decimal-places fields
 * are filled while the constructor's title argument is evaluated, which is before any other code
 * of the instance runs. Lot and variation data is reloaded from the business-rule singletons when
 * the filter checkboxes change; promotions are loaded once, at the end of the constructor.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ListagemProdutoPromocao;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.SaldoEstoque;
import br.telnerio.commons.domain.pojo.SaldoLocalEstoque;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.ModeloTemplateGrade;
import br.telnerio.commons.domain.pojo.enuns.TipoConsultaPedido;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;
import br.telnerio.commons.domain.regranegocio.PromocaoCommonRN;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoLocalEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.MovimentoNumeroSerieRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JanelaDetalhesSaldoProduto extends UnicoDialog {

    /**
     * Static, so it is written by getDescricaoProduto before the superclass constructor runs;
     * every later method reads the product from here.
     */
    private static Produto produto;
    private UnicoFormPanel<?> panelGeralConsulta;
    /**
     * Decimal places of the product's unit of measure, used for masking quantities in the lot
     * balance label; it is only reassigned when the product has a unit id.
     */
    private static int casasDecimaisQuantidade;

    private UnicoTablePanel<?> tablePanelSaldoLote;
    private UnicoButton btnAlterarLote;
    private UnicoCheckBox checkApenasComSaldoLoteMaiorQueZero;

    private JLabel labelSaldoPrevistoLote;

    private UnicoTable<HashMap<String, Object>> tableMovimentosNumeroSerie;
    private UnicoTextField editNumeroSerie;
    private UnicoButton botaoFiltrarNumeroSerie;

    private UnicoCheckBox checkApenasComSaldoVariacaoMaiorQueZero;
    private UnicoTable<HashMap<String, Object>> tableSaldoVariacoes;
    /**
     * Master list of variation rows in sorted order; the variation table is given copies or
     * filtered views of it, never this list itself.
     */
    private List<HashMap<String, Object>> listaSaldoOriginal;
    /**
     * Integer balance per variation key as returned by VariacaoRN; it is only assigned in the grid
     * branch of the panel builder and is read by carregaDadosVariacao and the grid view.
     */
    private Map<Integer, Integer> mapSaldoEstoqueVariacao;
    private GradeProdutoView gradeView;

    private PanelConsultaPedidosPorProduto panelPedidos;
    private PanelConsultaPedidosPorProduto panelPedidosCompra;

    private UnicoTable<ListagemProdutoPromocao> tablePromocoes;

    /**
     * Loads the product through getDescricaoProduto while building the title, so produto is set
     * before carregaPromocoes reads its id.
     */
    public JanelaDetalhesSaldoProduto(Long idProduto) {
        super(MdfeManagerView.IIiiIiiiiIIii("") + JanelaDetalhesSaldoProduto.getDescricaoProduto(idProduto));
        getBotaoCancelar().setText(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
        carregaPromocoes();
    }

    /**
     * Static because it is called inside the super(...) argument, before the instance exists. It
     * fetches the product, reads the unit's decimal places (0 when the unit lookup returns null)
     * and returns the product's toString for the title.
     */
    private static String getDescricaoProduto(Long idProduto) {
        produto = ProdutoRN.getInstance().buscarPorId(idProduto);

        if (!Util.longNullOuZero(produto.getIdUnidadeMedida())) {
            Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
            casasDecimaisQuantidade = unidademedida != null ? unidademedida.getCasasdecimais().intValue() : 0;
        }

        return produto.toString();
    }

    @Override
    protected JPanel criarContentPanel() {
        // The general form panel is placed alone in a BorderLayout container, so it receives all
        // the space the dialog gives the content.
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(getPanelGeralConsulta(), MdfeManagerView.IIiiIiiiiIIii(""));
        return panel;
    }

    /**
     * Builds the tabbed form once. The first tab holds the purchase and sales order panels, the
     * second the promotions table; further tabs are added for lots, serial numbers and variations
     * only when their conditions hold, so the tab count varies per product.
     */
    public UnicoFormPanel<?> getPanelGeralConsulta() {
        if (this.panelGeralConsulta == null) {
            panelGeralConsulta = new UnicoFormPanel<>(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));

            this.panelGeralConsulta.add(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), getPanelPedidosCompra(), true);
            this.panelGeralConsulta.add(MdfeManagerView.IIiiIiiiiIIii(""), getPanelPedidos(), true);

            this.panelGeralConsulta.addNovaTab(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));
            
            UnicoTableBotoesPanel painelTabelaPromocoes =  new UnicoTableBotoesPanel();
            // The two numbers passed with the promotions table go to
            // UnicoTableBotoesPanel.setTable unchanged.
            painelTabelaPromocoes.setTable(getTablePromocoes(), 22, 30);
            this.panelGeralConsulta.add(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), painelTabelaPromocoes, true);

            // The lot tab needs both the system-wide lot control and the product's own lot flag.
            if (LoteRN.getInstance().isSistemaControlaLote() && JanelaDetalhesSaldoProduto.produto.isPossuiLote()) {
                this.panelGeralConsulta.addNovaTab(MdfeManagerView.IIiiIiiiiIIii(""), "");
                UnicoForm tab2 = new UnicoForm("");
                tab2.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), "", getCheckApenasComSaldoLoteMaiorQueZero(), 50, false, true);
                this.panelGeralConsulta.add(MdfeManagerView.IIiiIiiiiIIii(""), tab2, true);
                this.panelGeralConsulta.add(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), getTablePanelSaldoLote(), true);
            }

            // The serial-number tab starts with an empty table; rows appear only after the filter
            // button is pressed.
            if (JanelaDetalhesSaldoProduto.produto.isNumeroSerie()) {
                this.panelGeralConsulta.addNovaTab(MdfeManagerView.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
                UnicoForm tab3 = new UnicoForm();
                tab3.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), getEditNumeroSerie(), 40, false, false);
                tab3.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), getBotaoFiltrarNumeroSerie(), 10, true);

                UnicoTableBotoesPanel painelTabelaMovimentos = new UnicoTableBotoesPanel();
                painelTabelaMovimentos.setPreferredSize(new Dimension(900, 400));
                painelTabelaMovimentos.setTable(getTableMovimentosNumeroSerie());

                this.panelGeralConsulta.add(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), tab3, true);
                this.panelGeralConsulta.add(MdfeManagerView.IIiiIiiiiIIii(""), painelTabelaMovimentos, true);
            }

            // The variation tab needs the product to have variations and
            // isExibirComposicaoVariacao to be true; branch property 461 of the current branch
            // then chooses between a balance table and the grade view.
            if (this.isExibirComposicaoVariacao() && JanelaDetalhesSaldoProduto.produto.isPossuiVariacao()) {
                this.panelGeralConsulta.addNovaTab(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), "");
                if (!PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 461)) {
                    UnicoForm tab4 = new UnicoForm("");
                    tab4.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), null, getCheckApenasComSaldoMaiorQueZero(), 50, true);

                    UnicoTableBotoesPanel painelTabelaItensEntrada = new UnicoTableBotoesPanel();
                    painelTabelaItensEntrada.setPreferredSize(new Dimension(900, 400));
                    painelTabelaItensEntrada.setTable(getTableSaldoVariacoes());

                    this.panelGeralConsulta.add(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), tab4, true);
                    this.panelGeralConsulta.add(MdfeManagerView.IIiiIiiiiIIii(""), painelTabelaItensEntrada, true);
                    // Loading errors are reported through the shared error handler so the dialog
                    // still opens with the tab present but empty.
                    try {
                        carregaDadosVariacao();
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                } else {
                    try {
                        // Fetched before getGradeView is first called, so the grade view is built
                        // with this map already assigned.
                        this.mapSaldoEstoqueVariacao = VariacaoRN.getInstance().getEstoqueVariacoes(Contexto.getInstance().getSessao(), Contexto.getInstance().getSessao().getIdFilial(), JanelaDetalhesSaldoProduto.produto.getId());
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }

                    this.panelGeralConsulta.add(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), getGradeView(), true);
                    getGradeView().carregaVariacoes(this.mapSaldoEstoqueVariacao);
                }
            }
        }

        // Runs on every call, including calls after the panel has been built.
        this.panelGeralConsulta.packAllForms();
        return panelGeralConsulta;
    }

    /**
     * Order matters here: the field is assigned before buscarDadosLote, because buscarDadosLote
     * calls this getter again and must receive the same panel instead of recursing; the grid is
     * loaded before createTable so the table is created from that data.
     */
    private UnicoTablePanel getTablePanelSaldoLote() {
        if (tablePanelSaldoLote == null) {
            tablePanelSaldoLote = new UnicoTablePanel<>();
            tablePanelSaldoLote.setPreferredSize(new Dimension(900, 400));
            buscarDadosLote();
            tablePanelSaldoLote.createTable();
            tablePanelSaldoLote.addComponenteRodape(getBtnAlterarLote());
            tablePanelSaldoLote.addComponenteRodape(getLabelSaldoPrevistoLote());
            tablePanelSaldoLote.getTable()
                    .getSelectionModel()
                    .addListSelectionListener(event -> {
                        atualizaSaldoPrevisto();
                    });
        }
        return tablePanelSaldoLote;
    }

    /**
     * Reads the lot id from the selected row and returns early when it is null or zero, which
     * includes the case with no selected row. The local stock id is passed only when the
     * LOCAL_ESTOQUE feature is on, otherwise null, and the label text gains an extra fragment in
     * the same case.
     */
    private void atualizaSaldoPrevisto() {
        Long idLoteSelecionado = getTablePanelSaldoLote().getValorFromLinhaSelecionadaLong("");
        if (Util.longNullOuZero(idLoteSelecionado)) {
            return;
        }

        Lote lote = LoteCommonRN.getInstance().buscarPorId(idLoteSelecionado);
        if (lote != null) {
            Long idLocalEstoque = null;
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
                idLocalEstoque = Contexto.getInstance().getUsuario().getIdLocalEstoqueTrabalho();
            }

            BigDecimal saldoPrevisto = LoteCommonRN.getInstance().getSaldoPrevisto(lote.getIdFilial(), lote.getIdProduto(), Collections.singletonList(idLoteSelecionado),
                    null, null, idLocalEstoque);
            getLabelSaldoPrevistoLote().setText(MdfeManagerView.IIiiIiiiiIIii("") +
                    (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE) ? ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("") : "") + MdfeManagerView.IIiiIiiiiIIii("") +
                    Util.formataNumero(saldoPrevisto, Util.getMascaraQuantidade(casasDecimaisQuantidade)));
        }
    }

    /**
     * The button opens the lot editor; a UnicoMensagemUsuarioException from the update is shown to
     * the user by the error handler instead of escaping the listener.
     */
    private UnicoButton getBtnAlterarLote() {
        if (btnAlterarLote == null) {
            String textoBotao = ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("");
            btnAlterarLote = new UnicoButton(textoBotao, textoBotao, IconesFactory.Botoes.ALTERAR);
            btnAlterarLote.addActionListener(event -> {
                try {
                    alterarLote();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnAlterarLote;
    }

    /**
     * Does nothing without a selected row or when the lot is not found. After the editor is shown,
     * isOk is read; only then is the lot updated inside a transaction, followed by an information
     * message with the lot code and a table refresh.
     */
    private void alterarLote() throws UnicoMensagemUsuarioException {
        if (getTablePanelSaldoLote().isLinhaSelecionada()) {
            Long valorFromLinhaSelecionadaLong = getTablePanelSaldoLote().getValorFromLinhaSelecionadaLong("");
            Lote loteAlterar = LoteRN.getInstance().buscarPorId(valorFromLinhaSelecionadaLong);
            if (loteAlterar != null) {
                JanelaAlterarLote janelaAlterar = new JanelaAlterarLote(loteAlterar);
                // (2 ^ 3) << 3 is 1 << 3 = 8, which is not 0, so this passes true.
                janelaAlterar.setVisible((2 ^ 3) << 3 != 0);
                if (janelaAlterar.isOk()) {
                    // If atualizarLote throws, commit is skipped and the exception goes to the
                    // button listener's handler.
                    ConnectionSql.inicioTransacao();
                    LoteCommonRN.getInstance().atualizarLote(Contexto.getInstance().getSessao(), loteAlterar, janelaAlterar.getTxtLote()
                            .getValorString(), janelaAlterar.getTxtEmissao()
                            .getLocalDate(), janelaAlterar.getTxtVencimento()
                            .getLocalDate());
                    ConnectionSql.commit();

                    MensagemSistema.showMensagemInformacao(MdfeManagerView.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("") + loteAlterar.getCodigo() + MdfeManagerView.IIiiIiiiiIIii(""));
                    getTablePanelSaldoLote().atualizaTabela();
                }

            }
        }
    }

    /**
     * Created checked: (3 >> 1) << 6 is 1 << 6 = 64, not 0, so true. setSelected is called before
     * the listener is added, so the initial state does not trigger a reload.
     */
    private UnicoCheckBox getCheckApenasComSaldoLoteMaiorQueZero() {
        if (checkApenasComSaldoLoteMaiorQueZero == null) {
            checkApenasComSaldoLoteMaiorQueZero = new UnicoCheckBox(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));
            checkApenasComSaldoLoteMaiorQueZero.setSelected((3 >> 1) << 6 != 0);
            // The reload is queued with invokeLater so it runs after the item event has finished;
            // it re-queries the grid with the new filter and refreshes the table.
            checkApenasComSaldoLoteMaiorQueZero.addItemListener(event -> SwingUtilities.invokeLater(() -> {
                buscarDadosLote();
                getTablePanelSaldoLote().atualizaTabela();
            }));
        }
        return checkApenasComSaldoLoteMaiorQueZero;
    }

    /**
     * Starts by showing a zero balance formatted with the unit's decimals, until a lot row is
     * selected; the text is bold at 13 points.
     */
    public JLabel getLabelSaldoPrevistoLote() {
        if (labelSaldoPrevistoLote == null) {
            labelSaldoPrevistoLote = new JLabel(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("") +
                    (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE) ? MdfeManagerView.IIiiIiiiiIIii("") : "") +
                    ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("") +
                    Util.formataNumero(BigDecimal.ZERO, Util.getMascaraQuantidade(casasDecimaisQuantidade)));
            labelSaldoPrevistoLote.setFont(new Font(labelSaldoPrevistoLote.getFont().getFontName(), Font.BOLD, 13));
        }
        return labelSaldoPrevistoLote;
    }

    public UnicoTable<HashMap<String, Object>> getTableMovimentosNumeroSerie() {
        if (tableMovimentosNumeroSerie == null) {
            tableMovimentosNumeroSerie = new UnicoTable<>(getColunas());
        }
        return tableMovimentosNumeroSerie;
    }

    /**
     * Ten columns with fixed widths; the last three share one BigDecimalCellRenderer instance for
     * numeric cells.
     */
    private List<UnicoTableModelTwoColuna> getColunas() {
        BigDecimalCellRenderer cellRendererBigDecimal = new BigDecimalCellRenderer();

        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), 110));
        colunas.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), 80, new LocalDateCellRenderer("")));
        colunas.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), 70));
        colunas.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), 50));
        colunas.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), 80));
        colunas.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), "", 70));
        colunas.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), "", 200));
        colunas.add(new UnicoTableModelTwoColuna("", MdfeManagerView.IIiiIiiiiIIii(""), 90, cellRendererBigDecimal));
        colunas.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), 70, cellRendererBigDecimal));
        colunas.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), 80, cellRendererBigDecimal));
        return colunas;
    }

    /**
     * The text typed here is passed as is to the serial-number query when the filter button is
     * pressed.
     */
    public UnicoTextField getEditNumeroSerie() {
        if (editNumeroSerie == null) {
            editNumeroSerie = new UnicoTextField(40, ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
        }
        return editNumeroSerie;
    }

    public UnicoButton getBotaoFiltrarNumeroSerie() {
        if (botaoFiltrarNumeroSerie == null) {
            botaoFiltrarNumeroSerie = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.FILTRO);
            botaoFiltrarNumeroSerie.addActionListener(event -> {
                carregaMovimentacaoNumeroSerie();
            });
        }
        return botaoFiltrarNumeroSerie;
    }

    /**
     * Replaces the table data with the query result for this product and the typed serial number,
     * then notifies the table to repaint.
     */
    private void carregaMovimentacaoNumeroSerie() {
        getTableMovimentosNumeroSerie().setFonteDados(MovimentoNumeroSerieRN.getInstance().buscarDadosParaConsulta(produto.getId(), getEditNumeroSerie().getValorString()));
        getTableMovimentosNumeroSerie().fireTableDataChanged();
    }

    /**
     * The last argument is the lot checkbox state, so a checked box asks the grid for lots with
     * balance greater than zero. Two renderers are then registered with the unit's decimal places:
     * (3 ^ 3) << 3 and (3 & 4) << 3 both evaluate to 0, so both are constructed with 0 as their
     * first argument.
     */
    private void buscarDadosLote() {
        getTablePanelSaldoLote().setGridControler(LoteRN.getInstance().getGridPorIdProduto(Contexto.getInstance().getSessao(), produto.getId(), Contexto.getInstance().getFilial()
                .getId(), Contexto.getInstance().getUsuario()
                .getIdLocalEstoqueTrabalho(), false, getCheckApenasComSaldoLoteMaiorQueZero().isSelected()));

        int casasDecimais = UnidademedidaRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida());
        getTablePanelSaldoLote().getMapRenderer().put("", new BigDecimalCellRenderer((3 ^ 3) << 3, casasDecimais));
        getTablePanelSaldoLote().getMapRenderer().put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), new BigDecimalCellRenderer((3 & 4) << 3, casasDecimais));
    }

    /**
     * Created checked ((2 ^ 3) << 3 = 8, not 0), with the listener added afterward so only user
     * changes re-filter; filtering works on the rows already in memory and does not query again.
     */
    private UnicoCheckBox getCheckApenasComSaldoMaiorQueZero() {
        if (checkApenasComSaldoVariacaoMaiorQueZero == null) {
            checkApenasComSaldoVariacaoMaiorQueZero = new UnicoCheckBox(MdfeManagerView.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
            checkApenasComSaldoVariacaoMaiorQueZero.setSelected((2 ^ 3) << 3 != 0);
            checkApenasComSaldoVariacaoMaiorQueZero.addItemListener(event -> SwingUtilities.invokeLater(this::aplicaFiltroSaldoVariacoes));
        }

        return checkApenasComSaldoVariacaoMaiorQueZero;
    }

    /**
     * Three columns: indexes (3 ^ 3) << 3 = 0, -(-1) = 1 and -(-2) = 2; the two numeric columns
     * use their own BigDecimalCellRenderer.
     */
    private UnicoTable<HashMap<String, Object>> getTableSaldoVariacoes() {
        if (tableSaldoVariacoes == null) {
            UnicoTableModelTwoColuna[] colunas = new UnicoTableModelTwoColuna[3];
            colunas[(3 ^ 3) << 3] = new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), 170);
            colunas[-(-1)] = new UnicoTableModelTwoColuna("", MdfeManagerView.IIiiIiiiiIIii(""), 30, new BigDecimalCellRenderer());
            colunas[-(-2)] = new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), 30, new BigDecimalCellRenderer());

            tableSaldoVariacoes = new UnicoTable<>(Arrays.asList(colunas));
        }
        return tableSaldoVariacoes;
    }

    /**
     * Builds one row per variation of the product. Balances come from mapSaldoEstoqueVariacao when
     * it is non-empty, otherwise from local stock records when the LOCAL_ESTOQUE feature gives a
     * local stock id, otherwise from branch stock records.
     */
    private void carregaDadosVariacao() throws UnicoMensagemUsuarioException {
        Map<Integer, BigDecimal> saldoPorVariacao;

        int casasDecimais = UnidademedidaRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida());
        List<Variacao> variacoes = VariacaoCommonRN.getInstance().buscarListaPorIdProdutoTipo(produto.getId(), TipoVariacao.TIPO_VARIACAO);
        Long idLocalEstoque = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE) ? Contexto.getInstance().getUsuario()
                .getIdLocalEstoqueTrabalho() : null;

        if (!Util.mapNullOrEmpty(mapSaldoEstoqueVariacao)) {
            saldoPorVariacao = converteValorMapIntegerToBigDecimal(mapSaldoEstoqueVariacao);
        } else {
            if (idLocalEstoque != null) {
                // Records are grouped by variation and their quantities summed, starting from
                // zero; two records of variation 3 with 2 and 5 give 3 → 7.
                saldoPorVariacao = SaldoLocalEstoqueRN.getInstance().buscarListaSaldoLocalEstoque(Contexto.getInstance().getSessao().getIdFilial(), idLocalEstoque,
                        produto.getId()).stream().collect(Collectors.groupingBy(SaldoLocalEstoque::getVariacao, Collectors.mapping(SaldoLocalEstoque::getQuantidade, Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));
            } else {
                saldoPorVariacao = SaldoEstoqueRN.getInstance().getSaldoPorProduto(Contexto.getInstance().getSessao().getIdFilial(), produto.getId()).stream()
                        .collect(Collectors.groupingBy(SaldoEstoque::getVariacao, Collectors.mapping(SaldoEstoque::getQuantidade, Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));
            }
        }

        for (Variacao variacao : variacoes) {
            HashMap<String, Object> linha = new HashMap<>();
            linha.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), variacao.getDescricao());

            // The balance map is keyed by the variation's ordem; a variation without an entry gets
            // BigDecimal.ZERO. With 2 decimals, HALF_EVEN turns 2.345 into 2.34 and 2.355 into
            // 2.36.
            BigDecimal saldoEstoque = saldoPorVariacao.get(variacao.getOrdem());
            linha.put("", saldoEstoque != null ? saldoEstoque.setScale(casasDecimais, RoundingMode.HALF_EVEN) : BigDecimal.ZERO);

            // The expected balance uses the same local stock id as the current balance, null when
            // the feature is off.
            BigDecimal saldoPrevistoEstoque = ProdutoRN.getInstance().getSaldoPrevistoEstoque(Contexto.getInstance().getSessao().getIdFilial(), idLocalEstoque, produto.getId(), variacao.getOrdem(), null, null);
            linha.put(MdfeManagerView.IIiiIiiiiIIii(""), saldoPrevistoEstoque.setScale(casasDecimais, RoundingMode.HALF_EVEN));

            getListaSaldoOriginal().add(linha);
        }

        // Rows are sorted by the string form of one column, so the order is textual, not numeric.
        getListaSaldoOriginal().sort(Comparator.comparing(linha -> linha.get(MdfeManagerView.IIiiIiiiiIIii("")).toString()));
        // The table gets a copy, then the checkbox filter is applied at once, so with the box
        // checked the first view is already filtered.
        getTableSaldoVariacoes().setFonteDados(new ArrayList<>(getListaSaldoOriginal()));
        getTableSaldoVariacoes().fireTableDataChanged();
        aplicaFiltroSaldoVariacoes();
    }

    public List<HashMap<String, Object>> getListaSaldoOriginal() {
        if (listaSaldoOriginal == null) {
            listaSaldoOriginal = new ArrayList<>();
        }
        return listaSaldoOriginal;
    }

    /**
     * With the box checked, keeps a row when its entry under the key compared here parses, from
     * its string form, to a number greater than zero: 0.00 and -1 are dropped, 1.50 is kept.
     * Unchecked, a fresh copy of the master list is shown.
     */
    private void aplicaFiltroSaldoVariacoes() {
        if (getCheckApenasComSaldoMaiorQueZero().isSelected()) {
            List<HashMap<String, Object>> listaSaldoFiltrada = getListaSaldoOriginal().stream()
                    .filter(linha -> linha.entrySet().stream().anyMatch(entrada -> {
                        if (entrada.getKey().equals("") && new BigDecimal(entrada.getValue().toString()).compareTo(BigDecimal.ZERO) > 0) {
                            // -(-1) << 0 is 1, not 0, so the row matches.
                            return -(-1) << 0 != 0;
                        }
                        return false;
                    }))
                    .collect(Collectors.toList());

            getTableSaldoVariacoes().setFonteDados(listaSaldoFiltrada);
        } else {
            getTableSaldoVariacoes().setFonteDados(new ArrayList<>(getListaSaldoOriginal()));
        }

        getTableSaldoVariacoes().fireTableDataChanged();
    }

    /**
     * Builds a new map with the same keys, each int balance turned into an exact BigDecimal, for
     * example 12 → 12.
     */
    private Map<Integer, BigDecimal> converteValorMapIntegerToBigDecimal(Map<Integer, Integer> map) {
        Map<Integer, BigDecimal> mapResultado = new HashMap<>();
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            mapResultado.put(entry.getKey(), new BigDecimal(entry.getValue()));
        }
        return mapResultado;
    }

    /**
     * The total stock balance is cut to an int, so 12.7 becomes 12. The final argument, (3 ^ 3) <<
     * 3 != 0, is false. If construction throws a RuntimeException the error is shown, the field
     * stays null, and the next call tries again.
     */
    public GradeProdutoView getGradeView() {
        if (this.gradeView == null) {
            try {
                int saldoEstoque = ProdutoRN.getInstance().getSaldoEstoque(Contexto.getInstance().getSessao(), Contexto.getInstance().getSessao().getIdFilial(), produto.getId()).intValue();
                this.gradeView = new GradeProdutoView(produto.getId(), null, saldoEstoque, false, ModeloTemplateGrade.MODO_DISTRIBUICAO, null, false, (3 ^ 3) << 3 != 0);
                this.gradeView.carregaVariacoes(this.mapSaldoEstoqueVariacao);
            } catch (RuntimeException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }
        }
        return gradeView;
    }

    /**
     * When the system controls variations, the result is true only with the GRADE_PADRAO feature
     * active, since the first operand is then false; when it does not, the result is true.
     */
    private boolean isExibirComposicaoVariacao() {
        if (VariacaoRN.getInstance().isSistemaControlaVariacao()) {
            return !VariacaoRN.getInstance().isSistemaControlaVariacao() || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GRADE_PADRAO);
        }
        return true;
    }

    /**
     * Sales orders of this product, with the table height fixed at 150 so the purchase and sales
     * panels fit together on the first tab.
     */
    public PanelConsultaPedidosPorProduto getPanelPedidos() {
        if (panelPedidos == null) {
            panelPedidos = new PanelConsultaPedidosPorProduto(produto.getId(), TipoConsultaPedido.TIPO_VENDA);
            panelPedidos.getTableBotoesPedido().setPreferredSize(new Dimension(900, 150));
            panelPedidos.setTitulo(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
        }
        return panelPedidos;
    }

    /**
     * Same setup as the sales panel but querying purchase orders.
     */
    public PanelConsultaPedidosPorProduto getPanelPedidosCompra() {
        if (panelPedidosCompra == null) {
            panelPedidosCompra = new PanelConsultaPedidosPorProduto(produto.getId(), TipoConsultaPedido.TIPO_COMPRA);
            panelPedidosCompra.getTableBotoesPedido().setPreferredSize(new Dimension(900, 150));
            panelPedidosCompra.setTitulo(MdfeManagerView.IIiiIiiiiIIii(""));
        }
        return panelPedidosCompra;
    }

    private UnicoTable<ListagemProdutoPromocao> getTablePromocoes() {
        if (tablePromocoes == null) {
            tablePromocoes = new UnicoTable<>(getColunasPromocoes());
            tablePromocoes.setPreferredScrollableViewportSize(new Dimension(900, 400));
            // 2 & 5 is 0, the value of JTable.AUTO_RESIZE_OFF, so columns keep their set widths
            // and the table scrolls horizontally.
            tablePromocoes.setAutoResizeMode(2 & 5);
        }
        return tablePromocoes;
    }
    
	/**
	 * Eight columns, plus a ninth of width 150 on enterprise licences; the third column shrinks
	 * from 350 to 200 in that case, so the extra column roughly takes the space it gives up (200 +
	 * 150 = 350).
	 */
	private List<UnicoTableModelTwoColuna> getColunasPromocoes() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		colunas.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), 80));
		colunas.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), "", 90));
		colunas.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), LicencaManager.getInstance().isEnterprise() ? 200 : 350));
		colunas.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), 80));
		colunas.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), 80));
		
		colunas.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), 60));
		colunas.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer(2)));
		colunas.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer(2)));
		
		if(LicencaManager.getInstance().isEnterprise()) { 
			colunas.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), 150));
		}
		return colunas;
	}    

	/**
	 * Called from the constructor; it can also be called again to reload the promotions of the
	 * same product, replacing the table data and repainting it.
	 */
	public void carregaPromocoes() {
		getTablePromocoes().setFonteDados(PromocaoCommonRN.getInstance().montaListaPromocaoPorProduto(produto.getId(), true));
		getTablePromocoes().fireTableDataChanged();
	}    
	
}
