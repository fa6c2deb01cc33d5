/*
 * Business rules for TEF change (TrocoTef) records over a TrocoTefCommonDAO, adding a lookup of
 * all records of one operation.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.dao.TrocoTefCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.TrocoTef;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import java.util.List;

public class TrocoTefRN extends AbstractRegraNegocio<TrocoTef, TrocoTefCommonDAO> {

	public TrocoTefRN() {
		super(new TrocoTefCommonDAO());
	}

	@Override
	protected TrocoTefCommonDAO getDao() {
		return (TrocoTefCommonDAO) super.getDao();
	}

	/**
	 * Returns the DAO's list for the operation id as is; no null check on the id is made here.
	 */
	public List<TrocoTef> buscarListaPorOperacao(Long idOperacao) {
		return getDao().buscarListaPorOperacao(idOperacao);
	}

	public static TrocoTefRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TrocoTefRN.class);
	}
}
