/*
 * Applies records replicated from point-of-sale terminals to the server database: operations and
 * their cancellations, Z reductions, ECF documents and devices, supervisor controls, operation
 * logs, system events and integrated POS devices. Most write methods run their work through one of
 * the two bloqueia overloads. bloqueia registers a string id or a UUID in SemaforoServidor, runs
 * the lambda, commits with ConnectionSql.commitAndContinue and releases the entry in a finally
 * block. Most of the inserts can be repeated safely: they look up the record by its natural key
 * first, then insert only when it is absent or update the row they find. statusPdv takes no lock
 * and only logs errors from PingHelper.
 */
package evdemex.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoConsumerInterface;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.ControleSupervisorGourmet;
import br.telnerio.commons.domain.pojo.ControleSupervisorPdv;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.PosIntegrado;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.pafecf.CancelamentoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.DocumentoEcf;
import br.telnerio.commons.domain.pojo.pafecf.Ecf;
import br.telnerio.commons.domain.pojo.pafecf.LogOperacao;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdv;
import br.telnerio.commons.domain.regranegocio.ControleSupervisorPdvCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;
import br.telnerio.commons.modulo.pdv.regranegocio.CancelamentoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.DocumentoEcfRN;
import br.telnerio.commons.modulo.pdv.regranegocio.EcfRN;
import br.telnerio.commons.modulo.pdv.regranegocio.LogOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PosIntegradoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ReducaoZRN;

import java.util.UUID;

import evlarix.regranegocio.ControleSupervisorGourmetRN;

import evdemex.CriarSessao;
import evdemex.dto.pdv.replicacao.OperacaoRequest;
import evdemex.helper.replicacao.ReplicaCancelamentoOperacaoHelper;
import evdemex.helper.replicacao.ReplicacaoOperacaoHelper;
import evdemex.processa.ProcessaCancelamento;
import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;

public class ReplicacaoHelper {

    private static final PdvLog log = PdvSrvLog.PDV_SRV;

    /**
     * An operation missing on the server yields false; a found one counts as cancelled when its
     * flag is set or its type id is zero or negative.
     */
    public boolean isOperacaoCanceladaNoServidor(UUID uuidOperacao) {
        Operacao operacaoServidor = OperacaoRN.getInstance().buscarPorUUID(uuidOperacao);
        if (operacaoServidor != null) {
            if (operacaoServidor.isCancelado() || operacaoServidor.getTipo().getId() <= 0) {
                return true;
            }
        }
        return false;
    }

    public boolean existeOperacaoNoServidor(UUID uuidOperacao) {
        Operacao operacaoServidor = OperacaoRN.getInstance().buscarPorUUID(uuidOperacao);
        return operacaoServidor != null;
    }


    /**
     * The lock key is the operation UUID; the history text comes from
     * ConsultaContaHelper.IiIIiiiiiiIiiI("").
     */
    public void operacao(OperacaoRequest operacaoRequest) throws UnicoMensagemUsuarioException {
        bloqueia(() -> {
            new ReplicacaoOperacaoHelper().replicar(operacaoRequest);
        }, operacaoRequest.getOperacao().getUuid(), ConsultaContaHelper.IiIIiiiiiiIiiI(""));
    }

    public Long cancelaOperacao(OperacaoRequest operacaoRequest) throws UnicoMensagemUsuarioException {
        UUID uuidOperacao = operacaoRequest.getOperacao().getUuid();
        bloqueia(() -> {
            new ReplicaCancelamentoOperacaoHelper().replicar(operacaoRequest);
        }, uuidOperacao, RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
        // This lookup runs after bloqueia has committed and released the UUID, and it returns the
        // server id of the operation written by the replica helper.
        return OperacaoRN.getInstance().buscarPorUUID(uuidOperacao).getId();
    }

    /**
     * Loads the operation by UUID, switches its type to the not-concluded counterpart and fills
     * the cancel user, date and history before ProcessaCancelamento runs; the operation must
     * already exist.
     */
    public void cancelarOperacaoNaoFiscal(UUID uuidOperacao, String login) throws UnicoMensagemUsuarioException {
        bloqueia(() -> {
            Operacao operacao = OperacaoRN.getInstance().buscarPorUUID(uuidOperacao);
            operacao.setTipo(operacao.getTipo().getTipoNaoConcluido());
            operacao.setCancelado(true);
            operacao.setCanceladoUsuario(login);
            operacao.setCanceladoData(DataHoraFactory.getDataHora());
            operacao.setHistorico(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
            new ProcessaCancelamento().processar(operacao);
        }, uuidOperacao, ConsultaContaHelper.IiIIiiiiiiIiiI(""));
    }

    public void cancelamentoNfcePendente(CancelamentoOperacao cancelamentoOperacao, UUID uuidOperacao) throws UnicoMensagemUsuarioException {
        bloqueia(() -> {
            Operacao operacao = OperacaoRN.getInstance().buscarPorUUID(uuidOperacao);
            // When the operation is not on the server yet, the cancellation is silently dropped.
            if (operacao != null) {
                cancelamentoOperacao.setIdOperacao(operacao.getId());
                cancelamentoOperacao.setReplicacao(3);
                Sessao sessao = CriarSessao.get(operacao);
                // Matches an existing cancellation by filial and UUID; copying its id makes
                // alterar overwrite that row instead of adding a duplicate.
                CancelamentoOperacao cancelamentoExistente = CancelamentoOperacaoRN.getInstance().buscarPorUUID(cancelamentoOperacao.getFilial(), cancelamentoOperacao.getUuid());
                if (cancelamentoExistente == null) {
                    CancelamentoOperacaoRN.getInstance().incluir(cancelamentoOperacao, sessao);
                } else {
                    cancelamentoOperacao.setId(cancelamentoExistente.getId());
                    CancelamentoOperacaoRN.getInstance().alterar(cancelamentoOperacao, sessao);
                }
            }
        }, cancelamentoOperacao.getUuid(), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
    }

    public void reducaoZ(ReducaoZ reducaoZ, Sessao sessao) throws UnicoMensagemUsuarioException {
        // The lock key is derived by SemaforoServidor from the Z reduction, so concurrent resends
        // of the same reduction run one at a time.
        String idReducaoZ = SemaforoServidor.getInstance().getIdReducaoZ(reducaoZ);
        bloqueia(() -> {
            // Serial number, date and CRZ identify a reduction; if a matching one exists, the
            // resend is ignored.
            if (!ReducaoZRN.getInstance().existeReducaoZNoServidor(reducaoZ.getNumeroSerie(), reducaoZ.getData(), reducaoZ.getCrz())) {
                ReducaoZRN.getInstance().incluir(reducaoZ, sessao);
            }
        }, idReducaoZ, ConsultaContaHelper.IiIIiiiiiiIiiI(""));
    }

    public void documentoEcf(DocumentoEcf documentoEcf, Sessao sessao) throws UnicoMensagemUsuarioException {
        String idDocumentoEcf = SemaforoServidor.getInstance().getIdDocumentoEcf(documentoEcf);
        bloqueia(() -> {
            // The duplicate check uses ECF serial, CRO and COO; a document already present is not
            // inserted again.
            if (!DocumentoEcfRN.getInstance().existeDocumentoECFNoServidor(documentoEcf.getEcfSerie(), documentoEcf.getCro(), documentoEcf.getCoo())) {
                DocumentoEcfRN.getInstance().incluir(documentoEcf, sessao);
            }
        }, idDocumentoEcf, RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
    }

    public void ecf(Ecf ecf, Sessao sessao) throws UnicoMensagemUsuarioException {
        bloqueia(() -> {
            // Replication status 10 is set before the branch, so both the insert and the update
            // store it.
            ecf.setReplicacao(10);
            // The device is matched by serial number, which is also the lock key, so this performs
            // an insert or an update.
            Ecf ecfExiste = EcfRN.getInstance().buscarPorNumeroSerie(ecf.getNumeroSerie());
            if (ecfExiste == null) {
                EcfRN.getInstance().incluir(ecf, sessao);
            } else {
                ecf.setId(ecfExiste.getId());
                EcfRN.getInstance().alterar(ecf, sessao);
            }
        }, ecf.getNumeroSerie(), ConsultaContaHelper.IiIIiiiiiiIiiI(""));
    }

    public void controleSupervisor(ControleSupervisorPdv controleSupervisorPdv, Sessao sessao) throws UnicoMensagemUsuarioException {
        bloqueia(() -> {
            // Existence is checked by date-time and the hash as a string; only new controls are
            // marked OPERACAO_REPLICADA and inserted.
            if (!ControleSupervisorPdvCommonRN.getInstance().existeControleSupervisor(controleSupervisorPdv.getDataHora(), controleSupervisorPdv.getHashControle().toString())) {
                controleSupervisorPdv.setReplicacao(StatusReplicacao.OPERACAO_REPLICADA);
                ControleSupervisorPdvCommonRN.getInstance().incluir(controleSupervisorPdv, sessao);
            }
        }, controleSupervisorPdv.getHashControle(), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
    }

    public void logOperacao(LogOperacao logOperacao, Sessao sessao) throws UnicoMensagemUsuarioException {
        bloqueia(() -> {
            // Logs are keyed by UUID; a new one is stored with replication status 3.
            if (!LogOperacaoRN.getInstance().existeLogOperacao(logOperacao.getUuid())) {
                logOperacao.setReplicacao(3);
                LogOperacaoRN.getInstance().incluir(logOperacao, sessao);
            }
        }, logOperacao.getUuid(), ConsultaContaHelper.IiIIiiiiiiIiiI(""));
    }

    public void eventoSistema(EventoSistema eventoSistema, Sessao sessao) throws UnicoMensagemUsuarioException {
        bloqueia(() -> {
            if (EventoSistemaRN.getInstance().buscarPorUUID(eventoSistema.getUuid()) == null) {
                // Stored with setReplicar(false) before the insert.
                eventoSistema.setReplicar(false);
                EventoSistemaRN.getInstance().incluir(eventoSistema, sessao);
            }
        }, eventoSistema.getUuid(), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
    }

    /**
     * The order is register, run, commit, release; an exception from the consumer skips the commit
     * and still releases the id, while a failure in addId happens before the try and releases
     * nothing.
     */
    private void bloqueia(UnicoConsumerInterface consumer, String id, String historico) throws UnicoMensagemUsuarioException {
        SemaforoServidor.getInstance().addId(id, historico, ConsultaContaHelper.IiIIiiiiiiIiiI(""));
        try {
            consumer.consumir();
            ConnectionSql.commitAndContinue();
        } finally {
            SemaforoServidor.getInstance().removeId(id);
        }
    }

    /**
     * The UUID counterpart of the overload above, with the same ordering and release rules.
     */
    private void bloqueia(UnicoConsumerInterface consumer, UUID uuid, String historico) throws UnicoMensagemUsuarioException {
        SemaforoServidor.getInstance().addUUID(uuid, historico, RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
        try {
            consumer.consumir();
            ConnectionSql.commitAndContinue();
        } finally {
            SemaforoServidor.getInstance().removeUUID(uuid);
        }
    }

    public void statusPdv(StatusPdv statusOperacao) {
        try {
            // Errors are logged and not rethrown, so the caller never sees a failed status write.
            new PingHelper().gravarStatusPdvReplicado(statusOperacao);
        } catch (UnicoMensagemUsuarioException ex) {
            log.erro(ex);
        }
    }

    public void controleSupervisorGourmet(ControleSupervisorGourmet controleSupervisorGourmet, Sessao sessao) throws UnicoMensagemUsuarioException {
        bloqueia(() -> {
            // Keyed by hash, both for the lock and for the duplicate check.
            if (!ControleSupervisorGourmetRN.getInstance().existe(controleSupervisorGourmet.getHash())) {
                controleSupervisorGourmet.setReplicacao(StatusReplicacao.OPERACAO_REPLICADA);
                ControleSupervisorGourmetRN.getInstance().incluir(controleSupervisorGourmet, sessao);
            }
        }, controleSupervisorGourmet.getHash(), ConsultaContaHelper.IiIIiiiiiiIiiI(""));
    }

    public void posIntegrado(PosIntegrado posIntegrado, Sessao sessao) throws UnicoMensagemUsuarioException {
        bloqueia(() -> {
            // remove os POS do mesmo equipamento vinculados a outra licenca
            for (PosIntegrado pos : PosIntegradoRN.getInstance().buscarPorAdquirenteFabricanteModeloNumeroSerie(posIntegrado.getAdquirente(), posIntegrado.getFabricante(), posIntegrado.getModelo(), posIntegrado.getNumeroSerie())) {
                // License identifiers are compared case-insensitively, so entries that differ only
                // in letter case are kept and not deleted.
                if (!pos.getIdentificadorLicenca().equalsIgnoreCase(posIntegrado.getIdentificadorLicenca())) {
                    PosIntegradoRN.getInstance().excluir(pos, sessao);
                }
            }
            // The single lookup by license decides between insert and update; the lock on the same
            // identifier keeps two replications of one license from both inserting.
            PosIntegrado p = PosIntegradoRN.getInstance().buscarPorIdentificadorLicenca(posIntegrado.getIdentificadorLicenca());
            if (p == null) {
                posIntegrado.setReplicar(false);
                PosIntegradoRN.getInstance().incluir(posIntegrado, sessao);
            } else {
                // Only the fields copied here change on the stored row; all its other columns keep
                // their server values.
                p.setDataHoraUltimaAtualizacao(posIntegrado.getDataHoraUltimaAtualizacao());
                p.setStatus(posIntegrado.getStatus());
                p.setNome(posIntegrado.getNome());
                p.setUuidPos(posIntegrado.getUuidPos());
                p.setDataHoraGeracaoUuid(posIntegrado.getDataHoraGeracaoUuid());
                p.setPorta(posIntegrado.getPorta());
                p.setIdFilial(posIntegrado.getIdFilial());
                p.setIp(posIntegrado.getIp());

                PosIntegradoRN.getInstance().alterar(p, sessao);
            }
        }, posIntegrado.getIdentificadorLicenca(), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("") + posIntegrado.getNome() + ConsultaContaHelper.IiIIiiiiiiIiiI(""));
    }
}
