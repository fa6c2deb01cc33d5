/*
 * Shows a list of summarized clients in a two-column table (name and document) and tracks which
 * row is chosen. The owner loads data with exibeLista, then moves the choice with moveParaCima and
 * moveParaBaixo or lets the user click a row. Each change of row puts that client's address, plus
 * the birth date when present, in the label under the table. A double click hands the choice to
 * the window when one was given, otherwise to the action. linhaAtual is the shared selected index,
 * and -1 means none.
 */
package Sistema.View;

import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.Tabela;
import Sistema.Control.ElginTef.ElginTefTransacao;
import Sistema.Control.PdvControl;
import Sistema.Control.SelecaoClienteAcao;
import Sistema.RN.CorrigeMovimento;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Util.FontePdv;
import Sistema.Util.Tradutor;

import br.telnerio.commons.core.util.Util;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import evdemex.AparenciaEvdeMex;
import evdemex.pojo.ClienteResumido;

public class PainelSelecaoCliente extends RoundedPanel {

    /**
     * Shared controller, passed to the action on a double click when no window is set.
     */
    private final PdvControl pdvControl = PdvControl.getPdvControl();
    /**
     * Backing data for the table model. It stays null until exibeLista runs, and the model then
     * reports zero rows.
     */
    private List<ClienteResumido> listaClienteResumidos;
    /**
     * Written both by the model's getValueAt, as a one-row cache, and by mostraObservacao, as the
     * client whose details are shown.
     */
    private ClienteResumido clienteResumido;
    /**
     * Row whose client getValueAt last loaded into clienteResumido. Setting it to -1 makes the
     * next cell read fetch from the list again.
     */
    private int ultimoRowIndex;
    /**
     * Index into listaClienteResumidos of the chosen client. It is -1 when nothing is chosen,
     * which getClienteResumidoAtual turns into null.
     */
    private int linhaAtual;
    private JanelaSelecaoCliente janela;
    private SelecaoClienteAcao acao;
    private JScrollPane jScrollPane1;
    private JTable jTabela;
    private JLabel labelMensagem;
    private JLabel lblObservacao;

    public PainelSelecaoCliente(SelecaoClienteAcao acao, JanelaSelecaoCliente janela) {
        super();
        this.janela = janela;
        this.acao = acao;
        // Starts with no selection, so getClienteResumidoAtual returns null until a list is shown.
        this.linhaAtual = -1;
        initComponents();

        labelMensagem.setForeground(AparenciaEvdeMex.getTema().getCorTituloFrente());
        lblObservacao.setForeground(AparenciaEvdeMex.getTema().getCorRotuloFrente());
        
        // Preferred widths of 300 and 100 give the name column three times the space of the
        // document column when the table is laid out.
        int ti[] = new int[2];
        ti[0] = 300;
        ti[1] = 100;
        
        // The start value 0 | 0 is just 0, so both columns are set.
        for (int i = 0 | 0; i < ti.length; i++) {
            this.jTabela.getColumnModel().getColumn(i).setPreferredWidth(ti[i]);
        }

        // Mouse clicks are the only input handled inside the panel. Keyboard moves come through
        // the public methods.
        jTabela.addMouseListener(new MeuMouseAdapter());
    }
    
    /**
     * Seleciona a linha(cliente) acima
     */
    public void moveParaCima() {
        // The bound 0 & 0 is 0, so at the first row, or with no selection (-1), nothing changes.
        if (this.linhaAtual > (0 & 0)) {
            this.linhaAtual--;
            jTabela.setRowSelectionInterval(this.linhaAtual, this.linhaAtual);
            jTabela.scrollRectToVisible(jTabela.getCellRect(this.linhaAtual, 0 & 0, false));
            mostraObservacao();
        }
    }
    
    /**
     * Seleciona a linha(cliente) abaixo
     */
    public void moveParaBaixo() {
        // From -1 this goes to row 0. With 3 rows and linhaAtual at 2, the test 2 < 2 fails and
        // the selection stays.
        if (this.linhaAtual < (jTabela.getRowCount() - 1)) {
            this.linhaAtual++;
            jTabela.setRowSelectionInterval(this.linhaAtual, this.linhaAtual);
            this.jTabela.scrollRectToVisible(jTabela.getCellRect(this.linhaAtual, 0 & 0, false));
            mostraObservacao();
        }
    }
    
    /**
     * Exibe a lista de clientes
     * @param lista 
     */
    public void exibeLista(List<ClienteResumido> lista) {
        // Clears the model's row cache, so cells are read from the new list and not from a client
        // kept from the old one.
        this.ultimoRowIndex = -1;
        this.listaClienteResumidos = lista;
        ((AbstractTableModel) jTabela.getModel()).fireTableDataChanged();
        if (lista.size() > 0) {
            // The expression works out to 0 (0x1507 & 0x7BAD is 0x1105, and shifting right by 13
            // gives 0), so the first client is chosen.
            this.linhaAtual = (0x1507 & 0x7BAD) >> 13;
            jTabela.setRowSelectionInterval(this.linhaAtual, this.linhaAtual);
            // The column index 0x1 ^ 1 ^ 1 ^ 1 is 0. The scroll panes hide their bars, but
            // scrollRectToVisible still moves the viewport so the chosen row shows.
            jTabela.scrollRectToVisible(jTabela.getCellRect(this.linhaAtual, 0x1 ^ 1 ^ 1 ^ 1, false));
            mostraObservacao();
        } else {
            // An empty list leaves no selection, and mostraObservacao is skipped because it reads
            // the list at linhaAtual.
            this.linhaAtual = -1;
        }
    }
    
    /**
     * Mostra o endereço e data de nascimento se houver
     */
    private void mostraObservacao() {
        // Needs linhaAtual to be a valid index into the current list. It also overwrites the
        // client the model caches.
        this.clienteResumido = listaClienteResumidos.get(this.linhaAtual);
        // The address always appears. A birth date is added only when present, formatted by
        // Util.formataDataHora with a pattern from a helper call.
        String o = CorrigeMovimento.IIiiIiiIIiIi("") + this.clienteResumido.getEndereco();
        if (this.clienteResumido.getDataNascimento() != null) {
            o += (Tradutor.IIiiIiiIIiIi("")
                    + Util.formataDataHora(this.clienteResumido.getDataNascimento(), CorrigeMovimento.IIiiIiiIIiIi("")));
        }
        this.lblObservacao.setText(o);
    }
    
    /**
     * Retorna o cliente selecionado da lista de clientes
     * @return o cliente selecionado, ou null se não houver
     */
    public ClienteResumido getClienteResumidoAtual() {
        // The test 0 | 0 is 0, so any real index returns that client from the list.
        if (this.linhaAtual >= (0 | 0)) {
            return listaClienteResumidos.get(this.linhaAtual);
        } else {
            return null;
        }
    }

    
    private void initComponents() {
        jScrollPane1 = new Scroll();
        // The table reads all of its data through the inner Modelo, which works on this panel's
        // fields.
        jTabela = new Tabela(new Modelo());
        lblObservacao = new JLabel();
        labelMensagem = new JLabel();

        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Both scroll bars are hidden, so rows move into view only through scrollRectToVisible in
        // the move methods.
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setViewportBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setOpaque(false);

        jTabela.setFont(FontePdv.NEGRITO_18);
        // The table takes no focus, so arrow keys reach whatever the owner uses to call
        // moveParaCima and moveParaBaixo.
        jTabela.setFocusable(false);
        jTabela.setOpaque(false);
        jTabela.setRowHeight(30);
        // Single selection matches linhaAtual, which holds one index.
        jTabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(jTabela);

        lblObservacao.setFont(FontePdv.NEGRITO_14);
        lblObservacao.setText(Tradutor.IIiiIiiIIiIi(""));

        labelMensagem.setFont(FontePdv.NEGRITO_36);
        labelMensagem.setForeground(new Color(102, 102, 255));
        labelMensagem.setText(CorrigeMovimento.IIiiIiiIIiIi(""));
        labelMensagem.setName(Tradutor.IIiiIiiIIiIi(""));

        // The message label sits on top, the table fills the space that grows, and the details
        // label sits at the bottom.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addComponent(lblObservacao, -1, -1, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(labelMensagem, GroupLayout.PREFERRED_SIZE, 399, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(labelMensagem)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, -1, 269, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblObservacao)
                .addContainerGap()));
    }


    
    /************************************
     ********** Mouse Adapter **********
     ************************************/
    
    private class MeuMouseAdapter extends MouseAdapter {

        /**
         * Com um clique, seleciona a linha clicada e mostra o endereço e a data de nascimento.
         * Com dois cliques, seleciona o cliente pela janela ou, sem janela, pela ação.
         * 
         * @param e MouseEvent 
         */
        @Override
        public void mouseClicked(MouseEvent e) {
            if (e.getClickCount() == 1) { //clique simples
                // Reads the row the table has already selected on the press, then syncs linhaAtual
                // and the details label to it.
                linhaAtual = jTabela.getSelectedRow();
                jTabela.setRowSelectionInterval(linhaAtual, linhaAtual);
                jTabela.scrollRectToVisible(jTabela.getCellRect(linhaAtual, 0, false));
                
                mostraObservacao();
            } else if (e.getClickCount() == 2) { //clique duplo
               // Updates linhaAtual before passing the choice on, so getClienteResumidoAtual
               // returns the row that was double-clicked.
               linhaAtual = jTabela.getSelectedRow();
                // The window, when there is one, takes priority. The action with pdvControl is
                // used only when janela is null.
                if (janela != null) {
                    janela.selecionaCliente();
                } else {
                    acao.selecionaCliente(pdvControl);
                }
            }
        }
    }

    
    /************************************
     *********** Table Model ************
     ************************************/
    class Modelo extends AbstractTableModel {
        static final long serialVersionUID = 1L;
        
        /**
         * Header texts for the two columns come from helper calls, in the same order as the cases
         * in getValueAt.
         */
        String[] columnNames = {ElginTefTransacao.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi("")};

        @Override
        public int getRowCount() {
            // A null list means exibeLista has not run yet, so the table shows no rows.
            if (listaClienteResumidos == null) {
                return 0 & 0;
            } else {
                return listaClienteResumidos.size();
            }
        }

        @Override
        public int getColumnCount() {
            // -(-2) is 2, which matches columnNames and the two cases in getValueAt.
            return -(-2);
        }

        @Override
        public String getColumnName(int column) {
            return columnNames[column];
        }

        @Override
        public Class getColumnClass(int columnIndex) {
            // (1 | 1) >> 1 is 0, so the column type is taken from the value in the first row.
            return getValueAt((1 | 1) >> 1, columnIndex).getClass();
        }

        @Override
        public Object getValueAt(int linha, int coluna) {
            // Reading across one row reuses the cached client. A new row index loads it from the
            // list and records that index.
            if (linha != ultimoRowIndex) {
                clienteResumido = listaClienteResumidos.get(linha);
                ultimoRowIndex = linha;
            }
            // Column 0 gives the name and column 1 the document. Any other index gives null.
            switch (coluna) {
                case 0:
                    return clienteResumido.getNome();
                case 1:
                    return clienteResumido.getDocumento();
                default:
                    return null;
            }
        }

    }

}
