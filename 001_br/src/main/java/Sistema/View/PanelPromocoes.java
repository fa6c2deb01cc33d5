/*
 * Two tables in titled panels: the top one lists the applied promotions, and the bottom one lists
 * the items of whichever promotion is selected. Both tables read from PdvTableModel instances
 * created on first access. The constructor fills the promotions model and preloads the first
 * promotion's items. Mouse clicks and selection changes on the promotions table both call
 * selecionaPromocao, which maps the selected row index straight into the constructor's list and
 * swaps the items model's list.
 */
package Sistema.View;

import Sistema.Componentes.BigDecimalCellRenderer;
import Sistema.Componentes.PdvTableModel;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.Tabela;
import Sistema.Control.ElginTef.ElginTefTransacao;
import Sistema.RN.Model.DescontoAplicado;
import Sistema.RN.Model.ItemDescontoAplicada;

import br.telnerio.desktop.MouseClickedListener;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ListSelectionModel;

/**
 * Exibe um painel com as promoções aplicadas e quais itens participaram de cada uma
 */
public class PanelPromocoes
        extends RoundedPanel {

    /**
     * Column rows for the promotions table. Its single BigDecimal column uses the renderer that
     * getTablePromocoes registers by class.
     */
    private final transient Object[][] colunasPromocoes = new Object[][]{
            {BannerImagemProduto.getTexto(""), ElginTefTransacao.getTexto(""), String.class, 30},
            {BannerImagemProduto.getTexto(""), ElginTefTransacao.getTexto(""), String.class, 300},
            {BannerImagemProduto.getTexto(""), ElginTefTransacao.getTexto(""), String.class, 100},
            {BannerImagemProduto.getTexto(""), ElginTefTransacao.getTexto(""), BigDecimal.class, 70},
    };
    /**
     * Column rows for the items table. Indexes 2 and 3 are the BigDecimal columns that
     * getTableItens addresses by position, so reordering these rows means updating those indexes
     * too.
     */
    private final transient Object[][] colunasItens = new Object[][]{
            {BannerImagemProduto.getTexto(""), ElginTefTransacao.getTexto(""), String.class, 100},
            {BannerImagemProduto.getTexto(""), ElginTefTransacao.getTexto(""), String.class, 300},
            {BannerImagemProduto.getTexto(""), ElginTefTransacao.getTexto(""), BigDecimal.class, 70},
            {BannerImagemProduto.getTexto(""), ElginTefTransacao.getTexto(""), BigDecimal.class, 70},
    };
    /**
     * Kept as given and indexed by table row in selecionaPromocao, so row n of the promotions
     * table must be entry n of this list.
     */
    private List<DescontoAplicado> promocoesAplicadas;
    Tabela tablePromocoes;
    private PdvTableModel<DescontoAplicado> modelPromocoes;
    private Tabela tableItens;
    private PdvTableModel<ItemDescontoAplicada> modelItens;

    public PanelPromocoes(List<DescontoAplicado> promocoesAplicadas) {
        super();
        // Must not be null, because initComponents calls size() on it right away.
        this.promocoesAplicadas = promocoesAplicadas;
        initComponents();
    }

    private void initComponents() {
        setLayout(new BorderLayout(5, 5));
        add(getPanel(BannerImagemProduto.getTexto(""), getTablePromocoes()), ElginTefTransacao.getTexto(""));
        add(getPanel(BannerImagemProduto.getTexto(""), getTableItens()), ElginTefTransacao.getTexto(""));
        getModelPromocoes().setLista(promocoesAplicadas);
        if (promocoesAplicadas.size() > 0) {
            // Preloads the first promotion's items so the lower table is filled before any
            // selection. An empty list leaves it with no rows.
            getModelItens().setLista(promocoesAplicadas.get(0).getItens());
        }
    }

    /**
     * Tabela para exibição das promoções
     *
     * @return Tabela para exibição das promoções
     */
    private Tabela getTablePromocoes() {
        if (tablePromocoes == null) {
            tablePromocoes = new Tabela(getModelPromocoes());
            tablePromocoes.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tablePromocoes.setDefaultRenderer(BigDecimal.class, new BigDecimalCellRenderer(true, 2));
            // Fires on every click, including a click on the row already selected, where the
            // selection may not change, so the items are reloaded anyway.
            tablePromocoes.addMouseListener((MouseClickedListener) e -> selecionaPromocao());
            tablePromocoes.getSelectionModel().addListSelectionListener(e -> selecionaPromocao());
            getModelPromocoes().ajustarTamanhoColunas(tablePromocoes);

            tablePromocoes.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {
                    final int keyCode = e.getKeyCode();
                    // Shift+Tab is tested first because the plain VK_TAB branch would also match
                    // it. Clearing the selection fires the listener with row -1, which
                    // selecionaPromocao ignores, so the items table keeps the last promotion
                    // shown.
                    if (e.isShiftDown() && keyCode == KeyEvent.VK_TAB) {
                        tablePromocoes.clearSelection();
                        tablePromocoes.transferFocusBackward();
                    } else if (keyCode == KeyEvent.VK_TAB) {
                        tablePromocoes.clearSelection();
                        tablePromocoes.transferFocus();
                    }
                }
            });
        }
        return tablePromocoes;
    }

    private PdvTableModel<DescontoAplicado> getModelPromocoes() {
        if (modelPromocoes == null) {
            modelPromocoes = new PdvTableModel<>(colunasPromocoes);
        }
        return modelPromocoes;
    }

    private Tabela getTableItens() {
        if (tableItens == null) {
            tableItens = new Tabela(getModelItens());
            // Not focusable, so transferring focus from the promotions table passes over it.
            tableItens.setFocusable(false);
            tableItens.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Renderers are set per column by position rather than by class, so the two BigDecimal
            // columns can use different renderer settings.
            tableItens.getColumnModel().getColumn(2).setCellRenderer(new BigDecimalCellRenderer());
            tableItens.getColumnModel().getColumn(3).setCellRenderer(new BigDecimalCellRenderer(true, 2));
            getModelItens().ajustarTamanhoColunas(tableItens);
        }
        return tableItens;
    }

    private PdvTableModel<ItemDescontoAplicada> getModelItens() {
        if (modelItens == null) {
            modelItens = new PdvTableModel<>(colunasItens);
        }
        return modelItens;
    }

    /**
     * Chamado após uma seleção ou mudança de um registro na tabela de promoções
     */
    private void selecionaPromocao() {
        int linhaSelecionada = getTablePromocoes().getSelectedRow();
        // -1 means nothing is selected, for example after Tab clears the selection. In that case
        // the items table stays as it was.
        if (linhaSelecionada != -1) {
            DescontoAplicado descontoAplicado = promocoesAplicadas.get(linhaSelecionada);
            getModelItens().setLista(descontoAplicado.getItens());
            getModelItens().fireTableDataChanged();
        }
    }

    private RoundedPanel getPanel(String titulo, Tabela tabela) {
        // Each table sits in a Scroll inside its own titled RoundedPanel, laid out along the line
        // axis.
        RoundedPanel degrade = new RoundedPanel(false);
        degrade.setLayout(new BoxLayout(degrade, BoxLayout.LINE_AXIS));
        degrade.setTitle(titulo);
        degrade.add(new Scroll(tabela));
        return degrade;
    }
}
