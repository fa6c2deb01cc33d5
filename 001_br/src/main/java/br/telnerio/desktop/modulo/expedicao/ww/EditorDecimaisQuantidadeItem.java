/*
 * Cell editor for the quantity column of the Carga item table. On commit it checks the typed value
 * against the item's pending quantity. In conferencia mode it also updates the item's divergence
 * status and refreshes the view's critique label. The number of decimal places shown follows each
 * item's own setting.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.vendas.CargaItem;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.modulo.produto.ww.BigDecimalDecimaisCellEditor;

import java.math.BigDecimal;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.JTable;

class EditorDecimaisQuantidadeItem extends BigDecimalDecimaisCellEditor{

    final CargaView view;

    EditorDecimaisQuantidadeItem(CargaView view, int digitosInteiros, int digitosDecimais) {
        super(digitosInteiros, digitosDecimais);
        this.view = Objects.requireNonNull(view);
    }

    @Override
    public Object getCellEditorValue() {
        BigDecimal newValue = (BigDecimal) super.getCellEditorValue();

        // The editing row is used directly as the index into the item list, so the row must still
        // be in edit when the value is read.
        int row = view.getTableItens().getEditingRow();

        CargaItem item = view.getTableItens().getFonteDados().get(row);

        // Empty, zero or above the pending quantity falls back to the pending quantity
        boolean isValid = !Util.bigDecimalNullOrZero(newValue) && newValue.compareTo(item.getPendente()) <= 0;

        // With a pending quantity of 5, a typed 7 or 0 becomes 5, while a typed 3 is kept.
        if (!isValid) {
            newValue = item.getPendente();
        }

        // Only items that carry a divergence are reprocessed. They are given all divergences of
        // the table and the already corrected value.
        if (view.isConferencia() && item.getConferencia() != null) {
            item.getConferencia().processarStatus(
                    view.getTableItens().getFonteDados().stream().map(CargaItem::getConferencia)
                            .filter(Objects::nonNull)
                            .collect(Collectors.toList()),
                    newValue);
            view.atualizaLabelCriticas();
        }

        return newValue;
    }

    @Override
    public int getCasasDecimais(JTable table, int row) {
        var uTable = (UnicoTable) table;
        // Two decimal places are used when the table has no model or the row's object is not a
        // CargaItem.
        int digits = 2;
        if (uTable.getModelo() != null) {
            Object o = uTable.getFonteDados().get(row);
            if (o instanceof CargaItem) {
                CargaItem item = (CargaItem) o;
                digits = item.getCasasDecimaisQuantidade();
            }
        }
        return digits;
    }
}
