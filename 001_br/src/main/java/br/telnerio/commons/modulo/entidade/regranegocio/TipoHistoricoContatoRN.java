/*
 * Business rules for TipoHistoricoContato, built on the common RN with a new common DAO and handed
 * out through the rule pool.
 */
package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.domain.dao.TipoHistoricoContatoCommonDAO;
import br.telnerio.commons.domain.pojo.TipoHistoricoContato;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TipoHistoricoContatoCommonRN;

public class TipoHistoricoContatoRN extends TipoHistoricoContatoCommonRN {

	public TipoHistoricoContatoRN() {
		super(new TipoHistoricoContatoCommonDAO());
	}

	/**
	 * The cast holds because the constructor passes exactly this DAO type.
	 */
	@Override
	protected TipoHistoricoContatoCommonDAO getDao() {
		return (TipoHistoricoContatoCommonDAO) super.getDao();
	}

	public static TipoHistoricoContatoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TipoHistoricoContatoRN.class);
	}
}
