/*
 * Rules for LocalizacaoAtivo that add no logic of their own to AbstractRegraNegocio; the generic
 * arguments bind the entity and DAO types, and instances come from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.ativoimobilizado.regranegocio;

import br.telnerio.commons.domain.dao.LocalizacaoAtivoCommonDAO;
import br.telnerio.commons.domain.pojo.ativoimobilizado.LocalizacaoAtivo;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class LocalizacaoAtivoRN extends AbstractRegraNegocio<LocalizacaoAtivo, LocalizacaoAtivoCommonDAO> {

	public LocalizacaoAtivoRN() {
		super(new LocalizacaoAtivoCommonDAO());
	}

	/**
	 * The cast matches the DAO handed to super in the constructor.
	 */
	@Override
	protected LocalizacaoAtivoCommonDAO getDao() {
		return (LocalizacaoAtivoCommonDAO) super.getDao();
	}

	public static LocalizacaoAtivoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(LocalizacaoAtivoRN.class);
	}
}
