package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public abstract class AbstractFilialLocalEstoqueRN<E extends AbstractPojo, DAO extends AbstractDAO<E>> extends AbstractRegraNegocio<E, DAO> {

	public AbstractFilialLocalEstoqueRN(DAO dao) {
		super(dao);
	}
}
