/*
 * Business rules for NFC-e operation cancellations, exposed through one eagerly built instance.
 * Lookups pass straight to the cancellation DAO. getRetornoCancelamento combines an operation and
 * its cancellation record into a RetornoCancelamento with status flags, protocol data and the
 * cancellation XML.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CancelamentoOperacaoStatus;
import br.telnerio.commons.domain.pojo.pafecf.CancelamentoOperacao;
import br.telnerio.commons.domain.regranegocio.CancelamentoOperacaoCommonRN;
import br.telnerio.commons.modulo.pdv.dao.CancelamentoOperacaoDAO;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.List;

import evdemex.pojo.nfce.RetornoCancelamento;
import java.util.UUID;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class CancelamentoOperacaoRN extends CancelamentoOperacaoCommonRN {

    /**
     * Built when the class loads; the public constructor still allows separate instances.
     */
    private static final CancelamentoOperacaoRN instance = new CancelamentoOperacaoRN();

    public static CancelamentoOperacaoRN getInstance() {
        return instance;
    }

    public CancelamentoOperacaoRN() {
        super(new CancelamentoOperacaoDAO());
    }

    public CancelamentoOperacao buscarPorIdOperacao(final Long idOperacao){
        return this.getDao().buscarPorIdOperacao(idOperacao);
    }

    public RetornoCancelamento getRetornoCancelamento(final Long idOperacao) {
        // Loads the operation and its cancellation by the same id; the overload dereferences both,
        // so neither may be missing.
        return this.getRetornoCancelamento(OperacaoRN.getInstance().buscarPorId(idOperacao), this.buscarPorIdOperacao(idOperacao));
    }

    public RetornoCancelamento getRetornoCancelamento(final Operacao operacao,
                                                         final CancelamentoOperacao cancelamentoOperacao) {
        final RetornoCancelamento retornoCancelamento = new RetornoCancelamento();

        retornoCancelamento.setSerie(operacao.getSerieNfce());
        retornoCancelamento.setNumero(operacao.getNumeroNfce());
        // Only AUTORIZADO sets cancelado and only PENDENTE sets pendente; any other status leaves
        // both false.
        retornoCancelamento.setCancelado(cancelamentoOperacao.getStatus() == CancelamentoOperacaoStatus.AUTORIZADO);
        retornoCancelamento.setPendente(cancelamentoOperacao.getStatus() == CancelamentoOperacaoStatus.PENDENTE);
        retornoCancelamento.setStatusRetorno(cancelamentoOperacao.getStatusRetorno());
        retornoCancelamento.setMensagemRetorno(cancelamentoOperacao.getMensagemRetorno());
        retornoCancelamento.setJustificativa(cancelamentoOperacao.getJustificativa());
        retornoCancelamento.setUsuario(cancelamentoOperacao.getUsuario());
        retornoCancelamento.setNumeroProtocolo(cancelamentoOperacao.getNumeroProtocolo());
        retornoCancelamento.setDataHoraCancelamento(cancelamentoOperacao.getDataHoraTransmissao());

        // XML comes from the operation's cancellation XML first, then from the cancellation's
        // authorized XML, and is left unset when neither exists.
        if (operacao.getXmlNfceCancelamento() != null) {
                retornoCancelamento.setXmlAutorizado(Util.bytesXmlParaString(operacao.getXmlNfceCancelamento()));
        } else if (cancelamentoOperacao.getXmlAutorizado() != null) {
                retornoCancelamento.setXmlAutorizado(Util.bytesXmlParaString(cancelamentoOperacao.getXmlAutorizado()));
        }

        return retornoCancelamento;
    }

    public List<CancelamentoOperacao> buscarCancelamentosPendentes() {
        return this.getDao().buscarCancelamentosPendentes();
    }

    /**
     * The cast relies on the constructor having passed a CancelamentoOperacaoDAO, and it exposes
     * that DAO's specific queries.
     */
    @Override
    public CancelamentoOperacaoDAO getDao() {
        return (CancelamentoOperacaoDAO) super.getDao();
    }

	public List<CancelamentoOperacao> buscarListaCancelamentosPendentesReplicacao(int numeroMaximo) {
		// numeroMaximo is passed through to the DAO query unchanged.
		return getDao().buscarListaCancelamentosPendentesReplicacao(numeroMaximo);
	}

	public CancelamentoOperacao buscarPorUUID(String empresa, UUID operacao) {
		return getDao().buscarPorUUID(empresa, operacao);
	}

	/**
	 * Looks up one pending SAT cancellation for the given company through the DAO.
	 */
	public CancelamentoOperacao getCancelamentoSatPendente(String empresa) {
		return getDao().getCancelamentoSatPendente(empresa);
	}
}
