/*
 * Ties a monitor to its order window and status panel. iniciar schedules the monitor's cycle at
 * its fixed delay on a scheduler thread, and after each cycle the status, the pending flag and,
 * when the window is open, the order list are pushed to Swing on the event thread. Confirm, cancel
 * and custom consumers are queued on a single-thread executor, so they run one at a time in
 * submission order, apart from the polling thread. Status changes, reprints and pickup
 * confirmation run on the caller's thread. configurar must be called before iniciar and before any
 * action.
 */
package Sistema.evlarix.integracao;

import Sistema.Control.PdvControl;
import Sistema.evlarix.RetornoEntregaAcao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.IEvlarixIntegracaoPedido;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.time.LocalDateTime;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import evlarix.integracao.client.EvlarixIntegracaoRequestException;
import evlarix.pojo.ContaCliente;

import evdemex.servidor.PdvLog;

/**
 * Liga o monitor de uma integracao a sua tela de pedidos e ao painel de status do PDV.
 * O monitor roda numa thread propria; as acoes do usuario rodam numa fila separada.
 *
 * @param <P> pedido da integracao
 * @param <M> monitor da integracao
 */
public abstract class EvlarixIntegracaoMonitorController<P extends IEvlarixIntegracaoPedido, M extends EvlarixIntegracaoMonitor<P, ?>> {

    public static final PdvControl PC = PdvControl.getPdvControl();

    protected final PdvLog log;
    protected M monitor;
    EvlarixIntegracaoMonitorView view;
    StatusMonitorPainel statusPainel;
    /**
     * Set when a cycle finds pending orders while the window is hidden; this class never clears
     * it.
     */
    private boolean reabrirViewAutomaticamente;
    private ScheduledExecutorService agendador;
    /**
     * One worker for all queued user actions, separate from agendador.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    protected EvlarixIntegracaoMonitorController(PdvLog log) {
        this.log = log;
    }

    public void configurar(M monitor, EvlarixIntegracaoMonitorView<P> view, StatusMonitorPainel statusPainel) {
        this.monitor = monitor;
        this.view = view;
        this.statusPainel = statusPainel;
        // Links both directions so the monitor and the view can reach this controller; clicking
        // the status panel opens the window.
        monitor.setController(this);
        view.setController(this);
        statusPainel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                mostrarView();
            }
        });
    }

    public void iniciar() {
        agendador = Executors.newSingleThreadScheduledExecutor();
        // With a fixed delay, each cycle starts the given number of seconds after the previous one
        // ends, so cycles never overlap; the first runs at once.
        agendador.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                try {
                    monitor.executarCiclo();
                    atualizarStatus();
                } catch (RuntimeException ex) {
                    logErro(ex);
                }
            }
        }, 0, monitor.getFrequenciaSegundos(), TimeUnit.SECONDS);
    }

    private void atualizarStatus() {
        // Both queries run on the scheduler thread and only the Swing updates go to the event
        // thread. The list is fetched only while the window is visible, and a null list leaves the
        // window as it is.
        final boolean pendente = monitor.existePedidoPendenteUsuario();
        final List<P> pedidos = view.isVisible() ? monitor.buscarPedidosUltimosDias() : null;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                statusPainel.exibirStatus(monitor.getStatus());
                statusPainel.setExistePedidoPendenteUsuario(pendente);
                if (pedidos != null) {
                    view.setPedidos(pedidos);
                }
                if (pendente && !view.isVisible()) {
                    reabrirViewAutomaticamente = true;
                }
            }
        });
    }

    public void mostrarView() {
        // Loads the orders on the caller's thread before showing the window, and clears the
        // new-order highlight.
        view.setPedidos(monitor.buscarPedidosUltimosDias());
        view.toggleNotificarNovoPedido(false);
        view.setVisible(true);
    }

    public void recarregarTodaView() {
        // Queried on the caller's thread and swapped in on the event thread.
        final List<P> pedidos = monitor.buscarPedidosUltimosDias();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                view.setPedidos(pedidos);
            }
        });
    }

    public boolean isReabrirViewAutomaticamente() {
        return reabrirViewAutomaticamente;
    }

    public void setReabrirViewAutomaticamente(boolean reabrirViewAutomaticamente) {
        this.reabrirViewAutomaticamente = reabrirViewAutomaticamente;
    }

    public void atualizarStatusPedido(ContaCliente conta, SituacaoEvlarix situacao) throws EvlarixIntegracaoRequestException {
        monitor.atualizarStatusPedido(conta, situacao);
    }

    public void atualizarPedidoView(final P pedido) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                view.atualizarPedido(pedido);
                // Orders stored with the notify flag turn on the new-order highlight.
                if (pedido.isNotificarUsuario()) {
                    view.toggleNotificarNovoPedido(true);
                }
            }
        });
    }

    public ContaCliente buscarConta(UUID hashConta, boolean carregarItens) throws UnicoMensagemUsuarioException {
        return monitor.buscarConta(hashConta, carregarItens);
    }

    public boolean isConfirmarAutomaticamente() {
        return monitor.isConfirmarAutomaticamente();
    }

    public void setConfirmarAutomaticamente(boolean confirmarAutomaticamente) {
        monitor.setConfirmarAutomaticamente(confirmarAutomaticamente);
    }

    public boolean isProduzirPedidosAgendados() {
        return monitor.isProduzirPedidosAgendados();
    }

    public void setProduzirPedidosAgendados(boolean produzirPedidosAgendados) {
        monitor.setProduzirPedidosAgendados(produzirPedidosAgendados);
    }

    public long getTempoRestanteParaConfirmarSegundos(P pedido) {
        return monitor.getTempoRestanteParaConfirmarSegundos(pedido);
    }

    public List<MotivoCancelamento> getMotivosCancelamentoPedido(P pedido) {
        return monitor.getMotivosCancelamentoPedido(pedido);
    }

    public void confirmarPedido(P pedido) {
        // Only orders pending confirmation go further, and only when the critique resolution
        // window returns true. The queued task receives just the order id.
        if (!pedido.isPendenteConfirmacao()) {
            return;
        }
        if (!view.mostrarJanelaResolucaoCriticas(pedido)) {
            return;
        }
        executor.submit(new EvlarixIntegracaoMonitorConfirmarPedido(monitor, pedido.getOrderId()));
    }

    public void cancelarPedido(P pedido) {
        List<MotivoCancelamento> motivos = getMotivosCancelamentoPedido(pedido);
        // Uses the first reason offered, or a new empty one when the list is empty; with the base
        // monitor's list, that is the reason with null fields.
        cancelarPedido(pedido, motivos.isEmpty() ? new MotivoCancelamento() : motivos.get(0));
    }

    public void cancelarPedido(P pedido, MotivoCancelamento motivo) {
        executor.submit(new EvlarixIntegracaoMonitorCancelarPedido(monitor, pedido.getOrderId(), motivo));
    }

    public void despacharPedido(P pedido) {
        alterarSituacaoPedido(pedido, SituacaoEvlarix.EM_ENTREGA);
    }

    public void finalizarPedido(P pedido) {
        alterarSituacaoPedido(pedido, SituacaoEvlarix.ENTREGUE);
    }

    private void alterarSituacaoPedido(P pedido, SituacaoEvlarix situacao) {
        // Orders never integrated have no account and are ignored. The account is loaded without
        // items. Both exception types are logged and shown to the user instead of thrown, with the
        // request exception converted to the usual message exception.
        if (pedido.getHashContaCliente() == null) {
            return;
        }
        try {
            monitor.atualizarStatusPedido(buscarConta(pedido.getHashContaCliente(), false), situacao);
        } catch (UnicoMensagemUsuarioException ex) {
            logErro(ex);
            PC.exibeMensagem(ex);
        } catch (EvlarixIntegracaoRequestException ex) {
            logErro(ex);
            PC.exibeMensagem(ex.toUnicoMensagemUsuarioException());
        }
    }

    public void reimprimirPedido(P pedido, boolean copiaAdicional) {
        // Loads the items because printing uses them. Reprint mode leaves the printed mark alone,
        // and with copiaAdicional a delivery receipt is printed even for a counter pickup.
        if (pedido.getHashContaCliente() == null) {
            return;
        }
        try {
            ContaCliente conta = buscarConta(pedido.getHashContaCliente(), true);
            monitor.imprimirConta(conta, conta.getItens(), conta.getCliente(), true);
            if (copiaAdicional) {
                monitor.imprimirComprovanteEntrega(conta, true);
            }
        } catch (UnicoMensagemUsuarioException ex) {
            logErro(ex);
            PC.exibeMensagem(ex);
        }
    }

    public void carregarDetalhesPedido(P pedido) {
        // The wait cursor is set before the load task starts.
        view.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        new EvlarixIntegracaoMonitorControllerCarregarConta(this, pedido).execute();
    }

    protected void confirmarRetirada(P pedido) {
        if (pedido.getHashContaCliente() == null) {
            return;
        }
        try {
            // Errors are shown to the user without being logged here.
            monitor.confirmarRetirada(buscarConta(pedido.getHashContaCliente(), false), pedido);
        } catch (UnicoMensagemUsuarioException ex) {
            PC.exibeMensagem(ex);
        }
    }

    public void irParaRetornoEntregaAcao() {
        view.setVisible(false);
        // Hides the order window before running the delivery return action.
        PC.executaAcao(new RetornoEntregaAcao(null));
    }

    /**
     * Interrupcoes da loja na plataforma: so as integracoes que as tem sobrescrevem.
     */
    public void cadastrarInterrupcao(String descricao, LocalDateTime inicio, LocalDateTime fim) {
        // Both interruption methods throw with the integration's description unless a subclass
        // overrides them.
        throw new UnsupportedOperationException(monitor.tipoIntegracao.getDescricao());
    }

    public void removerTodasInterrupcoes() {
        throw new UnsupportedOperationException(monitor.tipoIntegracao.getDescricao());
    }

    void executarConsumidor(br.telnerio.commons.core.sistema.UnicoConsumerInterface consumidor) {
        // Runs on the same queue as confirm and cancel, after anything already submitted.
        executor.submit(new EvlarixIntegracaoMonitorControllerExecutarConsumidor(this, consumidor));
    }

    public void logDebug(Object... objetos) {
        log.debug(objetos);
    }

    public void logErro(Throwable ex) {
        log.erro(ex);
    }
}
