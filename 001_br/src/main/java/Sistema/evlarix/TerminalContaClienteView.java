/*
 * Lays out the account screen and exposes its parts through getters for the terminal to fill and
 * listen to. The top row holds five labels. The center splits the item table, above its
 * combination table, from a CardLayout panel whose four cards hold the category, subcategory,
 * product and waiter lists. The bottom grid holds the twelve buttons. The four lists draw each
 * BlocoSimples as its own cell component and wrap horizontally, and static helpers select a table
 * row, scroll to a cell and size rows to their content.
 */
package Sistema.evlarix;

import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemCombinacao;

/**
 * Tela do terminal de lancamento na conta do cliente (mesa, comanda, balcao, delivery): itens da conta e suas
 * combinacoes a esquerda; categorias, subcategorias, produtos ou garcons a direita; botoes das opcoes abaixo.
 */
public class TerminalContaClienteView extends JPanel {

    /**
     * Card names given to CardLayout; the exibeCard methods switch between them by these keys.
     */
    static final String CARD_CATEGORIAS = "categorias";
    static final String CARD_SUBCATEGORIAS = "subcategorias";
    static final String CARD_PRODUTOS = "produtos";
    static final String CARD_GARCONS = "garcons";

    /**
     * Column order here is the order shown in the item table; the terminal sets its rows through
     * setFonteDados.
     */
    private final UnicoTableModelTwo<ContaClienteItem> tableModel = new UnicoTableModelTwo<>(new UnicoTableModelTwoColuna[] {
        new UnicoTableModelTwoColuna("codigoProduto", IIiiIiiIIiIi("")),
        new UnicoTableModelTwoColuna("nomeProduto", IIiiIiiIIiIi("")),
        new UnicoTableModelTwoColuna("quantidade", IIiiIiiIIiIi("")),
        new UnicoTableModelTwoColuna("precoUnitario", IIiiIiiIIiIi("")),
        new UnicoTableModelTwoColuna("valorTotal", IIiiIiiIIiIi(""))});
    private final UnicoTableModelTwo<ContaClienteItemCombinacao> combinacaoTableModel = new UnicoTableModelTwo<>(new UnicoTableModelTwoColuna[] {
        new UnicoTableModelTwoColuna("codigoProduto", IIiiIiiIIiIi("")),
        new UnicoTableModelTwoColuna("nome", IIiiIiiIIiIi(""))});
    private final JTable table = new JTable(tableModel);
    private final JTable tableCombinacao = new JTable(combinacaoTableModel);
    /**
     * Each list holds BlocoSimples blocks whose model is the group, product or waiter behind them.
     */
    private final JList<BlocoSimples> catList = new JList<>();
    private final JList<BlocoSimples> subCatList = new JList<>();
    private final JList<BlocoSimples> prodList = new JList<>();
    private final JList<BlocoSimples> garcomList = new JList<>();
    /**
     * painelEscolha uses this CardLayout, so each show call passes painelEscolha as the parent.
     */
    private final CardLayout cards = new CardLayout();
    private final JPanel painelEscolha = new JPanel(cards);
    private final JLabel lblConta = new JLabel();
    private final JLabel lblTotal = new JLabel();
    private final JLabel lblTaxaServico = new JLabel();
    private final JLabel lblTempoContaAberta = new JLabel();
    private final JLabel lblPauta = new JLabel();
    private final JLabel lblSubCategoria = new JLabel();
    private final JButton btnGarcom = new JButton(IIiiIiiIIiIi(""));
    private final JButton btnRemoverTaxaServico = new JButton(IIiiIiiIIiIi(""));
    /**
     * Toggle buttons, so the price and info lookups stay on or off between clicks.
     */
    private final JToggleButton btnConsultarPrecoProduto = new JToggleButton(IIiiIiiIIiIi(""));
    private final JToggleButton btnConsultarInformacoesProduto = new JToggleButton(IIiiIiiIIiIi(""));
    private final JButton btnVoltarSubCategorias = new JButton(IIiiIiiIIiIi(""));
    private final JButton btnVoltarCategorias = new JButton(IIiiIiiIIiIi(""));
    private final JButton botaoParaViagem = new JButton(IIiiIiiIIiIi(""));
    private final JButton botaoRetiraBalcaoDepois = new JButton(IIiiIiiIIiIi(""));
    private final JButton botaoRetiradaNoBalcao = new JButton(IIiiIiiIIiIi(""));
    private final JButton botaoAlterarValorEntrega = new JButton(IIiiIiiIIiIi(""));
    private final JButton btnPauta = new JButton(IIiiIiiIIiIi(""));
    private final JButton btnHistorico = new JButton(IIiiIiiIIiIi(""));

    /**
     * Builds the whole screen here; nothing is loaded into the lists or tables yet.
     */
    public TerminalContaClienteView() {
        super(new BorderLayout());
        // Returns the block itself as the cell, so each BlocoSimples must be a component; the
        // selected and focus flags are not used here.
        ListCellRenderer<BlocoSimples> renderer = (lista, bloco, indice, selecionado, foco) -> bloco;
        for (JList<BlocoSimples> lista : java.util.Arrays.asList(catList, subCatList, prodList, garcomList)) {
            lista.setCellRenderer(renderer);
            // Horizontal wrap with a visible row count of -1 lays cells out in rows that fill the
            // available width.
            lista.setLayoutOrientation(JList.HORIZONTAL_WRAP);
            lista.setVisibleRowCount(-1);
            // Single selection, so each list yields at most one chosen block for getSelectedValue.
            lista.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
        // One selected item at a time, matching the single itemSelecionado the terminal tracks.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableCombinacao.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Account, price table, open time, service fee and total, left to right.
        JPanel topo = new JPanel(new GridLayout(1, 5));
        topo.add(lblConta);
        topo.add(lblPauta);
        topo.add(lblTempoContaAberta);
        topo.add(lblTaxaServico);
        topo.add(lblTotal);

        JSplitPane itens = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(table), new JScrollPane(tableCombinacao));
        // The item table gets 80% of any extra height and the combination table the rest.
        itens.setResizeWeight(0.8);

        JPanel subCategorias = new JPanel(new BorderLayout());
        subCategorias.add(lblSubCategoria, BorderLayout.NORTH);
        subCategorias.add(new JScrollPane(subCatList), BorderLayout.CENTER);
        painelEscolha.add(new JScrollPane(catList), CARD_CATEGORIAS);
        // The subcategory card adds a heading label above its list, set by exibeCardSubCategorias.
        painelEscolha.add(subCategorias, CARD_SUBCATEGORIAS);
        painelEscolha.add(new JScrollPane(prodList), CARD_PRODUTOS);
        painelEscolha.add(new JScrollPane(garcomList), CARD_GARCONS);

        // With two rows set, GridLayout ignores the seven and uses (12 + 1) / 2 = 6 columns for
        // the twelve buttons.
        JPanel botoes = new JPanel(new GridLayout(2, 7));
        for (Component botao : new Component[] {btnGarcom, btnRemoverTaxaServico, btnConsultarPrecoProduto,
            btnConsultarInformacoesProduto, btnVoltarSubCategorias, btnVoltarCategorias, btnPauta, btnHistorico,
            botaoParaViagem, botaoRetiraBalcaoDepois, botaoRetiradaNoBalcao, botaoAlterarValorEntrega}) {
            botoes.add(botao);
        }

        add(topo, BorderLayout.NORTH);
        add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, itens, painelEscolha), BorderLayout.CENTER);
        add(botoes, BorderLayout.SOUTH);
    }

    public void exibeCardCategorias() {
        cards.show(painelEscolha, CARD_CATEGORIAS);
    }

    /**
     * Sets the heading before showing the card, so it names the category just picked.
     */
    public void exibeCardSubCategorias(String nomeCategoria) {
        lblSubCategoria.setText(nomeCategoria);
        cards.show(painelEscolha, CARD_SUBCATEGORIAS);
    }

    public void exibeCardProdutos() {
        cards.show(painelEscolha, CARD_PRODUTOS);
    }

    public void exibeCardGarcons() {
        cards.show(painelEscolha, CARD_GARCONS);
    }

    public Entidade getGarcomSelecionado() {
        BlocoSimples bloco = garcomList.getSelectedValue();
        // Null when nothing is selected; the cast relies on the waiter blocks carrying an
        // Entidade, as mostrarEscolhaGarcom builds them.
        return bloco == null ? null : (Entidade) bloco.getModel();
    }

    public JTable getTable() {
        return table;
    }

    /**
     * The terminal reads this model's data source to compute totals and to send the account, so it
     * must hold the current items.
     */
    public UnicoTableModelTwo<ContaClienteItem> getTableModel() {
        return tableModel;
    }

    public JTable getTableCombinacao() {
        return tableCombinacao;
    }

    public UnicoTableModelTwo<ContaClienteItemCombinacao> getCombinacaoTableModel() {
        return combinacaoTableModel;
    }

    public JList<BlocoSimples> getCatList() {
        return catList;
    }

    public JList<BlocoSimples> getSubCatList() {
        return subCatList;
    }

    public JList<BlocoSimples> getProdList() {
        return prodList;
    }

    public JList<BlocoSimples> getGarcomList() {
        return garcomList;
    }

    public JLabel getLblConta() {
        return lblConta;
    }

    public JLabel getLblTotal() {
        return lblTotal;
    }

    public JLabel getLblTaxaServico() {
        return lblTaxaServico;
    }

    public JLabel getLblTempoContaAberta() {
        return lblTempoContaAberta;
    }

    public JLabel getLblPauta() {
        return lblPauta;
    }

    public JButton getBtnGarcom() {
        return btnGarcom;
    }

    public JButton getBtnRemoverTaxaServico() {
        return btnRemoverTaxaServico;
    }

    public JToggleButton getBtnConsultarPrecoProduto() {
        return btnConsultarPrecoProduto;
    }

    public JToggleButton getBtnConsultarInformacoesProduto() {
        return btnConsultarInformacoesProduto;
    }

    public JButton getBtnVoltarSubCategorias() {
        return btnVoltarSubCategorias;
    }

    public JButton getBtnVoltarCategorias() {
        return btnVoltarCategorias;
    }

    public JButton getBotaoParaViagem() {
        return botaoParaViagem;
    }

    public JButton getBotaoRetiraBalcaoDepois() {
        return botaoRetiraBalcaoDepois;
    }

    public JButton getBotaoRetiradaNoBalcao() {
        return botaoRetiradaNoBalcao;
    }

    public JButton getBotaoAlterarValorEntrega() {
        return botaoAlterarValorEntrega;
    }

    public JButton getBtnPauta() {
        return btnPauta;
    }

    public JButton getBtnHistorico() {
        return btnHistorico;
    }

    static void selecionaItemTabela(JTable tabela, int linha) {
        // Rows outside 0 to getRowCount()-1 leave the selection unchanged; with 5 rows, 5 or -1
        // does nothing.
        if (linha >= 0 && linha < tabela.getRowCount()) {
            tabela.getSelectionModel().setSelectionInterval(linha, linha);
        }
    }

    static void scrollToVisible(JTable tabela, int linha, int coluna) {
        // includeSpacing true takes in the intercell spacing, so the whole cell comes into view.
        Rectangle area = tabela.getCellRect(linha, coluna, true);
        tabela.scrollRectToVisible(area);
    }

    /**
     * Ajusta a altura das linhas ao conteudo (itens com combinacoes e opcionais ocupam mais de uma linha de texto).
     */
    static void updateRowHeights(JTable tabela, int margem) {
        for (int linha = 0; linha < tabela.getRowCount(); linha++) {
            // Each row starts from the table's default height, so rows never shrink below it, then
            // grows to the tallest rendered cell plus margem: default 16, tallest 40 and margem 4
            // give 44.
            int altura = tabela.getRowHeight();
            for (int coluna = 0; coluna < tabela.getColumnCount(); coluna++) {
                // prepareRenderer gives the component as drawn for that cell, so its preferred
                // height reflects the cell's content.
                Component celula = tabela.prepareRenderer(tabela.getCellRenderer(linha, coluna), linha, coluna);
                altura = Math.max(altura, celula.getPreferredSize().height + margem);
            }
            // Only changed heights are set, since each setRowHeight makes the table lay out and
            // repaint again.
            if (tabela.getRowHeight(linha) != altura) {
                tabela.setRowHeight(linha, altura);
            }
        }
    }

    /**
     * Returns its argument cast to String; any non-String argument throws ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
