/*
 * Business rules for EntidadeCondicaoPagamento, built on the common RN with a new common DAO and
 * handed out through the rule pool.
 */
package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.domain.dao.EntidadeCondicaoPagamentoCommonDAO;
import br.telnerio.commons.domain.pojo.EntidadeCondicaoPagamento;
import br.telnerio.commons.domain.regranegocio.EntidadeCondicaoPagamentoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class EntidadeCondicaoPagamentoRN extends EntidadeCondicaoPagamentoCommonRN {

	public EntidadeCondicaoPagamentoRN() {
		super(new EntidadeCondicaoPagamentoCommonDAO());
	}

	/**
	 * The cast holds because the constructor passes exactly this DAO type.
	 */
	@Override
	protected EntidadeCondicaoPagamentoCommonDAO getDao() {
		return (EntidadeCondicaoPagamentoCommonDAO) super.getDao();
	}

	public static EntidadeCondicaoPagamentoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(EntidadeCondicaoPagamentoRN.class);
	}
}
