package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.AbstractFaturamentoDAO;
import br.telnerio.commons.domain.pojo.AbstractFaturamento;

public abstract class AbstractFaturamentoRN<E extends AbstractFaturamento, DAO extends AbstractFaturamentoDAO<E>, IRN extends AbstractFaturamentoItemRN<?, ?>> extends AbstractRegraNegocio<E, DAO> {

	public AbstractFaturamentoRN(DAO dao) {
		super(dao);
	}
}
