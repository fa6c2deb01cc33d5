/*
 * Stacks two read-only tables under bold labels: one lists Vasilhame entries, the other
 * VasilhameTotalizacao rows. Column layouts come from the two Object[][] descriptors handed to
 * PdvTableModel, each row holding two strings, a column class and an integer. setFonteDados
 * replaces both lists and notifies the tables. getTicketSelecionado maps the first table's
 * selected row back to its Vasilhame, and excluirVasilhame removes one from that model's list.
 * Tables and models are created lazily and reused, so these methods work on the components shown.
 */
package Sistema.View;

import Sistema.Componentes.BigDecimalCellRenderer;
import Sistema.Componentes.PdvTableModel;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.Tabela;
import Sistema.Model.VasilhameTotalizacao;
import Sistema.RN.TotalizaVasilhame;
import Sistema.Util.FontePdv;
import Sistema.evlarix.integracao.StatusMonitor;

import br.telnerio.commons.domain.pojo.estoque.Vasilhame;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;

public class VasilhamePendenciaView
extends RoundedPanel {
    /**
     * Four columns; the integers evaluate to 80, 100, 300 and 100, and only the last column holds
     * BigDecimal values.
     */
    private final Object[][] colunasVasilhames = new Object[][]{
            {TotalizaVasilhame.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi(""), String.class, 0x5b & 0x74},
            {TotalizaVasilhame.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi(""), String.class, 0x6e & 0x75},
            {TotalizaVasilhame.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi(""), String.class, 0x73f & 0x79ec},
            {TotalizaVasilhame.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi(""), BigDecimal.class, 0x7f & 0x64}};
    /**
     * Seven columns, the last five BigDecimal; the integers are 100, 300, 80, 80, 70, 70 and 80.
     * The column index 6 used in getTableProdutos is the last of these.
     */
    private final Object[][] colunasProdutos = new Object[][]{
            {TotalizaVasilhame.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi(""), String.class, 0x6f & 0x74},
            {TotalizaVasilhame.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi(""), String.class, 0x732c & 0xdff},
            {TotalizaVasilhame.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi(""), BigDecimal.class, 0x55 & 0x7a},
            {TotalizaVasilhame.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi(""), BigDecimal.class, 0x71 & 0x5e},
            {TotalizaVasilhame.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi(""), BigDecimal.class, 0x5f & 0x66},
            {TotalizaVasilhame.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi(""), BigDecimal.class, 0x5f & 0x66},
            {TotalizaVasilhame.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi(""), BigDecimal.class, 0x78 & 0x57}};
    private Tabela tableVasilhames;
    private PdvTableModel<Vasilhame> tableModelVasilhames;
    private Tabela tableProdutos;
    private PdvTableModel<VasilhameTotalizacao> tableModelProdutos;

    public VasilhamePendenciaView() {
        // Axis 1 is BoxLayout.Y_AXIS, so labels and scrolled tables stack top to bottom in the
        // order added.
        this.setLayout(new BoxLayout(this, 1));
        this.add(this.getLabel(TotalizaVasilhame.IIiiIiiIIiIi("")));
        this.add(new Scroll(this.getTableVasilhames()));
        this.add(this.getLabel(StatusMonitor.IIiiIiiIIiIi("")));
        this.add(new Scroll(this.getTableProdutos()));
    }

    private JLabel getLabel(String str) {
        JLabel lbl = new JLabel(str);
        lbl.setFont(FontePdv.NEGRITO_22);
        return lbl;
    }

    private Tabela getTableVasilhames() {
        if (this.tableVasilhames == null) {
            this.tableVasilhames = new Tabela(this.getTableModelVasilhames());
            // (3 & 4) is 0, so the table takes no focus; 0x1d & 0x7b gives a row height of 25.
            this.tableVasilhames.setFocusable((3 & 4) != 0);
            this.tableVasilhames.setFont(FontePdv.NEGRITO_16);
            this.tableVasilhames.setRowHeight(0x1d & 0x7b);
            this.tableVasilhames.ajustarTamanhoColunas();
        }
        return this.tableVasilhames;
    }

    private PdvTableModel<Vasilhame> getTableModelVasilhames() {
        if (this.tableModelVasilhames == null) {
            this.tableModelVasilhames = new PdvTableModel<Vasilhame>(this.colunasVasilhames);
        }
        return this.tableModelVasilhames;
    }

    private Tabela getTableProdutos() {
        if (this.tableProdutos == null) {
            this.tableProdutos = new Tabela(this.getTableModelProdutos());
            this.tableProdutos.setFocusable((3 & 4) != 0);
            this.tableProdutos.setFont(FontePdv.NEGRITO_16);
            // 0x3f & 0x59 is also 25, matching the first table's row height.
            this.tableProdutos.setRowHeight(0x3f & 0x59);
            // Every BigDecimal column gets a renderer built with (true, 0). The column at index
            // 0x1f & 0x66 = 6, the last one, then gets its own renderer built with (true, 2). In a
            // JTable a renderer set on the column takes precedence over the class default.
            this.tableProdutos.setDefaultRenderer(BigDecimal.class, new BigDecimalCellRenderer(3 >> 1 != 0, 3 & 4));
            this.tableProdutos.getColumnModel().getColumn(0x1f & 0x66).setCellRenderer(new BigDecimalCellRenderer(3 >> 1 != 0, 1 ^ 3));
            this.tableProdutos.ajustarTamanhoColunas();
        }
        return this.tableProdutos;
    }

    private PdvTableModel<VasilhameTotalizacao> getTableModelProdutos() {
        if (this.tableModelProdutos == null) {
            this.tableModelProdutos = new PdvTableModel<VasilhameTotalizacao>(this.colunasProdutos);
        }
        return this.tableModelProdutos;
    }

    /**
     * Products are loaded first, then the Vasilhame list. Each fireTableDataChanged follows its
     * setLista, so the table redraws from the new list.
     */
    public void setFonteDados(List<VasilhameTotalizacao> totalizacoes, List<Vasilhame> vasilhames) {
        this.getTableModelProdutos().setLista(totalizacoes);
        this.getTableModelProdutos().fireTableDataChanged();
        this.getTableModelVasilhames().setLista(vasilhames);
        this.getTableModelVasilhames().fireTableDataChanged();
    }

    public Vasilhame getTicketSelecionado() {
        // getSelectedRow returns -1 when nothing is selected, and -4 >> 2 is -1 by arithmetic
        // shift. So the test means row >= 0; otherwise null is returned. The row index is used
        // directly as the list index.
        int rowSelecionada = this.getTableVasilhames().getSelectedRow();
        if (rowSelecionada > -4 >> 2) {
            return (Vasilhame)this.getTableModelVasilhames().getLista().get(rowSelecionada);
        }
        return null;
    }

    public void excluirVasilhame(Vasilhame vasilhame) {
        // List.remove(Object) drops the first element equal to vasilhame and leaves the list
        // unchanged if none matches; this method fires no table event.
        this.getTableModelVasilhames().getLista().remove(vasilhame);
    }
}
