/*
 * Checks backup health and records pending issues on the first branch in the list. verificar first
 * resolves the pendencies this class creates. It then adds an event when no backup is scheduled,
 * and another when the last backup is missing or more than 24 hours old. Only when the branch
 * still has no details does it add stored events for backups that ran with problems. Every session
 * used comes from Contexto.
 */
package br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.domain.regranegocio.EventoSistemaCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;
import br.telnerio.commons.modulo.ferramentas.agendamento.regranegocio.BackupAgendadoRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaAcaoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaTipoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.pojo.PendenciaSistemaFilial;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Iterator;
import java.util.List;

import evdemex.servidor.service.BlocoxServiceURL;

public class PendenciaSistemaVerificaBackup implements PendenciaSistema {

    @Override
    public void verificar(List<PendenciaSistemaFilial> filiais) throws UnicoMensagemUsuarioException {

        // Somente a primeira filial da lista é verificada.
        Iterator<PendenciaSistemaFilial> iterator = filiais.iterator();
        // An empty list does nothing: nothing is resolved and no event is added.
        if (iterator.hasNext()) {
            PendenciaSistemaFilial filial = iterator.next();

            // Resolving both owned pendencies before rechecking means an issue that has gone stays
            // closed, while one that remains is produced again by the checks below.
            resolvePendencias(Contexto.getInstance().getSessao(), null);

            verificaBackupAgendado(filial);
            verificaUltimoBackup(filial);

            // The branch's details include anything added before this call, so stored failure
            // events appear only when no pendency at all is present.
            if(Util.listNullOrEmpty(filial.getDetalhes())){
                verificaEventosFalhaBackup(filial);
            }

        }

    }

    private void verificaBackupAgendado(PendenciaSistemaFilial filial) throws UnicoMensagemUsuarioException {
        boolean isBackupAgendado = BackupAgendadoRN.getInstance().isBackupAgendado();
        if (!isBackupAgendado) {
            // Uses branch code 0L, unlike the null used for the other backup event, and allows
            // automatic generation.
            filial.addDetalhe(buscaGeraEventoPendenciaSistema(
                    Contexto.getInstance().getSessao(), 0L,
                    PendenciaSistemaAcaoEnum.BACKUP_NAO_AGENDADO,
                    PendenciaSistemaTipoEnum.BACKUP, TipoEventoSistema.PENDENCIA,
                    true)
            );
        }
    }

    private void verificaUltimoBackup(PendenciaSistemaFilial filial) throws UnicoMensagemUsuarioException {
        Sessao sessao = Contexto.getInstance().getSessao();
        // Skipped when nothing is scheduled, since verificaBackupAgendado reports that case
        // instead.
        if (BackupAgendadoRN.getInstance().isBackupAgendado()) {
            boolean backupSemRegistro = false;
            boolean backupComAtraso = false;
            int diferencaDeDias = 0;
            LocalDateTime ultimoBackup = ControleRN.getInstance().buscaDataUltimoBackup();
            if (ultimoBackup != null) {
                // Whole days elapsed, truncated; a backup 50 hours old gives 2. The long is
                // converted to int through its string form.
                diferencaDeDias = Integer.parseInt(String.valueOf(ChronoUnit.DAYS.between(ultimoBackup, DataHoraFactory.getDataHora())));
                long horas = ChronoUnit.HOURS.between(ultimoBackup, DataHoraFactory.getDataHora());
                // Late means more than 24 whole hours. 24 hours and 59 minutes truncates to 24 and
                // is not late, and a last backup dated in the future gives a negative count.
                if (Integer.parseInt(String.valueOf(horas)) > 24) {
                    backupComAtraso = true;
                }
            } else {
                backupSemRegistro = true;
            }

            if (backupSemRegistro || backupComAtraso) {
                // When there is no record, diferencaDeDias stays 0.
                backupComProblema(filial, sessao, backupSemRegistro, backupComAtraso, diferencaDeDias);
            }
        }
    }

    private void backupComProblema(PendenciaSistemaFilial filial, Sessao sessao, boolean backupSemRegistro,
                                   boolean backupComAtraso, int diferencaDeDias) throws UnicoMensagemUsuarioException {
        // Fetched with a null branch code and type AMBOS. The description and solution are then
        // overwritten and saved.
        EventoSistema evento = buscaGeraEventoPendenciaSistema(
                Contexto.getInstance().getSessao(), null,
                PendenciaSistemaAcaoEnum.BACKUP_AGENDADO_COM_PROBLEMA,
                PendenciaSistemaTipoEnum.BACKUP, TipoEventoSistema.AMBOS, true);
        // Joins a fixed prefix, the day count and a suffix chosen by whether the count exceeds 1.
        // For example, 25 hours gives 1 day and the second text, while 49 hours gives 2 and the
        // first.
        if (backupComAtraso) {
            evento.setDescricao(new StringBuilder()
                    .append(BlocoxServiceURL.IiIIiiiiiiIiiI(""))
                    .append(diferencaDeDias)
                    .append(diferencaDeDias > 1 ? ImpostoIcmsNFE.IiIIiiiiiiIiiI("")
                            : BlocoxServiceURL.IiIIiiiiiiIiiI(""))
                    .toString());
        }
        // verificaUltimoBackup never sets both flags, so only one description is applied.
        if (backupSemRegistro) {
            evento.setDescricao(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
        }
        // Separate solution texts for web and non-web runs.
        if(UnicoSistema.isWeb()){
            evento.setSolucaoPersonalizada(BlocoxServiceURL.IiIIiiiiiiIiiI(""));
        }else{
            evento.setSolucaoPersonalizada(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
        }

        // Saves the changed description and solution before the event is added to the branch.
        EventoSistemaCommonRN.getInstance().alterar(evento, sessao);
        filial.addDetalhe(evento);
    }

    private void verificaEventosFalhaBackup(PendenciaSistemaFilial filial) {
        // Queries with null branch and action, filtering only by BACKUP category and type. The
        // loop then keeps the two executed-with-problem actions.
        List<EventoSistema> eventos = EventoSistemaRN.getInstance().buscaEventosPendenciaSistema(null, CategoriaEventoSistema.BACKUP, null, PendenciaSistemaTipoEnum.BACKUP);
        for (EventoSistema evento : eventos) {
            if (evento.getAcao() == PendenciaSistemaAcaoEnum.BACKUP_EXECUTADO_COM_PROBLEMA_1 ||
                    evento.getAcao() == PendenciaSistemaAcaoEnum.BACKUP_EXECUTADO_COM_PROBLEMA_2) {
                filial.addDetalhe(evento);
            }
        }
    }

    @Override
    public CategoriaEventoSistema getCategoria() {
        return CategoriaEventoSistema.BACKUP;
    }

    @Override
    public void resolvePendencias(Sessao sessao, Long codFilial) throws UnicoMensagemUsuarioException {
        // Closes only the two actions this class generates. Executed-with-problem events are left
        // as stored.
        resolvePendencia(sessao, codFilial, PendenciaSistemaAcaoEnum.BACKUP_AGENDADO_COM_PROBLEMA,
                PendenciaSistemaTipoEnum.BACKUP);
        resolvePendencia(sessao, codFilial, PendenciaSistemaAcaoEnum.BACKUP_NAO_AGENDADO,
                PendenciaSistemaTipoEnum.BACKUP);
    }
}
