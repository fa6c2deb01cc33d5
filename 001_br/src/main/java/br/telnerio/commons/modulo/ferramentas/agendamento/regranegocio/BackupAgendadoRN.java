/*
 * Business rule for the scheduled-backup record, built on BackupAgendadoCommonRN with a
 * BackupAgendadoDAO. isBackupAgendado first asks Agendador about the live schedule and falls back
 * to the stored record's status. atualizaDataUltimoBackup stamps the record's end time and saves
 * it through alterar.
 */
package br.telnerio.commons.modulo.ferramentas.agendamento.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.BackupAgendado;
import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;
import br.telnerio.commons.domain.regranegocio.BackupAgendadoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.ferramentas.agendamento.dao.BackupAgendadoDAO;
import br.telnerio.commons.modulo.ferramentas.agendamento.util.Agendador;

import java.time.LocalDateTime;

public class BackupAgendadoRN extends BackupAgendadoCommonRN {

    public BackupAgendadoRN() {
        super(new BackupAgendadoDAO());
    }

    /**
     * Obtains the instance from PoolRegraNegocio instead of constructing one.
     */
    public static BackupAgendadoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(BackupAgendadoRN.class);
    }

    @Override
    public BackupAgendadoDAO getDao() {
        // The constructor hands a BackupAgendadoDAO to the superclass, and this cast relies on
        // that.
        return (BackupAgendadoDAO) super.getDao();
    }

    public boolean isBackupAgendado() {
        BackupAgendado backupAgendado;
        // && binds tighter than ||, so this reads (active and task present) or (record found and
        // not INATIVO); when the first pair holds, buscaBackupAgendado is never called.
        return Agendador.isAgendamentoAtivo()
                && Agendador.tarefaJaAgendada(Agendador.ID_TAREFA_BACKUP)
                || (backupAgendado = buscaBackupAgendado()) != null
                && backupAgendado.getStatus() != StatusAgendamento.INATIVO;
    }

    public void atualizaDataUltimoBackup(Sessao sessao, LocalDateTime dataFimExecucao)
            throws UnicoMensagemUsuarioException {
        BackupAgendado backupAgendado;
        // Without a stored record, the method does nothing.
        if ((backupAgendado = buscaBackupAgendado()) != null) {
            backupAgendado.setDataFimExecucao(dataFimExecucao);
            alterar(backupAgendado, sessao);
        }
    }
}
