/*
 * Swing panel holding one scrollable table of narrations. Both the table and its model are created
 * lazily and cached, so every getter call returns the same instances.
 * AplicativoNarracaoControleGlobal fills and reads the rows by column index.
 */
package evdemex.view.pdvconf.global.aplicativo;

import br.telnerio.desktop.UnicoFormPanel;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Painel com as mensagens narradas no autoatendimento (texto e situação de cada narração).
 */
public class AplicativoNarracaoPanelGlobal extends UnicoFormPanel {

    private JTable tabelaNarracoes;
    private DefaultTableModel modeloNarracoes;

    public AplicativoNarracaoPanelGlobal() {
        super();
        add("narracoes", new JScrollPane(getTabelaNarracoes()), true);
    }

    public DefaultTableModel getModeloNarracoes() {
        if (modeloNarracoes == null) {
            // Three columns with blank headers. The controller puts the message in column 0, the
            // text in column 1 and the active flag in column 2.
            modeloNarracoes = new DefaultTableModel(new Object[] { "", "", "" }, 0) {
                @Override
                public Class<?> getColumnClass(int columnIndex) {
                    // Declaring column 2 as Boolean makes JTable show and edit it as a checkbox.
                    // The other columns render as text.
                    return columnIndex == 2 ? Boolean.class : String.class;
                }

                @Override
                public boolean isCellEditable(int row, int column) {
                    // Column 0, the message, is read-only. Text and active flag (columns 1 and 2)
                    // stay editable.
                    return column > 0;
                }
            };
        }
        return modeloNarracoes;
    }

    public JTable getTabelaNarracoes() {
        if (tabelaNarracoes == null) {
            tabelaNarracoes = new JTable(getModeloNarracoes());
        }
        return tabelaNarracoes;
    }
}
