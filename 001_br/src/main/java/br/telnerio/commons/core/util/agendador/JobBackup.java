/*
 * Runs as a Quartz job that backs up the configured database into the Postgres directory and
 * records the outcome. executarBackup loads the properties, reads the scheduled backup record and
 * checks free disk space. It then runs ExecutarBackup, saves the resulting status and end time,
 * and shows a system tray balloon whose severity follows the result. The tray icon is looked up
 * once and kept in trayIcon for later messages.
 */
package br.telnerio.commons.core.util.agendador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.ConversorResultSet;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.BackupAgendado;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;
import br.telnerio.commons.domain.regranegocio.BackupAgendadoCommonRN;
import br.telnerio.commons.domain.regranegocio.EventoSistemaCommonRN;

import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.TrayIcon.MessageType;
import java.util.ArrayList;
import java.util.Arrays;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

import evlarix.agrupador.AgrupamentoContaHelper;

/**
 * classe responsável pela execução de backup da base de dados.
 *
 */
public class JobBackup implements Job {

    /**
     * First icon of the system tray, filled lazily by setMensagem; the tray must already hold at
     * least one icon.
     */
    private TrayIcon trayIcon;

    /**
     * cosntrutor
     */
    public JobBackup() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute(final JobExecutionContext context) {

        // Only UnicoMensagemUsuarioException is caught here, and it is logged as fatal instead of
        // being passed back to the scheduler.
        try {
            executarBackup();
        } catch (UnicoMensagemUsuarioException e) {
            LogSistema.escreveErroFatal(e);
        }

    }

    private void executarBackup() throws UnicoMensagemUsuarioException {

        String locBackup = Util.getDiretorioPostgres();

        // The first tray message is shown before any property or database access, so the tray icon
        // is resolved at this point.
        setMensagem(ConversorResultSet.decifra(""), MessageType.INFO);

        // Carrega propriedades
        PropriedadeRN.getInstance().carregaValores(
                Contexto.getInstance().getSessao());

        // propriedade 18: diretório usado na verificação de espaço livre
        String diretorio = (String) PropriedadeRN.getInstance()
                .getPropriedade(
                        Contexto.getInstance().getSessao().getFilial(),
                        18);

        String database = ConnectionSql.getConfiguraConexao().getBaseDados();

        // pegar o registro de BackupAgendado
        BackupAgendado backupAgendado =
                BackupAgendadoCommonRN.getInstance().buscaBackupAgendado();
        // With no scheduled record, the job returns without running a backup or saving anything.
        if (backupAgendado == null) {
            return;
        }

        // If the free space in the property 18 directory is below Util.DEZ, the record is marked
        // FALHOU and saved, a system event is written and an error balloon is shown, all without
        // attempting the backup.
        if (Util.getEspacoLivre(diretorio).compareTo(Util.DEZ) < 0) {
            backupAgendado.setStatus(StatusAgendamento.FALHOU);
            String msg = AgrupamentoContaHelper.decifra("");
            atualizaBackup(backupAgendado);
            gravaEventoSistema(msg);
            setMensagem(msg, MessageType.ERROR);
            return;
        }

        ExecutarBackup run = new ExecutarBackup();
        BackupResultado backupResultado =
                run.executa(database, locBackup, true);

        // Atualiza o status do backup conforme o resultado
        backupAgendado.setStatus(backupResultado.isBackupGerado() ? StatusAgendamento.ATIVO
                : StatusAgendamento.FALHOU);
        // The status is ATIVO when the backup was generated and FALHOU otherwise; atualizaBackup
        // also stamps the end time before saving.
        atualizaBackup(backupAgendado);

        // Severity ladder: generated with the same size gives INFO, generated with a different
        // size gives WARNING, and not generated gives ERROR.
        MessageType msgType = MessageType.INFO;
        if (backupResultado.isBackupGerado()) {
            if (backupResultado.isTamanhoDiferente()) {
                msgType = MessageType.WARNING;
            }
        } else {
            msgType = MessageType.ERROR;
        }

        setMensagem(backupResultado.getMensagemRetorno(), msgType);

        fechaConexao();
    }

    /**
     * Sets the end time to the current date and time, then persists the record through
     * BackupAgendadoCommonRN with the current session.
     */
    private void atualizaBackup(BackupAgendado backupAgendado)
            throws UnicoMensagemUsuarioException {
        backupAgendado.setDataFimExecucao(DataHoraFactory.getDataHora());
        BackupAgendadoCommonRN.getInstance().gravar(
                1, backupAgendado,
                Contexto.getInstance().getSessao());
    }

    private void gravaEventoSistema(String strEventoSistema)
            throws UnicoMensagemUsuarioException {
        EventoSistemaCommonRN.getInstance().gravaEvento(
                Contexto.getInstance().getSessao(), false,
                CategoriaEventoSistema.BACKUP, strEventoSistema);
    }

    private void setMensagem(String mensagem, MessageType msgType) {

        // SystemTray.getSystemTray throws when the platform has no tray, and get(0) throws when
        // the tray has no icons.
        if (this.trayIcon == null) {
            SystemTray tray = SystemTray.getSystemTray();
            this.trayIcon = new ArrayList<>(Arrays.asList(tray.getTrayIcons())).get(0);
        }
        this.trayIcon.displayMessage(ConversorResultSet.decifra(""), mensagem, msgType);

    }

    /**
     * método que fecha a conexão do banco de dados.
     */
    private void fechaConexao() {
        ConnectionSql.closeConnection();
    }
}
