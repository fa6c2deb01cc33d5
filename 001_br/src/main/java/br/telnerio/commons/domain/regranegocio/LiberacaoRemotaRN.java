/*
 * Business rules for remote release requests that a supervisor approves or denies. aprovar and
 * negar share resolver, which loads the request, checks it, sets status, supervisor and note, and
 * saves it through alterar with the caller's session. consultaStatus reads the status back.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.LiberacaoRemotaDAO;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.LiberacaoRemota;
import br.telnerio.commons.domain.pojo.enuns.StatusLiberacaoRemota;

public class LiberacaoRemotaRN extends AbstractRegraNegocio<LiberacaoRemota, LiberacaoRemotaDAO> {

	public LiberacaoRemotaRN() {
		super(new LiberacaoRemotaDAO());
	}

	public LiberacaoRemotaRN(LiberacaoRemotaDAO dao) {
		super(dao);
	}

	public static LiberacaoRemotaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(LiberacaoRemotaRN.class);
	}

	/**
	 * Status of the request; null when it no longer exists.
	 */
	public StatusLiberacaoRemota consultaStatus(Long id) {
		// A null id skips the lookup and gives null, just like an id with no record.
		LiberacaoRemota liberacao = id != null ? buscarPorId(id) : null;
		return liberacao != null ? liberacao.getStatus() : null;
	}

	public void aprovar(Long id, Long idSupervisor, String observacao, Sessao sessao, boolean ignorarStatus) throws UnicoMensagemUsuarioException {
		// The same checks as negar, with APROVADA as the status written.
		resolver(id, StatusLiberacaoRemota.APROVADA, idSupervisor, observacao, sessao, ignorarStatus);
	}

	public void negar(Long id, Long idSupervisor, String observacao, Sessao sessao, boolean ignorarStatus) throws UnicoMensagemUsuarioException {
		resolver(id, StatusLiberacaoRemota.NEGADA, idSupervisor, observacao, sessao, ignorarStatus);
	}

	/**
	 * Answers the request with the supervisor who resolved it; unless ignorarStatus, only a pending request can be
	 * answered.
	 */
	private void resolver(Long id, StatusLiberacaoRemota status, Long idSupervisor, String observacao, Sessao sessao, boolean ignorarStatus)
			throws UnicoMensagemUsuarioException {
		LiberacaoRemota liberacao = id != null ? buscarPorId(id) : null;
		if (liberacao == null) {
			// Both a null id and a missing record end here, before any field changes.
			throw new UnicoMensagemUsuarioException("LIB0001", "Solicitação de liberação remota não encontrada.");
		}
		// With ignorarStatus true, an approved request can be set to denied or the reverse, and
		// supervisor and note are overwritten.
		if (!ignorarStatus && liberacao.getStatus() != StatusLiberacaoRemota.PENDENTE) {
			throw new UnicoMensagemUsuarioException("LIB0002", "Solicitação de liberação remota já resolvida.");
		}
		liberacao.setStatus(status);
		liberacao.setIdUsuarioSupervisor(idSupervisor);
		liberacao.setObservacao(observacao);
		// The three setters only change the loaded object, so nothing is stored until this call.
		alterar(liberacao, sessao);
	}
}
