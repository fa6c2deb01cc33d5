/*
 * Shows branches in a searchable table combo, filled from FilialCommonRN's CDM grid for the
 * current session. Rows whose branch is CDM are painted light gray and the others white. setGrid
 * reloads the grid with regional and despesas filters, while the constructor passes null for both.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;

import java.awt.Color;

public class UnicoFilialCDMTableComboBox extends UnicoTableComboBox {

    public UnicoFilialCDMTableComboBox() {
        super(CPServidor.IIiiIiiiiIIii(""), null);
        setGridControler(FilialCommonRN.getInstance().getGridFilialCDM(Contexto.getInstance().getSessao(), null, null));
        // -(-2) is 2, so the search runs on column 2, and search also covers columns 1 and 2.
        setColunaPesquisa(-(-2));
        setSearchColumnIndices(new int[] {1, 2});
        setConfiguradorTableCellRenderer((c, row, col) -> {
            // 3 ^ 3 is 0, so the branch id is read from column 0 and looked up through buscarPorId
            // each time a cell is rendered.
            if (FilialCommonRN.getInstance().buscarPorId((Long) this.getTable().getValueAt(row, 3 ^ 3)).isCdm()) {
                c.setBackground(Color.LIGHT_GRAY);
            } else {
                c.setBackground(Color.WHITE);
            }
        });
    }

    public void setGrid(Boolean regional, Boolean despesas) {
        setGridControler(FilialCommonRN.getInstance().getGridFilialCDM(Contexto.getInstance().getSessao(), regional, despesas));
    }
}
