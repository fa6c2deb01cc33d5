package br.telnerio.commons.domain.regranegocio;

import java.util.List;
import br.telnerio.commons.domain.dao.AbstractFaturamentoItemDAO;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;

public abstract class AbstractFaturamentoItemRN<E extends AbstractFaturamentoItem, DAO extends AbstractFaturamentoItemDAO<E>> extends AbstractRegraNegocio<E, DAO> {

	public AbstractFaturamentoItemRN(DAO dao) {
		super(dao);
	}

	/**
	 * Items of the billing document.
	 */
	public List<E> buscarListaPorIdFaturamento(Long idFaturamento) {
		return getDao().buscarListaPorIdDav(idFaturamento);
	}
}
