/*
 * Shows a product name above a table of packaging rows, with a row cursor that callers move
 * through moveParaCima and moveParaBaixo because the table itself takes no focus. setEmbalagens
 * loads rows into the table model and reselects the cursor row. getEmbalagemSelecionada reads the
 * selected row back from the same model list. The table, scroll pane, label and model are each
 * created on first access and reused afterwards.
 */
package Sistema.View;

import Sistema.Componentes.BigDecimalCellRenderer;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.Label;
import Sistema.Componentes.PdvTableModel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.Tabela;
import Sistema.Model.ConsultaEmbalagemPdv;
import Sistema.RN.Operacao.IdentificaConsumidor;
import Sistema.RN.Operacao.IncluiFreteOutrasDespesas;
import Sistema.Util.FontePdv;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

import evdemex.AparenciaEvdeMex;

public class PanelConsultaEmbalagem extends FormPanel {

    /**
     * Each row describes one column as two texts, a value class and an integer, the shape
     * PdvTableModel takes. The BigDecimal.class entries match the BigDecimal renderer that
     * getTable registers.
     */
    private final Object[][] colunas = new Object[][]{
            {IncluiFreteOutrasDespesas.getTexto(""), IdentificaConsumidor.getTexto(""), String.class, 20},
            {IncluiFreteOutrasDespesas.getTexto(""), IdentificaConsumidor.getTexto(""), String.class, 50},
            {IncluiFreteOutrasDespesas.getTexto(""), IdentificaConsumidor.getTexto(""), String.class, 10},
            {IncluiFreteOutrasDespesas.getTexto(""), IdentificaConsumidor.getTexto(""), BigDecimal.class, 10},
            {IncluiFreteOutrasDespesas.getTexto(""), IdentificaConsumidor.getTexto(""), BigDecimal.class, 10}};
    /**
     * Row cursor, starting at 0. Only the two move methods change it, so loading a new list keeps
     * the old value.
     */
    private int linhaAtual = 0;
    private JScrollPane scroll;
    private JTable table;
    private JLabel labelProduto;
    private PdvTableModel<ConsultaEmbalagemPdv> tableModel;

    public PanelConsultaEmbalagem() {
        super(IdentificaConsumidor.getTexto(""), Densidade.ALTA);
        add(getLabelProduto());
        add(getScroll());
    }

    public List<ConsultaEmbalagemPdv> getEmbalagens() {
        return getTableModel().getLista();
    }

    public void setEmbalagens(List<ConsultaEmbalagemPdv> list) {
        getTableModel().setLista(list);
        // Reselects the cursor row, so the new list must hold more than linhaAtual entries or
        // JTable rejects the interval. For example, with linhaAtual at 2 the list needs at least 3
        // rows.
        getTable().setRowSelectionInterval(linhaAtual, linhaAtual);
    }

    private JScrollPane getScroll() {
        if (scroll == null) {
            scroll = new Scroll();
            scroll.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
            scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            // Both scroll bars are hidden, so rows come into view only through scrollRectToVisible
            // in the move methods.
            scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
            scroll.setViewportBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
            scroll.setOpaque(false);
            scroll.setViewportView(getTable());
        }
        return scroll;
    }

    public ConsultaEmbalagemPdv getEmbalagemSelecionada() {
        ConsultaEmbalagemPdv embalagem = null;
        int linha = getTable().getSelectedRow();
        // Returns null when nothing is selected (row -1) or when the selection points past the end
        // of the list.
        if (linha >= 0 && linha < getTableModel().getLista().size()) {
            embalagem = getTableModel().getLista().get(linha);
        }
        return embalagem;
    }

    public JTable getTable() {
        if (table == null) {
            table = new Tabela(getTableModel());
            table.setFont(FontePdv.NEGRITO_16);
            // The table is not focusable, so its selection changes only through the move methods
            // or setEmbalagens.
            table.setFocusable(false);
            table.setOpaque(false);
            table.setRowHeight(30);
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            table.setDefaultRenderer(BigDecimal.class, new BigDecimalCellRenderer());

            getTableModel().ajustarTamanhoColunas(table);

        }
        return table;
    }

    private JLabel getLabelProduto() {
        if (labelProduto == null) {
            labelProduto = new Label();
            labelProduto.setFont(FontePdv.NEGRITO_36);
            labelProduto.setForeground(AparenciaEvdeMex.getTema().getCorTituloFrente());
        }
        return labelProduto;
    }

    public void setNomeProduto(String nome) {
        getLabelProduto().setText(nome);
    }

    public void moveParaCima() {
        if (linhaAtual > 0) {
            linhaAtual -= 1;
            getTable().setRowSelectionInterval(linhaAtual, linhaAtual);
            getTable().scrollRectToVisible(getTable().getCellRect(linhaAtual, 0, false));
        }
    }

    public void moveParaBaixo() {
        // Stops at the last row. With 3 rows the cursor goes 0, 1, 2, and further calls leave it
        // at 2. An empty table also leaves it unchanged, since 0 < -1 is false.
        if (linhaAtual < getTable().getRowCount() - 1) {
            linhaAtual += 1;
            getTable().setRowSelectionInterval(linhaAtual, linhaAtual);
            getTable().scrollRectToVisible(getTable().getCellRect(linhaAtual, 0, false));
        }
    }

    private PdvTableModel<ConsultaEmbalagemPdv> getTableModel() {
        if (tableModel == null) {
            // colunas is set by its field initializer before the constructor body runs, so it is
            // ready when the constructor first gets here through getScroll and getTable.
            tableModel = new PdvTableModel<>(colunas);
        }
        return tableModel;
    }
}
