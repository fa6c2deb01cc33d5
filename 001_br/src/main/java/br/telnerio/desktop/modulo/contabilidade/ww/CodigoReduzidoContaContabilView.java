/*
 * Builds the form for editing reduced-code groups: a titled inner panel holding an empty form and
 * a table with action buttons. getTable creates the table once, and the panel, the transaction and
 * setGrupos all share that instance. The transaction reads the rows back through it when saving.
 * setGrupos sorts the incoming list by codigo, gives it to the table and tells the table model its
 * data changed.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.domain.pojo.contabil.CodigoReduzidoContaContabil;
import br.telnerio.commons.domain.pojo.contabil.CodigoReduzidoContaContabilGrupo;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.util.PainelMensagemHTML;

import com.jidesoft.grid.LongCellEditor;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CodigoReduzidoContaContabilView extends UnicoFormPanel<CodigoReduzidoContaContabil> {

    public static final long serialVersionUID = 5087782914342205175L;

    private UnicoTable<CodigoReduzidoContaContabilGrupo> table;

    public CodigoReduzidoContaContabilView() {
        initComponents();
    }

    public void initComponents() {

        final UnicoFormPanel panelPanel = new UnicoFormPanel();
        panelPanel.setTitulo(PainelMensagemHTML.IIiiIiiiiIIii(""));

        final UnicoForm form = new UnicoForm();

        panelPanel.add(NfseManagerView.IIiiIiiiiIIii(""), form, true);

        final UnicoTableBotoesPanel panelUnicoTableBotoesPanel = new UnicoTableBotoesPanel();
        // getTable builds the table on first call, so the button panel and later callers share the
        // same instance.
        panelUnicoTableBotoesPanel.setTable(getTable());
        panelUnicoTableBotoesPanel.setPreferredSize(new Dimension(200, 170));

        panelPanel.add(PainelMensagemHTML.IIiiIiiiiIIii(""), panelUnicoTableBotoesPanel, true);

        add(NfseManagerView.IIiiIiiiiIIii(""), panelPanel, true);
    }

    public UnicoTable<CodigoReduzidoContaContabilGrupo> getTable() {
        if (table == null) {
            // Built lazily on first access. getColunasTableModel defines exactly two columns, so
            // indexes 0 and 1 below always exist.
            table = new UnicoTable<CodigoReduzidoContaContabilGrupo>(getColunasTableModel());

            table.getColumnModel().getColumn(0).setPreferredWidth(70);
            table.getColumnModel().getColumn(1).setPreferredWidth(200);
        }

        return table;
    }

    private List<UnicoTableModelTwoColuna> getColunasTableModel() {
        final List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>(2);
        colunas.add(new UnicoTableModelTwoColuna(PainelMensagemHTML.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii("")));
        // The second column is edited through LongCellEditor, so the values typed there are long
        // numbers.
        colunas.add(new UnicoTableModelTwoColuna(PainelMensagemHTML.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), new LongCellEditor()));
        return colunas;
    }

    public void setGrupos(final List<CodigoReduzidoContaContabilGrupo> pGrupos) {
        if (pGrupos != null) {
            // Sorts the caller's list in place, so the caller also sees the new order.
            Collections.sort(pGrupos, (final CodigoReduzidoContaContabilGrupo o1, final CodigoReduzidoContaContabilGrupo o2) -> {
                // If either element or either codigo is null, the pair counts as equal instead of
                // causing a NullPointerException.
                if ((o1 == null) || (o1.getCodigo() == null) || (o2 == null) || (o2.getCodigo() == null)) {
                    return 0;
                }

                return o1.getCodigo().compareTo(o2.getCodigo());
            });
        }

        // A null list is passed to the table unsorted. The change event that follows makes the
        // table redraw with the new rows.
        getTable().setFonteDados(pGrupos);
        getTable().getModelo().fireTableDataChanged();
    }
}
