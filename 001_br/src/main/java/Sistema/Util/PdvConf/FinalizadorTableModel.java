/*
 * Lists a point-of-sale's finalizadores as a five-column Swing table and keeps each row's fiscal
 * printer link, quick flag and drawer flag. carregaFinalizadores loads the rows from PdvControl
 * and sorts them by their VENDA_NAO_CONCLUIDA key. It then marks quick finalizadores and applies
 * the printer index and drawer settings read from configuration; the constructor calls it once.
 * The table edits those FinalizadorPdv objects in place, and the getLista methods read them back
 * as comma-joined strings. Rows whose printer link is FINALIZADOR_ECF_NENHUM are left out of every
 * list, and their quick and drawer flags cannot be edited.
 */
package Sistema.Util.PdvConf;

import Sistema.Control.PdvControl;
import Sistema.ImpressorasFiscais.ImpressoraFiscalInterface;
import Sistema.Model.FinalizadorPdv;
import Sistema.RN.Estacionamento.RegistraPagamentoEstacionamento;
import Sistema.RN.RelatorioProdutosNaoRecuperados;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class FinalizadorTableModel extends AbstractTableModel implements TableModel {

    // indica que o finalizador nao esta vinculado a um finalizador da impressora fiscal
    private static final int FINALIZADOR_ECF_NENHUM = -999;

    /**
     * Rows of the table in display order; each call to carregaFinalizadores replaces the list, so
     * row indexes given out earlier then refer to the new list.
     */
    private List<FinalizadorPdv> finalizadores;
    /**
     * Five column headers; getColumnCount and getColumnName read this array, and its order must
     * match the cases of getValueAt: name, printer option, printer index, quick flag, drawer flag.
     */
    private String[] nomesColunas = {
        RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""),
        RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""),
        RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""),
        RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""),
        RegistraPagamentoEstacionamento.IIiiIiiIIiIi("")};
    /**
     * Source of the finalizador list, the configuration and the fiscal printer; set once from
     * PdvControl.getPdvControl().
     */
    private final PdvControl pdvControl;

    public FinalizadorTableModel() {
        // pdvControl must be set before carregaFinalizadores runs, since that call reads the
        // configuration and the printer through it.
        pdvControl = PdvControl.getPdvControl();
        carregaFinalizadores();
    }

    public void carregaFinalizadores() {
        this.finalizadores = FinalizadorPdv.getFinalizadores(pdvControl, true);
        // Sorts ascending by the VENDA_NAO_CONCLUIDA key, e.g. keys 3, 1, 2 become 1, 2, 3; equal
        // keys keep their loaded order because Collections.sort is stable.
        // getCodigoFinalizadorRapido relies on this order for its first four rows.
        Collections.sort(this.finalizadores, new Comparator<FinalizadorPdv>() {
            @Override
            public int compare(FinalizadorPdv p1, FinalizadorPdv p2) {
                if (p1.getTecla(TipoOperacao.VENDA_NAO_CONCLUIDA) < p2.getTecla(TipoOperacao.VENDA_NAO_CONCLUIDA)) {
                    return -1;
                } else if (p1.getTecla(TipoOperacao.VENDA_NAO_CONCLUIDA) > p2.getTecla(TipoOperacao.VENDA_NAO_CONCLUIDA)) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        // Quick flags are set after sorting and before the printer settings;
        // setIndexEcfFinalizadores does not touch them.
        getFinalizadoresRapidos();
        // The three configuration strings are split with the same separator and read as parallel
        // arrays of finalizador codes, printer indexes and drawer indicators, matched by position.
        // Only the third has a default, so a missing drawer setting yields a one-element array
        // holding an empty string.
        setIndexEcfFinalizadores(pdvControl.getConfiguracao().getString(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi("")).split(RegistraPagamentoEstacionamento.IIiiIiiIIiIi("")), pdvControl.getConfiguracao().getString(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi("")).split(RegistraPagamentoEstacionamento.IIiiIiiIIiIi("")), pdvControl.getConfiguracao().getString(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), "").split(RegistraPagamentoEstacionamento.IIiiIiiIIiIi("")));
        fireTableDataChanged();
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
    public Object getValueAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return finalizadores.get(rowIndex).getNome();
            case 1:
                // Builds a combo option that pairs the linked printer index with its name from the
                // printer's map; with no printer, no map or an unlinked row, the option carries
                // FINALIZADOR_ECF_NENHUM instead.
                ImpressoraFiscalInterface impressoraFiscal = pdvControl.getImpressoraFiscal();
                int finalizadorEcf = finalizadores.get(rowIndex).getFinalizadorImpressoraFiscal();
                if (impressoraFiscal != null
                        && impressoraFiscal.getMapaFinalizadores() != null
                        && finalizadores.get(rowIndex).getFinalizadorImpressoraFiscal() != FINALIZADOR_ECF_NENHUM) {
                    return new OpcaoComboBox(
                            finalizadorEcf,
                            (String) impressoraFiscal.getMapaFinalizadores().get(finalizadorEcf));
                } else {
                    return new OpcaoComboBox(FINALIZADOR_ECF_NENHUM, RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
                }
            case 2:
                return finalizadores.get(rowIndex).getFinalizadorImpressoraFiscal();
            case 3:
                return finalizadores.get(rowIndex).isRapido();
            case 4:
                return finalizadores.get(rowIndex).isAbreGaveta();

        }
        // Any column outside 0 to 4 gives an empty string.
        return "";
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Rows past the end are ignored instead of throwing.
        if (rowIndex >= finalizadores.size()) {
            return;
        }
        FinalizadorPdv fin = finalizadores.get(rowIndex);

        // Column 1 receives the option chosen in the combo and keeps only its code, while column 2
        // receives the index as an Integer; both write the same field.
        if (columnIndex == 1) {
            OpcaoComboBox ecf = (OpcaoComboBox) aValue;
            fin.setFinalizadorImpressoraFiscal(ecf.getCodigo());
        } else if (columnIndex == 2) {
            finalizadores.get(rowIndex).setFinalizadorImpressoraFiscal((Integer) aValue);
        } else if (columnIndex == 3) {
            finalizadores.get(rowIndex).setRapido((Boolean) aValue);
        } else if (columnIndex == 4) {
            fin.setAbreGaveta((Boolean) aValue);
        }
        // Refreshes the whole table rather than just the edited cell, since columns 1 and 2 show
        // the same field.
        fireTableDataChanged();
    }

    /**
     *
     * @param rowIndex
     * @param columnIndex
     * @return true se a celula puder ser editada
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (columnIndex == 1 || columnIndex == 2) {
            return true;
        } else if (columnIndex == 3) {
            // The quick flag is editable only when the row is linked to the printer, its
            // VENDA_NAO_CONCLUIDA key is at most 4 and it is a sale finalizador; e.g. a linked
            // sale row with key 5 stays read-only.
            return finalizadores.get(rowIndex).getFinalizadorImpressoraFiscal() != FINALIZADOR_ECF_NENHUM
                    && finalizadores.get(rowIndex).getTecla(TipoOperacao.VENDA_NAO_CONCLUIDA) <= 4
                    && finalizadores.get(rowIndex).isVenda();
        } else if (columnIndex == 4) {
            return finalizadores.get(rowIndex).getFinalizadorImpressoraFiscal() != FINALIZADOR_ECF_NENHUM;
        }
        return false;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Takes the class from row 0's value, so it needs at least one row; columns 3 and 4 report
        // Boolean, which JTable shows as check boxes.
        return getValueAt(0, columnIndex).getClass();
    }

    /**
     *
     * @param index posicao do finalizador rapido, de 0 a 3
     * @return o codigo do finalizador, ou o valor padrao se a posicao nao
     * corresponder a um finalizador rapido
     */
    public String getCodigoFinalizadorRapido(int index) {
        // Only positions 0 to 3 can answer, and only when that row exists and is marked quick; a
        // position of 4 or more, a position past the end or a row that is not quick returns the
        // default string.
        if (index < 4) {
            if (index < finalizadores.size()) {
                if (finalizadores.get(index).isRapido()) {
                    return String.valueOf(finalizadores.get(index).getCodigo());
                }
            }
        }
        return RegistraPagamentoEstacionamento.IIiiIiiIIiIi("");
    }

    /**
     * String com um indicador de abertura de gaveta para cada finalizador
     * habilitado, separados por virgula
     *
     * @return a lista, ou vazio se nenhum finalizador abrir a gaveta
     */
    public String getListaFinalizadoresGaveta() {
        // Emits one indicator per linked row in table order, so position n lines up with position
        // n of getListaFinalizadoresHabilitados and getListaFinalizadoresMeiosPagamento. E.g. two
        // linked rows, only the second opening the drawer, give two indicators joined by one
        // comma; if no row opens the drawer, the result is empty.
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        boolean tem_gaveta = false;
        for (int i = 0; i < finalizadores.size(); i++) {
            if (finalizadores.get(i).getFinalizadorImpressoraFiscal() != FINALIZADOR_ECF_NENHUM) {
                if (first == false) {
                    sb.append(',');
                }
                if (finalizadores.get(i).isAbreGaveta()) {
                    sb.append(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
                    tem_gaveta = true;
                } else {
                    sb.append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
                }
                first = false;
            }
        }
        if (tem_gaveta != false) { //se o flag de gaveta estiver ativo, significa que tem pelo menos um finalizador com gaveta levantada
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Marks up to four quick finalizadores. For positions 1 to 4 it reads the configuration key
     * built from a prefix plus the position, converts it with Util.string2int and flags the first
     * row with that code. It only sets flags to true and never clears them.
     */
    private void getFinalizadoresRapidos() {
        for (int index = 1; index <= 4; index++) {
            int codigo = Util.string2int(pdvControl.getConfiguracao().getString(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi("") + String.valueOf(index), RegistraPagamentoEstacionamento.IIiiIiiIIiIi("")));
            for (FinalizadorPdv f : finalizadores) {
                if (f.getCodigo() == codigo) {
                    f.setRapido(true);
                    break;
                }
            }
        }
    }

    @Override
    public String getColumnName(int column) {
        return nomesColunas[column];
    }

    /**
     * retorna os finalizadores da impressora fiscal vinculados aos
     * finalizadores habilitados, separados por virgula
     *
     * @return
     */
    public String getListaFinalizadoresMeiosPagamento() {
        // Collects the printer indexes of linked rows in table order; e.g. codes 2 and 34 linked
        // to printer indexes 1 and 3 give "1,3" here and "2,34" from
        // getListaFinalizadoresHabilitados.
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (int i = 0; i < finalizadores.size(); i++) {
            if (finalizadores.get(i).getFinalizadorImpressoraFiscal() != FINALIZADOR_ECF_NENHUM) {
                if (first == false) {
                    sb.append(',');
                    first = false;
                }
                sb.append(finalizadores.get(i).getFinalizadorImpressoraFiscal());
                first = false;
            }
        }
        return sb.toString();
    }

    /**
     * retorna uma lista de codigos separados por virgula exemplo de
     * uso 2,34,33,54
     *
     * @return
     */
    public String getListaFinalizadoresHabilitados() {
        // Uses the same filter and order as the other lists and joins the codes with commas, with
        // no trailing comma.
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (int i = 0; i < finalizadores.size(); i++) {
            if (finalizadores.get(i).getFinalizadorImpressoraFiscal() != FINALIZADOR_ECF_NENHUM) {
                if (first == false) {
                    sb.append(',');
                }
                sb.append(finalizadores.get(i).getCodigo());
                first = false;
            }
        }
        return sb.toString();
    }

    /**
     * Seta quais sao os indices de impressora fiscal e de abertura de gaveta
     * de cada finalizador a partir da configuracao
     *
     * @param codigos
     * @param indices
     * @param indicesGaveta
     */
    void setIndexEcfFinalizadores(String[] codigos, String[] indices, String indicesGaveta[]) {

        // For each row it looks for its code among codigos; the position found selects the
        // matching entries of indices and indicesGaveta, and a drawer indicator is applied only
        // when indicesGaveta is long enough.
        for (FinalizadorPdv f : this.finalizadores) {
            for (int indx = 0; indx < codigos.length; indx++) {
                if (String.valueOf(f.getCodigo()).equals(codigos[indx])) {
                    if (indx < indicesGaveta.length) {
                        f.setAbreGaveta(indicesGaveta[indx].equals(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi("")));
                    }
                    // A match whose printer index is a key of the printer's map stores that index
                    // and breaks out, keeping the values set for that row; indices entries are
                    // parsed with Integer.parseInt, which throws on non-numeric text.
                    if (pdvControl.getImpressoraFiscal() != null && pdvControl.getImpressoraFiscal().getMapaFinalizadores().keySet().contains(Integer.parseInt(indices[indx]))) {
                        f.setFinalizadorImpressoraFiscal(Integer.parseInt(indices[indx]));
                        break;
                    }
                    f.setFinalizadorImpressoraFiscal(FINALIZADOR_ECF_NENHUM);
                }
                f.setAbreGaveta(false);
                f.setFinalizadorImpressoraFiscal(FINALIZADOR_ECF_NENHUM);
            }
        }
        fireTableDataChanged();
    }

    /**
     * Returns the same string as getListaFinalizadoresHabilitados.
     */
    public String getListaFinalizadoresVinculados() {
        return this.getListaFinalizadoresHabilitados();
    }

    /**
     * @return the pdvControl
     */
    public PdvControl getPdvControl() {
        return pdvControl;
    }

    /**
     * Lets callers redraw the table after changing the FinalizadorPdv objects outside setValueAt.
     */
    public void atualizar() {
        this.fireTableDataChanged();
    }
}
