/*
 * Narrows the base model so that only column 9 is editable. Columns 5 and 6 yield null in place of
 * item data, and those are the columns whose clicks ItensMouseAdapter turns into person-count
 * changes.
 */
package Sistema.evlarix;

import br.telnerio.desktop.UnicoTableModelTwo;

import java.util.Collection;

import evlarix.pojo.ContaClienteItem;

// Modelo da tabela de itens para DividirPedidoAcao
class ItensTableModel extends UnicoTableModelTwo<ContaClienteItem> {

    ItensTableModel(final Collection data) {
        super(data);
    }

    @Override
    public boolean isCellEditable(final int rowIndex, final int columnIndex) {
        return (columnIndex == 9);
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        if ((columnIndex == 5) || (columnIndex == 6)) {
            // Botoes de diminuir e aumentar pessoas...
            return null;
        } else {
            return super.getValueAt(rowIndex, columnIndex);
        }
    }

}
