/*
 * Table of branch pending-item records that recolours one column per row, reading that row's
 * record from the owning view's table model; cells in any other column are returned exactly as the
 * parent renderer prepared them.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.pojo.PendenciaSistemaFilial;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.table.TableCellRenderer;

class PendenciaSistemaView$1 extends UnicoTable<PendenciaSistemaFilial> {

    /**
     * Outer view whose tableFiliais supplies both the column names and the row records; it is
     * assigned once, in the constructor.
     */
    final PendenciaSistemaView view;


    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column){
        Component component = super.prepareRenderer(renderer, row, column);
        // The column is chosen by comparing its model name, ignoring case, with the value
        // CPTerminalProtocolo.IIiiIiiiiIIii returns for an empty string.
        if(this.view.tableFiliais.getModelo().getColumnName(column).equalsIgnoreCase(CPTerminalProtocolo.IIiiIiiiiIIii(""))) {
            // Highlights the status column: yellow with pending items, green otherwise
            if(this.view.tableFiliais.getModelo().get(row).isPossuiPendencias()) {
                // Both branches set black text over the coloured background.
                component.setForeground(Color.BLACK);
                component.setBackground(UnicoPaletaCor.YELLOW.getCor());
            }else{
                component.setForeground(Color.BLACK);
                component.setBackground(UnicoPaletaCor.GREEN.getCor());
            }
        }

        return component;
    }


    PendenciaSistemaView$1(PendenciaSistemaView view, List list) {
        super(list);
        this.view = view;
    }
}
