package Sistema.Monitor;

/**
 * Thread que gerencia todas as tarefas do caixa local.
 */
@SuppressWarnings("UseSpecificCatch")
public class PdvMonitorLocal extends PdvMonitor {

    public PdvMonitorLocal() {
        super();
        addTarefa(new ValidaPdvTarefa(5));
        addTarefa(new InconsistenciasTarefa(600));
    }
}
