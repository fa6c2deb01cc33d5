/*
 * Table model whose columns are registered as TefTableColuna entries and whose rows are a list of
 * elements; each cell is the column's function applied to the row element. ajustarTamanhoColunas
 * then sets preferred widths on a JTable, either from pixel sizes or from percentages of the
 * table's total column width.
 */
package br.telnerio.tef.desktop.swing;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import unnamed.IIIiIiiiIi;

public class TefTableModel<E> extends AbstractTableModel {

    private List<TefTableColuna<E>> colunas = new ArrayList<>();

    private List<E> lista        = new ArrayList<>();

    private boolean ajusteColunaPercentual;

    @Override
    public int getRowCount() {
        return lista.size();
    }

    @Override
    public int getColumnCount() {
        return colunas.size();
    }

    @Override
    public String getColumnName(final int column) {
        return colunas.get(column).getDescricao();
    }

    @Override
    public Class<?> getColumnClass(final int column) {
        return colunas.get(column).getTipo();
    }

    /**
     * A null row gives null in every column without calling the functions.
     */
    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        final E elemento;
        final Object valor;

        if ( (elemento = lista.get(rowIndex)) == null) {
            return null;
        } else {
            valor = colunas.get(columnIndex).getFunction().apply(elemento);
        }

        return valor;
    }

    /**
     * Keeps the given list itself, not a copy, and fires no model event.
     */
    public void setLista(final List<E> lista) {
        this.lista = lista;
    }

    public List<E> getLista() {
        return lista;
    }

    public void setAjusteColunaPercentual(final boolean ajusteColunaPercentual) {
        this.ajusteColunaPercentual = ajusteColunaPercentual;
    }

    public void ajustarTamanhoColunas(final JTable table) {
        if (ajusteColunaPercentual) {
            ajustarColunaPorPercentual(table);
        } else {
            ajustarColunaPorTamanho(table);
        }
    }

    /**
     * Example: a total width of 600 with sizes 20, 30 and 50 gives 120, 180 and 300 pixels.
     */
    private void ajustarColunaPorPercentual(final JTable table) {
        final int columnWidthTotal;
        int indice;

        columnWidthTotal = table.getColumnModel().getTotalColumnWidth();
        final int zero = 0;
        int percenTotal = zero;

        for (indice = zero; indice < colunas.size(); indice++) {
            final int percual = colunas.get(indice).getTamanho();
            percenTotal += percual;

            // A column with zero still counts toward the total but keeps its width.
            if (percual > 0) {
                table.getColumnModel().getColumn(indice).setPreferredWidth(Math.round(columnWidthTotal * (percual / 100f)));
            }
        }

        // The check runs after the loop, so with sizes 20 and 30 both columns are already resized
        // when the RuntimeException reports 50.
        if (percenTotal != 100) {
            throw new RuntimeException(IIIiIiiiIi.iiIIIIIIii("") + percenTotal);
        }
    }

    /**
     * Sets each positive size as the preferred width in pixels, matching columns by index.
     */
    private void ajustarColunaPorTamanho(final JTable table) {
        final int zero = 0;
        int tamanho;
        int indice;

        for (indice = zero; indice < colunas.size(); indice++) {
            if ( (tamanho = colunas.get(indice).getTamanho()) > 0) {
                table.getColumnModel().getColumn(indice).setPreferredWidth(tamanho);
            }
        }
    }

    /**
     * Appends a column without firing a structure event, so a JTable built on this model earlier
     * does not show it.
     */
    public void add(final Function<E, ? extends Object> function, final String descricao, final Class<?> tipo, final int tamanho) {
        colunas.add(new TefTableColuna<E>(function, descricao, tipo, tamanho));
    }

    public void add(final E o) {
        lista.add(o);
    };
}
