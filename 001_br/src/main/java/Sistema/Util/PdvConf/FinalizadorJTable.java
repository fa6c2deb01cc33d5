/*
 * Swing table for a finalizer model whose second column is edited through a combo box of fiscal
 * printer options. The combo starts with one fixed entry and grows with each finalizer map entry
 * of the printer passed to setImpressoraFiscal. Most other methods hand off to the cached model,
 * so setModel must first receive a FinalizadorTableModel.
 */
package Sistema.Util.PdvConf;

import Sistema.ImpressorasFiscais.ImpressoraFiscalInterface;
import Sistema.RN.ValidaNumeracaoNfce;

import java.util.Iterator;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class FinalizadorJTable extends JTable {
    private FinalizadorTableModel model;
    private JComboBox combo = new JComboBox();

    @Override
    public void setModel(TableModel model) {
        if (model instanceof FinalizadorTableModel)
            this.model = (FinalizadorTableModel) model;
        super.setModel(model);
        if (this.model != null) {
            // 2 >> 1 is 1, so the combo editor goes on the second column; it is only installed
            // once a FinalizadorTableModel has been cached.
            TableColumn column = this.getColumnModel().getColumn(2 >> 1);
            column.setCellEditor(new DefaultCellEditor(combo));
        }
    }

    public FinalizadorJTable() {
        combo.addItem(new OpcaoComboBox(~0x1a2 & ~0x244, ValidaNumeracaoNfce.IIiiIiiIIiIi("")));
    }

    public String getListCupomVinculado() {
        return model.getListaFinalizadoresVinculados();
    }

    public String getListaFinalizadoresHabilitados() {
        return model.getListaFinalizadoresHabilitados();
    }

    public String getListaFinalizadoresMeioPagamento() {
        return model.getListaFinalizadoresMeiosPagamento();
    }

    public String getCodigoFinalizadorRapido(int tecla) {
        return model.getCodigoFinalizadorRapido(tecla);
    }

    public String getListaFinalizadoresGaveta() {
        return model.getListaFinalizadoresGaveta();
    }

    public void setFinalizadorRapido(int row, boolean item) {
        setValueAt(item, row, -(-3));
    }

    public void carregaFinalizadores() {
        model.carregaFinalizadores();
    }

    public void setImpressoraFiscal(ImpressoraFiscalInterface impressoraFiscal) {
        Iterator iterator = impressoraFiscal.getMapaFinalizadores().keySet().iterator();
        while (iterator.hasNext()) {
            Integer codigo = (Integer) iterator.next();
            // Items are appended without clearing the combo, so each call, including each
            // atualizar, adds the map's entries again after those already there.
            combo.addItem(new OpcaoComboBox(codigo, (String) impressoraFiscal.getMapaFinalizadores().get(codigo)));
        }
        model.fireTableDataChanged();
    }

    public void atualizar() {
        model.carregaFinalizadores();
        setImpressoraFiscal(model.getPdvControl().getImpressoraFiscal());
        model.atualizar();
    }
}
