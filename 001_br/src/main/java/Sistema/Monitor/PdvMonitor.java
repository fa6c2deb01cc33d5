/*
 * Runs a background loop that wakes every second and checks the registered tasks. When at least
 * one task is due, it makes sure a local database connection is open, reopening it if a test query
 * fails. It then runs each due task in registration order, logging before and after when the task
 * allows it. Each task's last run time is stamped even if it fails. Subclasses register their
 * tasks in their constructor through addTarefa, before start launches the thread.
 */
package Sistema.Monitor;

import Sistema.Control.PdvControl;
import Sistema.RN.ConsultaOptinDotz;
import Sistema.RN.Estacionamento.LancaItemEstacionamento;
import Sistema.Sql.ConexaoEvdeMex;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.ParametroConexao;
import br.telnerio.commons.core.sql.SenhaBanco;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.Util;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * Thread que executa as tarefas.
 */
public abstract class PdvMonitor implements Runnable {

    /**
     * Kept in registration order, which is also the order in which due tasks run.
     */
    private final List<PdvTarefa> tarefas;
    /**
     * Opened lazily by conectarBaseDados and set back to null after a failed test query, so the
     * next call opens a new connection.
     */
    private Connection cnn;
    private final ParametroConexao param;
    protected final PdvControl pc;
    public static final String NAO_CONECTOU_SERVIDOR = LancaItemEstacionamento.IIiiIiiIIiIi("");

    /**
     * Construtor padrão
     */
    protected PdvMonitor() {
        this.pc = PdvControl.getPdvControl();
        this.tarefas = new ArrayList();
        // Built once here and reused for every reconnection, with the user, password and
        // application name overwritten before any connection is made.
        param = ConexaoEvdeMex.getParametroConexao();
        param.setUsuario(ConsultaOptinDotz.IIiiIiiIIiIi(""));
        param.setSenha(new SenhaBanco().getPwd());
        param.setNomeAplicacao(LancaItemEstacionamento.IIiiIiiIIiIi(""));
        param.setLoginUsuarioAntigo(false);
    }

    /**
     * Inicia a thread.
     */
    public void start() {
        // The thread takes the concrete subclass's simple name, for example PdvMonitorRede.
        new Thread(this, this.getClass().getSimpleName()).start();
    }

    @SuppressWarnings("SleepWhileInLoop")
    @Override
    public void run() {
        // Never returns: any Throwable from loop, including a failed reconnect, is logged, and the
        // finally pause of 1000 ms also applies to failing passes.
        while (true) {
            try {
                loop();
            } catch (Throwable e) {
                pc.getLog().escreveErro(ConsultaOptinDotz.IIiiIiiIIiIi(""), e);
            } finally {
                Util.espera(1000);
            }
        }
    }

    /**
     * Executa as tarefas pendentes.
     */
    private void loop() throws UnicoMensagemUsuarioException {
        // The database is only tested when some task is due.
        if (!temTarefaParaExecutar()) {
            return;
        }
        testarConexaoBaseDados();

        for (PdvTarefa tarefa : tarefas) {
            if (!tarefa.isExecutar()) {
                continue;
            }
            String method = tarefa.getClass().getSimpleName();
            try {
                logar(tarefa, LancaItemEstacionamento.IIiiIiiIIiIi(""), method);
                tarefa.executar();
            } catch (Throwable e) {
                pc.getLog().escreveErro(LancaItemEstacionamento.IIiiIiiIIiIi(""), e);
            } finally {
                logar(tarefa, ConsultaOptinDotz.IIiiIiiIIiIi(""), method);
                // Stamped in finally so a failing task also waits its full interval; with cron 60
                // it runs again only once more than 60000 ms have passed.
                tarefa.setUltimaExecucao(System.currentTimeMillis());
            }
        }
    }

    private void logar(PdvTarefa tarefa, String formatoAcao, String method) {
        if (tarefa.isLogar()) {
            pc.getLog().escreve(
                    ConsultaOptinDotz.IIiiIiiIIiIi(""), formatoAcao, method);
        }
    }

    private boolean temTarefaParaExecutar() {
        boolean result = false;
        for (PdvTarefa tarefa : tarefas) {
            if (tarefa.isExecutar()) {
                result = true;
                break;
            }
        }
        return result;
    }

    private void testarConexaoBaseDados() throws UnicoMensagemUsuarioException {
        conectarBaseDados();
        // If the test query fails, the connection is dropped and reopened; an exception from that
        // reopening goes up to run.
        try (SqlNativo sql = new SqlNativo(LancaItemEstacionamento.IIiiIiiIIiIi(""))) {
            sql.executaQuery();
        } catch (Throwable t) {
            pc.getLog().escreveErro(ConsultaOptinDotz.IIiiIiiIIiIi(""), t);
            cnn = null;
            ConnectionSql.closeConnection();
            conectarBaseDados();
        }
    }

    private void conectarBaseDados() throws UnicoMensagemUsuarioException {
        if (this.cnn == null) {
            // Opens only when no connection is held and hands the new one to
            // ConnectionSql.addThread.
            this.cnn = ConexaoEvdeMex.getConexaoBaseLocal(param);
            ConnectionSql.addThread(cnn);
        }
    }

    /**
     * Adiciona uma tarefa.
     *
     * @param tarefa
     */
    public void addTarefa(PdvTarefa tarefa) {
        addTarefa(tarefa, true);
    }

    /**
     * Adiciona uma tarefa.
     *
     * @param tarefa Tarefa.
     * @param run Executa a tarefa?
     */
    public void addTarefa(PdvTarefa tarefa, boolean run) {
        // With run false the task is dropped and never executes, which lets subclasses pass a
        // condition.
        if (run) {
            tarefas.add(tarefa);
        }
    }

}
