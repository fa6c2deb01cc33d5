/*
 * Shows the license records returned by TesteCommonRN in a four-column table, inside a dialog
 * whose only button closes it. The dialog lazily builds one table, which lazily builds one
 * ModeloLicencas. The model loads its rows once, in its constructor, and never reloads them. Three
 * columns come straight from each record, while the third column derives a text from the
 * activation key's prefixes and, for some keys, from how long ago the record was activated.
 */
package br.telnerio.desktop.licenca;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Teste;
import br.telnerio.commons.domain.regranegocio.TesteCommonRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTreeComboboxItemListener;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampos;
import br.telnerio.desktop.util.RecursoExternoUtil;
import br.telnerio.desktop.util.ValidadorXmlNfe;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.time.LocalDate;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class JanelaLicencasAntiga extends UnicoDialog{

    public static final long serialVersionUID = 4969012238479644353L;

    private UnicoTable tableLicencas;

    private ModeloLicencas modeloLicencas;

    public JanelaLicencasAntiga(){
        super(RecursoExternoUtil.IIiiIiiiiIIii(""));
    }

    @Override
    protected JPanel criarContentPanel() {
        // Automatic button shortcuts are turned off, the cancel button is relabelled and OK is
        // hidden, so closing the dialog is the only action offered; the table is wrapped in a
        // button panel with a preferred size of 1000 by 300 pixels.
        this.setCriaAtalhoBotoes(false);
        this.getBotaoCancelar().setText(ValidadorXmlNfe.IIiiIiiiiIIii(""));
        this.getBotaoOk().setVisible(false);
        UnicoTableBotoesPanel panelBotoes = new UnicoTableBotoesPanel();
        panelBotoes.setPreferredSize(new Dimension(1000, 300));
        panelBotoes.setTable(this.getTableLicencas());
        return panelBotoes;
    }

    /**
     * The table is built on the first call only, so every caller shares the same instance and the
     * same model; the F2 binding is removed from the UI-provided input map before the model is
     * attached.
     */
    public UnicoTable getTableLicencas(){
        if (this.tableLicencas==null){
            this.tableLicencas = new UnicoTable();

            // remove o atalho F2 (edição de célula) da tabela
            SwingUtilities.getUIInputMap(this.tableLicencas, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
                remove(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));


            this.tableLicencas.setModel(this.getModeloLicencas());
        }
        return this.tableLicencas;
    }

    /**
     * Lazily creates the single model; creating it also runs the row load in carregaLicencas.
     */
    private ModeloLicencas getModeloLicencas(){
        if (this.modeloLicencas == null){
            this.modeloLicencas = new ModeloLicencas();
        }
        return this.modeloLicencas;
    }

    /**
     * Table model over a list of Teste records; rows map one-to-one to list positions, so table
     * row r is dados.get(r), and getLicenca returns the same record the table shows at that row.
     */
    static class ModeloLicencas extends AbstractTableModel{

        public static final long serialVersionUID = -8693565290382200469L;
        private List<Teste> dados;
        private String[] colunas;

        /**
         * The length of this array sets getColumnCount to 4; loading the rows last still sets
         * dados before the table can ask for a row count, because the model is attached only after
         * construction.
         */
        public ModeloLicencas(){
            this.colunas = new String[4];
            this.colunas[0] = GoConfigCampos.IIiiIiiiiIIii("");
            this.colunas[1] = UnicoTreeComboboxItemListener.IIiiIiiiiIIii("");
            this.colunas[2] = GoConfigCampos.IIiiIiiiiIIii("");
            this.colunas[3] = UnicoTreeComboboxItemListener.IIiiIiiiiIIii("");

            this.carregaLicencas();
        }

        /**
         * Depends on dados having been set by carregaLicencas in the constructor.
         */
        public int getRowCount() {
            return this.dados.size();
        }

        public int getColumnCount() {
            return this.colunas.length;
        }

        public String getColumnName(int i) {
            return this.colunas[i];
        }

        public Teste getLicenca(int linha) {
            return this.dados.get(linha);
        }

        /**
         * Column indices follow the colunas order: 0 licensee, 1 raw activation key, 2 derived
         * text plus a day suffix, 3 CNPJ; any other index yields null.
         */
        public Object getValueAt(int r, int c) {
            switch (c) {
                case 0:
                    return this.dados.get(r).getLicenciadoPara();
                case 1:
                    return this.dados.get(r).getChaveAtivacao();
                case 2:
                    // The key is held in a local so a prefix can be stripped without touching the
                    // record itself.
                    String chaveAtivacao = this.dados.get(r).getChaveAtivacao();
                    String sufixoDias = "";
                    String decodificada = null;

                    // For keys with this prefix, a dated record gets a suffix and loses its first
                    // two characters, so the checks below look at the rest of the key; an undated
                    // record keeps its full key and an empty suffix.
                    if (chaveAtivacao.startsWith(GoConfigCampos.IIiiIiiiiIIii(""))){
                        LocalDate dataAtivacao = this.dados.get(r).getDataAtivacao();

                        if (dataAtivacao != null) {
                            // The first suffix is chosen once activation plus 30 days is today or
                            // earlier. Activated exactly 30 days ago, plusDays(30) equals today,
                            // compareTo returns 0 and the test passes; activated 29 days ago, the
                            // sum is tomorrow and the second suffix is used.
                            if (dataAtivacao.plusDays(30).compareTo(DataHoraFactory.getData()) <= 0) {
                                sufixoDias = UnicoTreeComboboxItemListener.IIiiIiiiiIIii("");
                            } else {
                                sufixoDias = GoConfigCampos.IIiiIiiiiIIii("");
                            }

                            chaveAtivacao = chaveAtivacao.substring(2);
                        }
                    }


                    // The else-if chain stops at the first prefix that matches, so an earlier
                    // branch wins over any later one whose prefix the key also starts with; every
                    // branch sets a fixed text except the nested one below.
                    if (chaveAtivacao.startsWith(UnicoTreeComboboxItemListener.IIiiIiiiiIIii(""))){
                        decodificada = GoConfigCampos.IIiiIiiiiIIii("");
                    } else if (chaveAtivacao.startsWith(UnicoTreeComboboxItemListener.IIiiIiiiiIIii(""))){
                        // Inside this branch a more specific prefix is tested first; only keys
                        // without it get the text built around a number read from the key.
                        if (chaveAtivacao.startsWith(GoConfigCampos.IIiiIiiiiIIii(""))){
                            decodificada = UnicoTreeComboboxItemListener.IIiiIiiiiIIii("");
                       }else{
                            // The number comes from the key's characters before the first
                            // occurrence of the marker, reduced to digits and parsed; leading
                            // zeros vanish, so a part reading 007 becomes 7 between the two fixed
                            // texts.
                            decodificada = new StringBuilder ()
                                               .append (GoConfigCampos.IIiiIiiiiIIii(""))
                                               .append (Integer.parseInt(Util.apenasNumeros(chaveAtivacao.substring(0, chaveAtivacao.indexOf(UnicoTreeComboboxItemListener.IIiiIiiiiIIii(""))))))
                                               .append (GoConfigCampos.IIiiIiiiiIIii(""))
                                               .toString ();
                        }
                    } else if (chaveAtivacao.startsWith(UnicoTreeComboboxItemListener.IIiiIiiiiIIii(""))) {
                            decodificada = GoConfigCampos.IIiiIiiiiIIii("");
                    } else if (chaveAtivacao.startsWith(UnicoTreeComboboxItemListener.IIiiIiiiiIIii(""))) {
                        decodificada = GoConfigCampos.IIiiIiiiiIIii("");
                    } else if (chaveAtivacao.startsWith(UnicoTreeComboboxItemListener.IIiiIiiiiIIii(""))) {
                        decodificada = GoConfigCampos.IIiiIiiiiIIii("");
                    } else if (chaveAtivacao.startsWith(UnicoTreeComboboxItemListener.IIiiIiiiiIIii(""))) {
                        decodificada = GoConfigCampos.IIiiIiiiiIIii("");
                    } else if (chaveAtivacao.startsWith(UnicoTreeComboboxItemListener.IIiiIiiiiIIii(""))) {
                        decodificada = GoConfigCampos.IIiiIiiiiIIii("");
                    } else if (chaveAtivacao.startsWith(UnicoTreeComboboxItemListener.IIiiIiiiiIIii(""))) {
                        decodificada = GoConfigCampos.IIiiIiiiiIIii("");
                    } else if (chaveAtivacao.startsWith(UnicoTreeComboboxItemListener.IIiiIiiiiIIii(""))) {
                        decodificada = GoConfigCampos.IIiiIiiiiIIii("");
                    } else if (chaveAtivacao.startsWith(UnicoTreeComboboxItemListener.IIiiIiiiiIIii(""))) {
                        decodificada = GoConfigCampos.IIiiIiiiiIIii("");
                    } else if (chaveAtivacao.startsWith(UnicoTreeComboboxItemListener.IIiiIiiiiIIii(""))) {
                        decodificada = GoConfigCampos.IIiiIiiiiIIii("");
                    } else if (chaveAtivacao.startsWith(UnicoTreeComboboxItemListener.IIiiIiiiiIIii(""))) {
                        decodificada = GoConfigCampos.IIiiIiiiiIIii("");
                    } else if (chaveAtivacao.startsWith(UnicoTreeComboboxItemListener.IIiiIiiiiIIii(""))) {
                        decodificada = GoConfigCampos.IIiiIiiiiIIii("");
                    } else if (chaveAtivacao.startsWith(UnicoTreeComboboxItemListener.IIiiIiiiiIIii(""))) {
                        decodificada = GoConfigCampos.IIiiIiiiiIIii("");
                    } else if (chaveAtivacao.startsWith(UnicoTreeComboboxItemListener.IIiiIiiiiIIii(""))) {
                        decodificada = GoConfigCampos.IIiiIiiiiIIii("");
                    } else if (chaveAtivacao.startsWith(UnicoTreeComboboxItemListener.IIiiIiiiiIIii(""))) {
                        decodificada = GoConfigCampos.IIiiIiiiiIIii("");
                    }

                    // The cell value is the derived text followed by the suffix, which stays empty
                    // unless the first prefix matched and an activation date was present.
                    StringBuilder sb = new StringBuilder ();

                    sb.append(decodificada);

                    sb.append(sufixoDias);

                    return sb.toString();
                case 3:
                    return this.dados.get(r).getCnpj();
                default:
                    return null;
            }
        }

        /**
         * Replaces the row list with a fresh result and notifies listeners; here it runs only from
         * the constructor, before any table is attached.
         */
        private void carregaLicencas() {
            this.dados = TesteCommonRN.getInstance().buscarLista();
            this.fireTableDataChanged();
        }
    }
}
