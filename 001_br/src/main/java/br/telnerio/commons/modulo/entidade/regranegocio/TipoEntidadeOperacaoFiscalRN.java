/*
 * Business rules for TipoEntidadeOperacaoFiscal, built on the common RN with a new common DAO and
 * handed out through the rule pool.
 */
package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.domain.dao.TipoEntidadeOperacaoFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.TipoEntidadeOperacaoFiscal;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TipoEntidadeOperacaoFiscalCommonRN;

public class TipoEntidadeOperacaoFiscalRN extends TipoEntidadeOperacaoFiscalCommonRN {

	public TipoEntidadeOperacaoFiscalRN() {
		super(new TipoEntidadeOperacaoFiscalCommonDAO());
	}

	/**
	 * The cast holds because the constructor passes exactly this DAO type.
	 */
	@Override
	protected TipoEntidadeOperacaoFiscalCommonDAO getDao() {
		return (TipoEntidadeOperacaoFiscalCommonDAO) super.getDao();
	}

	public static TipoEntidadeOperacaoFiscalRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TipoEntidadeOperacaoFiscalRN.class);
	}
}
