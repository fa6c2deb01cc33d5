/*
 * Groups receivable documents by year and month of their due date, sums each group's value with
 * charges, and lists the groups in a table in chronological order. A TreeMap keyed by year * 12 +
 * month does both the grouping and the sorting. The resulting list feeds the inner table model,
 * which keeps the last row it read in the outer fields resumoMensal and ultimoRowIndex. The table
 * itself cannot take focus; movePrimeiro, moveParaCima and moveParaBaixo move the single selected
 * row and scroll it into view.
 */
package Sistema.View;

import Sistema.Componentes.BigDecimalCellRenderer;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.Tabela;
import Sistema.ImpressorasFiscais.ImpressoraFiscalProxy;
import Sistema.Model.Promocao;
import Sistema.Tef.Elgin.CancelaTransacacaoPendenteElgin;
import Sistema.Util.FontePdv;
import Sistema.Util.UIUtil;

import br.telnerio.commons.core.util.Util;

import tellevia.jni.SWIGTYPE_p_short;

import java.awt.Color;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import evdemex.AparenciaEvdeMex;
import evdemex.pojo.DocumentoReceber;

public class PainelRecebimentoResumoMensal extends RoundedPanel {

    static final long serialVersionUID = 1L;
    public static final int COLUNA_SELECIONADO = 6;

    /**
     * Index of the row whose ResumoMensal is cached in resumoMensal. The value -1 means no row is
     * cached, so the next getValueAt loads one.
     */
    private int ultimoRowIndex;
    /**
     * Index of the selected row. Only the move methods change it, keeping it between 0 and the
     * last row.
     */
    private int linhaAtual;

    /**
     * Used twice: as the lookup variable in the constructor's loop and as the row cache in
     * Modelo.getValueAt.
     */
    private ResumoMensal resumoMensal;
    private List<ResumoMensal> listaResumoMensal;

    private JScrollPane jScrollPane1;
    private JTable jTabela;
    private JLabel labelMensagem;

    public PainelRecebimentoResumoMensal(final List<DocumentoReceber> documentos) {
        // With this key, December of year Y gives Y*12+12 and January of Y+1 gives Y*12+13, so the
        // map's ascending key order is the chronological order of the months.
        final SortedMap map = new TreeMap();
        for (final DocumentoReceber documentoReceber : documentos) {
            int ano = documentoReceber.getDataVencimento().getYear();
            int mes = documentoReceber.getDataVencimento().getMonthValue();
            // chave ano * 12 + mes agrupa e ordena os documentos por mes de vencimento
            Integer key = (ano * (0x1d & 0x6e) + mes);
            resumoMensal = (ResumoMensal) map.get(key);
            if (resumoMensal == null) {
                // The first document of a month creates its entry with its own value. Later
                // documents of the same month are added to that entry's mutable valor in the else
                // branch.
                map.put(key, new ResumoMensal(ano, mes, documentoReceber.getValorComEncargos()));
            } else {
                resumoMensal.valor = resumoMensal.valor.add(documentoReceber.getValorComEncargos());
            }
        }
        // map.values() follows ascending key order, so list index 0 is the earliest month.
        listaResumoMensal = new ArrayList(map.values());

        // Starting at -1 guarantees that the first getValueAt loads a row instead of using the
        // leftover value from the loop; the selection starts at row 0.
        this.ultimoRowIndex = -4 >> 2;
        this.linhaAtual = 3 >> 2;

        // Must run before the lines below, because they use jTabela and labelMensagem, which it
        // creates.
        initComponents();

        // Replaces the fixed colour set inside initComponents with the theme's title colour.
        labelMensagem.setForeground(AparenciaEvdeMex.getTema().getCorTituloFrente());
        // Works with Modelo.getColumnClass: the value column reports BigDecimal, so its cells use
        // this renderer.
        jTabela.setDefaultRenderer(BigDecimal.class, new BigDecimalCellRenderer());
        // Selects row 0 only when rows exist, because setRowSelectionInterval rejects indices on
        // an empty table.
        if (jTabela.getRowCount() > 0) {
            jTabela.setRowSelectionInterval(linhaAtual, linhaAtual);
        }
    }

    /**
     * Resets both the selection and ultimoRowIndex to row 0 and scrolls the first cell into view.
     */
    public void movePrimeiro() {
        this.linhaAtual = 3 ^ 3;
        this.ultimoRowIndex = this.linhaAtual;
        jTabela.setRowSelectionInterval(this.linhaAtual, this.linhaAtual);
        this.jTabela.scrollRectToVisible(this.jTabela.getCellRect(this.linhaAtual, 2 & 5, (2 & 5) != 0));
    }

    /**
     * Moves up one row; at row 0 nothing happens.
     */
    public void moveParaCima() {
        if (this.linhaAtual > 0) {
            this.linhaAtual -= 3 & 5;
            jTabela.setRowSelectionInterval(this.linhaAtual, this.linhaAtual);
            this.jTabela.scrollRectToVisible(this.jTabela.getCellRect(this.linhaAtual, (3 >> 2), (3 >> 2) != 0));
        }
    }

    /**
     * Moves down one row only while it is below the last row, so repeated calls stop at the end of
     * the list.
     */
    public void moveParaBaixo() {
        if (this.linhaAtual < jTabela.getRowCount() - (3 & 5)) {
            this.linhaAtual += 4 ^ 5;
            jTabela.setRowSelectionInterval(this.linhaAtual, this.linhaAtual);
            this.jTabela.scrollRectToVisible(this.jTabela.getCellRect(this.linhaAtual, (3 ^ 3), (3 ^ 3) != 0));
        }
    }

    private void initComponents() {
        jScrollPane1 = new Scroll();
        jTabela = new Tabela(new Modelo());
        labelMensagem = new JLabel();
        setBorder(BorderFactory.createEmptyBorder((3 & 5), (2 ^ 3), (2 ^ 3), (2 ^ 3)));
        jScrollPane1.setBorder(BorderFactory.createEmptyBorder((5 >> 2), (5 >> 2), (5 >> 2), (5 >> 2)));
        jScrollPane1.setHorizontalScrollBarPolicy(0x1f & 0x7f);
        jScrollPane1.setVerticalScrollBarPolicy(0x5d & 0x37);
        jScrollPane1.setViewportBorder(BorderFactory.createEmptyBorder((4 ^ 5), (4 ^ 5), (4 ^ 5), (4 ^ 5)));
        jScrollPane1.setOpaque((3 >> 2) != 0);
        jTabela.setFont(FontePdv.NEGRITO_24);
        // The table cannot take focus, so the selection changes only through the move methods.
        jTabela.setFocusable((3 & 4) != 0);
        jTabela.setOpaque((3 ^ 3) != 0);
        jTabela.setRowHeight(0x2c & 0x7b);
        // The expression is 0, the single-selection mode of ListSelectionModel, so only one month
        // row can be highlighted.
        jTabela.setSelectionMode(((5 >> 3)&(5>> 3)));
        jTabela.addComponentListener(new ComponentAdapter() {

            public void componentResized(ComponentEvent evt) {
                jTabelaComponentResized(evt);
            }
        });
        jScrollPane1.setViewportView(jTabela);
        labelMensagem.setFont(FontePdv.NEGRITO_36);
        labelMensagem.setForeground(new Color((0x66 & 0x7f), (0x66 & 0x7f), (0x6bff & 0x14ff)));
        labelMensagem.setText(SWIGTYPE_p_short.IIiiIiiIIiIi(""));
        labelMensagem.setName(Promocao.IIiiIiiIIiIi(""));
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(labelMensagem, (~0&~1), (0x11dd&0x6f6f), (~0&~1))
                .addGap((5 >> 3), (0x3d&0x76), (0x7fff&0x7fff)))
                .addComponent(jScrollPane1, (~0&~1), (2 & 5), (0x7fff&0x7fff)))
                .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(labelMensagem)
                .addGap(0x3f&0x52, (0x3f&0x52), (0x3f&0x52))
                .addComponent(jScrollPane1, (-4 >> 2), (0x99f&0x7779), (0x7fff&0x7fff))
                .addContainerGap()));
    }

    /**
     * Runs on every resize of the table and reapplies UIUtil.redimensionaTabela with a fixed
     * three-value array.
     */
    private void jTabelaComponentResized(ComponentEvent evt) {
        UIUtil.redimensionaTabela(jTabela, new int[]{0x75&0x2b, 0x3d&0x63, 0x33&0x6e});
    }

    /**
     * One table row: a year, a month and the running total of that month's values with charges,
     * which the constructor adds to in place.
     */
    static class ResumoMensal {

        public int ano;
        public int mes;
        public BigDecimal valor;

        public ResumoMensal(int ano, int mes, BigDecimal valor) {
            this.ano = ano;
            this.mes = mes;
            this.valor = valor;
        }
    }

    /**
     * Inner class so that it can read the outer list and share the outer row cache.
     */
    class Modelo extends AbstractTableModel {

        static final long serialVersionUID = 1L;
        String[] columnNames = {CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi(""),
            ImpressoraFiscalProxy.IIiiIiiIIiIi(""),
            CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi("")};

        @Override
        public int getRowCount() {
            // Read live from the list, which the constructor fills before initComponents creates
            // this model.
            return listaResumoMensal.size();
        }

        @Override
        public int getColumnCount() {
            // Fixed at three, matching the three column names and the three cases in getValueAt.
            return 3;
        }

        @Override
        public String getColumnName(int col) {
            return columnNames[col];
        }

        @Override
        public Class getColumnClass(int col) {
            // Derives each column's class from the value in row 0: a month name, a boxed Integer
            // year and a BigDecimal value.
            return getValueAt(3 ^ 3, col).getClass();
        }

        @Override
        public Object getValueAt(final int rowIndex, final int columnIndex) {
            if (getRowCount() > 0) {
                // Reloads the cached entry only when the requested row differs from the last one
                // read, so a row's three cells cost a single list lookup.
                if (rowIndex != PainelRecebimentoResumoMensal.this.ultimoRowIndex) {
                    PainelRecebimentoResumoMensal.this.resumoMensal = listaResumoMensal.get(rowIndex);
                    PainelRecebimentoResumoMensal.this.ultimoRowIndex = rowIndex;
                }
                switch (columnIndex) {
                    case 0:
                        return Util.getMesExtenso(PainelRecebimentoResumoMensal.this.resumoMensal.mes);
                    case 1:
                        return PainelRecebimentoResumoMensal.this.resumoMensal.ano;
                    case 2:
                        return PainelRecebimentoResumoMensal.this.resumoMensal.valor;
                }
            }
            // Returned when the list is empty or the column index has no case.
            return null;
        }
    }
}
