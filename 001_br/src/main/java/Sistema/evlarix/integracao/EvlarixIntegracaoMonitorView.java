/*
 * Runs a modal monitor window for orders received from one integration, with a queue table on the
 * left and a details panel on the right of a split pane. An external controller pushes order lists
 * through setPedidos and single updates through atualizarPedido. The view reports row selection,
 * button presses and checkbox changes back to it, so setController must run before the user acts.
 * Every public entry point insists on the Swing event thread. A one-second timer blinks the title
 * while notificarNovoPedido is set and repaints one column on each tick. Subclasses supply row
 * colours, the interruptions window, problem resolution and which integration-specific fields to
 * hide.
 */
package Sistema.evlarix.integracao;

import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.Label;
import Sistema.Componentes.NumericInput;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Componentes.EvlarixCheckbox;
import Sistema.Componentes.EvlarixLabel;
import Sistema.Componentes.EvlarixTable;
import Sistema.Control.GravaSupervisorControlePdv;
import Sistema.Control.PdvControl;
import Sistema.Model.ProdutoPdvPautaPreco;
import Sistema.RN.CorrigeMovimento;
import Sistema.RN.Mercafacil.ConsultaClubeMercafacil;
import Sistema.RN.Operacao.VerificaOperacaoInterrompida;
import Sistema.Tef.ComprovanteTef;
import Sistema.Terceiros.Serasa;
import Sistema.Util.FontePdv;
import Sistema.View.BotaoMenu;
import Sistema.evlarix.HistoricoPedidoDialog;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.IEvlarixIntegracaoPedido;
import br.telnerio.desktop.ADireitaCellRenderer;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateTimeCellRenderer;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.TipoIntegracaoEvlarix;

/**
 * Tela de monitoramento dos pedidos recebidos pelas integracoes.
 *
 * @param <P> tipo do pedido exibido
 */
public abstract class EvlarixIntegracaoMonitorView<P extends IEvlarixIntegracaoPedido> extends Dialog {

    /**
     * Shared point-of-sale control, used as dialog owner, for centring the window and for
     * confirmation and message dialogs.
     */
    public static final PdvControl PC = PdvControl.getPdvControl();

    /**
     * Column names available to subclasses, for example to pass to removerColuna.
     */
    protected static final String COLUNA_PEDIDO_PLATAFORMA = CorrigeMovimento.IIiiIiiIIiIi("");
    protected static final String COLUNA_DATA = ComprovanteTef.IIiiIiiIIiIi("");
    protected static final String COLUNA_NOME = CorrigeMovimento.IIiiIiiIIiIi("");
    protected static final String COLUNA_VALOR = ComprovanteTef.IIiiIiiIIiIi("");
    protected static final String COLUNA_TEMPO_RESTANTE = CorrigeMovimento.IIiiIiiIIiIi("");
    protected static final String COLUNA_STATUS = ComprovanteTef.IIiiIiiIIiIi("");

    /**
     * DIVISOR_PADRAO is both the initial divider position and the preferred width of the queue
     * panel, so the two start in agreement. The minimum widths limit how far the divider can be
     * dragged toward either side.
     */
    private static final int DIVISOR_PADRAO = 500;
    private static final int LARGURA_PADRAO = 1024;
    private static final int ALTURA_PADRAO = 730;
    private static final int LARGURA_MINIMA_FILA = 260;
    private static final int LARGURA_MINIMA_DETALHES = 380;

    /**
     * Plain integration name, kept so the blinking title can be compared with it and restored to
     * it.
     */
    final String nomeIntegracao;
    EvlarixTable<P> tablePedidos;
    private DetalhesPedidoPainel panelDetalhesPedido;
    private JPanel panelBotoes;
    /**
     * Id of the order whose details are showing. Zero means none, which carregarDetalhesPedido
     * uses to decide whether the details panel needs clearing.
     */
    private long idUltimoPedidoSelecionado;
    private Label lbPedidoNaoEncontrado;
    private Timer timer1Hz;
    /**
     * Read by the timer on every tick. It is only written through toggleNotificarNovoPedido.
     */
    boolean notificarNovoPedido;
    EvlarixCheckbox chkConfirmarAutomaticamente;
    EvlarixCheckbox chkProduzirPedidosAgendados;
    private Button btMaximizar;
    /**
     * Window bounds saved just before maximizing. It stays null if the window was never maximized
     * through the button.
     */
    private Rectangle boundsAntesMaximizar;
    public EvlarixIntegracaoMonitorController controller;
    protected BotaoMenu btInterrupcoes;
    protected BotaoMenu btConfirmar;
    protected BotaoMenu btCancelar;
    protected BotaoMenu btReimprimir;
    protected BotaoMenu btFinalizar;
    protected BotaoMenu btDespachar;
    protected BotaoMenu btComprovanteEntrega;
    protected BotaoMenu btConfirmarRetirada;
    protected BotaoMenu btHistorico;
    protected BotaoMenu btRetornoEntregas;

    /**
     * Builds every component in a fixed order. panelBotoes must exist before any criarBotao call,
     * because each button adds itself to that panel. The abstract ocultarCamposIntegracao runs
     * last, after the table, buttons and checkboxes all exist.
     */
    public EvlarixIntegracaoMonitorView(TipoIntegracaoEvlarix tipoIntegracaoEvlarix) {
        super(PC.getPdv(), tipoIntegracaoEvlarix.getDescricao());
        validarThread();
        nomeIntegracao = tipoIntegracaoEvlarix.getDescricao();
        // The value 1 is WindowConstants.HIDE_ON_CLOSE, so closing only hides the dialog. The
        // instance and its timer stay alive for the next time it is shown.
        setDefaultCloseOperation(-(-1));
        panelDetalhesPedido = new DetalhesPedidoPainel(tipoIntegracaoEvlarix);

        // Each checkbox forwards its new state straight to the controller. The initial state comes
        // from setController, which uses setSelected and so fires no action event back.
        chkConfirmarAutomaticamente = new EvlarixCheckbox(ComprovanteTef.IIiiIiiIIiIi(""));
        chkConfirmarAutomaticamente.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setConfirmarAutomaticamente(chkConfirmarAutomaticamente.isSelected());
            }
        });

        chkProduzirPedidosAgendados = new EvlarixCheckbox(CorrigeMovimento.IIiiIiiIIiIi(""));
        chkProduzirPedidosAgendados.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setProduzirPedidosAgendados(chkProduzirPedidosAgendados.isSelected());
            }
        });

        // Six columns, each built from two strings passed to UnicoTableModelTwoColuna. The cell
        // renderer and setTamanhoColuna later find columns by header value, not by position.
        UnicoTableModelTwoColuna[] colunas = {
                new UnicoTableModelTwoColuna(ComprovanteTef.IIiiIiiIIiIi(""), CorrigeMovimento.IIiiIiiIIiIi("")),
                new UnicoTableModelTwoColuna(ComprovanteTef.IIiiIiiIIiIi(""), CorrigeMovimento.IIiiIiiIIiIi("")),
                new UnicoTableModelTwoColuna(ComprovanteTef.IIiiIiiIIiIi(""), CorrigeMovimento.IIiiIiiIIiIi("")),
                new UnicoTableModelTwoColuna(ComprovanteTef.IIiiIiiIIiIi(""), CorrigeMovimento.IIiiIiiIIiIi("")),
                new UnicoTableModelTwoColuna("", ComprovanteTef.IIiiIiiIIiIi("")),
                new UnicoTableModelTwoColuna(CorrigeMovimento.IIiiIiiIIiIi(""), ComprovanteTef.IIiiIiiIIiIi("")),
        };
        Font font = FontePdv.NEGRITO_12;
        // The model rejects editing on every cell, so the table can be used for selection only.
        tablePedidos = new EvlarixTable<P>(new UnicoTableModelTwo<P>(Arrays.asList(colunas)) {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        tablePedidos.setHeaderFont(font);
        tablePedidos.setDefaultRenderer(Object.class, new TablePedidosCellRenderer());
        tablePedidos.setDesligarMasterCellRenderer(true);
        // Width hints are applied by header name. A name that matches no column is silently
        // skipped.
        setTamanhoColuna(CorrigeMovimento.IIiiIiiIIiIi(""), 120);
        setTamanhoColuna(ComprovanteTef.IIiiIiiIIiIi(""), 140);
        setTamanhoColuna(CorrigeMovimento.IIiiIiiIIiIi(""), 140);

        // Single selection mode, so addRowSelectionInterval elsewhere replaces the current
        // selection instead of extending it.
        tablePedidos.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tablePedidos.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Only the final, settled selection event loads details. Selections cleared to
                // empty are ignored, so the previous details stay on screen.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (lsm.getValueIsAdjusting()) {
                    return;
                }
                if (lsm.isSelectionEmpty()) {
                    return;
                }
                // The anchor index is the row just chosen, which in single selection mode is the
                // selected row.
                carregarDetalhesPedido(lsm.getAnchorSelectionIndex());
            }
        });

        tablePedidos.getPanelWithScroll().setPreferredSize(new Dimension(DIVISOR_PADRAO, 125));
        tablePedidos.getPanelWithScroll().setMinimumSize(new Dimension(LARGURA_MINIMA_FILA, 125));
        panelDetalhesPedido.setMinimumSize(new Dimension(LARGURA_MINIMA_DETALHES, 125));
        // The value 22 is ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS. The scrollbar stays
        // visible, so the columns do not change width when the list grows past the view.
        tablePedidos.getScroll().setVerticalScrollBarPolicy(22);
        tablePedidos.setFont(font);
        tablePedidos.setRowHeight(25);

        panelBotoes = new RoundedPanel();
        panelBotoes.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // FlowLayout alignment 1 is CENTER, with 4-pixel horizontal gaps between buttons and no
        // vertical gap.
        panelBotoes.setLayout(new FlowLayout(1, 4, 0));

        // Search box for an order number. enviaTeclaAcao(false) is set on it, and searching
        // happens only through the OK button.
        final NumericInput input = new NumericInput(ComprovanteTef.IIiiIiiIIiIi(""), 1);
        input.setPreferredSize(new Dimension(100, 20));
        input.enviaTeclaAcao(false);
        lbPedidoNaoEncontrado = new Label(CorrigeMovimento.IIiiIiiIIiIi(""));
        lbPedidoNaoEncontrado.setVisible(false);

        Button btOk = new Button(ComprovanteTef.IIiiIiiIIiIi(""));
        // The search input is cleared after each search, whether or not an order was found.
        btOk.addActionListener((e) -> {
            pesquisarPedido(input.getText());
            input.setValue(null);
        });
        btOk.setPreferredSize(new Dimension(90, 20));

        JPanel panelTituloBotoesEsquerda = new JPanel();
        panelTituloBotoesEsquerda.setOpaque(false);
        // FlowLayout alignment 0 is LEFT, and 2 in the right-hand panel is RIGHT, so the title row
        // hugs both edges.
        panelTituloBotoesEsquerda.setLayout(new FlowLayout(0));
        panelTituloBotoesEsquerda.add(new EvlarixLabel(CorrigeMovimento.IIiiIiiIIiIi("") + nomeIntegracao, EvlarixLabel.Estilo.NEGRITO, 14F));
        panelTituloBotoesEsquerda.add(input);
        panelTituloBotoesEsquerda.add(btOk);
        panelTituloBotoesEsquerda.add(lbPedidoNaoEncontrado);

        btMaximizar = new Button(ComprovanteTef.IIiiIiiIIiIi(""));
        btMaximizar.setPreferredSize(new Dimension(100, 20));
        btMaximizar.addActionListener((e) -> {
            alternarMaximizar();
        });

        JPanel panelTituloBotoesDireita = new JPanel();
        panelTituloBotoesDireita.setOpaque(false);
        panelTituloBotoesDireita.setLayout(new FlowLayout(2, 5, 3 ^ 3));
        panelTituloBotoesDireita.add(chkConfirmarAutomaticamente);
        panelTituloBotoesDireita.add(chkProduzirPedidosAgendados);
        panelTituloBotoesDireita.add(btMaximizar);

        JPanel panelTopo = new JPanel(new BorderLayout());
        panelTopo.setOpaque(false);
        panelTopo.add(panelTituloBotoesEsquerda, CorrigeMovimento.IIiiIiiIIiIi(""));
        panelTopo.add(panelTituloBotoesDireita, ComprovanteTef.IIiiIiiIIiIi(""));

        JPanel panelSuperior = new JPanel();
        panelSuperior.setOpaque(false);
        panelSuperior.setLayout(new BorderLayout());
        panelSuperior.add(panelTopo, CorrigeMovimento.IIiiIiiIIiIi(""));

        JPanel panelPrincipal = new JPanel();
        {
            JPanel p = panelPrincipal;
            p.setOpaque(false);
            p.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
            p.setLayout(new BorderLayout(5, 5));
            p.add(panelSuperior, ComprovanteTef.IIiiIiiIIiIi(""));

            JSplitPane splitPane = new JSplitPane(
                    JSplitPane.HORIZONTAL_SPLIT, tablePedidos.getPanelWithScroll(), panelDetalhesPedido);
            splitPane.setOpaque(false);
            splitPane.setBorder(BorderFactory.createEmptyBorder());
            splitPane.setContinuousLayout(true);
            splitPane.setOneTouchExpandable(true);
            // A resize weight of 0 gives all extra width to the details panel when the window
            // grows, so the queue keeps its divider position.
            splitPane.setResizeWeight(0d);
            splitPane.setDividerSize(8);
            splitPane.setDividerLocation(EvlarixIntegracaoMonitorView.DIVISOR_PADRAO);
            p.add(splitPane, CorrigeMovimento.IIiiIiiIIiIi(""));
            p.add(panelBotoes, ComprovanteTef.IIiiIiiIIiIi(""));
        }

        // Each shortcut is registered for the whole window with criarBotao. The buttons appear
        // left to right in the order of these calls.
        btConfirmar = criarBotao(CorrigeMovimento.IIiiIiiIIiIi(""), TipoBotaoPdv.POSITIVO, (e) -> confirmarPedido(), KeyEvent.VK_F1);
        btCancelar = criarBotao(ComprovanteTef.IIiiIiiIIiIi(""), TipoBotaoPdv.NEGATIVO, (e) -> eventoCancelarPedidoSelecionado(), KeyEvent.VK_F2);
        btInterrupcoes = criarBotao(CorrigeMovimento.IIiiIiiIIiIi(""), TipoBotaoPdv.NEGATIVO, (e) -> mostrarJanelaInterrupcoes(), KeyEvent.VK_F3);
        btReimprimir = criarBotao(ComprovanteTef.IIiiIiiIIiIi(""), TipoBotaoPdv.NEUTRO, (e) -> reimprimirPedido(false), KeyEvent.VK_F5);
        btFinalizar = criarBotao(CorrigeMovimento.IIiiIiiIIiIi(""), TipoBotaoPdv.POSITIVO, (e) -> finalizarPedido(), KeyEvent.VK_F6);
        btDespachar = criarBotao(ComprovanteTef.IIiiIiiIIiIi(""), TipoBotaoPdv.POSITIVO, (e) -> despacharPedido(), KeyEvent.VK_F7);
        btRetornoEntregas = criarBotao(CorrigeMovimento.IIiiIiiIIiIi(""), TipoBotaoPdv.NEUTRO, (e) -> retornoEntrega(), KeyEvent.VK_F8);
        btComprovanteEntrega = criarBotao(ComprovanteTef.IIiiIiiIIiIi(""), TipoBotaoPdv.NEUTRO, (e) -> reimprimirPedido(true), KeyEvent.VK_F9);
        btConfirmarRetirada = criarBotao(CorrigeMovimento.IIiiIiiIIiIi(""), TipoBotaoPdv.NEUTRO, (e) -> confirmarRetirada(), KeyEvent.VK_F10);
        // Stays disabled until a selected order passes through habilitaDesabilitaMenu.
        btConfirmarRetirada.setEnabled(false);
        btHistorico = criarBotao(ComprovanteTef.IIiiIiiIIiIi(""), TipoBotaoPdv.NEUTRO, (e) -> historicoPedido(), KeyEvent.VK_F11);

        // The timer starts here, while the dialog is still hidden. Its ticks do nothing until the
        // dialog becomes visible.
        configurarTimer();
        setSize(LARGURA_PADRAO, ALTURA_PADRAO);
        setLocationRelativeTo(PC.getPdv());
        getContentPane().add(panelPrincipal);
        setModal(true);
        setResizable(true);
        ocultarCamposIntegracao();
    }

    /**
     * The window counts as maximized only when its bounds equal the screen bounds exactly.
     * Restoring uses the saved bounds when there are any. Otherwise it falls back to the default
     * size, clipped to the screen: on a 1280x720 screen that is 1024x720, centred on the owner.
     */
    private void alternarMaximizar() {
        Rectangle boundsTela = getBoundsTela();
        if (boundsTela.equals(getBounds())) {
            if (boundsAntesMaximizar != null) {
                setBounds(boundsAntesMaximizar);
            } else {
                setSize(Math.min(LARGURA_PADRAO, boundsTela.width), Math.min(ALTURA_PADRAO, boundsTela.height));
                setLocationRelativeTo(PC.getPdv());
            }
        } else {
            boundsAntesMaximizar = getBounds();
            setBounds(boundsTela);
        }
        atualizarRotuloMaximizar();
    }

    /**
     * Recomputed from the real bounds after every toggle, so the label follows the window state
     * and not a flag.
     */
    private void atualizarRotuloMaximizar() {
        btMaximizar.setText(getBoundsTela().equals(getBounds()) ? CorrigeMovimento.IIiiIiiIIiIi("") : ComprovanteTef.IIiiIiiIIiIi(""));
    }

    /**
     * Uses the bounds of the screen the dialog is on when a graphics configuration is available.
     * Otherwise it uses the primary screen size placed at the origin.
     */
    private Rectangle getBoundsTela() {
        if (getGraphicsConfiguration() != null) {
            return getGraphicsConfiguration().getBounds();
        }
        Dimension tela = Toolkit.getDefaultToolkit().getScreenSize();
        return new Rectangle(3 ^ 3, 3 ^ 3, tela.width, tela.height);
    }

    /**
     * Returns the position of the column in the table's column model, or -1 if no header equals
     * the name. Positions shift after removerColuna, so a lookup must not be cached past a
     * removal.
     */
    private int buscarIndiceColuna(String nomeColuna) {
        int i = 3 ^ 3;
        Enumeration<TableColumn> colunas = tablePedidos.getColumnModel().getColumns();
        while (colunas.hasMoreElements()) {
            if (colunas.nextElement().getHeaderValue().equals(nomeColuna)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    private void setTamanhoColuna(String nomeColuna, int larguraPreferida) {
        int i = buscarIndiceColuna(nomeColuna);
        if (i != -1) {
            tablePedidos.getColumnModel().getColumn(i).setPreferredWidth(larguraPreferida);
        }
    }

    /**
     * Repaints one cell by column name. An unknown name does nothing, so callers need no guard.
     */
    final void atualizarCelula(String nomeColuna, int i) {
        int indiceColuna = buscarIndiceColuna(nomeColuna);
        if (indiceColuna != -1) {
            tablePedidos.getModelo().fireTableCellUpdated(i, indiceColuna);
        }
    }

    /**
     * After a column is removed, the renderer is rebuilt because it caches column positions in its
     * constructor. With the old renderer, cells would be formatted by the formatter meant for the
     * neighbouring column.
     */
    protected void removerColuna(String nomeColuna) {
        int i = buscarIndiceColuna(nomeColuna);
        if (i != -1) {
            TableColumn coluna = tablePedidos.getColumnModel().getColumn(i);
            tablePedidos.getColumnModel().removeColumn(coluna);
            tablePedidos.setDefaultRenderer(Object.class, new TablePedidosCellRenderer());
        }
    }

    /**
     * Needs both a selection and an account hash; without either, nothing happens. Errors from the
     * controller lookup are shown to the user instead of being thrown.
     */
    private void historicoPedido() {
        IEvlarixIntegracaoPedido pedidoSelecionado = getPedidoSelecionado();
        if (pedidoSelecionado == null) {
            return;
        }
        if (pedidoSelecionado.getHashContaCliente() == null) {
            return;
        }
        try {
            ContaCliente contaCliente = controller.buscarConta(pedidoSelecionado.getHashContaCliente(), true);
            new HistoricoPedidoDialog(contaCliente, contaCliente.getItens()).setVisible(true);
        } catch (UnicoMensagemUsuarioException e) {
            PC.exibeMensagem(e);
            return;
        }
    }

    /**
     * Entry point for the cancel button and its F2 key. It hands over to the overridable
     * cancelarPedido only when a row is selected.
     */
    private void eventoCancelarPedidoSelecionado() {
        IEvlarixIntegracaoPedido pedidoSelecionado = getPedidoSelecionado();
        if (pedidoSelecionado == null) {
            return;
        }
        cancelarPedido((P) pedidoSelecionado);
    }

    /**
     * Must be called before the dialog is used, since selection, buttons, checkboxes and the
     * remaining-time renderer all call the controller. It copies the controller's flags into the
     * checkboxes.
     */
    public void setController(EvlarixIntegracaoMonitorController controller) {
        this.controller = controller;
        chkConfirmarAutomaticamente.setSelected(controller.isConfirmarAutomaticamente());
        chkProduzirPedidosAgendados.setSelected(controller.isProduzirPedidosAgendados());
    }

    /**
     * Selects the first row whose order number contains the typed text as a substring. For
     * example, "12" matches both "3125" and "120", and the earlier row wins. Selecting the row
     * fires the selection listener, which loads its details.
     */
    private void pesquisarPedido(String numeroPedido) {
        validarThread();
        lbPedidoNaoEncontrado.setVisible(false);
        if (Util.stringNullOrEmpty(numeroPedido)) {
            return;
        }
        // An empty table returns before the not-found label is shown, so the label stays hidden.
        if (tablePedidos.getModelo().getRowCount() == 0) {
            return;
        }
        for (int i = 0; i < tablePedidos.getModelo().getRowCount(); i++) {
            if (((IEvlarixIntegracaoPedido) tablePedidos.getModelo().getFonteDados().get(i)).getOrderNumber().contains(numeroPedido) == true) {
                tablePedidos.addRowSelectionInterval(i, i);
                return;
            }
        }
        lbPedidoNaoEncontrado.setVisible(true);
        lbPedidoNaoEncontrado.repaint();
    }

    /**
     * The timer fires on the event thread, so the title and the table can be touched directly from
     * the tick.
     */
    private void configurarTimer() {
        // Pisca o titulo quando ha pedido novo e redesenha a coluna de tempo restante
        timer1Hz = new Timer(1000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A hidden dialog is skipped, so the timer costs almost nothing between uses.
                if (isVisible() == false) {
                    return;
                }
                // Switching between the plain name and the name plus a suffix on each tick makes
                // the title blink once every two seconds.
                if (notificarNovoPedido) {
                    if (getTitle().equals(nomeIntegracao)) {
                        EvlarixIntegracaoMonitorView.this.setTitle(nomeIntegracao + Serasa.IIiiIiiIIiIi(""));
                    } else {
                        EvlarixIntegracaoMonitorView.this.setTitle(nomeIntegracao);
                    }
                    EvlarixIntegracaoMonitorView.this.repaint();
                }
                // Only that one column is refreshed each second, through atualizarCelula, so the
                // countdown advances without rebuilding the table.
                for (int i = 0; i < tablePedidos.getModelo().getRowCount(); i++) {
                    atualizarCelula(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), i);
                }
            }
        });
        // No initial delay: the first tick runs as soon as the timer starts.
        timer1Hz.setInitialDelay(3 ^ 3);
        timer1Hz.setRepeats(true);
        timer1Hz.start();
    }

    /**
     * Guards every entry point that touches Swing state. A call from another thread fails right
     * away with the thread's name in the message.
     */
    private static void validarThread() {
        if (EventQueue.isDispatchThread() == false) {
            throw new IllegalStateException(ComprovanteTef.IIiiIiiIIiIi("") + Thread.currentThread().getName());
        }
    }

    private P getPedidoSelecionado() {
        return getPedido(tablePedidos.getSelectedRow());
    }

    /**
     * An index outside the model, including the -1 of no selection, gives null. Every action
     * method relies on this to do nothing when no row is selected.
     */
    private P getPedido(int index) {
        if (index < 0 || index >= tablePedidos.getModelo().getRowCount()) {
            return null;
        }
        return (P) tablePedidos.getModelo().getFonteDados().get(index);
    }

    /**
     * Replaces the table contents only when houveAlteracaoNosPedidos finds a difference, so
     * unchanged refreshes keep the scroll position and do not fire selection events. A null list
     * is ignored.
     */
    public void setPedidos(List<P> pedidos) {
        validarThread();
        // Defaults to the first row. If the previously shown order is no longer in the new list,
        // selection falls back to row 0.
        int linhaSelecionada = 0;
        if (pedidos == null) {
            return;
        }
        if (houveAlteracaoNosPedidos(pedidos) == false) {
            return;
        }
        // The model is swapped before the id search, so the search runs over the new rows.
        tablePedidos.setFonteDados(pedidos);
        tablePedidos.fireTableDataChanged();
        for (int i = 0; i < tablePedidos.getModelo().getRowCount(); i++) {
            if (((IEvlarixIntegracaoPedido) tablePedidos.getModelo().getFonteDados().get(i)).getId().equals(idUltimoPedidoSelecionado)) {
                linhaSelecionada = i;
                break;
            }
        }
        // An empty list clears the details and resets the buttons through
        // carregarDetalhesPedido(-1).
        if (tablePedidos.getModelo().getRowCount() > 0) {
            selecionarPedido(linhaSelecionada);
        } else {
            carregarDetalhesPedido(-1);
        }
    }

    /**
     * Lists of different length always count as changed. Lists of equal length are compared
     * position by position, so the same orders in a different order also count as changed.
     */
    private boolean houveAlteracaoNosPedidos(List<P> pedidos) {
        List pedidosAntigos = tablePedidos.getFonteDados();
        if (pedidos.size() != pedidosAntigos.size()) {
            return true;
        }
        for (int i = 0; i < pedidos.size(); i++) {
            if (houveAlteracaoNoPedido(pedidos.get(i), (P) pedidosAntigos.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * An order counts as changed when its getCurrentTimeMillis value differs, or when its tracking
     * note differs. A null note on the new order never counts as a change, even if the old one had
     * a note.
     */
    private boolean houveAlteracaoNoPedido(P pedidoNovo, P pedidoAtual) {
        if (pedidoNovo.getCurrentTimeMillis().equals(pedidoAtual.getCurrentTimeMillis()) == false) {
            return true;
        }
        if (pedidoNovo.getObsRastreio() == null) {
            return false;
        }
        if (pedidoNovo.getObsRastreio().equals(pedidoAtual.getObsRastreio()) == false) {
            return true;
        }
        return false;
    }

    /**
     * Queued with invokeLater so the selection and scrolling run after the current model update
     * and its events have finished. Selecting fires the listener, which loads details for that
     * row.
     */
    private void selecionarPedido(final int indice) {
        final JTable referenciaTabela = tablePedidos;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                tablePedidos.addRowSelectionInterval(indice, indice);
                Rectangle linhaSelecionada = referenciaTabela.getCellRect(indice, 2 & 5, true);
                referenciaTabela.scrollRectToVisible(linhaSelecionada);
            }
        });
    }

    /**
     * Called by the controller once details are loaded. Only the order, account, items and unit
     * reach the panel.
     */
    public void setDetalhesPedido(P pedido, ContaCliente conta, List<ContaClienteItem> itens, Entidade unidade, String foto) {
        validarThread();
        panelDetalhesPedido.setDados(pedido, conta, itens, unidade);
    }

    private void confirmarPedido() {
        IEvlarixIntegracaoPedido pedido = getPedidoSelecionado();
        if (pedido != null) {
            controller.confirmarPedido(pedido);
        }
    }

    private void despacharPedido() {
        IEvlarixIntegracaoPedido pedido = getPedidoSelecionado();
        if (pedido != null) {
            controller.despacharPedido(pedido);
        }
    }

    private void reimprimirPedido(boolean copiaAdicional) {
        IEvlarixIntegracaoPedido pedido = getPedidoSelecionado();
        if (pedido != null) {
            controller.reimprimirPedido(pedido, copiaAdicional);
        }
    }

    /**
     * Asks the user to confirm before the controller cancels the order. A refusal returns without
     * any call.
     */
    protected void cancelarPedido(P pedido) {
        if (PC.confirma(CorrigeMovimento.IIiiIiiIIiIi(""), ComprovanteTef.IIiiIiiIIiIi(""), CorrigeMovimento.IIiiIiiIIiIi("")) == false) {
            return;
        }
        controller.cancelarPedido(pedido);
    }

    /**
     * A valid index records the order as the one on display, asks the controller to load its
     * details and sets the buttons for it. An invalid index clears the panel only if something was
     * showing before, which avoids repeated clears, for example when an empty list arrives twice.
     */
    final void carregarDetalhesPedido(int indice) {
        validarThread();
        P pedido = getPedido(indice);
        if (pedido != null) {
            idUltimoPedidoSelecionado = pedido.getId();
            controller.carregarDetalhesPedido(pedido);
            habilitaDesabilitaMenu(pedido);
            return;
        }
        if (idUltimoPedidoSelecionado != 0) {
            idUltimoPedidoSelecionado = 3 ^ 3;
            panelDetalhesPedido.setDados(null, null, null, null);
        }
        habilitaDesabilitaMenu(null);
    }

    /**
     * With an order selected, the buttons follow its pending-confirmation flag. Confirm is enabled
     * only while the order awaits confirmation, and reprint, finalize, dispatch, delivery receipt,
     * history and pickup are enabled only after. Cancel is enabled in both states.
     */
    private void habilitaDesabilitaMenu(P pedido) {
        if (pedido == null) {
            btConfirmar.setEnabled(true);
            btCancelar.setEnabled(true);
            btReimprimir.setEnabled(true);
            btFinalizar.setEnabled(true);
            btDespachar.setEnabled(true);
            btComprovanteEntrega.setEnabled(true);
            btHistorico.setEnabled(true);
            btConfirmarRetirada.setEnabled(true);
        } else {
            boolean naoConfirmado = pedido.isPendenteConfirmacao();
            btConfirmar.setEnabled(naoConfirmado);
            btCancelar.setEnabled(true);
            btReimprimir.setEnabled(!naoConfirmado);
            btFinalizar.setEnabled(!naoConfirmado);
            btDespachar.setEnabled(!naoConfirmado);
            btComprovanteEntrega.setEnabled(!naoConfirmado);
            btHistorico.setEnabled(!naoConfirmado);
            btConfirmarRetirada.setEnabled(!naoConfirmado);
        }
    }

    private void finalizarPedido() {
        IEvlarixIntegracaoPedido pedido = getPedidoSelecionado();
        if (pedido != null) {
            controller.finalizarPedido(pedido);
        }
    }

    /**
     * Works without a selected order, since it only sends the controller to the delivery-return
     * action.
     */
    private void retornoEntrega() {
        controller.irParaRetornoEntregaAcao();
    }

    private void confirmarRetirada() {
        IEvlarixIntegracaoPedido pedido = getPedidoSelecionado();
        if (pedido != null) {
            controller.confirmarRetirada(pedido);
        }
    }

    /**
     * Builds one menu button, adds it to panelBotoes and binds its key for the whole window.
     * Condition 2 is JComponent.WHEN_IN_FOCUSED_WINDOW, so the key works whichever component has
     * focus. The listener is the same for click and key, so both run the same action.
     */
    private BotaoMenu criarBotao(String titulo, TipoBotaoPdv tipo, ActionListener listener, int acel) {
        final BotaoMenu botao = new BotaoMenu();
        botao.setPreferredSize(new Dimension(90, 55));
        botao.addActionListener(listener);
        botao.setFont(FontePdv.NEGRITO_12);
        botao.setTitulo(titulo);
        // The shortcut label comes from the key code minus 111. VK_F1 is 112, so F1 shows as 1,
        // and VK_F11 at 122 shows as 11.
        botao.setAtalho(acel - 111);
        botao.setTipo(tipo);
        getRootPane().registerKeyboardAction(listener, KeyStroke.getKeyStroke(acel, 5 >> 3), 2);
        panelBotoes.add(botao);
        return botao;
    }

    /**
     * Turning notification on or off also resets the title to the plain name, so the blink never
     * stops with the suffix left on.
     */
    public void toggleNotificarNovoPedido(boolean notificarNovoPedido) {
        validarThread();
        this.notificarNovoPedido = notificarNovoPedido;
        setTitle(nomeIntegracao);
    }

    /**
     * Background colour for a row, asked for by the cell renderer for every cell of that order.
     */
    protected abstract Color getCorFundoLinhaPedido(P pedido);

    protected abstract void mostrarJanelaInterrupcoes();

    /**
     * Called at the end of the constructor, once all buttons and columns exist, to hide what this
     * integration does not use.
     */
    protected abstract void ocultarCamposIntegracao();

    public abstract boolean mostrarJanelaResolucaoCriticas(P pedido);

    // Mistura c2 sobre c1 na proporcao alpha/255
    private static Color mix(Color c1, Color c2, int alpha) {
        // p is the weight of c2 and n the weight of c1, and each channel is truncated to an int.
        // With alpha 130, p is about 0.51: a red of 200 in c1 and 100 in c2 gives 149.
        float p = alpha / 255f;
        float n = 1f - p;
        int r = (int) (c1.getRed() * n + c2.getRed() * p);
        int g = (int) (c1.getGreen() * n + c2.getGreen() * p);
        int b = (int) (c1.getBlue() * n + c2.getBlue() * p);
        return new Color(r, g, b);
    }

    /**
     * Finds the row with the same id, replaces it in place and repaints that row. It then asks the
     * controller to reload details for the order, whether or not that row is selected. An id not
     * in the table is ignored.
     */
    public void atualizarPedido(P pedido) {
        validarThread();
        for (int i = 3 >> 2; i < tablePedidos.getModelo().getRowCount(); i++) {
            P p = (P) tablePedidos.getModelo().getFonteDados().get(i);
            if (p.getId().equals(pedido.getId())) {
                tablePedidos.getModelo().set(i, pedido);
                tablePedidos.getModelo().fireTableRowsUpdated(i, i);
                controller.carregarDetalhesPedido(pedido);
                return;
            }
        }
    }

    /**
     * Both setters only pass the checkbox state on to the controller; the view keeps no copy of
     * it.
     */
    final void setConfirmarAutomaticamente(boolean confirmarAutomaticamente) {
        controller.setConfirmarAutomaticamente(confirmarAutomaticamente);
    }

    final void setProduzirPedidosAgendados(boolean produzirPedidosAgendados) {
        controller.setProduzirPedidosAgendados(produzirPedidosAgendados);
    }

    /**
     * Shared renderer for all columns. It picks a type-specific formatter by column position, then
     * colours the whole row from getCorFundoLinhaPedido. Selected rows are blended toward the
     * selection colour instead of replaced, so the status colour still shows.
     */
    private class TablePedidosCellRenderer extends DefaultTableCellRenderer {

        private int indiceColunaPedidoPlataforma;
        private int indiceColunaData;
        private int indiceColunaValor;
        private int indiceColunaTempoRestante;
        private ADireitaCellRenderer aDireitaCellRenderer = new ADireitaCellRenderer();
        private LocalDateTimeCellRenderer localDateTimeCellRenderer = new LocalDateTimeCellRenderer(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
        private BigDecimalCellRenderer bigDecimalCellRenderer = new BigDecimalCellRenderer(2, Integer.valueOf(2));
        private TempoRestanteCellRenderer tempoRestanteCellRenderer = new TempoRestanteCellRenderer();
        private Border borda = BorderFactory.createEmptyBorder(2 & 5, 4, 3 >> 2, 4);

        /**
         * Column positions are looked up once, here. A column that is missing gets -1, which
         * matches no cell, so its values fall through to the default rendering.
         */
        public TablePedidosCellRenderer() {
            indiceColunaPedidoPlataforma = buscarIndiceColuna(VerificaOperacaoInterrompida.IIiiIiiIIiIi(""));
            indiceColunaData = buscarIndiceColuna(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
            indiceColunaValor = buscarIndiceColuna(VerificaOperacaoInterrompida.IIiiIiiIIiIi(""));
            indiceColunaTempoRestante = buscarIndiceColuna(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object valor, boolean segundoPlano,
                boolean temFoco, int linha, int coluna) {

            Border borda = this.borda;
            TableCellRenderer renderer = null;

            // Columns without a special formatter use the default label rendering from this class.
            if (coluna == indiceColunaPedidoPlataforma) {
                renderer = aDireitaCellRenderer;
            } else if (coluna == indiceColunaData) {
                renderer = localDateTimeCellRenderer;
            } else if (coluna == indiceColunaValor) {
                renderer = bigDecimalCellRenderer;
            } else if (coluna == indiceColunaTempoRestante) {
                renderer = tempoRestanteCellRenderer;
            }

            JComponent c = null;
            if (renderer != null) {
                c = (JComponent) renderer.getTableCellRendererComponent(table, valor, segundoPlano, temFoco, linha, coluna);
            } else {
                c = (JComponent) super.getTableCellRendererComponent(table, valor, segundoPlano, temFoco, linha, coluna);
            }

            // The order is read from the model's data by the row index it was given, for both
            // colour and remaining time.
            IEvlarixIntegracaoPedido pedido = (IEvlarixIntegracaoPedido) tablePedidos.getModelo().getFonteDados().get(linha);

            Color corFundo = getCorFundoLinhaPedido((P) pedido);
            Color corFonte = Color.black;
            c.setBackground(corFundo);
            c.setForeground(corFonte);

            // Selected rows blend the row colour with the selection colour at 130 out of 255 and
            // use the selection foreground for text.
            if (segundoPlano) {
                c.setBackground(mix(corFundo, tablePedidos.getSelectionBackground(), 130));
                c.setForeground(tablePedidos.getSelectionForeground());
            }

            c.setBorder(borda);

            return c;
        }
    }

    /**
     * Shows the seconds left to confirm an order as hours, minutes and seconds. The controller
     * computes the value again on every paint, which the one-second timer triggers.
     */
    private class TempoRestanteCellRenderer extends DefaultTableCellRenderer {

        public TempoRestanteCellRenderer() {
            // Alignment 0 is SwingConstants.CENTER.
            setHorizontalAlignment(5 >> 3);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object valor,
                boolean segundoPlano, boolean temFoco, int linha, int coluna) {

            super.getTableCellRendererComponent(table, valor, segundoPlano, temFoco, linha, coluna);

            IEvlarixIntegracaoPedido pedido = (IEvlarixIntegracaoPedido) tablePedidos.getModelo().getFonteDados().get(linha);

            // Negative values, meaning the deadline has passed, are clamped to zero, so the cell
            // shows zeros and never a negative time.
            long s = controller.getTempoRestanteParaConfirmarSegundos(pedido);
            if (s < 3 >> 2) {
                s = 3 ^ 3;
            }

            // For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, and those three
            // numbers are passed to the format string.
            long h = s / 3600;
            long m = s % 3600 / 60;
            long sec = s % 3600 % 60 % 60;

            setText(String.format(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), h, m, sec));

            return this;
        }
    }

    /**
     * Lets subclasses reach the auto-confirm checkbox, for example to hide it in
     * ocultarCamposIntegracao.
     */
    protected EvlarixCheckbox getChkConfirmarAutomaticamente() {
        return chkConfirmarAutomaticamente;
    }
}
