/*
 * Lists the open delivery accounts of the session's filial as blocks in a wrapping list, one page
 * at a time, and lets the operator act on an account by its number. executa opens a new order for
 * a client set through setCliente; otherwise it builds the menu, asks for a number and loads the
 * current page. A function key either pages the list, starts a client search for a new order, or
 * picks the action the next typed number triggers: finish with a receipt, unlock, or by default
 * alter in the account terminal. ESC returns to EvlarixAcao.
 */
package Sistema.evlarix;

import Sistema.Control.PdvControl;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.IconeEvlarix;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContainerConta;
import evlarix.pojo.StatusAgendamentoPedido;
import evlarix.regranegocio.ContaClienteRN;

/**
 * Painel dos pedidos de delivery em aberto: lista os pedidos em blocos paginados, atualizados periodicamente;
 * um pedido escolhido e alterado (no terminal da conta), finalizado (cupom) ou destravado; novos pedidos
 * partem da escolha do cliente.
 */
public class DeliveryAcao extends Sistema.Control.AbstractAcao {

    /**
     * Each id is also the menu option number passed to habilitaOpcao. get maps a pressed option
     * back to its constant and returns null for any other number.
     */
    enum Acao {
        NOVO_DELIVERY(1),
        ALTERAR_DELIVERY(2),
        FINALIZAR_DELIVERY(3),
        DESTRAVAR(4),
        PAGINA_ANTERIOR(5),
        PROXIMA_PAGINA(6);

        final int id;

        Acao(int id) {
            this.id = id;
        }

        static Acao get(int id) {
            for (Acao acao : values()) {
                if (acao.id == id) {
                    return acao;
                }
            }
            return null;
        }
    }

    /**
     * One shared instance, created on the first call to the synchronized get, so the list, the
     * scheduler and the page state survive between visits to this screen.
     */
    private static DeliveryAcao instance;

    final PdvControl pdvControl = PdvControl.getPdvControl();
    final JList<BlocoDelivery> listContas = new JList<>();
    /**
     * There is one worker thread, so refreshes queued on it run one after another.
     * taskAtualizarContas refreshes without showing the progress bar.
     */
    final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    final Runnable taskAtualizarContas = () -> atualizarContas(false);
    /**
     * Holds the action chosen by a function key while it waits for a number. It is cleared after
     * use and on ESC, while ultimaAcao keeps the last action chosen.
     */
    Acao acaoAtual;
    int blocosVisiveis;
    int paginaAtual;

    private final DefaultListModel<BlocoDelivery> listModel = new DefaultListModel<>();
    private final JProgressBar progressBar = new JProgressBar();
    private final JLabel lblPagina = new JLabel();
    private final JPanel painel = new JPanel(new BorderLayout());
    private Acao ultimaAcao;
    private Long idClienteNovoPedido;
    private boolean agendado;

    private DeliveryAcao() {
        listContas.setModel(listModel);
        listContas.setCellRenderer(new BlocoDeliveryRenderer());
        // HORIZONTAL_WRAP together with a visible row count of -1 lets the list fill rows across
        // the available width and wrap onto new rows.
        listContas.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        listContas.setVisibleRowCount(-1);
        listContas.addListSelectionListener(new DeliveryAcao$2(this));
        progressBar.setIndeterminate(true);
        progressBar.setVisible(false);
        JPanel rodape = new JPanel(new BorderLayout());
        rodape.add(lblPagina, BorderLayout.WEST);
        rodape.add(progressBar, BorderLayout.CENTER);
        painel.add(new JScrollPane(listContas), BorderLayout.CENTER);
        painel.add(rodape, BorderLayout.SOUTH);
        SwingUtilities.invokeLater(new DeliveryAcao$1(this));
    }

    public static synchronized DeliveryAcao get() {
        if (instance == null) {
            instance = new DeliveryAcao();
        }
        return instance;
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        pdvControl.getLog().escreve(IIiiIiiIIiIi(""), getClass().getSimpleName());
        pdvControl.setaAreaDisplay(painel);
        if (idClienteNovoPedido != null) {
            Entidade cliente = pdvControl.getClientEntidade().buscarEntidadePorId(idClienteNovoPedido);
            // The id is cleared before the lookup, so the next executa shows the list unless
            // setCliente is called again. An unknown id also falls through to the list.
            idClienteNovoPedido = null;
            if (cliente != null) {
                // agendado holds the value left by the latest abreNovoPedido call, so the new
                // order keeps the scheduling status of the previous one.
                abreNovoPedido(cliente, Util.substringSePossivel(cliente.getInformacaoPdv(), 255),
                        agendado ? StatusAgendamentoPedido.AGENDAMENTO_PENDENTE : StatusAgendamentoPedido.SEM_AGENDAMENTO);
                return;
            }
        }
        acaoAtual = null;
        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelMenu().habilitaESC(IIiiIiiIIiIi(""));
        for (Acao acao : Acao.values()) {
            pdvControl.getPainelMenu().habilitaOpcao(acao.id, IIiiIiiIIiIi("") + acao.name());
        }
        pdvControl.getPainelEntradaSaida().leituraNumerica(IIiiIiiIIiIi(""), 10, 0, false, false);
        // This load runs on the calling thread with the progress bar shown. Paging reloads go
        // through the scheduler instead.
        atualizarContas(true);
    }

    /**
     * Each cell counts as at least 150x90 pixels, even when no fixed size is set. For example, a
     * 620x300 visible area gives 4 columns by 3 rows, which is 12 blocks. An empty area still
     * gives 1.
     */
    int contarBlocosVisiveis() {
        int largura = Math.max(listContas.getFixedCellWidth(), 150);
        int altura = Math.max(listContas.getFixedCellHeight(), 90);
        int colunas = Math.max(1, listContas.getVisibleRect().width / largura);
        int linhas = Math.max(1, listContas.getVisibleRect().height / altura);
        return Math.max(1, colunas * linhas);
    }

    private void atualizarContas(boolean mostrarProgBar) {
        if (mostrarProgBar) {
            // The bar is changed through invokeLater because this method may run on the scheduler
            // thread rather than the Swing event thread.
            SwingUtilities.invokeLater(() -> progressBar.setVisible(true));
        }
        Long idFilial = pdvControl.getSessao().getIdFilial();
        int porPagina = Math.max(1, blocosVisiveis);
        int total = ContaClienteRN.getInstance().buscarNumeroContasAbertas(TipoPedidoEvlarix.DELIVERY, idFilial);
        // Ceiling division with a minimum of one page. For example, 25 accounts at 12 per page
        // gives (25+11)/12 = 3 pages, and 0 accounts gives 1 page. paginaAtual is then capped at
        // the last index, so page 5 becomes 2.
        int numPaginas = Math.max(1, (total + porPagina - 1) / porPagina);
        paginaAtual = Math.min(paginaAtual, numPaginas - 1);
        List<ContaCliente> contas = ContaClienteRN.getInstance().buscarContasAbertas(TipoPedidoEvlarix.DELIVERY, idFilial, porPagina, paginaAtual);
        List<BlocoDelivery> blocos = getBlocos(contas, PdvControl.isExibirValoresContas());
        // The page count, the new blocks and the progress flag are handed together to
        // DeliveryAcao$6, which runs on the Swing event thread through invokeLater.
        SwingUtilities.invokeLater(new DeliveryAcao$6(this, numPaginas, blocos, mostrarProgBar));
    }

    void atualizarInfoPagina(int pagina, int numPaginas) {
        // Shows the page number counting from 1. For example, index 0 of 3 pages starts with 1 and
        // ends with 3.
        lblPagina.setText((pagina + 1) + IIiiIiiIIiIi("") + numPaginas);
    }

    DefaultListModel<BlocoDelivery> getListModel() {
        return listModel;
    }

    JProgressBar getProgressBar() {
        return progressBar;
    }

    public List<BlocoDelivery> getListContasModel(PdvControl pc, ContainerConta contas, boolean exibirValores) {
        // A null container or a null account map yields an empty list. Otherwise the map's values
        // are copied into a list and turned into blocks.
        if (contas == null || contas.getContasAbertas() == null) {
            return new ArrayList<>();
        }
        return getBlocos(new ArrayList<>(contas.getContasAbertas().values()), exibirValores);
    }

    private List<BlocoDelivery> getBlocos(List<ContaCliente> contas, boolean exibirValores) {
        List<BlocoDelivery> blocos = new ArrayList<>();
        if (contas == null) {
            return blocos;
        }
        for (ContaCliente conta : contas) {
            BlocoDelivery bloco = new BlocoDelivery();
            bloco.setNumero(conta.getNumeroConta());
            bloco.setTextoTopo(String.valueOf(conta.getNumeroConta()));
            // The formatted total is appended to the client name only when values are to be shown
            // and the account has a total. Otherwise the block shows the name alone.
            bloco.setTextoBase(exibirValores && conta.getValorTotal() != null
                    ? conta.getNomeCliente() + IIiiIiiIIiIi("") + Util.formataNumero(conta.getValorTotal(), IIiiIiiIIiIi(""), 0)
                    : conta.getNomeCliente());
            bloco.setIcone(IconeEvlarix.TIPO_PEDIDO_DELIVERY);
            bloco.setHoraAbertura(conta.getHoraAbertura());
            bloco.setHoraAtual(DataHoraFactory.getDataHora());
            blocos.add(bloco);
        }
        // Blocks are ordered by BlocoDelivery's natural ordering, not by the order in which the
        // accounts arrived.
        Collections.sort(blocos);
        return blocos;
    }

    void salvarAcao(Acao acao) {
        this.ultimaAcao = acao;
    }

    /**
     * Pergunta ao operador se altera ou finaliza o pedido escolhido na lista.
     */
    static Acao perguntarAoUsuarioOQueFazer(Long numeroConta) {
        // A one-element array lets the button listeners store the choice. setVisible blocks on the
        // modal dialog until it closes, and the method returns null if nothing was stored.
        final Acao[] acaoEscolhida = new Acao[1];
        JDialog dialog = new JDialog(PdvControl.getPdvControl().getFrame(), IIiiIiiIIiIi("") + numeroConta, true);
        JButton alterar = new JButton(IIiiIiiIIiIi(""));
        JButton finalizar = new JButton(IIiiIiiIIiIi(""));
        alterar.addActionListener(new DeliveryAcao$4(acaoEscolhida, dialog));
        finalizar.addActionListener(new DeliveryAcao$3(acaoEscolhida, dialog));
        JPanel botoes = new JPanel(new FlowLayout());
        botoes.add(alterar);
        botoes.add(finalizar);
        dialog.getContentPane().add(botoes);
        dialog.pack();
        dialog.setLocationRelativeTo(PdvControl.getPdvControl().getFrame());
        dialog.setVisible(true);
        return acaoEscolhida[0];
    }

    @Override
    public void trataRequisicaoFuncao(int funcao) {
        Acao acao = Acao.get(funcao);
        if (acao == null) {
            return;
        }
        if (acao == Acao.PAGINA_ANTERIOR || acao == Acao.PROXIMA_PAGINA) {
            // Only the lower bound of 0 is applied here, so pressing previous on page 0 stays on
            // page 0. The upper bound is applied in atualizarContas. The reload runs on the
            // scheduler thread.
            paginaAtual = Math.max(0, paginaAtual + (acao == Acao.PROXIMA_PAGINA ? 1 : -1));
            scheduler.execute(() -> atualizarContas(true));
            return;
        }
        if (acao == Acao.NOVO_DELIVERY) {
            pdvControl.executaAcao(new ConsultaDeliveryAcao(false, this));
            return;
        }
        // Alter, finish and unlock only record the action and ask for the account number.
        // trataEntradaDados carries the action out.
        acaoAtual = acao;
        salvarAcao(acao);
        pdvControl.getPainelEntradaSaida().leituraNumerica(IIiiIiiIIiIi(""), 10, 0, false, false);
    }

    @Override
    public void trataEntradaDados(String dados) throws UnicoMensagemUsuarioException {
        Long numero = Util.string2Long(dados);
        // Null or zero input is ignored, and the pending action is left unchanged.
        if (Util.longNullOuZero(numero)) {
            return;
        }
        // The action is chosen in this order: the pending action, then the last one chosen, then
        // alter. For example, after choosing finish and typing 12, account 12 is finished. Typing
        // 15 next also finishes 15, through ultimaAcao.
        Acao acao = acaoAtual != null ? acaoAtual : ultimaAcao != null ? ultimaAcao : Acao.ALTERAR_DELIVERY;
        acaoAtual = null;
        if (acao == Acao.FINALIZAR_DELIVERY) {
            finalizarPedido(numero, TipoPedidoEvlarix.DELIVERY);
        } else if (acao == Acao.DESTRAVAR) {
            TravaEvlarixDesktopUtil.destravarContaConfirmacao(numero, TipoPedidoEvlarix.DELIVERY);
        } else {
            alterarPedido(numero);
        }
    }

    @Override
    public void trataRequisicaoControle(int tecla) {
        if (tecla == KeyEvent.VK_ESCAPE) {
            acaoAtual = null;
            pdvControl.restauraPainelAreaDisplay();
            pdvControl.executaAcao(EvlarixAcao.get());
        }
    }

    /**
     * Cliente escolhido na selecao de clientes para um novo pedido.
     */
    public void setCliente(Long idCliente) {
        this.idClienteNovoPedido = idCliente;
    }

    public void abreNovoPedido(Entidade cliente, String informacaoPdv, StatusAgendamentoPedido statusAgendamento)
            throws UnicoMensagemUsuarioException {
        if (cliente == null) {
            throw new UnicoMensagemUsuarioException(IIiiIiiIIiIi(""), IIiiIiiIIiIi(""));
        }
        // A new account gets number 0 and situation EM_PEDIDO. The client's id, name and phone,
        // plus the given PDV information, are copied in before the terminal opens.
        ContaCliente conta = new ContaCliente();
        conta.setNumeroConta(0L);
        conta.setTipoPedido(TipoPedidoEvlarix.DELIVERY);
        conta.setSituacao(SituacaoEvlarix.EM_PEDIDO);
        conta.setIdCliente(cliente.getId());
        conta.setNomeCliente(cliente.getNome());
        conta.setTelefone(cliente.getTelefone());
        conta.setObs(informacaoPdv);
        conta.setStatusAgendamento(statusAgendamento);
        agendado = statusAgendamento == StatusAgendamentoPedido.AGENDAMENTO_PENDENTE;
        pdvControl.executaAcao(TerminalFactory.criaTerminalNormal(conta));
    }

    public void alterarPedido(Long numeroConta) throws UnicoMensagemUsuarioException {
        ContaCliente conta = buscarConta(numeroConta, TipoPedidoEvlarix.DELIVERY);
        // The lock is tried before the terminal opens, so if the lock attempt throws, no terminal
        // is opened.
        TravaEvlarixDesktopUtil.tentarTravarConta(numeroConta, conta.getTipoPedido());
        pdvControl.executaAcao(TerminalFactory.criaTerminalNormal(conta));
    }

    /**
     * Emite o cupom do pedido e o encerra.
     */
    public static void finalizarPedido(Long numeroConta, TipoPedidoEvlarix tipoPedido) throws UnicoMensagemUsuarioException {
        ContaCliente conta = buscarConta(numeroConta, tipoPedido);
        OperacoesEvlarix.emitirCupomLocal(conta, false, true, true);
    }

    /**
     * Looks up the open account with that number and type in the session's filial. If none is
     * found, it raises UnicoMensagemUsuarioException carrying the number, so callers never receive
     * null.
     */
    private static ContaCliente buscarConta(Long numeroConta, TipoPedidoEvlarix tipoPedido) throws UnicoMensagemUsuarioException {
        ContaCliente conta = ContaClienteRN.getInstance().buscarContaEmAberto(numeroConta, tipoPedido,
                PdvControl.getPdvControl().getSessao().getIdFilial());
        if (conta == null) {
            throw new UnicoMensagemUsuarioException(IIiiIiiIIiIi(""), IIiiIiiIIiIi("") + numeroConta);
        }
        return conta;
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
