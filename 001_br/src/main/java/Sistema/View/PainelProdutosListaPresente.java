/*
 * Shows a table of sale items, one row per item, in which the operator flags which items belong to
 * a gift list. Navigation works through one row cursor, linha, shared by the up/down methods, the
 * mouse and the toggle. The table model reads the given item list directly, so toggling an item's
 * flag changes that list's objects. The table and its model are created lazily on first use and
 * then reused.
 */
package Sistema.View;

import Sistema.Componentes.FormPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.SelecaoCellRenderer;
import Sistema.Componentes.Tabela;
import Sistema.Model.BufferPagamentoParcial;
import Sistema.RN.ControladorReducaoZPdv;
import Sistema.Tef.Destaxa.DestaxaClient;
import Sistema.Tef.Elgin.ElginTefResult;
import Sistema.Util.FontePdv;

import br.telnerio.commons.domain.pojo.Item;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

public class PainelProdutosListaPresente extends FormPanel {

    /**
     * These match the model's column order: flag, product code, product name.
     */
    public static final int LISTAPRESENTE = 0;
    public static final int CODIGO = 1;
    public static final int NOME = 2;
    Tabela tabela;
    private List<Item> itens;
    private PainelProdutosListaPresente.Model modelTabela;
    /**
     * Index of the current row; it starts at 0, so the first row is selected when the table is
     * built.
     */
    int linha;

    public PainelProdutosListaPresente(List<Item> itens) {
        super();
        this.itens = itens;
        setTitle(DestaxaClient.IIiiIiiIIiIi(""));
        setLayout(new BorderLayout());
        add(new Scroll(getTabela()), ControladorReducaoZPdv.IIiiIiiIIiIi(""));
    }

    /**
     * Built only once; the constructor's call creates it, and later calls return the same
     * instance.
     */
    private Tabela getTabela() {
        if (tabela == null) {
            tabela = new Tabela(getModelTabela(), Color.BLACK);
            tabela.setFont(FontePdv.NEGRITO_12);
            tabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tabela.getColumnModel().getColumn(0).setPreferredWidth(50);
            // Column 0 holds the Boolean flag, drawn by SelecaoCellRenderer.
            tabela.getColumnModel().getColumn(0).setCellRenderer(new SelecaoCellRenderer());
            tabela.getColumnModel().getColumn(1).setPreferredWidth(200);
            tabela.getColumnModel().getColumn(2).setPreferredWidth(600);
            tabela.setFocusable(false);
            tabela.setOpaque(false);
            tabela.setRowHeight(40);
            selecionaLinhaTable();
            tabela.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // A click moves the shared cursor, so keyboard moves carry on from the clicked
                    // row.
                    linha = tabela.getSelectedRow();
                }
            });
        }
        return tabela;
    }

    private PainelProdutosListaPresente.Model getModelTabela() {
        if (modelTabela == null) {
            modelTabela = new PainelProdutosListaPresente.Model();
        }
        return modelTabela;
    }

    public void moverParaCima() {
        int linha = this.linha;
        // The cursor stops at the first row instead of going below 0.
        if (linha > 0) {
            this.linha--;
        }
        selecionaLinhaTable();
    }

    public void moverParaBaixo() {
        int linha = this.linha;
        // The cursor stops at the last row.
        if (linha < getTabela().getRowCount() - 1) {
            this.linha += 1;
        }
        selecionaLinhaTable();
    }

    public void marcaDesmarca() {
        PainelProdutosListaPresente temp = this;
        Item item = temp.itens.get(temp.linha);
        item.setListaPresente(!item.isListaPresente());
        // Refreshing the whole model can drop the table's selection, which is why both branches
        // below select a row again.
        temp.getModelTabela().fireTableDataChanged();
        if (item.isListaPresente()) {
            // Marking an item moves to the next row, so several items in a row can be marked
            // quickly; unmarking leaves the cursor where it is.
            temp.moverParaBaixo();
        } else {
            temp.selecionaLinhaTable();
        }
    }

    private void selecionaLinhaTable() {
        getTabela().setRowSelectionInterval(linha, linha);
        getTabela().scrollRectToVisible(getTabela().getCellRect(linha, 0, false));
    }

    private class Model extends AbstractTableModel {

        private String[] columns = {
            BufferPagamentoParcial.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""),
            BufferPagamentoParcial.IIiiIiiIIiIi("")
        };

        @Override
        public String getColumnName(int coluna) {
            return columns[coluna];
        }

        @Override
        public int getRowCount() {
            return itens.size();
        }

        @Override
        public int getColumnCount() {
            return columns.length;
        }

        @Override
        public Object getValueAt(int linha, int coluna) {
            // Reads the shared list on each call, so changed flags show after the next refresh.
            Item item = itens.get(linha);
            if (coluna == 0) {
                return item.isListaPresente();
            } else if (coluna == 1) {
                return item.getProduto();
            } else if (coluna == 2) {
                return item.getNomeProduto();
            } else {
                return null;
            }
        }
    }
}
