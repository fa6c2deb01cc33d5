/*
 * Records Uniplus Web access attempts as AccessLog rows through the inherited incluir. It also
 * asks the DAO, given a user and a maximum failure count, whether that login should be blocked.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.dao.AccessLogDAO;
import br.telnerio.commons.domain.pojo.AccessLog;
import br.telnerio.commons.domain.pojo.enuns.AccessLogStatus;
import br.telnerio.commons.domain.pojo.enuns.AccessLogType;

public class AccessLogRN extends AbstractRegraNegocio<AccessLog, AccessLogDAO> {

	public AccessLogRN() {
		super(new AccessLogDAO());
	}

	/**
	 * Registra um acesso do usuário ao Uniplus Web.
	 * 
	 * @param sessao
	 * @param idUsuario
	 * @param usuario
	 * @param ip
	 * @param navegador
	 * @param status
	 * @param observacao
	 * @throws UnicoMensagemUsuarioException
	 */
	public void logarAcesso(Sessao sessao, Long idUsuario, String usuario, String ip, String navegador, AccessLogStatus status, String observacao)
	        throws UnicoMensagemUsuarioException {
		// The timestamp comes from DataHoraFactory at call time, not from the caller, and the type
		// is always fixed to UNIPLUS_WEB; status and observacao are stored as given.
		AccessLog accessLog = new AccessLog();

		accessLog.setIdUsuario(idUsuario);
		accessLog.setUsuario(usuario);
		accessLog.setDataHora(DataHoraFactory.getDataHora());
		accessLog.setIp(ip);
		accessLog.setNavegador(navegador);
		accessLog.setStatus(status);
		accessLog.setObservacao(observacao);
		accessLog.setTipo(AccessLogType.UNIPLUS_WEB);

		// The row is persisted with the caller's session, and any UnicoMensagemUsuarioException
		// from incluir propagates to the caller.
		incluir(accessLog, sessao);
	}

	public boolean bloquearAcesso(String usuario, int QuantidadeMaximaFalhaLogin) {
		// Pure delegation: how usuario and QuantidadeMaximaFalhaLogin decide the result is up to
		// AccessLogDAO.
		return getDao().bloquearAcesso(usuario, QuantidadeMaximaFalhaLogin);
	}

	public static AccessLogRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(AccessLogRN.class);
	}
}
