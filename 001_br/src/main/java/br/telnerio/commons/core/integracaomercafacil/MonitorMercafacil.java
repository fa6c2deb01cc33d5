/*
 * Runs the periodic discount-service jobs, but only while the real-time integration feature is
 * active: the product load and the operator load, each sent if due, then the resend of pending
 * records. iniciar starts a named background thread that calls monitorar in a loop.
 */
package br.telnerio.commons.core.integracaomercafacil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;

import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;

public class MonitorMercafacil {

    /**
     * 300 seconds in milliseconds: the pause after each cycle.
     */
    private static final int TEMPORIZADOR = 300 * 1000;

    @Deprecated
    public void iniciar() {
        Thread thread = new Thread(() -> {
            PdvLog log = PdvSrvLog.PDV_SRV;

            while (true) {
                // Catching Throwable logs any failure and keeps the loop alive; finally closes the
                // SQL connection after every cycle, whether it succeeded or not.
                try {
                    monitorar();
                } catch (Throwable e) {
                    log.erro(e);
                } finally {
                    ConnectionSql.closeConnection();
                }

                Util.espera(TEMPORIZADOR);
            }
        }, getClass().getSimpleName());
        thread.start();
    }

    public void monitorar() throws UnicoMensagemUsuarioException {
        FuncionalidadeManager funcionalidadeManager = FuncionalidadeManager.getInstance();

        if (!funcionalidadeManager.isAtiva(Funcionalidade.INTEGRACAO_MERCAFACIL_TEMPO_REAL)) {
            return;
        }

        PdvLog log = PdvSrvLog.PDV_SRV;

        // Each load is caught on its own, so a failed product load still lets the operator load
        // and the resend run. Exceptions from reenviar propagate to the caller.
        try {
            new CargaProdutoMercafacil().enviarSeEstaNaHora();
        } catch (UnicoMensagemUsuarioException e) {
            log.erro(e);
        }

        try {
            new CargaOperadorMercafacil().enviarSeEstaNaHora();
        } catch (UnicoMensagemUsuarioException e) {
            log.erro(e);
        }

        new ReenvioMercafacil().reenviar();
    }

}
