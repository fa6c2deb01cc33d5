/*
 * Shows a list of conditional promotions, one row per element of the caller's list, with the
 * promotion code and description as columns, and lets the user confirm one with Enter. The table
 * model reads the list passed to the constructor directly, so rows and list indexes match.
 * Pressing Enter copies five values of the chosen promotion into fields and disposes the dialog:
 * its code, financing table code, final price, deferred flag and jump-to-month value. The caller
 * reads them through the getters afterwards. If Enter is never pressed, the getters return the
 * constructor defaults: null, null, zero, false and 0.
 */
package Sistema.View;

import Sistema.Componentes.Dialog;
import Sistema.Control.PdvControl;
import Sistema.Model.ParametroCalculoEncargoFinanceiroOffline;
import Sistema.Model.PromocaoCondicional;
import Sistema.RN.Fechamento.ValidaRegistroUsuario;
import Sistema.RN.Operacao.IdentificaConsumidor;
import Sistema.RN.SelfCheckout.ConfiguradorSelfCheckout;
import Sistema.Util.FontePdv;
import Sistema.Util.UIUtil;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;

/**
 * Janela de escolha da promocao condicional.
 */
public class JanelaPromocoesCondicionais extends Dialog {

    static final long serialVersionUID = 1L;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JTable jTabela;
    private List<PromocaoCondicional> listaPromocaoCondicional;
    private String codigoPromocaoSelecionada;
    private String codigoTabelaFinanciamento;
    private BigDecimal precoFinal;
    private boolean aplicaPromocaoPrazo;
    private int promocaoPularParaMes;

    public JanelaPromocoesCondicionais(PdvControl pdvControl, List<PromocaoCondicional> listaPromocaoCondicional) {
        super(pdvControl.getFrame(), ValidaRegistroUsuario.IIiiIiiIIiIi(""), false);
        // The list must be assigned before initComponents, because the Modelo created there asks
        // listaPromocaoCondicional for its size and values.
        this.listaPromocaoCondicional = listaPromocaoCondicional;
        initComponents();

        UIUtil.setCorRotulos(this);
        this.setLocationRelativeTo(null);
        // The table gets focus so that its key listener, which handles Enter, receives keystrokes
        // as soon as the dialog appears.
        jTabela.setEnabled(true);
        jTabela.requestFocus();

        // These defaults mean that no promotion has been chosen; the Enter handler is the only
        // code that replaces them.
        codigoPromocaoSelecionada = null;
        codigoTabelaFinanciamento = null;
        precoFinal = BigDecimal.ZERO;
        promocaoPularParaMes = 0;
        aplicaPromocaoPrazo = false;

        // Preselects the row at index 1, the second promotion, and scrolls it into view, so
        // pressing Enter at once confirms that row.
        int selecionaRegistro = 1;
        jTabela.setRowSelectionInterval(selecionaRegistro, selecionaRegistro);
        jTabela.scrollRectToVisible(jTabela.getCellRect(selecionaRegistro, 0, false));
    }

    /**
     * Returns null until a row is confirmed with Enter, as do the financing table getter below.
     */
    public String getCodigoPromocaoSelecionada() {
        return codigoPromocaoSelecionada;
    }

    public String getCodigoTabelaFinanciamentoSelecionada() {
        return codigoTabelaFinanciamento;
    }

    public BigDecimal getPrecoFinalPromocaoSelecionada() {
        return precoFinal;
    }

    public boolean isAplicaPromocaoPrazoSelecionada() {
        return aplicaPromocaoPrazo;
    }

    public int getPromocaoPularParaMesSelecionada() {
        return promocaoPularParaMes;
    }

    /**
     * Read-only table model over the outer list: row i shows element i, and the table has exactly
     * two columns, taken from columnNames.
     */
    class Modelo extends AbstractTableModel {

        static final long serialVersionUID = 1L;
        String[] columnNames = new String[]{ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("")};

        public int getRowCount() {
            return listaPromocaoCondicional.size();
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public String getColumnName(int col) {
            return columnNames[col];
        }

        @Override
        public Class getColumnClass(int col) {
            // The column's class, and with it the renderer the table uses, comes from the runtime
            // class of the value in row 0 of that column.
            return getValueAt(0, col).getClass();
        }

        /**
         * Column 0 yields the promotion code and column 1 the description; any other index falls
         * through to null.
         */
        public Object getValueAt(int row, int col) {
            PromocaoCondicional promocaoCondicional = listaPromocaoCondicional.get(row);
            switch (col) {
                case 0:
                    return promocaoCondicional.getCodigoPromocao();
                case 1:
                    return promocaoCondicional.getDescricao();
            }
            return null;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jTabela = new JTable();
        jLabel1 = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jTabela.setFont(FontePdv.NEGRITO_14);
        jTabela.setModel(new Modelo());
        // Single selection makes getSelectedRow name exactly the one row that Enter confirms.
        jTabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Each resize re-applies the column width proportions, so the code and description columns
        // keep their ratio as the table changes size.
        jTabela.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                jTabelaComponentResized(evt);
            }
        });
        jTabela.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jTabelaKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jTabela);

        jLabel1.setFont(FontePdv.NEGRITO_14);
        jLabel1.setText(IdentificaConsumidor.IIiiIiiIIiIi(""));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(Alignment.TRAILING, false)
                                .addComponent(jScrollPane1, Alignment.LEADING)
                                .addComponent(jLabel1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap(24, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel1)
                        .addGap(20, 20, 20)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 241, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * All five reads use the same selected row, which is also the list index, because the table
     * has no sorter or filter. Other keys are ignored, and dispose closes the window only after
     * the fields hold the new values.
     */
    private void jTabelaKeyPressed(KeyEvent evt){
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            codigoPromocaoSelecionada = listaPromocaoCondicional.get(jTabela.getSelectedRow()).getCodigoPromocao();
            codigoTabelaFinanciamento = listaPromocaoCondicional.get(jTabela.getSelectedRow()).getCodigoTabelaFinanciamento();
            precoFinal = listaPromocaoCondicional.get(jTabela.getSelectedRow()).getPrecoFinal();
            aplicaPromocaoPrazo = listaPromocaoCondicional.get(jTabela.getSelectedRow()).isAplicaPromocaoPrazo();
            promocaoPularParaMes = listaPromocaoCondicional.get(jTabela.getSelectedRow()).getPularParaMes();
            dispose();
        }
    }

    private void jTabelaComponentResized(ComponentEvent evt){
        // The two widths apply to the code and description columns, in that order.
        UIUtil.redimensionaTabela(jTabela, new int[]{20, 80});
    }
}
