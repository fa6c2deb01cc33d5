/*
 * Drains the ECF print queue on a background thread so the waiting screen is not blocked. The
 * single instance remembers the last thread it started, so iniciar launches at most one drain at a
 * time and isDescarregando reports whether that drain is still running.
 */
package Requisitos.RN;

import Sistema.Control.PdvControl;

/**
 * Descarrega a fila de impressao de itens do ECF em segundo plano, sem prender a tela de espera.
 */
public final class DescarregaFilaImpressao {

    private static final DescarregaFilaImpressao INSTANCE = new DescarregaFilaImpressao();

    private Thread tarefa;

    private DescarregaFilaImpressao() {
    }

    public static DescarregaFilaImpressao getInstance() {
        return INSTANCE;
    }

    public synchronized void iniciar() {
        // The check runs under synchronized, so two concurrent calls cannot both start a thread.
        if (tarefa != null && tarefa.isAlive()) {
            return;
        }
        final PdvControl pc = PdvControl.getPdvControl();
        // Nothing starts when there is no controller, no fiscal printer utility or an empty queue.
        if (pc == null || pc.getImpressoraFiscalUtil() == null || pc.getImpressoraFiscalUtil().isFilaImpressaoVazia()) {
            return;
        }
        tarefa = new Thread(() -> pc.getImpressoraFiscalUtil().esperaDescarregarFila());
        // As a daemon thread, a pending drain does not keep the JVM from exiting.
        tarefa.setDaemon(true);
        tarefa.start();
    }

    public boolean isDescarregando() {
        return tarefa != null && tarefa.isAlive();
    }
}
