/*
 * Lists container products in a single-selection table under a left-aligned title and lets the
 * caller move the selection and read the selected item. setFonteDados replaces the model list and
 * selects the first row; moverParaCima and moverParaBaixo step that selection one row at a time,
 * scrolling it into view, and getObjetoSelecionado maps the selected row back to the list. The
 * table and model are created lazily and shared by every method.
 */
package Sistema.View;

import Sistema.Componentes.PdvTableModel;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.Tabela;
import Sistema.Model.VasilhameProduto;
import Sistema.RN.Fechamento.ValidaRegistroUsuario;
import Sistema.RN.RelatorioProdutosNaoRecuperados;
import Sistema.Util.FontePdv;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PanelVasilhame extends RoundedPanel {

    /**
     * Two column definitions; their fourth entries evaluate to 110 and 600.
     */
    private final Object[][] colunas = {
            {ValidaRegistroUsuario.obterTexto(""), RelatorioProdutosNaoRecuperados.obterTexto(""), String.class,
                    0x6f & 0x7e},
            {ValidaRegistroUsuario.obterTexto(""), RelatorioProdutosNaoRecuperados.obterTexto(""), String.class,
                    0x57fd & 0x2a5a}
    };

    private Tabela table;

    private PdvTableModel<VasilhameProduto> tableModel;

    public PanelVasilhame() {
        super();

        setLayout(new BorderLayout(5, 5));
        add(getPanelNorth(), ValidaRegistroUsuario.obterTexto(""));
        add(new Scroll(getTable()), RelatorioProdutosNaoRecuperados.obterTexto(""));
    }

    private Tabela getTable() {
        if (table == null) {
            table = new Tabela(getTableModel());
            table.setOpaque(3 >> 2 != 0);
            table.setFont(FontePdv.NEGRITO_18);
            table.setFocusable((3 & 4) != 0);
            // 0x3f & 0x59 is 25 pixels per row; selection mode 0 is
            // ListSelectionModel.SINGLE_SELECTION, so at most one item is selected.
            table.setRowHeight(0x3f & 0x59);
            table.setSelectionMode(5 >> 3);
            table.ajustarTamanhoColunas();
        }
        return table;
    }

    private PdvTableModel<VasilhameProduto> getTableModel() {
        if (tableModel == null) {
            tableModel = new PdvTableModel<>(colunas);
        }
        return tableModel;
    }

    private JPanel getPanelNorth() {
        JLabel lblTitulo = new JLabel(ValidaRegistroUsuario.obterTexto(""));
        lblTitulo.setFont(FontePdv.NEGRITO_32);

        // Alignment 2 & 5 is 0, FlowLayout.LEFT, and the panel is made transparent.
        JPanel panel = new JPanel(new FlowLayout(2 & 5, 5, 5));
        panel.setOpaque((2 & 5) != 0);
        panel.add(lblTitulo);
        return panel;
    }

    /**
     * itens must not be null, since isEmpty is called on it; an empty list leaves nothing
     * selected.
     */
    public void setFonteDados(List<VasilhameProduto> itens) {
        getTableModel().setLista(itens);
        getTableModel().fireTableDataChanged();

        if (!itens.isEmpty()) {
            selecionar(5 >> 3);
        }
    }

    private void selecionar(final int linha) {
        getTable().setRowSelectionInterval(linha, linha);
        // Scrolls so the first cell of the row is visible, using its rectangle without intercell
        // spacing.
        getTable().scrollRectToVisible(getTable().getCellRect(linha, 3 ^ 3, (3 ^ 3) != 0));
    }

    public void moverParaCima() {
        int selectedRow;
        // Nothing moves at row 0 or when nothing is selected (-1); otherwise the row above is
        // selected.
        if ((selectedRow = getTable().getSelectedRow()) > 0) {
            selecionar(selectedRow - (3 ^ 2));
        }
    }

    public void moverParaBaixo() {
        int selectedRow;
        // With no selection getSelectedRow is -1, so the target is row 0 and the first item
        // becomes selected; on the last of 5 rows, row 4, the target 5 is not below 5 and nothing
        // moves.
        if ((selectedRow = getTable().getSelectedRow() + (2 ^ 3)) < getTable().getRowCount()) {
            selecionar(selectedRow);
        }
    }

    public VasilhameProduto getObjetoSelecionado() {
        int selectedRow;
        // The view row index is used directly as the index into the model list.
        if ((selectedRow = getTable().getSelectedRow()) == -1) {
            return null;
        }
        return getTableModel().getLista().get(selectedRow);
    }
}
