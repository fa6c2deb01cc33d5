package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.AbstractAtivoImobilizadoCommonDAO;
import br.telnerio.commons.domain.pojo.ativoimobilizado.AbstractAtivoImobilizado;

public abstract class AbstractAtivoImobilizadoCommonRN<E extends AbstractAtivoImobilizado, DAO extends AbstractAtivoImobilizadoCommonDAO<E>> extends AbstractRegraNegocio<E, DAO> {

	public AbstractAtivoImobilizadoCommonRN(DAO dao) {
		super(dao);
	}
}
