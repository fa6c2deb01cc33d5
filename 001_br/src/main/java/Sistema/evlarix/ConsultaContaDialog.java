/*
 * Shows the open accounts of one kind (table or tab, chosen by the TipoPedidoEvlarix passed in) in
 * a filterable table and lets the operator open the selected one. The constructor builds the
 * filter form, the table and the footer button, wires the buttons to acaoFiltrar, acaoLimparFiltro
 * and acaoAlterar, and runs a first query before showing itself. Each query goes through
 * atualizarTabela, which reads the filter fields, asks the Evlarix client on a SwingWorker thread
 * and refills the table on completion. modoEspera locks the form and the button for the whole time
 * a query runs. keyPressed maps arrow, function and Escape keys onto the same actions.
 */
package Sistema.evlarix;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.LocalDateTimeCellRenderer;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.TelefoneInput;
import Sistema.Componentes.TextInput;
import Sistema.Componentes.EvlarixTable;
import Sistema.Control.PdvControl;
import Sistema.MEI.ImpressaoComprovanteMei;
import Sistema.RN.Operacao.ProcessaCfe;
import Sistema.Util.FontePdv;
import Sistema.View.TecladoNumericoPdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.desktop.ADireitaCellRenderer;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import evlarix.pojo.ConsultaConta;
import evlarix.pojo.ParametrosConsultaConta;
import evlarix.pojo.StatusContaCliente;

/**
 * Consulta de contas em uma visualização em tabela de mesas ou comandas.
 */
@SuppressWarnings("FieldCanBeLocal")
public class ConsultaContaDialog extends Dialog {

    /**
     * Shared PdvControl instance, used for the parent frame, the session's branch id, the Evlarix
     * client, logging and user messages.
     */
    final static PdvControl PC = PdvControl.getPdvControl();

    TextInput txtNome;
    TelefoneInput txtTelefone;
    TextInput txtCpfCnpj;

    /**
     * Holds the ConsultaConta rows of the latest query; acaoAlterar reads its selected object.
     */
    EvlarixTable<ConsultaConta> tabela;

    /**
     * Fixed at construction; it decides the extra column, the query's type filter and which action
     * acaoAlterar calls.
     */
    TipoPedidoEvlarix tipoConta;
    private FormPanel formFiltro;
    private BotaoEvlarix btnAlterar;

    public ConsultaContaDialog(TipoPedidoEvlarix tipo) {
        super(PC.getFrame(), ImpressaoComprovanteMei.IIiiIiiIIiIi(""), true, false);
        this.tipoConta = tipo;
        
        txtNome = new TextInput(255);
        txtNome.setColumns(10);
        txtNome.enviaTeclaAcao(false);
        txtTelefone = new TelefoneInput(false);
        txtTelefone.setEnviaTeclaAcao(false);
        txtCpfCnpj = new TextInput(18);
        txtCpfCnpj.enviaTeclaAcao(false);

        BotaoEvlarix btnFiltrar = new BotaoEvlarix(ProcessaCfe.IIiiIiiIIiIi(""));
        BotaoEvlarix btnLimpar = new BotaoEvlarix(ImpressaoComprovanteMei.IIiiIiiIIiIi(""));

        // The form title embeds the type's description, so the same dialog reads differently for
        // each kind of account.
        formFiltro = new FormPanel(ProcessaCfe.IIiiIiiIIiIi("") + tipo.getDescricao()
                + ImpressaoComprovanteMei.IIiiIiiIIiIi(""), 18, Densidade.ALTA);
        formFiltro.setComFundo(false);
        formFiltro.setComBorda(false);
        formFiltro.addComponent(txtNome, ProcessaCfe.IIiiIiiIIiIi(""), true);
        formFiltro.addComponent(txtTelefone, ImpressaoComprovanteMei.IIiiIiiIIiIi(""), true);
        formFiltro.addComponent(txtCpfCnpj, ProcessaCfe.IIiiIiiIIiIi(""), true);
        formFiltro.addComponent(btnFiltrar, btnLimpar, "");

        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setOpaque(false);
        panel.add(formFiltro);

        // Kept in a local so the width setup below can find this column again through the same
        // value.
        final String COLUNA_TEMPO = ImpressaoComprovanteMei.IIiiIiiIIiIi("");
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(ProcessaCfe.IIiiIiiIIiIi(""),
                ImpressaoComprovanteMei.IIiiIiiIIiIi(""), new ADireitaCellRenderer()));
        // Only tab-style accounts get this extra column, so the table has seven columns for
        // COMANDA and six otherwise.
        if (tipo == TipoPedidoEvlarix.COMANDA) {
            colunas.add(new UnicoTableModelTwoColuna(ProcessaCfe.IIiiIiiIIiIi(""),
                    ImpressaoComprovanteMei.IIiiIiiIIiIi(""), 10, new ADireitaCellRenderer()));
        }
        colunas.add(new UnicoTableModelTwoColuna(ProcessaCfe.IIiiIiiIIiIi(""),
                ImpressaoComprovanteMei.IIiiIiiIIiIi(""), new LocalDateTimeCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(ProcessaCfe.IIiiIiiIIiIi(""), COLUNA_TEMPO));
        colunas.add(new UnicoTableModelTwoColuna(ImpressaoComprovanteMei.IIiiIiiIIiIi(""),
                ProcessaCfe.IIiiIiiIIiIi("")));
        colunas.add(new UnicoTableModelTwoColuna(ImpressaoComprovanteMei.IIiiIiiIIiIi(""),
                ProcessaCfe.IIiiIiiIIiIi("")));
        colunas.add(new UnicoTableModelTwoColuna(ImpressaoComprovanteMei.IIiiIiiIIiIi(""),
                ProcessaCfe.IIiiIiiIIiIi("")));

        this.tabela = new EvlarixTable<>(new UnicoTableModelTwo<>(colunas));
        tabela.setRowHeight(26);
        tabela.setFont(FontePdv.NEGRITO_12);
        // getColumnIndex throws IllegalArgumentException if no column matches, so COLUNA_TEMPO
        // must stay the value given to that column above.
        int colunaTempo = tabela.getColumnModel().getColumnIndex(COLUNA_TEMPO);
        tabela.getColumnModel().getColumn(colunaTempo).setPreferredWidth(100);

        // TAB na tabela passa o foco para o próximo componente
        tabela.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), ImpressaoComprovanteMei.IIiiIiiIIiIi(""));
        // The binding only fires if this action-map key equals the value stored in the input map
        // for Tab just above.
        tabela.getActionMap().put(ProcessaCfe.IIiiIiiIIiIi(""), new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                tabela.transferFocus();
            }
        });

        this.btnAlterar = new BotaoEvlarix(ImpressaoComprovanteMei.IIiiIiiIIiIi(""));
        JPanel panelBotoes = new JPanel();
        panelBotoes.setOpaque(false);
        // With one row and one column, the grid stretches the single button to fill the footer
        // area.
        int qtdColunasBotoes = 1;
        panelBotoes.setLayout(new GridLayout(qtdColunasBotoes, qtdColunasBotoes));
        panelBotoes.add(this.btnAlterar);

        JPanel panelRodape = new JPanel();
        panelRodape.setOpaque(false);
        panelRodape.setLayout(new BorderLayout());
        panelRodape.add(panelBotoes, ProcessaCfe.IIiiIiiIIiIi(""));

        JPanel principal = new JPanel();
        principal.setOpaque(false);
        int gap = 5;
        principal.setLayout(new BorderLayout(gap, gap));
        principal.add(panel, ImpressaoComprovanteMei.IIiiIiiIIiIi(""));
        principal.add(tabela.getPanelWithScroll(), ProcessaCfe.IIiiIiiIIiIi(""));
        principal.add(panelRodape, ImpressaoComprovanteMei.IIiiIiiIIiIi(""));

        btnFiltrar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                acaoFiltrar();
            }
        });

        btnLimpar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                acaoLimparFiltro();
            }
        });

        this.btnAlterar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                acaoAlterar();
            }
        });

        RoundedPanel painel = new RoundedPanel();
        painel.setComFundo(true);
        painel.setComBorda(true);
        painel.setLayout(new BorderLayout());
        int barda = 5;
        painel.setBorder(BorderFactory.createEmptyBorder(barda, barda, barda, barda));
        painel.add(principal, ProcessaCfe.IIiiIiiIIiIi(""));

        add(painel);
        setLocationRelativeTo(null);
        setSize(new Dimension(900, 600));
        setLocationRelativeTo(PC.getFrame());

        this.desabilitaMenuFiscal();
        // Hiding instead of disposing keeps this instance reusable; Escape and a successful
        // acaoAlterar also only hide it.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        // The first query starts before the dialog is shown, so the table fills with all open
        // accounts while it appears.
        atualizarTabela();
        setVisible(true);
    }

    /**
     * Executa uma operação de atualização da tabela ao clicar no botão filtrar.
     */
    private void acaoFiltrar() {
        atualizarTabela();
    }

    /**
     * Limpa o filtro demais campos pesquisáveis da pesquisa e atualiza a tabela.
     */
    private void acaoLimparFiltro() {
        txtNome.setText("");
        txtTelefone.setText("");
        // Clearing the text alone is not enough for this input; its stored value is reset too so
        // an old number does not remain.
        txtTelefone.setValue(null);
        txtCpfCnpj.setText("");

        atualizarTabela();
    }

    /**
     * Aciona uma conta de mesa ou comanda com acordo do tipo conta passado ao chamar este consulta.
     */
    private void acaoAlterar() {
        // Returns null when no row is selected, and the method then does nothing.
        ConsultaConta conta = tabela.getObjetoSelecionado();

        if (conta == null) {
            return;
        }

        try {
            // Only MESA and COMANDA trigger an action; for any other type the dialog still hides
            // without opening anything.
            if (tipoConta.equals(TipoPedidoEvlarix.MESA)) {
                MesaAcao.get().acionaConta(conta.getNumero());
            }
            else if (tipoConta.equals(TipoPedidoEvlarix.COMANDA)) {
                ComandaAcao.get().acionaComanda(conta.getNumero());
            }

            // Reached only when the action did not throw, so on a UnicoMensagemUsuarioException
            // the dialog stays open with the message shown.
            setVisible(false);
        }
        catch (UnicoMensagemUsuarioException e) {
            PC.exibeMensagem(e);
        }
    }

    /**
     * Executa uma busca parametrizada pelo tipo de conta .
     */
    private void atualizarTabela() {
        // The query runs off the event thread; done() then runs on the event thread, where
        // touching the table is allowed.
        SwingWorker<List<ConsultaConta>, Object> sw = new SwingWorker<List<ConsultaConta>, Object>() {
            @Override
            protected List<ConsultaConta> doInBackground() {
                // Parameters come from the filter fields' current text, the branch of the current
                // session and only the statuses StatusContaCliente.getAbertos returns.
                ParametrosConsultaConta params = new ParametrosConsultaConta();
                params.setTipo(tipoConta);
                params.setNomeCliente(txtNome.getText());
                params.setTelefoneCliente(txtTelefone.getText());
                params.setDocumentoCliente(txtCpfCnpj.getText());
                params.setIdFilial(PC.getSessao().getIdFilial());
                params.setStatus(StatusContaCliente.getAbertos());

                return PC.getClientEvlarix().consultarContas(params);
            }

            @Override
            protected void done() {
                try {
                    List<ConsultaConta> contas = get();
                    // A null result becomes an empty list, so the table is cleared instead of
                    // keeping stale rows.
                    if (contas == null) {
                        contas = new ArrayList<>();
                    }

                    tabela.setFonteDados(contas);
                    tabela.fireTableDataChanged();
                }
                catch (InterruptedException | ExecutionException e) {
                    // On failure the error is only logged and the table keeps the rows of the
                    // previous query.
                    PC.getLog().escreveErro(TecladoNumericoPdv.IIiiIiiIIiIi(""), e);
                }
                finally {
                    // In finally so the form is unlocked and the cursor reset whether the query
                    // worked or failed.
                    modoEspera(false);
                }
            }
        };

        // Locks the form before the worker starts, which stops a second click from starting an
        // overlapping query.
        modoEspera(true);

        sw.execute();
    }

    /**
     * Altera status dos componentes.
     */
    final void modoEspera(boolean aguarde) {
        // Only the filter form and the alter button are toggled; the table stays usable while a
        // query runs.
        formFiltro.setEnabledComponents(!aguarde);
        this.btnAlterar.setEnabled(!aguarde);
        this.setCursor(Cursor.getPredefinedCursor(aguarde ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
    }

    /**
     * Move a seleção do registro de tabela conforme o deslocamento passado.
     * Se o índice com o deslocamento ultrapassa os limites inferior e superior ele é cíclico
     * voltando ao início (se deslocamento superior) ou ao final (se deslocamento inferior).
     *
     * @param deslocamento quantidade de linhas a deslocar a seleção
     */
    private void moverSelecaoTabela(int deslocamento) {
        // With no rows there is nothing to select, and this also avoids a wrap to row -1 below.
        int numeroRegistrosTabela = tabela.getRowCount();
        if (numeroRegistrosTabela == 0) {
            return;
        }

        // getSelectedRow gives -1 with no selection, so Down picks row 0 and Up gives -2, which
        // wraps to the last row.
        int novaLinha = tabela.getSelectedRow() + deslocamento;
        // Any result below zero jumps to the last row and is not taken modulo the count: with 5
        // rows, row 1 and an offset of -3 give -2, which becomes 4.
        if (novaLinha < 0) {
            novaLinha = numeroRegistrosTabela - 1;
        }
        // Past the end goes back to the top: with 5 rows and row 4 selected, Down gives 5, which
        // becomes 0.
        if (novaLinha >= tabela.getRowCount()) {
            novaLinha = 0;
        }

        tabela.getSelectionModel().setSelectionInterval(novaLinha, novaLinha);
    }

    @Override
    public void keyPressed(KeyEvent evt) {
        // The parent's key handling runs first, then the keys below are checked.
        super.keyPressed(evt);
        final int CODIGO = evt.getKeyCode();

        // Up and Down move the selection one row with wrap-around, so the list can be browsed
        // without leaving the keyboard.
        if (CODIGO == KeyEvent.VK_UP) {
            moverSelecaoTabela(-1);
        }
        else if (CODIGO == KeyEvent.VK_DOWN) {
            moverSelecaoTabela(1);
        }
        else if (CODIGO == KeyEvent.VK_ENTER) {
        }
        else if (CODIGO == KeyEvent.VK_F10) {
        }
        else if (CODIGO == KeyEvent.VK_ESCAPE) {
            // Escape hides the dialog the same way the window close button does.
            setVisible(false);
        }
        else if (CODIGO == KeyEvent.VK_F1) {
            // F1, F2 and F3 call the same methods as the Filtrar, Limpar and Alterar buttons, so
            // the keys and buttons behave alike.
            acaoFiltrar();
        }
        else if (CODIGO == KeyEvent.VK_F2) {
            acaoLimparFiltro();
        }
        else if (CODIGO == KeyEvent.VK_F3) {
            acaoAlterar();
        }
    }

}
