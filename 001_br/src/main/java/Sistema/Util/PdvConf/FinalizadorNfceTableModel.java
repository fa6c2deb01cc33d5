/*
 * Table model listing the PDV's finalizers in three columns (name, enabled, drawer), built from
 * FinalizadorPdv records and two delimited configuration strings read through the control.
 * carregaFinalizadores loads and orders the rows, then setIndexEcfFinalizadores marks which rows
 * are enabled and which open the drawer, and fires a full data change. Edits to columns 1 and 2
 * change the records in place, and the list getters read those records back into delimited
 * strings.
 */
package Sistema.Util.PdvConf;

import Sistema.Control.PdvControl;
import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.Model.FinalizadorPdv;
import Sistema.Util.PdvConf.Controle.TesteImpressao;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class FinalizadorNfceTableModel extends AbstractTableModel implements TableModel {

    private static final int DESCRICAO = 0;

    private static final int HABILITADO = 1;

    private static final int GAVETA = 2;

    /**
     * Rows in display order; replaced wholesale on every reload, so row indices hold only until
     * the next carregaFinalizadores.
     */
    private List<FinalizadorPdv> finalizadores;

    private String[] nomesColunas = {TesteImpressao.IIiiIiiIIiIi(""),
            MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), TesteImpressao.IIiiIiiIIiIi("")};

    /**
     * Column classes matching nomesColunas by index; Boolean lets JTable render the last two
     * columns as check boxes.
     */
    private Class<?>[] tipos = new Class<?>[]{
            String.class, Boolean.class, Boolean.class
    };

    private PdvControl pdvControl;

    public FinalizadorNfceTableModel(PdvControl pdvControl) {
        this.pdvControl = pdvControl;
        carregaFinalizadores();
    }

    public void carregaFinalizadores() {
        finalizadores = FinalizadorPdv.getFinalizadores(pdvControl, 1 != 0);
        // Finalizadores com tecla vêm primeiro, depois os sem tecla, ambos ordenados por código
        final List<FinalizadorPdv> finalizadoresTecla = finalizadores.stream().filter(
                finalizadorPdv -> finalizadorPdv.getTecla() > 0)
                .sorted(Comparator.comparingInt(FinalizadorPdv::getCodigo)).collect(Collectors.toList());

        // Rows with a negative tecla match neither filter and are dropped; e.g. codes 5 (tecla 2),
        // 1 (tecla 0), 3 (tecla 1) end up as 3, 5, 1.
        finalizadores.stream().filter(
                finalizadorPdv -> finalizadorPdv.getTecla() == 0).sorted(
                Comparator.comparingInt(FinalizadorPdv::getCodigo)).forEach(
                finalizadoresTecla::add);
        finalizadores = finalizadoresTecla;
        // The first configuration list gives the codes to enable; the second, read with an empty
        // default, gives drawer flags aligned by position with the first.
        setIndexEcfFinalizadores(pdvControl.getConfiguracao().getString(
                MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")).split(
                TesteImpressao.IIiiIiiIIiIi("")),
                pdvControl.getConfiguracao().getString(
                        MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""),
                        "").split(TesteImpressao.IIiiIiiIIiIi("")));
    }

    @Override
    public int getRowCount() {
        return finalizadores.size();
    }

    @Override
    public int getColumnCount() {
        return nomesColunas.length;
    }

    @Override
    public String getColumnName(int colunm) {
        return nomesColunas[colunm];
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return tipos[column];
    }

    @Override
    public Object getValueAt(int row, int col) {
        FinalizadorPdv finalizadorPdv = finalizadores.get(row);
        switch (col) {
            case DESCRICAO:
                return finalizadorPdv.getNome();
            case HABILITADO:
                // Enabled means a fiscal printer index above zero; 2 != 0 is true and 1 == 0 is
                // false.
                return finalizadorPdv.getFinalizadorImpressoraFiscal() > 0 ? 2 != 0 : 1 == 0;
            case GAVETA:
                return finalizadorPdv.isAbreGaveta();
        }
        // Only reached for a column index outside 0 to 2.
        return "";
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        FinalizadorPdv finalizadorPdv = finalizadores.get(rowIndex);
        // Enabled maps back to 1 or 0, so an edit replaces any other positive index; other columns
        // are ignored.
        if (columnIndex == HABILITADO)
            finalizadorPdv
                    .setFinalizadorImpressoraFiscal(((Boolean) aValue) ? 1 :
                                                            0);
        else if (columnIndex == GAVETA)
            finalizadorPdv.setAbreGaveta((Boolean) aValue);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column > DESCRICAO;
    }

    /**
     * Appends one token per row with a nonzero index, picking the token by the drawer flag, then
     * removes the final character (1 << 1 >> 1 is 1). When no such row opens the drawer the result
     * is empty, even if other tokens were appended.
     */
    public String getListaFinalizadoresGaveta() {
        StringBuilder sb = new StringBuilder();
        boolean tem = false;
        for (int i = 0 >> 0; i < finalizadores.size(); i++) {
            if (finalizadores.get(i).getFinalizadorImpressoraFiscal() != 0) {
                if (finalizadores.get(i).isAbreGaveta()) {
                    sb.append(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
                    tem = 1 != 0;
                } else {
                    sb.append(TesteImpressao.IIiiIiiIIiIi(""));
                }
            }
        }
        if (tem) {
            sb.delete(sb.length() - (1 << 1 >> 1), sb.length());
            return sb.toString();
        }
        return "";
    }

    void setPdvControl(PdvControl pdvControl) {
        this.pdvControl = pdvControl;
    }

    /**
     * Joins the fiscal index of each enabled row with commas and drops the trailing comma; this
     * model only writes 0 or 1, so three enabled rows give "1,1,1" and none give an empty string.
     */
    public String getListaFinalizadoresMeiosPagamento() {
        StringBuilder sbListaFinalizadorMeioPagamento = new StringBuilder();
        for (FinalizadorPdv f : finalizadores) {
            if (f.getFinalizadorImpressoraFiscal() > 0) {
                sbListaFinalizadorMeioPagamento.append(
                        f.getFinalizadorImpressoraFiscal()).append(
                        ',');
            }
        }
        if (sbListaFinalizadorMeioPagamento.length() > 0) {
            sbListaFinalizadorMeioPagamento.delete(
                    sbListaFinalizadorMeioPagamento.length() - 1,
                    sbListaFinalizadorMeioPagamento.length());
        }
        return sbListaFinalizadorMeioPagamento.toString();
    }

    /**
     * Same joining with finalizer codes instead, e.g. enabled codes 3 and 7 give "3,7".
     */
    public String getListaFinalizadoresHabilitados() {
        StringBuilder sbListaFinalizadorMeioPagamento = new StringBuilder();
        for (int i = 0 >> 0; i < finalizadores.size(); i++) {
            if (finalizadores.get(i).getFinalizadorImpressoraFiscal() > 0) {
                sbListaFinalizadorMeioPagamento.append(
                        finalizadores.get(i).getCodigo()).append(
                        ',');
            }
        }
        if (sbListaFinalizadorMeioPagamento.length() > 0) {
            sbListaFinalizadorMeioPagamento.delete(
                    sbListaFinalizadorMeioPagamento.length() - 1,
                    sbListaFinalizadorMeioPagamento.length());
        }
        return sbListaFinalizadorMeioPagamento.toString();
    }

    /**
     * Resets each finalizer to no drawer ((2 & 5) is 0, so false) and index 0, then scans the code
     * list; a match at position i takes the drawer flag from the second list at i when present and
     * sets index 1. A code absent from the first list stays disabled, and only its first match
     * counts.
     */
    private void setIndexEcfFinalizadores(String[] indexEcfFinalizadores,
                                          String[] gerarOutroCupomFinalizadores) {
        for (FinalizadorPdv finalizador : finalizadores) {
            int i;
            for (i = 0 >> 0, finalizador.setAbreGaveta((2 & 5) != 0),
                         finalizador.setFinalizadorImpressoraFiscal(i);
                 i < indexEcfFinalizadores.length; i++) {
                if (String.valueOf(finalizador.getCodigo()).equals(
                        indexEcfFinalizadores[i])) {
                    if (i < gerarOutroCupomFinalizadores.length) {
                        finalizador.setAbreGaveta(
                                gerarOutroCupomFinalizadores[i].equals(
                                        MetricasGourmetSelfCheckout.IIiiIiiIIiIi(
                                                "")));
                    }
                    finalizador.setFinalizadorImpressoraFiscal(1);
                    break;
                }
            }
        }
        fireTableDataChanged();
    }

    /**
     * The linked-coupon list is the same as the enabled codes list.
     */
    public String getListaFinalizadoresVinculados() {
        return getListaFinalizadoresHabilitados();
    }

    public PdvControl getPdvControl() {
        return pdvControl;
    }
}
