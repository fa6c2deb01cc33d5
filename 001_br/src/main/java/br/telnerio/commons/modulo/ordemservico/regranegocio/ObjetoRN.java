/*
 * Business rule for Objeto records, bound to an ObjetoDAO. It hands key-field validation and the
 * next key value to that DAO.
 */
package br.telnerio.commons.modulo.ordemservico.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Objeto;
import br.telnerio.commons.domain.regranegocio.ObjetoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.ordemservico.dao.ObjetoDAO;

@SuppressWarnings("WeakerAccess")
public class ObjetoRN extends ObjetoCommonRN {

	public ObjetoRN() {
		super(new ObjetoDAO());
	}

	/**
	 * Callers get the instance held by PoolRegraNegocio instead of constructing their own.
	 */
	public static ObjetoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ObjetoRN.class);
	}

	@Override
	public ObjetoDAO getDao() {
		// The constructor passes an ObjetoDAO to the superclass, and this cast relies on that.
		return (ObjetoDAO) super.getDao();
	}

	/**
	 * Validation failures reach the caller as UnicoMensagemUsuarioException.
	 */
	public void validarCampoChave(Sessao sessao, String nomeClasse, Objeto objeto) throws UnicoMensagemUsuarioException {
		getDao().validarCampoChave(sessao, nomeClasse, objeto);
	}

	public String buscarProximoCampoChave() {
		return getDao().buscarProximoCampoChave();
	}
}
