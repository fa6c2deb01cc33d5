/*
 * Shows a two-level purchase replenishment analysis and lets the user collect its results into the
 * company summary table of an AnaliseCompraResumoView. Selecting a row in the upper company table
 * queries ResumoReposicaoProdutoRN with the stored branch ids and fills the lower product table;
 * the id guard in resumoEmpresaSelecionado stops the same company from being reloaded. The number
 * field, its confirm button and the change button edit the effective quantity of one product row
 * and re-sum it into the company row. The collect button converts units through the supplier link,
 * then adds, replaces or merges the checked products into the summary view, clears the lower table
 * and calls listenerIcon. The isConsideraSaldoFilial flag decides which product quantity field is
 * read and written, and which last pair of product columns is built, so setConsideraSaldoFilial
 * rebuilds the table.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoFornecedor;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.vendas.ResumoReposicaoProduto;
import br.telnerio.commons.domain.pojo.vendas.ResumoReposicaoProdutoEmpresa;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoFornecedorRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.vendas.regranegocio.ResumoReposicaoProdutoEmpresaRN;
import br.telnerio.commons.modulo.vendas.regranegocio.ResumoReposicaoProdutoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.PrecoCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.JPanel;

public class AnaliseCompraProdutoView extends UnicoFormPanel {

    private UnicoButton btnOkFiltroProduto;
    private UnicoTable<ResumoReposicaoProduto> tabelaFiltroProduto;
    private UnicoTable<ResumoReposicaoProdutoEmpresa> tabelaFiltroEmpresa;
    private UnicoNumberField txtQuantidadeFiltroProduto;

    private UnicoButton btnAnaliseFilial;
    private UnicoButton btnAnaliseEmpresa;
    private UnicoButton btnQtdSugeridaFiltro;
    private UnicoButton btnColetarDados;

    /**
     * Branch ids passed to buscaDados whenever a different company row is selected; the setter
     * stores a copy of the array.
     */
    private Long[] idsFiliais;
    private AnaliseCompraView.ListenerIcon listenerIcon;
    /**
     * When true, edits, sums and the zero check use the rateio quantity fields of product rows
     * instead of the plain ones; it also picks the last two product columns.
     */
    private boolean isConsideraSaldoFilial;
    private AnaliseCompraResumoView analiseCompraResumoView;

    /**
     * Set only by carregaDadoAlteracao; alterarQtdSugerida does nothing while it is null.
     */
    private ResumoReposicaoProduto resumoProdutoSelecionado;
    /**
     * Guard for carregaDetalheRegistroSelecionadoFiltro and target of alterarQtdSugerida; setting
     * it to null forces the next selection check to reload products even for the same id.
     */
    private ResumoReposicaoProdutoEmpresa resumoEmpresaSelecionado;

    private UnicoCheckboxTableHeader chkTableHeader;

    /**
     * Builds the whole layout at once; analiseCompraResumoView is used by coletar and listenerIcon
     * is notified after each successful collection, so both are expected to be non-null.
     */
    public AnaliseCompraProdutoView(AnaliseCompraResumoView analiseCompraResumoView, AnaliseCompraView.ListenerIcon listenerIcon) {
        super();
        this.analiseCompraResumoView = analiseCompraResumoView;
        this.listenerIcon = listenerIcon;
        this.montaComponentesAnalise();
    }


    /**
     * Adds three rows from top to bottom: the company table with its detail button, a panel with
     * the quantity form over the product table, and a right-aligned row holding the collect
     * button.
     */
    private void montaComponentesAnalise() {
        this.setTitulo("");

        UnicoTableBotoesPanel botoesPanel = new UnicoTableBotoesPanel();
        botoesPanel.setPreferredSize(new Dimension(1228, 200));
        botoesPanel.setTitulo(TemaFactory.IIiiIiiiiIIii(""));
        botoesPanel.setLarguraPadraoBotao(70);
        botoesPanel.addBotao(this.getBtnAnaliseEmpresa());
        botoesPanel.setTable(this.getTabelaFiltroEmpresa(), 22, 30);
        this.add(SenhaMagicaDialog.IIiiIiiiiIIii(""), botoesPanel, true);

        UnicoFormPanel produtoPanel = new UnicoFormPanel<>();
        produtoPanel.setTitulo(TemaFactory.IIiiIiiiiIIii(""));

        UnicoForm formulario = new UnicoForm(SenhaMagicaDialog.IIiiIiiiiIIii(""));
        formulario.addFormComponente(TemaFactory.IIiiIiiiiIIii(""),
                SenhaMagicaDialog.IIiiIiiiiIIii(""), this.getTxtQuantidadeFiltroProduto(), 15, false);
        formulario.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), this.getBtnOkFiltroProduto(), 10, true);
        produtoPanel.add(SenhaMagicaDialog.IIiiIiiiiIIii(""), formulario, true);

        UnicoTableBotoesPanel botoesProdutoPanel = new UnicoTableBotoesPanel();
        botoesProdutoPanel.setPreferredSize(new Dimension(1228, 140));
        botoesProdutoPanel.setLarguraPadraoBotao(70);
        botoesProdutoPanel.setTable(this.getTabelaFiltroProduto(), 22, 30);
        botoesProdutoPanel.addBotao(this.getBtnAnaliseFilial());
        botoesProdutoPanel.addBotao(this.getBtnAlterarQtdSugeridaFiltro());
        produtoPanel.add(TemaFactory.IIiiIiiiiIIii(""), botoesProdutoPanel, true);

        add(SenhaMagicaDialog.IIiiIiiiiIIii(""), produtoPanel, true);
        JPanel botaoColetarPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botaoColetarPanel.add(getBtnColetarDados());
        botaoColetarPanel.setPreferredSize(new Dimension(0, 30));
        add(TemaFactory.IIiiIiiiiIIii(""), botaoColetarPanel, true);
    }

    /**
     * Lazily created; the product table's double-click also fires this button through doClick, so
     * both paths end in carregaDadoAlteracao, which checks that the event source is this exact
     * button.
     */
    final UnicoButton getBtnAlterarQtdSugeridaFiltro() {
        if (btnQtdSugeridaFiltro == null) {
            btnQtdSugeridaFiltro = new UnicoButton(SenhaMagicaDialog.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            btnQtdSugeridaFiltro.addActionListener(e -> this.carregaDadoAlteracao(e));
        }
        return btnQtdSugeridaFiltro;
    }

    private UnicoButton getBtnColetarDados() {
        if (btnColetarDados == null) {
            btnColetarDados = new UnicoButton(SenhaMagicaDialog.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.SELECIONAR);
            // Errors raised while reading supplier data in coletar are shown through the shared
            // error handler instead of escaping the event thread.
            btnColetarDados.addActionListener(e -> {
                try {
                    this.coletar();
                } catch (UnicoMensagemUsuarioException e1) {
                    UnicoTratamentoExcecao.tratarErro(e1);
                }
            });
        }
        return btnColetarDados;
    }

    private UnicoButton getBtnAnaliseEmpresa() {
        if (btnAnaliseEmpresa == null) {
            btnAnaliseEmpresa = new UnicoButton(SenhaMagicaDialog.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            // Opens the detail window with a fresh copy of the selected company row and the
            // product list currently in the lower table, which the selection listener loads for
            // that row.
            btnAnaliseEmpresa.addActionListener(e -> {
                ResumoReposicaoProdutoEmpresa resumoEmpresa = this.getTabelaFiltroEmpresa().getObjetoSelecionado();
                if (resumoEmpresa != null) {
                    new JanelaAnaliseCompraDetalhada(this.getResumoExibicao(resumoEmpresa)
                            , this.getTabelaFiltroProduto().getFonteDados());
                }
            });
        }
        return btnAnaliseEmpresa;
    }


    private UnicoButton getBtnAnaliseFilial() {
        if (btnAnaliseFilial == null) {
            btnAnaliseFilial = new UnicoButton(SenhaMagicaDialog.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            // Needs a selection in both tables; with either missing the click does nothing.
            btnAnaliseFilial.addActionListener(e -> {
                ResumoReposicaoProdutoEmpresa resumoEmpresa = this.getTabelaFiltroEmpresa().getObjetoSelecionado();
                ResumoReposicaoProduto resumoProduto = this.getTabelaFiltroProduto().getObjetoSelecionado();
                if (resumoEmpresa != null && resumoProduto != null) {
                    new JanelaAnaliseCompraDetalhada(resumoEmpresa, resumoProduto);
                }
            });
        }
        return btnAnaliseFilial;
    }

    protected UnicoTable<ResumoReposicaoProdutoEmpresa> getTabelaFiltroEmpresa() {
        if (tabelaFiltroEmpresa == null) {
            tabelaFiltroEmpresa = new UnicoTable<>(this.getColunasFiltroEmpresa());
            // Sorting is off, so view row indexes stay equal to list order; alterarQtdSugerida
            // relies on this when it restores the selection by index.
            tabelaFiltroEmpresa.setSortable(false);
            tabelaFiltroEmpresa.getTableHeader().setReorderingAllowed(false);
            configuraTableFiltroEmpresa();
            // Both the selection listener and the click listener call the same loader; its id
            // guard turns the second call into a no-op.
            tabelaFiltroEmpresa.getSelectionModel().addListSelectionListener(e -> this.carregaDetalheRegistroSelecionadoFiltro());
            tabelaFiltroEmpresa.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    carregaDetalheRegistroSelecionadoFiltro();
                }
            });
        }
        return tabelaFiltroEmpresa;
    }

    protected UnicoTable<ResumoReposicaoProduto> getTabelaFiltroProduto() {
        if (tabelaFiltroProduto == null) {
            // Built with the checkbox column first, giving the 11 columns that
            // configuraTabelaFiltroProduto sizes by index.
            tabelaFiltroProduto = new UnicoTable<>(this.getColunasTabelaProduto(true));
            tabelaFiltroProduto.getTableHeader().setReorderingAllowed(false);
            tabelaFiltroProduto.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // duplo clique abre a alteração da quantidade
                    if (e.getClickCount() >= 2) {
                        getBtnAlterarQtdSugeridaFiltro().doClick();
                    }
                }
            });
            // Runs after the field is assigned, because the configuration and the checkbox header
            // call getTabelaFiltroProduto again and would otherwise recurse.
            configuraTabelaFiltroProduto();
        }
        return tabelaFiltroProduto;
    }

    /**
     * Header checkbox bound to the product table; coletar and reconfiguraTabela clear it with
     * setSelecao(false) after the rows change.
     */
    private UnicoCheckboxTableHeader getChkTableHeader() {
        if (chkTableHeader == null) {
            chkTableHeader = new UnicoCheckboxTableHeader(this.getTabelaFiltroProduto());
        }
        return chkTableHeader;
    }

    private UnicoNumberField getTxtQuantidadeFiltroProduto() {
        if (txtQuantidadeFiltroProduto == null) {
            txtQuantidadeFiltroProduto = new UnicoNumberField("", SenhaMagicaDialog.IIiiIiiiiIIii(""));
            txtQuantidadeFiltroProduto.setComportamentoAtual(1);
        }
        return txtQuantidadeFiltroProduto;
    }


    public UnicoButton getBtnOkFiltroProduto() {
        if (btnOkFiltroProduto == null) {
            btnOkFiltroProduto = new UnicoButton(TemaFactory.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            // Applies the typed quantity to the product row remembered by the last
            // carregaDadoAlteracao call.
            btnOkFiltroProduto.addActionListener(e -> this.alterarQtdSugerida());
        }
        return btnOkFiltroProduto;
    }

    /**
     * Thirteen columns in fixed order; configuraTableFiltroEmpresa sizes them by index 0 to 12, so
     * adding or removing one here means changing that method too.
     */
    private List<UnicoTableModelTwoColuna> getColunasFiltroEmpresa() {
        UnicoTableModelTwoColuna[] colunas = {
                new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""),
                        SenhaMagicaDialog.IIiiIiiiiIIii("")),
                new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""),
                        SenhaMagicaDialog.IIiiIiiiiIIii("")),
                new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""),
                        SenhaMagicaDialog.IIiiIiiiiIIii("")),
                new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""),
                        SenhaMagicaDialog.IIiiIiiiiIIii("")),
                new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""),
                        SenhaMagicaDialog.IIiiIiiiiIIii(""),
                        new PrecoCellRenderer(0, TemaFactory.IIiiIiiiiIIii(""), true)),
                new UnicoTableModelTwoColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""),
                        TemaFactory.IIiiIiiiiIIii(""),
                        new PrecoCellRenderer(0, SenhaMagicaDialog.IIiiIiiiiIIii(""), true)),
                new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""),
                        SenhaMagicaDialog.IIiiIiiiiIIii(""),
                        new PrecoCellRenderer(0, TemaFactory.IIiiIiiiiIIii(""), true)),
                new UnicoTableModelTwoColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""),
                        TemaFactory.IIiiIiiiiIIii(""),
                        new BigDecimalCellRenderer(0)),
                new UnicoTableModelTwoColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""),
                        TemaFactory.IIiiIiiiiIIii(""),
                        new LocalDateCellRenderer("")),
                new UnicoTableModelTwoColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""),
                        TemaFactory.IIiiIiiiiIIii(""),
                        new LocalDateCellRenderer("")),
                new UnicoTableModelTwoColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""),
                        TemaFactory.IIiiIiiiiIIii(""),
                        new PrecoCellRenderer(0, SenhaMagicaDialog.IIiiIiiiiIIii(""), true)),
                new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""),
                        SenhaMagicaDialog.IIiiIiiiiIIii(""),
                        new PrecoCellRenderer(0, TemaFactory.IIiiIiiiiIIii(""), true)),
                new UnicoTableModelTwoColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""),
                        TemaFactory.IIiiIiiiiIIii(""),
                        new PrecoCellRenderer(0, SenhaMagicaDialog.IIiiIiiiiIIii(""), true))
        };
        // Arrays.asList gives a fixed-size list backed by the array.
        return Arrays.asList(colunas);
    }

    /**
     * With the checkbox the list has 1 + 8 + 2 = 11 columns; without it, 10. Only the true form is
     * used here.
     */
    private List<UnicoTableModelTwoColuna> getColunasTabelaProduto(boolean comCheckBox) {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        if (comCheckBox) {
            colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), "",
                    new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        }
        colunas.add(new UnicoTableModelTwoColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""),
                TemaFactory.IIiiIiiiiIIii(""), new PrecoCellRenderer(0, SenhaMagicaDialog.IIiiIiiiiIIii(""), true)));
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""),
                SenhaMagicaDialog.IIiiIiiiiIIii(""), new PrecoCellRenderer(0, TemaFactory.IIiiIiiiiIIii(""), true)));
        colunas.add(new UnicoTableModelTwoColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""),
                TemaFactory.IIiiIiiiiIIii(""), new PrecoCellRenderer(0, SenhaMagicaDialog.IIiiIiiiiIIii(""), true)));
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""),
                SenhaMagicaDialog.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(0)));
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""),
                SenhaMagicaDialog.IIiiIiiiiIIii(""), new LocalDateCellRenderer("")));
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""),
                SenhaMagicaDialog.IIiiIiiiiIIii(""), new LocalDateCellRenderer("")));
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""),
                SenhaMagicaDialog.IIiiIiiiiIIii(""), new PrecoCellRenderer(0, TemaFactory.IIiiIiiiiIIii(""), true)));
        // The alternative last pair is used only when the flag is set and the checkbox column
        // exists; both pairs keep the column count at 11, so the width indexes stay valid.
        if (this.isConsideraSaldoFilial && comCheckBox) {
            colunas.add(new UnicoTableModelTwoColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""),
                    TemaFactory.IIiiIiiiiIIii(""), new PrecoCellRenderer(0, SenhaMagicaDialog.IIiiIiiiiIIii(""), true)));
            colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""),
                    SenhaMagicaDialog.IIiiIiiiiIIii(""), new PrecoCellRenderer(0, TemaFactory.IIiiIiiiiIIii(""), true)));
        } else {
            colunas.add(new UnicoTableModelTwoColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""),
                    TemaFactory.IIiiIiiiiIIii(""), new PrecoCellRenderer(0, SenhaMagicaDialog.IIiiIiiiiIIii(""), true)));
            colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""),
                    SenhaMagicaDialog.IIiiIiiiiIIii(""), new PrecoCellRenderer(0, TemaFactory.IIiiIiiiiIIii(""), true)));
        }
        return colunas;
    }

    /**
     * Fixes each column width by index 0 to 10, so it assumes the 11-column layout with the
     * checkbox in column 0.
     */
    private void configuraTabelaFiltroProduto() {
        getTabelaFiltroProduto().getColumnModel().getColumn(0).setHeaderRenderer(this.getChkTableHeader());
        getTabelaFiltroProduto().getColumnModel().getColumn(0).setIdentifier("");
        getTabelaFiltroProduto().getColumnModel().getColumn(0).setMinWidth(30);
        getTabelaFiltroProduto().getColumnModel().getColumn(0).setMaxWidth(30);
        getTabelaFiltroProduto().getColumnModel().getColumn(1).setMinWidth(150);
        getTabelaFiltroProduto().getColumnModel().getColumn(1).setMaxWidth(150);
        getTabelaFiltroProduto().getColumnModel().getColumn(2).setMinWidth(80);
        getTabelaFiltroProduto().getColumnModel().getColumn(2).setMaxWidth(80);
        getTabelaFiltroProduto().getColumnModel().getColumn(3).setMinWidth(80);
        getTabelaFiltroProduto().getColumnModel().getColumn(3).setMaxWidth(80);
        getTabelaFiltroProduto().getColumnModel().getColumn(4).setMinWidth(90);
        getTabelaFiltroProduto().getColumnModel().getColumn(4).setMaxWidth(90);
        getTabelaFiltroProduto().getColumnModel().getColumn(5).setMinWidth(110);
        getTabelaFiltroProduto().getColumnModel().getColumn(5).setMaxWidth(110);
        getTabelaFiltroProduto().getColumnModel().getColumn(6).setMinWidth(120);
        getTabelaFiltroProduto().getColumnModel().getColumn(6).setMaxWidth(120);
        getTabelaFiltroProduto().getColumnModel().getColumn(7).setMinWidth(120);
        getTabelaFiltroProduto().getColumnModel().getColumn(7).setMaxWidth(120);
        getTabelaFiltroProduto().getColumnModel().getColumn(8).setMinWidth(100);
        getTabelaFiltroProduto().getColumnModel().getColumn(8).setMaxWidth(100);
        getTabelaFiltroProduto().getColumnModel().getColumn(9).setMinWidth(130);
        getTabelaFiltroProduto().getColumnModel().getColumn(9).setMaxWidth(130);
        getTabelaFiltroProduto().getColumnModel().getColumn(10).setMinWidth(130);
        getTabelaFiltroProduto().getColumnModel().getColumn(10).setMaxWidth(130);

    }

    /**
     * Sizes the 13 company columns by index; the order must match getColunasFiltroEmpresa.
     */
    private void configuraTableFiltroEmpresa() {
        getTabelaFiltroEmpresa().getColumnModel().getColumn(0).setMinWidth(80);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(0).setMaxWidth(80);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(1).setMinWidth(150);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(1).setMaxWidth(150);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(2).setMinWidth(30);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(2).setMaxWidth(30);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(3).setMinWidth(70);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(3).setMaxWidth(70);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(4).setMinWidth(80);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(4).setMaxWidth(80);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(5).setMinWidth(80);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(5).setMaxWidth(80);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(6).setMinWidth(90);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(6).setMaxWidth(90);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(7).setMinWidth(100);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(7).setMaxWidth(100);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(8).setMinWidth(100);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(8).setMaxWidth(100);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(9).setMinWidth(100);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(9).setMaxWidth(100);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(10).setMinWidth(80);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(10).setMaxWidth(80);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(11).setMinWidth(95);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(11).setMaxWidth(95);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(12).setMinWidth(50);
        getTabelaFiltroEmpresa().getColumnModel().getColumn(12).setMaxWidth(50);
    }

    /**
     * Loads the stored record by the row's id and copies the product code, name, units and decimal
     * places from the table row onto it, so the detail window gets a separate object and the table
     * row is left unchanged. Expects the id to be found in the store.
     */
    private ResumoReposicaoProdutoEmpresa getResumoExibicao(ResumoReposicaoProdutoEmpresa resumo) {
        ResumoReposicaoProdutoEmpresa resumoBd = ResumoReposicaoProdutoEmpresaRN.getInstance()
                .buscarPorId(resumo.getId());

        resumoBd.setCasasDecimais(resumo.getCasasDecimais());
        resumoBd.setCodigoProduto(resumo.getCodigoProduto());
        resumoBd.setProduto(resumo.getProduto());
        resumoBd.setUnidadeMedida(resumo.getUnidadeMedida());
        resumoBd.setUnidadeMedidaFor(resumo.getUnidadeMedidaFor());
        return resumoBd;
    }

    /**
     * Reloads products only when the selected company differs by id from the remembered one. For
     * example, if row id 7 is selected twice, the second call runs no query. A cleared selection
     * leaves the product table as it is.
     */
    protected void carregaDetalheRegistroSelecionadoFiltro() {
        ResumoReposicaoProdutoEmpresa resumoEmpresa = this.getTabelaFiltroEmpresa().getObjetoSelecionado();
        if (resumoEmpresa != null &&
                (this.resumoEmpresaSelecionado == null || !this.resumoEmpresaSelecionado.getId().equals(resumoEmpresa.getId()))) {
            this.resumoEmpresaSelecionado = resumoEmpresa;
            List<ResumoReposicaoProduto> produtos = ResumoReposicaoProdutoRN.getInstance()
                    .buscaDados(this.idsFiliais, resumoEmpresa.getIdProduto(), resumoEmpresa.getVariacao());
            // The product rows get their quantity and cost decimal places from the company row
            // before being shown.
            produtos.forEach(produto -> {
                produto.setCasasDecimais(resumoEmpresa.getCasasDecimais());
                produto.setCasasDecimaisCusto(resumoEmpresa.getCasasDecimaisCusto());
            });
            this.getTabelaFiltroProduto().setFonteDados(produtos);
            this.getTabelaFiltroProduto().fireTableDataChanged();
        }

    }

    /**
     * Stores both current selections, even when no product row is selected, and only then fills
     * the field from the product row.
     */
    private void carregaDadoAlteracao(ActionEvent e) {
        ResumoReposicaoProdutoEmpresa resumoEmpresaSelecioando = this.getTabelaFiltroEmpresa().getObjetoSelecionado();
        ResumoReposicaoProduto resumoProduto = this.getTabelaFiltroProduto().getObjetoSelecionado();
        if (resumoEmpresaSelecioando != null) {
            this.resumoEmpresaSelecionado = resumoEmpresaSelecioando;
            this.resumoProdutoSelecionado = resumoProduto;
            if (e.getSource().equals(this.getBtnAlterarQtdSugeridaFiltro()) && resumoProduto != null) {
                // Reads the same field that alterarQtdSugerida later writes, so the value shown
                // and the value saved refer to one quantity.
                BigDecimal qtdeEfetivada = this.isConsideraSaldoFilial ? resumoProduto.getRateioQuantidadeEfetivada() : resumoProduto.getQuantidadeEfetivada();

                this.getTxtQuantidadeFiltroProduto().setValor(qtdeEfetivada);
                this.getTxtQuantidadeFiltroProduto().setCasasDecimais(resumoProduto.getCasasDecimais());
                UtilDesktop.setFocoNoComponente(this.getTxtQuantidadeFiltroProduto());
            }
        }
    }

    /**
     * Requires a remembered company and product row; an invalid field value only moves the focus
     * back to the field.
     */
    private void alterarQtdSugerida() {
        if (this.resumoEmpresaSelecionado != null && this.resumoProdutoSelecionado != null) {
            if (!this.getTxtQuantidadeFiltroProduto().isValido()) {
                this.getTxtQuantidadeFiltroProduto().requestFocus();
                return;
            }
            if (this.isConsideraSaldoFilial) {
                this.resumoProdutoSelecionado.setRateioQuantidadeEfetivada(this.getTxtQuantidadeFiltroProduto().getValor());
            } else {
                this.resumoProdutoSelecionado.setQuantidadeEfetivada(this.getTxtQuantidadeFiltroProduto().getValor());
            }

            this.getTabelaFiltroProduto().fireTableDataChanged();

            // Re-sums the edited field over every product row into the company row's plain
            // quantity. For example, rows 10, 5 and 0 with 5 changed to 8 give 18.
            BigDecimal quantidadeEfetivada = this.getTabelaFiltroProduto().getFonteDados()
                    .stream()
                    .map(produto -> this.isConsideraSaldoFilial ? produto.getRateioQuantidadeEfetivada() : produto.getQuantidadeEfetivada())
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            this.resumoEmpresaSelecionado.setQuantidadeEfetivada(quantidadeEfetivada);
            // Refreshing the data clears the JTable selection, so the index is saved first and
            // reselected afterwards; the reselection fires the loader, which keeps the edits
            // because the id is unchanged.
            int indexSelecionado = this.getTabelaFiltroEmpresa().getSelectedRow();
            this.getTabelaFiltroEmpresa().fireTableDataChanged();
            this.getTabelaFiltroEmpresa().setRowSelectionInterval(indexSelecionado, indexSelecionado);

            // Resets the field so a second confirm does not reapply the old value.
            this.getTxtQuantidadeFiltroProduto().setValor(BigDecimal.ZERO);
        }
    }

    /**
     * Needs a selected company row; supplier units are resolved on that row before the checked
     * products are validated, so a later warning still leaves those supplier fields changed.
     */
    private void coletar() throws UnicoMensagemUsuarioException {
        ResumoReposicaoProdutoEmpresa resumoEmpresa = this.getTabelaFiltroEmpresa().getObjetoSelecionado();
        if (resumoEmpresa != null) {
            this.buscaDadosFornecedor(resumoEmpresa);
            // Collects into a new list, so clearing the table's own list at the end does not empty
            // the products stored in the summary view.
            List<ResumoReposicaoProduto> produtos = this.getTabelaFiltroProduto().getFonteDados()
                    .stream()
                    .filter(produto -> produto.isSelecionado())
                    .collect(Collectors.toList());
            if (!Util.listNullOrEmpty(produtos)) {
                // Looks for any checked row whose quantity is zero; compareTo ignores scale, so
                // 0.00 also counts as zero.
                Optional<ResumoReposicaoProduto> produtoOptional = produtos.stream().filter(produto -> {
                    if (this.isConsideraSaldoFilial) {
                        return produto.getRateioQuantidadeEfetivada().compareTo(BigDecimal.ZERO) == 0;
                    } else {
                        return produto.getQuantidadeEfetivada().compareTo(BigDecimal.ZERO) == 0;

                    }
                }).findFirst();

                // Continues only when every checked row has a non-zero quantity; otherwise the
                // warning below is shown and nothing is collected.
                if (!produtoOptional.isPresent()) {
                    if (this.isConsideraSaldoFilial) {
                        // In rateio mode the rateio values are copied into the plain fields,
                        // because every sum below and the merge use only the plain quantity. For
                        // example, rateio 4 and 6 give a total of 10.
                        produtos.forEach(produto -> {
                            produto.setQuantidadeEfetivada(produto.getRateioQuantidadeEfetivada());
                            produto.setQuantidadeSugerida(produto.getRateioQuantidadeSugerida());
                        });
                    }
                    // Matches the company by id in the summary view's table to decide between the
                    // dialog and a plain add.
                    Optional<ResumoReposicaoProdutoEmpresa> empresaOptional = this.analiseCompraResumoView.getTabelaResumoEmpresa().getFonteDados()
                            .stream()
                            .filter(empresa -> empresa.getId().equals(resumoEmpresa.getId()))
                            .findFirst();

                    if (empresaOptional.isPresent()) {
                        ResumoReposicaoProdutoEmpresa empresaAlterada = empresaOptional.get();
                        // The choice decides between replacing and merging the existing summary
                        // entry.
                        int retorno = MensagemSistema.showMensagemEscolha(
                                SenhaMagicaDialog.IIiiIiiiiIIii(""),
                                TemaFactory.IIiiIiiiiIIii(""), 2,
                                new String[]{
                                        SenhaMagicaDialog.IIiiIiiiiIIii(""),
                                        TemaFactory.IIiiIiiiiIIii(""),
                                        ""});
                        // 0 substitui o resumo existente; 1 soma as quantidades ao resumo existente
                        if (retorno == 0) {
                            this.analiseCompraResumoView.getTabelaResumoEmpresa().remover(empresaAlterada);

                            // The summary view receives a clone holding the collected products and
                            // their total, separate from the row still shown in the upper table.
                            ResumoReposicaoProdutoEmpresa novoResumo = (ResumoReposicaoProdutoEmpresa) resumoEmpresa.clonar();
                            novoResumo.setQuantidadeEfetivada(produtos.stream().map(produto -> produto.getQuantidadeEfetivada())
                                    .reduce(BigDecimal.ZERO, BigDecimal::add));
                            novoResumo.setResumosProdutos(produtos);
                            this.analiseCompraResumoView.getTabelaResumoEmpresa().adicionar(novoResumo);
                        } else if (retorno == 1) {
                            // Merges by product row id: a match adds the quantities, for example 5
                            // + 2 = 7 for id 3, and an unknown id is appended. The existing list
                            // must be non-null and accept additions.
                            List<ResumoReposicaoProduto> resumoProdutos = empresaAlterada.getResumosProdutos();
                            produtos.forEach(produto -> {
                                Optional<ResumoReposicaoProduto> resumoProdutoOpt = resumoProdutos.stream()
                                        .filter(rp -> rp.getId().equals(produto.getId()))
                                        .findFirst();

                                if (resumoProdutoOpt.isPresent()) {
                                    ResumoReposicaoProduto encontrado = resumoProdutoOpt.get();
                                    encontrado.setQuantidadeEfetivada(encontrado.getQuantidadeEfetivada()
                                            .add(produto.getQuantidadeEfetivada()));
                                } else {
                                    resumoProdutos.add(produto);
                                }
                            });

                            // The company total is recomputed over the whole merged list, not only
                            // over the collected rows.
                            empresaAlterada.setQuantidadeEfetivada(resumoProdutos
                                    .stream()
                                    .map(produto -> produto.getQuantidadeEfetivada())
                                    .reduce(BigDecimal.ZERO, BigDecimal::add));

                            this.analiseCompraResumoView.getTabelaResumoEmpresa().adicionarOuAtualizar(empresaAlterada);
                        } else {
                            // Any other answer, such as closing the dialog, leaves both views and
                            // the checked rows as they were.
                            return;
                        }
                    } else {
                        // No summary entry exists for this company yet, so a clone carrying the
                        // collected products and their total is added.
                        ResumoReposicaoProdutoEmpresa novoResumo = (ResumoReposicaoProdutoEmpresa) resumoEmpresa.clonar();
                        novoResumo.setQuantidadeEfetivada(produtos.stream().map(produto -> produto.getQuantidadeEfetivada())
                                .reduce(BigDecimal.ZERO, BigDecimal::add));
                        novoResumo.setResumosProdutos(produtos);
                        this.analiseCompraResumoView.getTabelaResumoEmpresa().adicionar(novoResumo);
                    }
                    // Cleanup after a successful collection: the guard is cleared so selecting the
                    // same company reloads its products from the store, and the summary's product
                    // table and this product list are emptied.
                    this.analiseCompraResumoView.getTabelaResumoEmpresa().fireTableDataChanged();
                    this.resumoEmpresaSelecionado = null;
                    this.analiseCompraResumoView.getTabelaResumoProduto().setFonteDados(null);
                    this.analiseCompraResumoView.getTabelaResumoProduto().fireTableDataChanged();
                    // Empties the list in place, so the table model keeps the same list instance.
                    this.getTabelaFiltroProduto().getFonteDados().clear();
                    this.getChkTableHeader().setSelecao(false);
                    this.getTabelaFiltroProduto().fireTableDataChanged();
                    this.getTabelaFiltroEmpresa().fireTableDataChanged();
                    // Lets the owner view update its icon after data was collected.
                    this.listenerIcon.setIcon();
                } else {
                    // Shown when a checked product has a zero quantity.
                    MensagemSistema.showMensagemAtencao(SenhaMagicaDialog.IIiiIiiiiIIii(""),
                            TemaFactory.IIiiIiiiiIIii(""));
                }

            } else {
                // Shown when no product row is checked.
                MensagemSistema.showMensagemAtencao(SenhaMagicaDialog.IIiiIiiiiIIii(""),
                        TemaFactory.IIiiIiiiiIIii(""));
            }
        } else {
            // Shown when no company row is selected.
            MensagemSistema.showMensagemAtencao(SenhaMagicaDialog.IIiiIiiiiIIii(""),
                    TemaFactory.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Looks up the product-supplier link. A link whose unit differs from the company row's unit
     * converts the quantity and price; a link with the same unit only sets the factor to 1. A
     * missing link, a null or zero unit id, or an unknown unit falls back to the defaults.
     */
    private void buscaDadosFornecedor(ResumoReposicaoProdutoEmpresa resumoEmpresa) throws UnicoMensagemUsuarioException {
        ProdutoFornecedor fornecedor = ProdutoFornecedorRN.getInstance()
                .buscarPor(resumoEmpresa.getIdProduto(), resumoEmpresa.getIdFornecedor());
        if (fornecedor != null) {
            if (!Util.longNullOuZero(fornecedor.getIdUnidadeMedida())) {
                Unidademedida unidadeMedida = UnidademedidaRN.getInstance()
                        .buscarPorId(fornecedor.getIdUnidadeMedida());
                if (unidadeMedida != null) {
                    // unidade do fornecedor diferente: converte quantidade e preço pelo fator
                    if (!resumoEmpresa.getIdUnidadeMedida().equals(unidadeMedida.getId())) {
                        resumoEmpresa.setUnidadeMedidaFor(unidadeMedida.getCodigo());
                        resumoEmpresa.setIdUnidadeMedidaFor(unidadeMedida.getId());
                        resumoEmpresa.setFatorConversao(fornecedor.getFatorConversao());
                        // Divides at 6 places and then rounds to 2 with half-even. For example,
                        // quantity 25 and factor 12 give 2.083333, then 2.08; quantity 24 gives
                        // 2.00.
                        resumoEmpresa.setQuantidadeFornecedor(resumoEmpresa.getQuantidadeEfetivada()
                                .divide(resumoEmpresa.getFatorConversao(), 6, BigDecimal.ROUND_HALF_EVEN)
                                .setScale(2, BigDecimal.ROUND_HALF_EVEN));
                        // The price per supplier unit is the company price times the factor,
                        // rounded to the cost decimals; for example, 1.50 × 12 gives 18.00.
                        resumoEmpresa.setPrecoCompraFornecedor(resumoEmpresa.getPrecoCompra()
                                .multiply(resumoEmpresa.getFatorConversao())
                                .setScale(resumoEmpresa.getCasasDecimaisCusto().intValue(), BigDecimal.ROUND_HALF_EVEN));
                    } else {
                        // Only the factor is set here; the supplier unit, quantity and price
                        // fields are not written in this branch.
                        resumoEmpresa.setFatorConversao(BigDecimal.ONE);
                    }
                } else {
                    this.carregaInformacoesDefaultResumo(resumoEmpresa);
                }
            } else {
                this.carregaInformacoesDefaultResumo(resumoEmpresa);
            }
        } else {
            this.carregaInformacoesDefaultResumo(resumoEmpresa);
        }

    }

    /**
     * Uses the company row's own unit with factor 1. The quantity is rounded half-even to the
     * product decimals, so 3.456 with 2 places gives 3.46; the price is rounded to the cost
     * decimals, so 1.2345 with 3 places gives 1.234.
     */
    private void carregaInformacoesDefaultResumo(ResumoReposicaoProdutoEmpresa resumoEmpresa) {
        resumoEmpresa.setUnidadeMedidaFor(resumoEmpresa.getUnidadeMedida());
        resumoEmpresa.setIdUnidadeMedidaFor(resumoEmpresa.getIdUnidadeMedida());
        resumoEmpresa.setFatorConversao(BigDecimal.ONE);
        resumoEmpresa.setQuantidadeFornecedor(resumoEmpresa.getQuantidadeEfetivada()
                .setScale(resumoEmpresa.getCasasDecimais().intValue(), BigDecimal.ROUND_HALF_EVEN));
        resumoEmpresa.setPrecoCompraFornecedor(resumoEmpresa.getPrecoCompra()
                .setScale(resumoEmpresa.getCasasDecimaisCusto().intValue(), BigDecimal.ROUND_HALF_EVEN));
    }

    /**
     * The columns are rebuilt first; reconfiguraTabela clears the guard, so the loader that
     * follows reloads the current company even when its id is unchanged.
     */
    public void setConsideraSaldoFilial(boolean consideraSaldoFilial) {
        this.isConsideraSaldoFilial = consideraSaldoFilial;
        this.reconfiguraTabela();
        this.carregaDetalheRegistroSelecionadoFiltro();
    }

    public void setIdsFiliais(Long[] idsFiliais) {
        // clone gives a shallow copy of the array, so later changes to the caller's array do not
        // reach the ids used in queries.
        this.idsFiliais = idsFiliais != null ? idsFiliais.clone() : null;
    }

    /**
     * Lets the owner set or clear the reload guard; a row with the same id as the current
     * selection suppresses the next reload.
     */
    public void setResumoEmpresaSelecionado(ResumoReposicaoProdutoEmpresa resumoEmpresaSelecionado) {
        this.resumoEmpresaSelecionado = resumoEmpresaSelecionado;
    }

    /**
     * Rebuilds the product columns for the current flag, sizes them again, unchecks the header and
     * clears the guard; the rows already in the table stay in place.
     */
    public void reconfiguraTabela() {
        this.getTabelaFiltroProduto().reconfigurarTable(this.getColunasTabelaProduto(true));
        this.configuraTabelaFiltroProduto();
        this.getTabelaFiltroProduto().fireTableDataChanged();
        this.getChkTableHeader().setSelecao(false);
        this.resumoEmpresaSelecionado = null;
    }
}
