/*
 * Resolves an NFC-e sale whose authorization or cancellation was interrupted: it reloads the
 * operation by UUID, then cancels it locally, transmits it again, or queries the tax service. The
 * overloads that take a request look up the branch's transmitter and delegate to the overloads
 * that take one explicitly. If the service is unavailable during a cancellation query, the stored
 * cancellation record is set to pending and committed, and the stored authorization result is
 * returned instead of an error.
 */
package evdemex.servidor.nfce.funcoes;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CancelamentoOperacaoStatus;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.pafecf.CancelamentoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.CancelamentoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import evdemex.dto.doceletronico.ConsultaNfceRequest;
import evdemex.dto.doceletronico.DocumentoEletronicoRequest;
import evdemex.pojo.nfce.RetornoAutorizacao;
import evdemex.servidor.PdvLog;
import evdemex.servidor.TrnNfceLog;
import evdemex.servidor.WebServiceNfeIndisponivelException;
import evdemex.servidor.nfce.TransmissorNfceUtil;

public class TrataNfceInterrompida {

    protected final PdvLog log = TrnNfceLog.TRN_NFCE;

    public RetornoAutorizacao tratarAutorizacao(final DocumentoEletronicoRequest request) throws UnicoMensagemUsuarioException {
        return this.tratarAutorizacao(request, TransmissorNfceUtil.get(request.getFilial()));
    }

    /**
     * Returns null when no stored operation matches the UUID. If the operation never received an
     * NFC-e number, it is cancelled through ConsultaNfce with the flag true and its stored result
     * is returned. Otherwise the document is transmitted again with the given transmitter.
     */
    public RetornoAutorizacao tratarAutorizacao(final DocumentoEletronicoRequest request, final TransmissorNfeLocal transmissor) throws UnicoMensagemUsuarioException {
        Operacao operacao = OperacaoRN.getInstance().buscarPorUUID(request.getOperacao().getUuid());
        if (operacao == null) {
            return null;
        }
        if (Util.stringNullOrEmpty(operacao.getNumeroNfce())) {
            new ConsultaNfce().cancelarOperacao(operacao, true, request.getSessao());
            return OperacaoNfceRN.getInstance().getRetornoAutorizacao(operacao);
        }
        return new TransmissaoNfce().transmitir(request, transmissor);
    }

    public RetornoAutorizacao tratarCancelamento(final ConsultaNfceRequest request) throws UnicoMensagemUsuarioException {
        Operacao operacao = OperacaoRN.getInstance().buscarPorUUID(request.getUuid());
        if (operacao == null) {
            return null;
        }
        return this.tratarCancelamento(request.getSessao(), operacao, TransmissorNfceUtil.get(request.getSessao().getFilial()));
    }

    /**
     * An operation already marked CANCELADA returns its stored result without contacting the
     * service.
     */
    public RetornoAutorizacao tratarCancelamento(final Sessao sessao, final Operacao operacao, final TransmissorNfeLocal transmissor) throws UnicoMensagemUsuarioException {
        if (operacao.getStatusNfce() == StatusNfce.CANCELADA) {
            return OperacaoNfceRN.getInstance().getRetornoAutorizacao(operacao);
        }
        try {
            return new ConsultaNfce().consultar(operacao, transmissor);
        } catch (WebServiceNfeIndisponivelException ex) {
            CancelamentoOperacao cancelamento = CancelamentoOperacaoRN.getInstance().buscarPorIdOperacao(operacao.getId());
            if (cancelamento != null) {
                cancelamento.setStatus(CancelamentoOperacaoStatus.PENDENTE);
                CancelamentoOperacaoRN.getInstance().alterar(cancelamento, sessao);
                // Commits at once so the pending status is written before the method returns
                // normally.
                ConnectionSql.commitAndContinue();
            }
            // Reached whether or not a cancellation record existed for the operation.
            return OperacaoNfceRN.getInstance().getRetornoAutorizacao(operacao);
        }
    }

}
