/*
 * Thin subclass of EventoSistemaCommonRN. It supplies a new EventoSistemaCommonDAO, narrows
 * getDao's return type so callers reach DAO-specific methods without casting, and resolves its
 * instance through PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.domain.dao.EventoSistemaCommonDAO;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.regranegocio.EventoSistemaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class EventoSistemaRN extends EventoSistemaCommonRN {

	public EventoSistemaRN() {
		super(new EventoSistemaCommonDAO());
	}

	@Override
	protected EventoSistemaCommonDAO getDao() {
		return (EventoSistemaCommonDAO) super.getDao();
	}

	public static EventoSistemaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(EventoSistemaRN.class);
	}
}
