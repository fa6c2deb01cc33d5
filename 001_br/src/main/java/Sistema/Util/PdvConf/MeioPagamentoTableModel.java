/*
 * Shows a given list of FinalizadorPdvConf as a four-column table of code, name, fiscal printer
 * option and printer index. The two printer columns can be edited while a fiscal printer is
 * present. Rows come only from setFinalizadores, and edits go straight into those objects and
 * notify the view row by row. Both printer columns read and write the same index field, once as a
 * combo option named from the printer's map and once as a number.
 */
package Sistema.Util.PdvConf;

import Sistema.Control.PdvControl;
import Sistema.ImpressorasFiscais.ImpressoraFiscalInterface;
import Sistema.RN.BuscaProdutoNfceOperacaoNaoFiscal;
import Sistema.View.Tecladonumerico.TecladoNumericoParam;

import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import evdemex.pdvconf.model.FinalizadorPdvConf;

public class MeioPagamentoTableModel extends AbstractTableModel {

    // indica que o finalizador nao esta vinculado a um finalizador da impressora fiscal
    private static final int FINALIZADOR_ECF_NENHUM = -999;

    /**
     * The fiscal printer is fetched through this on each call rather than stored, so the table
     * follows whatever PdvControl returns at that moment.
     */
    private final PdvControl pc = PdvControl.getPdvControl();
    /**
     * Column indexes used by getValueAt, isCellEditable and setValueAt; they must match the order
     * of colunas and tipos.
     */
    public static final int CODIGO = 0;
    public static final int NOME = 1;
    public static final int FINALIZADOR_ECF = 2;
    public static final int INDICE_ECF = 3;
    private static final String[] colunas = {
        BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""),
        TecladoNumericoParam.IIiiIiiIIiIi(""),
        BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""),
        TecladoNumericoParam.IIiiIiiIIiIi("")};
    private static final Class<?>[] tipos = {Integer.class, String.class, Integer.class, Integer.class};
    /**
     * Starts empty so the table shows zero rows before setFinalizadores is called.
     */
    private List<FinalizadorPdvConf> finalizadores = Collections.emptyList();

    @Override
    public int getRowCount() {
        return finalizadores.size();
    }

    @Override
    public int getColumnCount() {
        return colunas.length;
    }

    @Override
    public String getColumnName(int column) {
        return colunas[column];
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return tipos[columnIndex];
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        FinalizadorPdvConf fin = finalizadores.get(rowIndex);
        if (columnIndex == CODIGO) {
            return fin.getCodigo();
        } else if (columnIndex == NOME) {
            return fin.getNome();
        } else if (columnIndex == FINALIZADOR_ECF) {
            ImpressoraFiscalInterface impressoraFiscal = pc.getImpressoraFiscal();
            String finalizadorecf;
            // A missing printer or an unlinked row gives the none option; a linked index that is
            // missing from the printer's map falls through and returns null.
            if (impressoraFiscal == null || fin.getIndiceEcf() == FINALIZADOR_ECF_NENHUM) {
                return new OpcaoComboBox(FINALIZADOR_ECF_NENHUM, TecladoNumericoParam.IIiiIiiIIiIi(""));
            } else if ((finalizadorecf = (String) impressoraFiscal.getMapaFinalizadores().get(fin.getIndiceEcf())) != null) {
                return new OpcaoComboBox(fin.getIndiceEcf(), finalizadorecf);
            }
        } else if (columnIndex == INDICE_ECF) {
            return fin.getIndiceEcf();
        }
        return null;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Nothing is editable without a printer or when there are no rows; otherwise only the two
        // printer columns are editable.
        if (pc.getImpressoraFiscal() != null && !finalizadores.isEmpty()) {
            if (columnIndex == FINALIZADOR_ECF || columnIndex == INDICE_ECF) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        FinalizadorPdvConf fin = finalizadores.get(rowIndex);
        if (columnIndex == FINALIZADOR_ECF) {
            OpcaoComboBox ecf = (OpcaoComboBox) aValue;
            // A null selection from the combo leaves the index unchanged.
            if (ecf != null) {
                fin.setIndiceEcf(ecf.getCodigo());
                fireTableRowsUpdated(rowIndex, rowIndex);
            }
        } else if (columnIndex == INDICE_ECF) {
            fin.setIndiceEcf((Integer) aValue);
            fireTableRowsUpdated(rowIndex, rowIndex);
        }
    }

    /**
     * Keeps the given list itself, so edits made in the table land in the caller's objects and
     * getFinalizadores returns them.
     */
    public void setFinalizadores(List<FinalizadorPdvConf> finalizadores) {
        this.finalizadores = finalizadores;
    }

    public List<FinalizadorPdvConf> getFinalizadores() {
        return finalizadores;
    }
}
