/*
 * Swing table that caches a FinalizadorNfceTableModel when one is set and forwards the list
 * getters, the control setter and reloading to it. The methods that use the model need setModel to
 * have received that type first, since the field stays unset otherwise.
 */
package Sistema.Util.PdvConf;

import Sistema.Control.PdvControl;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class FinalizadorNfceTable extends JTable {

    private FinalizadorNfceTableModel model;

    @Override
    public void setModel(TableModel model) {
        if (model instanceof FinalizadorNfceTableModel)
            this.model = (FinalizadorNfceTableModel) model;
        super.setModel(model);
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

    public String getListaFinalizadoresGaveta() {
        return model.getListaFinalizadoresGaveta();
    }

    public void setFinalizadorRapido(int row, boolean item) {
        // -(-3) is 3, so the value goes to the fourth view column.
        setValueAt(item, row, -(-3));
    }

    public void setPdvControl(PdvControl control) {
        model.setPdvControl(control);
    }

    public void carregaFinalizadores() {
        model.carregaFinalizadores();
    }
}
