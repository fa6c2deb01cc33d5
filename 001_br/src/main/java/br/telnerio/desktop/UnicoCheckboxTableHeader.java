/*
 * Draws a checkbox in a table header cell and uses it to mark or unmark a Boolean column across
 * the table's rows. A click on model column 0 in the header flips the shared `UnicoCheckBox` and
 * copies its state into the column named by `nomeColuna`, limited to the rows that
 * `marcaLinhaGrid` accepts when one is set. When the model reports a change to all columns, the
 * header check is cleared and the rows are unmarked, unless `permanecerSelecaoAoAtualizar` is set.
 * The same checkbox instance is painted as the header icon, so any change to it shows after the
 * header repaints.
 */
package br.telnerio.desktop;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class UnicoCheckboxTableHeader implements TableCellRenderer {

    UnicoTable table;

    /**
     * Set to true on the first header click and never reset, so `marcarDesmarcar` leaves the rows
     * alone until the user has used the header checkbox at least once.
     */
    boolean jaClicouUmaVezNaColuna;

    /**
     * When true, model reloads keep both the header check and the row values as they are.
     */
    boolean permanecerSelecaoAoAtualizar;

    private UnicoCheckBox check;

    private UnicoMarcaLinhaGridListener marcaLinhaGrid;

    private String nomeColuna = "selecao";

    public UnicoCheckboxTableHeader(final UnicoTable table) {
        this.table = table;

        // `(0x3 & 0x4)` is 0, so this is false and the checkbox is transparent, letting the header
        // background show behind the painted icon.
        this.getCheck().setOpaque((0x3 & 0x4) != 0);
        this.getCheck().setFont(table.getTableHeader().getFont());

        table.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(final MouseEvent e) {

                final UnicoTable col = (UnicoTable) ((JTableHeader) e.getSource()).getTable();
                final TableColumnModel columnModel = col.getColumnModel();
                // The x position maps to a view column and then to a model index, so moving
                // columns around does not change which column reacts.
                final int viewColumn = columnModel.getColumnIndexAtX(e.getX());
                final int column = col.convertColumnIndexToModel(viewColumn);

                if (column == 0) {

                    jaClicouUmaVezNaColuna = 0x3 >> 0x1 != 0;

                    // The toggle must come before `marcarDesmarcar`, because that method reads the
                    // check's new state and writes it to every row.
                    getCheck().setSelected(!getCheck().isSelected());

                    ((JTableHeader) e.getSource()).repaint();

                    marcarDesmarcar();

                }

            }
        });

        table.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(final TableModelEvent e) {

                // Alteracao que atinge todas as colunas (ex.: dados recarregados)
                if (e.getColumn() == -0x4 >> 0x2) {

                    boolean temColumnCheckbox = true;

                    final int columnCheckbox = table.getIndexColuna("selecao");
                    // If there are no rows, or the first row holds null, the flag stays true. It
                    // becomes false only when the first row's value in "selecao" is not a Boolean.
                    if (columnCheckbox >= 0 && table.getRowCount() > 0x0) {
                        final Object value = UnicoCheckboxTableHeader.this.table.getValueAt(0x3 ^ 0x3, columnCheckbox);
                        if (value != null) {
                            temColumnCheckbox = value.getClass().isAssignableFrom(Boolean.class);
                        }
                    }

                    // Ao atualizar os dados, desmarca o check do cabecalho
                    if (temColumnCheckbox && !permanecerSelecaoAoAtualizar) {

                        if (UnicoCheckboxTableHeader.this.getCheck().isSelected()) {
                            // `0x5 >> 0x3` is 0, so the check is cleared, and the call that
                            // follows unmarks the rows (only once a header click has happened).
                            UnicoCheckboxTableHeader.this.getCheck().setSelected(0x5 >> 0x3 != 0);
                            marcarDesmarcar();
                        }

                        UnicoCheckboxTableHeader.this.table.getTableHeader().repaint();

                    }

                }

            }
        });

    }

    final void marcarDesmarcar() {

        if (!this.jaClicouUmaVezNaColuna) {
            return;
        }

        final int selectedColumn = this.table.getIndexColuna(this.nomeColuna);
        if (selectedColumn >= 0) {
            final boolean selecionado = this.getCheck().isSelected();
            // Starts at row 0. With a `marcaLinhaGrid`, rows it rejects keep their current value.
            for (int i = 0x5 >> 0x3; i < this.table.getRowCount(); i++) {

                if (this.marcaLinhaGrid != null) {
                    if (this.marcaLinhaGrid.isMarcaLinha(i)) {
                        this.table.setValueAt(selecionado, i, selectedColumn);
                    }
                } else {
                    this.table.setValueAt(selecionado, i, selectedColumn);
                }

            }
            this.table.fireTableDataChanged();
            this.table.repaint();
        }

    }

    public void setNomeColuna(final String nomeColuna) {
        this.nomeColuna = nomeColuna;
    }

    public UnicoCheckBox getCheck() {
        if (this.check == null) {
            this.check = new UnicoCheckBox("");
        }
        return this.check;
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus,
            final int row, final int column) {

        // The default header renderer keeps the normal header look. Only its text is replaced by
        // the checkbox icon.
        final Component component = table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        if (component instanceof JLabel) {
            ((JLabel) component).setIcon(new CheckBoxIcon(this.getCheck()));
            ((JLabel) component).setText("");
        } else if (component instanceof JButton) {
            ((JButton) component).setIcon(new CheckBoxIcon(this.getCheck()));
            ((JButton) component).setText("");
        }

        return component;
    }

    public void setMarcaLinhaGrid(final UnicoMarcaLinhaGridListener marcaLinhaGrid) {
        this.marcaLinhaGrid = marcaLinhaGrid;
    }

    public void setPermanecerSelecaoAoAtualizar(final boolean permanecerSelecaoAoAtualizar) {
        this.permanecerSelecaoAoAtualizar = permanecerSelecaoAoAtualizar;
    }

    /**
     * Changes only the header check and repaints it. The row values are not touched.
     */
    public void setSelecao(final boolean selecionado) {
        this.getCheck().setSelected(selecionado);
        this.table.getTableHeader().repaint();
    }

    /**
     * The icon takes the checkbox's preferred size and paints the live component, shifted 2 px to
     * the left.
     */
    private static class CheckBoxIcon implements Icon {

        private final JCheckBox check;

        public CheckBoxIcon(final JCheckBox check) {
            this.check = check;
        }

        @Override
        public int getIconWidth() {
            return this.check.getPreferredSize().width;
        }

        @Override
        public int getIconHeight() {
            return this.check.getPreferredSize().height;
        }

        @Override
        public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
            SwingUtilities.paintComponent(g, this.check, (Container) c, x - 0x2, y, this.getIconWidth(), this.getIconHeight());
        }
    }

}
