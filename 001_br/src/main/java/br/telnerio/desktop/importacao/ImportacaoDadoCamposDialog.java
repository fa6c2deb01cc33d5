/*
 * A modal dialog that maps the columns of a JDBC ResultSet onto the destination fields of an
 * import layout. The constructor copies the layout's saved mapping (field description to source
 * column). showDialog reads the result set's column names into a combo box that serves as the
 * editor for the table's second column, then builds one row per layout field with a preselected
 * source where one can be found. OK rebuilds the mapping from the edited rows, while Cancel only
 * closes and leaves the copy untouched. Because the dialog is modal, setVisible(true) blocks until
 * dispose, after which the caller reads getCampos.
 */
package br.telnerio.desktop.importacao;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import unico.importacao.LayoutCampo;
import unico.importacao.LayoutImportacao;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class ImportacaoDadoCamposDialog extends JDialog {

    private final LayoutImportacao layoutImportacao;
    private JTable tabela;
    private TableModel tabelaModel;
    private JPanel panelBotao;
    private UnicoButton botaoOk;
    private UnicoButton botaoCancelar;
    private JComboBox<String> comboCamposOrigem;

    private Map<String, String> campos;
    
    private boolean acaoOK;

    public ImportacaoDadoCamposDialog(LayoutImportacao layoutImportacao) {
        super();
        this.layoutImportacao = layoutImportacao;
        // The layout's map is copied, so the dialog never holds the layout's own map instance.
        this.campos = new HashMap<String, String>(layoutImportacao.getCampos());
        setModal(true);
       
        setIconImage(AbstractTema.getInstance().getIcone().getImage());
        getContentPane().add(new JScrollPane(getTabela()), Desconto.IIiiIiiiiIIii(""));
        getContentPane().add(getPanelBotao(), WindowListenerBuilder.IIiiIiiiiIIii(""));
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Passing false fills the table without showing or blocking the dialog.
     */
    public void showDialog(ResultSet resultSet, boolean visible) {
        extrairCampos(resultSet);
        this.setVisible(visible);
    }

    private void extrairCampos(ResultSet resultSet) {
        try {
            // Items are cleared first so that repeated calls do not pile up duplicate choices.
            getComboCamposOrigem().removeAllItems();
            
            // A TreeSet sorts the names and drops duplicates, so two columns both labelled "id"
            // appear once.
            Set<String> columnNames = new TreeSet<String>();
            // JDBC column indexes start at 1, so the loop runs from 1 to the column count
            // inclusive.
            for (int i = 1; i <= resultSet.getMetaData().getColumnCount(); i++) {
                String columnName = resultSet.getMetaData().getColumnLabel(i);
                
                // Falls back to the column name when the label is null or empty.
                if (columnName == null || columnName.equalsIgnoreCase("")) {
                    columnName = resultSet.getMetaData().getColumnName(i);
                }
                
                columnNames.add(columnName);
            }
            
            // The leading null item lets the user clear a mapping, and atualizaCampos skips rows
            // whose source is null.
            getComboCamposOrigem().addItem(null);
            for (String columnName : columnNames) {
                getComboCamposOrigem().addItem(columnName);
            }
            
            List<Campo> listaCampos = new ArrayList<Campo>();
            for (Integer key : layoutImportacao.getTabela().getCampos().keySet()) {
                LayoutCampo layoutCampo = layoutImportacao.getTabela().getCampos().get(key);
                
                Campo campo = new Campo();
                campo.setCampoDestino(layoutCampo);

                String campoOrigem = campos.get(layoutCampo.getDescricao());
                
                // A saved mapping takes priority. If its column is absent from this result set,
                // the row stays unmapped and no match by name is tried.
                if (campoOrigem != null) {
                    if (columnNames.contains(campoOrigem)) {
                        campo.setCampoOrigem(campoOrigem);
                    }
                } else if (Util.mapNullOrEmpty(campos) && columnNames.contains(layoutCampo.getNomeColuna().toLowerCase())) {
                    campo.setCampoOrigem(layoutCampo.getNomeColuna());
                }
                
                listaCampos.add(campo);
            }
            
            // The row list is replaced as a whole, and fireTableDataChanged makes the JTable
            // reread row count and cells.
            getTabelaModel().setDados(listaCampos);
            getTabelaModel().fireTableDataChanged();
        } catch (SQLException e) {
            // A SQLException from the metadata calls is rethrown wrapped in the unchecked
            // UnicoException.
            throw new UnicoException(Desconto.IIiiIiiiiIIii(""), e);
        }
    }

    private JComboBox<String> getComboCamposOrigem() {
        if (comboCamposOrigem == null) {
            comboCamposOrigem = new JComboBox<String>();
        }
        return comboCamposOrigem;
    }

    private JTable getTabela() {
        if (tabela == null) {
            tabela = new JTable(getTabelaModel());
            
            tabela.setRowHeight(20);
            // Column 1 edits through the shared combo box, so the choices filled in by
            // extrairCampos appear in every row's editor. The combo is still empty here because
            // the constructor runs before showDialog.
            tabela.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(getComboCamposOrigem()));
        }
        return tabela;
    }

    private TableModel getTabelaModel() {
        if (tabelaModel == null) {
            tabelaModel = new TableModel();
        }
        return tabelaModel;
    }

    private JPanel getPanelBotao() {
        if (panelBotao == null) {
            // The value 2 is FlowLayout.RIGHT, so the buttons align to the right.
            panelBotao = new JPanel(new FlowLayout(2));
            panelBotao.add(getBotaoOk());
            panelBotao.add(getBotaoCancelar());
        }
        return panelBotao;
    }

    private UnicoButton getBotaoOk() {
        if (botaoOk == null) {
            botaoOk = new UnicoButton(WindowListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoOk.setText(Desconto.IIiiIiiiiIIii(""));
            botaoOk.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The mapping is rebuilt before dispose so that getCampos reflects the edits
                    // once the modal call returns.
                    atualizaCampos();
                    dispose();
                }
            });
        }
        return botaoOk;
    }

    private UnicoButton getBotaoCancelar() {
        if (botaoCancelar == null) {
            botaoCancelar = new UnicoButton("", IconesFactory.Botoes.CANCELAR);
            botaoCancelar.setText("");
            botaoCancelar.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Cancel leaves campos as the copy taken in the constructor.
                    dispose();
                }
            });
        }
        return botaoCancelar;
    }

    /**
     * Starts a fresh map, so rows with no source and any saved entries for descriptions outside
     * the layout table are dropped. For example, a row cleared to the null item disappears from
     * the result.
     */
    final void atualizaCampos() {
        campos = new HashMap<String, String>();
        for (Campo campo : getTabelaModel().getDados()) {
            if (campo.getCampoOrigem() != null) {
                campos.put(campo.getCampoDestino().getDescricao(), campo.getCampoOrigem());
            }
        }
    }

    public Map<String, String> getCampos() {
        return campos;
    }

    public boolean isAcaoOK() {
        return acaoOK;
    }

    /**
     * Exposes the Campo rows as a two-column table: the destination description, which is
     * read-only, and the source column, which can be edited.
     */
    private class TableModel extends AbstractTableModel {

        public static final long serialVersionUID = 6042309317870585602L;
        private List<Campo> dados;
        private String[] colunas = {ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii("")};

        @Override
        public int getRowCount() {
            return getDados().size();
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
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // Only the source column (index 1) accepts edits.
            return columnIndex == 1;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            String value = null;
            Campo campo = getDados().get(rowIndex);
            if (columnIndex == 0) {
                value = campo.getCampoDestino().getDescricao();
            } else if (columnIndex == 1) {
                value = campo.getCampoOrigem();
            }
            return value;
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            // AbstractTableModel.setValueAt has an empty body, so the write below is what actually
            // stores the edit.
            super.setValueAt(aValue, rowIndex, columnIndex);
            // 3 - 2 is column 1, the source column. The chosen string, or null, is written into
            // that row's Campo.
            if (columnIndex == 3 - 2) {
                Campo campo = getTabelaModel().getDados().get(rowIndex);
                campo.setCampoOrigem((String) aValue);
            }
        }

        public List<Campo> getDados() {
            if (dados == null) {
                dados = new ArrayList<Campo>();
            }
            return dados;
        }

        public void setDados(List<Campo> dados) {
            this.dados = dados;
        }
    }

    /**
     * One table row, pairing a destination layout field with the name of the source column chosen
     * for it.
     */
    private static class Campo {

        private String campoOrigem;
        private LayoutCampo campoDestino;

        public LayoutCampo getCampoDestino() {
            return campoDestino;
        }

        public void setCampoDestino(LayoutCampo campoDestino) {
            this.campoDestino = campoDestino;
        }

        public String getCampoOrigem() {
            return campoOrigem;
        }

        public void setCampoOrigem(String campoOrigem) {
            this.campoOrigem = campoOrigem;
        }
    }

}
