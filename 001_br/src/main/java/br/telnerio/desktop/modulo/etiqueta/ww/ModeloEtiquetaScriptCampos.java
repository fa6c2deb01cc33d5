/*
 * Shows the available script fields in a one-column table of descriptions and reports the key of
 * the chosen row. The constructor copies the map's values into a two-column array, refreshes the
 * model, selects the first row, sizes and centres the dialog, then shows it. Double-click or Enter
 * presses the OK button. After the dialog closes, callers read isOk and getCampo.
 */
package br.telnerio.desktop.modulo.etiqueta.ww;

import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampoScript;
import br.telnerio.desktop.KeyPressedKeyListener;
import br.telnerio.desktop.MouseClickedListener;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class ModeloEtiquetaScriptCampos extends UnicoDialog {

    // coluna 0: campo, coluna 1: descrição
    private String[][] campos;

    private UnicoTable <?> table;

    private TableModel tableModel;

    /**
     * Rows follow the iteration order of the map's values. The map needs at least one entry,
     * because selecting row 0 of an empty JTable throws IllegalArgumentException.
     */
    public ModeloEtiquetaScriptCampos( final Map <String, ModeloEtiquetaCampoScript> campos ) {
        super( VendasDAO.IIiiIiiiiIIii( "" ) );
        this.campos = new String[campos.size()][2];
        int i = 0;
        for ( ModeloEtiquetaCampoScript campo : campos.values() ) {
            this.campos[i][0] = campo.getCampo();
            // The post-increment advances the row only after both columns of the current entry are
            // written.
            this.campos[i++][1] = campo.getDescricao();
        }

        // The model must be told about the newly filled array before row 0 is selected, or the
        // table would still report zero rows.
        getTableModel().fireTableDataChanged();
        getTable().setRowSelectionInterval( 0, 0 );
        getTable().grabFocus();
        pack();
        setLocationRelativeTo( null );
        setVisible( true );
    }

    @Override
    protected JPanel criarContentPanel() {
        ModeloEtiquetaScriptCampos __janela = this;
        UnicoPanel __panel = new UnicoPanel( new BorderLayout() );
        __panel.add( new JScrollPane( __janela.getTable() ), LicencaDispositivoPdvConf.IIiiIiiiiIIii( "" ) );
        __panel.setPreferredSize( new Dimension( ( 0x555e & 0x2bff ), ( 0x57d4 & 0x29bb ) ) );
        return __panel;
    }

    public String getCampo() {
        ModeloEtiquetaScriptCampos __janela = this;
        int j;
        // The selected view row is used directly as an array index, so this relies on the table
        // showing rows in array order. It returns null when no row is selected.
        if ( ( j = __janela.getTable().getSelectedRow() ) > -1 ) {
            return __janela.campos[j][0];
        }
        return null;
    }

    private UnicoTable <?> getTable() {
        if ( table == null ) {
            table = new UnicoTable <>();
            table.setModel( getTableModel() );
            // duplo clique confirma a seleção
            table.addMouseListener( ( MouseClickedListener )( MouseEvent event ) -> {
                    ModeloEtiquetaScriptCampos __janela = this;
                    if ( event.getClickCount() > 1 ) {
                        __janela.getBotaoOk().doClick();
                    }
                } );
            table.addKeyListener( ( KeyPressedKeyListener )( KeyEvent event ) -> {
                    ModeloEtiquetaScriptCampos __janela = this;
                    if ( event.getKeyCode() == KeyEvent.VK_ENTER ) {
                        __janela.getBotaoOk().doClick();
                    }
                } );
        }
        return table;
    }

    private TableModel getTableModel() {
        if ( tableModel == null ) {
            tableModel = new TableModel();
        }
        return tableModel;
    }

    private class TableModel extends AbstractTableModel {

        @Override
        public int getRowCount() {
            // The array is null until the constructor fills it, and the table may ask for its row
            // count before then.
            if ( ModeloEtiquetaScriptCampos.this.campos == null ) {
                return 0;
            }
            return campos.length;
        }

        @Override
        public String getColumnName( int i ) {
            // Only one column exists, so every index gets the same header.
            return NfseManagerView.IIiiIiiiiIIii( "" );
        }

        @Override
        public int getColumnCount() {
            return 1;
        }

        @Override
        public Object getValueAt( int row, int column ) {
            // The column index is ignored: the table shows only the description, while the field
            // key in column 0 stays hidden and is returned by getCampo.
            return campos[row][1];
        }
    }
}
