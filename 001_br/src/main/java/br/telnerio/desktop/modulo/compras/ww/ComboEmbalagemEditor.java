/*
 * Table cell editor that, before each edit, points its packaging combo at the row's
 * RascunhoCompraItem so it offers that product's COMPRA and COMPRAVENDA packagings with the item's
 * current packaging id.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.domain.pojo.compras.RascunhoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

/** 
 Editor de combo de embalagem para a tabela de itens.
 */
class ComboEmbalagemEditor extends DefaultCellEditor {

    /**
     Cria nova instância da classe.
     @param comboBox Combo de embalagens para o produto.
     */
    public ComboEmbalagemEditor(final JComboBox comboBox) {
        super(comboBox);
    }

    @Override
    public Component getTableCellEditorComponent(final JTable table, final Object value,
            final boolean isSelected,
            final int row, final int column) {
        RascunhoCompraItem item;
        // The table must be a UnicoTable and the combo a UnicoUnidadeMedidaEmbalagemComboBox, or
        // the casts throw; a null row object skips reloading and the combo keeps its previous
        // contents.
        if ((item = (RascunhoCompraItem) ((UnicoTable) table).getObjeto(row)) != null) {
            ((UnicoUnidadeMedidaEmbalagemComboBox) this.getComponent())
                    .setIdProduto(item.getIdProduto(), item.getIdEmbalagem(), new TipoEmbalagem[] {TipoEmbalagem.COMPRA, TipoEmbalagem.COMPRAVENDA});
        }
        // The superclass then loads the cell value into the combo and returns it.
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }
}
