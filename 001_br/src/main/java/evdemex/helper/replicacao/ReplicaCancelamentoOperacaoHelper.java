/*
 * Replicates, on the receiving side, the cancellation of an operation sent in an OperacaoRequest.
 * It first replicates the operation itself through ReplicacaoOperacaoHelper, then reloads the
 * stored copy with the inherited buscarOperacao and writes the cancellation onto it. The related
 * records are then written against that copy's id: the linked RPS and NFS-e pending flag, the
 * supervisor control, the cancellation record, and the Mercafacil and CresceVendas sends. Every
 * write uses the one Sessao built from the incoming operation, and each step needs the stored
 * operation to exist already.
 */
package evdemex.helper.replicacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.PagamentoSelfParking;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ControleSupervisorPdv;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.PendenciaRps;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalOrigem;
import br.telnerio.commons.domain.pojo.pafecf.CancelamentoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.EnvioCresceVendas;
import br.telnerio.commons.domain.pojo.pafecf.EnvioMercafacil;
import br.telnerio.commons.domain.regranegocio.ControleSupervisorPdvCommonRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalOrigemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.CancelamentoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioCresceVendasRN;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioMercafacilRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FechamentoCresceVendasRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.util.List;

import evdemex.CriarSessao;
import evdemex.dto.pdv.replicacao.OperacaoRequest;
import evdemex.pojo.sat.ExtratoCfeDetalhe;

/**
 * Replica o cancelamento de uma operação.
 */
public class ReplicaCancelamentoOperacaoHelper extends AbstractreplicacaoHelper {

    /**
     * Runs the replication steps in a fixed order. The stored operation is updated first, and each
     * later step only takes its id. Any UnicoMensagemUsuarioException from a step stops the
     * remaining steps.
     */
    public void replicar(OperacaoRequest request) throws UnicoMensagemUsuarioException {
        final Operacao operacaoCancelar = request.getOperacao();

        // When the inherited check reports the incoming operation as already cancelled, the method
        // returns before logging or writing anything.
        if (isOperacaoCancelada(operacaoCancelar)) {
            return;
        }

        log.logOperacao(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), operacaoCancelar);
        // This session is built from the incoming operation and is passed to every write below.
        Sessao sessao = CriarSessao.get(operacaoCancelar);

        // The operation must be replicated before buscarOperacao runs, so that a stored row exists
        // and its id can be linked to the records written afterwards.
        new ReplicacaoOperacaoHelper().replicar(request);

        // From here on, operacaoCancelamento is the stored copy. The incoming operacaoCancelar
        // only supplies the data that gets copied.
        Operacao operacaoCancelamento = buscarOperacao(operacaoCancelar);

        alterarOperacao(sessao, operacaoCancelar, operacaoCancelamento);
        alterarRps(sessao, operacaoCancelar, request.getRps(), operacaoCancelamento);
        gravarControleSupervisor(sessao, request.getControleSupervisorPdv(), operacaoCancelamento);
        gravarCancelamento(sessao, request.getCancelamentoOperacao(), operacaoCancelamento);
        gravarEnviosMercafacil(sessao, operacaoCancelar.getEnviosMercafacil(), operacaoCancelamento);
        gravarEnvioCresceVendas(sessao, operacaoCancelar.getEnvioCresceVendas(), operacaoCancelamento);

        log.logOperacao(PagamentoSelfParking.IiIIiiiiiiIiiI(""), operacaoCancelar);
    }

    /**
     * Handles two cases. If the request carries an RPS, its stored copy receives the same
     * cancellation data, and its NFS-e is flagged. Otherwise, if the cancelled operation is itself
     * of type RPS, its own NFS-e is flagged. If neither holds, nothing is written.
     */
    private void alterarRps(Sessao sessao, Operacao operacaoCancelar, Operacao rps,
                            Operacao operacaoCancelamento) throws UnicoMensagemUsuarioException {
        if (rps != null) {
            Operacao operacaoCancelarRps = buscarOperacao(rps);

            operacaoCancelarRps.setHistorico(operacaoCancelar.getHistorico());
            operacaoCancelarRps.setCanceladoUsuario(operacaoCancelar.getCanceladoUsuario());
            operacaoCancelarRps.setCanceladoData(operacaoCancelar.getCanceladoData());
            operacaoCancelarRps.setStatusProcessamento(StatusProcessamento.PROCESSAR_CANCELAMENTO);
            OperacaoRN.getInstance().gravarCancelamento(operacaoCancelarRps, sessao);

            marcarPendenciaNfse(sessao, operacaoCancelarRps.getId());
        } else if (operacaoCancelamento.getTipo() == TipoOperacao.RPS) {
            marcarPendenciaNfse(sessao, operacaoCancelamento.getId());
        }
    }

    /**
     * Writes the cancellation record by delete-then-insert on filial plus UUID. Replaying the same
     * record therefore replaces the existing row rather than adding a second one with that UUID. A
     * null record skips the step.
     */
    private void gravarCancelamento(Sessao sessao, CancelamentoOperacao cancelamentoOperacao,
                                    Operacao operacaoCancelamento) throws UnicoMensagemUsuarioException {
        if (cancelamentoOperacao != null) {
            CancelamentoOperacao cancelamentoOperacaoBanco =
                    CancelamentoOperacaoRN.getInstance().buscarPorUUID(
                            cancelamentoOperacao.getFilial(), cancelamentoOperacao.getUuid());

            if (cancelamentoOperacaoBanco != null) {
                CancelamentoOperacaoRN.getInstance().excluir(cancelamentoOperacaoBanco, sessao);
            }

            // The incoming record's operation id is replaced with the stored operation's id, and
            // it is marked as replicated before the insert.
            cancelamentoOperacao.setIdOperacao(operacaoCancelamento.getId());
            cancelamentoOperacao.setReplicacao(StatusReplicacao.OPERACAO_REPLICADA.getId());
            CancelamentoOperacaoRN.getInstance().incluir(cancelamentoOperacao, sessao);
        }
    }

    /**
     * Links the supervisor control to the stored operation and inserts it, with no lookup for an
     * existing row. A null control skips the step.
     */
    private void gravarControleSupervisor(Sessao sessao, ControleSupervisorPdv controleSupervisorPdv,
                                          Operacao operacaoCancelamento) throws UnicoMensagemUsuarioException {
        if (controleSupervisorPdv != null) {
            controleSupervisorPdv.setIdOperacao(operacaoCancelamento.getId());
            controleSupervisorPdv.setReplicacao(StatusReplicacao.OPERACAO_REPLICADA);
            ControleSupervisorPdvCommonRN.getInstance().incluir(controleSupervisorPdv, sessao);
        }
    }

    /**
     * Copies the history, cancelling user and cancelling date onto the stored operation. It also
     * sets the status to PROCESSAR_CANCELAMENTO, marks the operation replicated, and then saves
     * it.
     */
    private void alterarOperacao(Sessao sessao, Operacao operacaoCancelar,
                                 Operacao operacaoCancelamento) throws UnicoMensagemUsuarioException {
        operacaoCancelamento.setHistorico(operacaoCancelar.getHistorico());
        operacaoCancelamento.setCanceladoUsuario(operacaoCancelar.getCanceladoUsuario());
        operacaoCancelamento.setCanceladoData(operacaoCancelar.getCanceladoData());
        operacaoCancelamento.setStatusProcessamento(StatusProcessamento.PROCESSAR_CANCELAMENTO);
        operacaoCancelamento.setReplicacao(StatusReplicacao.OPERACAO_REPLICADA);

        // The NFC-e cancellation XML is copied only when the incoming operation has an authorized
        // NFC-e XML. Otherwise the stored value is left as it was.
        if (operacaoCancelar.getXmlNfceAutorizado() != null) {
            operacaoCancelamento.setXmlNfceCancelamento(operacaoCancelar.getXmlNfceCancelamento());
        }

        OperacaoRN.getInstance().gravarCancelamento(operacaoCancelamento, sessao);
    }

    /**
     * Finds the invoice origin for the operation id and loads its invoice. It sets the pending
     * flag to CANCELAMENTO. If no origin or no invoice is found, nothing changes.
     */
    private void marcarPendenciaNfse(Sessao sessao, Long idOperacao) throws UnicoMensagemUsuarioException {
        NotaFiscalOrigem notaFiscalOrigem =
                NotaFiscalOrigemRN.getInstance().buscarNotaFiscalOrigemporIdOrigem(idOperacao, 1);

        if (notaFiscalOrigem != null) {
            NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(notaFiscalOrigem.getIdNotaFiscal());

            // An invoice whose status is already CANCELADA is left untouched and is not flagged
            // again.
            if (notaFiscal != null && notaFiscal.getStatus() != StatusNotaFiscal.CANCELADA) {
                notaFiscal.setPendenciaRps(PendenciaRps.CANCELAMENTO);
                NotaFiscalRN.getInstance().alterar(notaFiscal, sessao);
            }
        }
    }

    /**
     * Inserts each incoming Mercafacil send only when the stored operation has none for that
     * endpoint. For example, with sends for endpoints A and B where A is already stored, only B is
     * inserted. A null or empty list skips the step.
     */
    private void gravarEnviosMercafacil(Sessao sessao,
                                        java.util.List<EnvioMercafacil> envios,
                                        Operacao operacaoCancelamento) throws UnicoMensagemUsuarioException {
        if (Util.collectionNullOrEmpty(envios) == false) {
            for (EnvioMercafacil envioMercafacil : envios) {
                boolean enviarMercafacil = EnvioMercafacilRN.getInstance().buscarPorEndPoint(
                        operacaoCancelamento.getId(), envioMercafacil.getEndPoint()) == null;

                if (enviarMercafacil) {
                    // Clearing the id makes the send get inserted as a new row tied to the stored
                    // operation's id.
                    envioMercafacil.setId(null);
                    envioMercafacil.setIdOperacao(operacaoCancelamento.getId());
                    EnvioMercafacilRN.getInstance().incluir(envioMercafacil, sessao);
                }
            }
        }
    }

    private void gravarEnvioCresceVendas(Sessao sessao, EnvioCresceVendas envioCresceVendas,
                                         Operacao operacaoCancelamento) throws UnicoMensagemUsuarioException {
        if (envioCresceVendas != null) {
            EnvioCresceVendas envioCresceBuscar = EnvioCresceVendasRN.getInstance()
                    .buscarPorOperacao(operacaoCancelamento.getId());

            // An existing send that is not pending gets the cancel flag and dates from the
            // incoming one. When no send is found, or the found one is pending, a pending entry is
            // added instead, with true passed to addPendencia.
            if (envioCresceBuscar != null && !envioCresceBuscar.isPendente()) {
                envioCresceBuscar.setCancelar(envioCresceVendas.isCancelar());
                envioCresceBuscar.setData(envioCresceVendas.getData());
                envioCresceBuscar.setDataHora(envioCresceVendas.getDataHora());
                EnvioCresceVendasRN.getInstance().alterar(envioCresceBuscar, sessao);
            } else {
                EnvioCresceVendasRN.getInstance().addPendencia(sessao, operacaoCancelamento.getId(), true);
            }

            // In both branches, the CresceVendas closing is refreshed for the stored operation's
            // date. This happens only when the incoming send is not null.
            FechamentoCresceVendasRN.getInstance().atualizar(sessao, operacaoCancelamento.getData());
        }
    }
}
