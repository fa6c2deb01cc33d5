/*
 * Sets up the network-mode monitor, registering up to nine tasks. Two of them depend on
 * conditions: filial property 94, and the printer utility being an NfceLocalUtil. It keeps
 * references to the ping, send-data and replication tasks so that other threads can read their
 * status and trigger replication.
 */
package Sistema.Monitor;

import Sistema.NFCE.NfceLocalUtil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;

import evdemex.servidor.StatusServidor;

/**
 * Thread que gerencia todas as tarefas do caixa em rede, inclusive o client que
 * comunicação com o servidor.
 */
@SuppressWarnings("UseSpecificCatch")
public class PdvMonitorRede extends PdvMonitor {

    /**
     * Kept as fields so the public methods below can reach these tasks after registration.
     */
    private final PingTarefa pingTarefa;
    private final EnviaDadosServidorTarefa enviaDadosServidorTarefa;
    private final ReplicaOperacaoTarefa replicaOperacaoTarefa;

    public PdvMonitorRede() {
        super();
        // Intervals are in seconds; PdvTarefa multiplies them by 1000, so 60 becomes 60000 ms.
        pingTarefa = new PingTarefa(60);
        enviaDadosServidorTarefa = new EnviaDadosServidorTarefa(60);
        replicaOperacaoTarefa = new ReplicaOperacaoTarefa(120);

        addTarefa(new ValidaPdvTarefa(5));
        addTarefa(new InconsistenciasTarefa(600));
        addTarefa(pingTarefa);
        addTarefa(enviaDadosServidorTarefa);
        addTarefa(new MostraStatusTarefa(60));
        addTarefa(replicaOperacaoTarefa);
        // Registered only when property 94 of the session's filial is true; otherwise it never
        // runs.
        addTarefa(new ReplicaLogTarefa(120),
                PropriedadeRN.getInstance().getPropriedadeBoolean(pc.getSessao().getFilial(), 94));
        addTarefa(new CancelamentoNfceTarefa(300),
                pc.getImpressoraFiscalUtil() instanceof NfceLocalUtil);

        addTarefa(new AtualizaNfeTarefa(300));
    }

    public StatusServidor getStatusServidor() {
        return enviaDadosServidorTarefa.getStatusServidor();
    }

    /**
     * Resets the task's last run to 0, so isExecutar becomes true and the task runs on the
     * monitor's next pass, within about a second.
     */
    public void notificarTarefaReplicacao() {
        replicaOperacaoTarefa.notificarTarefa();
    }

    /**
     * Replica a redução Z.
     *
     * @param reducaoZ
     */
    @SuppressWarnings("SynchronizeOnNonFinalField")
    public synchronized void replicarReducaoZ(ReducaoZ reducaoZ) throws UnicoMensagemUsuarioException {
        // Synchronized on this monitor, so concurrent callers replicate one at a time; the
        // monitor's loop does not take this lock.
        replicaOperacaoTarefa.replicarReducaoZ(reducaoZ);
    }

    /**
     * Informa se tem comunicação com o servidor.
     *
     * @return true se estiver on line.
     */
    public boolean isOnLine() {
        // Reflects the last ping result and stays false until a ping succeeds.
        return pingTarefa.isOnLine();
    }
}
