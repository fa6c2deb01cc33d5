/*
 * Connects TipoDocumentoFinanceiroCondicaoPagamentoCommonRN to a
 * TipoDocumentoFinanceiroCondicaoPagamentoCommonDAO made in the constructor. The inherited rules
 * use that DAO, getDao narrows it for subclass code, and getInstance obtains the object from
 * PoolRegraNegocio by class.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.domain.dao.TipoDocumentoFinanceiroCondicaoPagamentoCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.TipoDocumentoFinanceiroCondicaoPagamento;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCondicaoPagamentoCommonRN;

public class TipoDocumentoFinanceiroCondicaoPagamentoRN extends TipoDocumentoFinanceiroCondicaoPagamentoCommonRN {

	public TipoDocumentoFinanceiroCondicaoPagamentoRN() {
		super(new TipoDocumentoFinanceiroCondicaoPagamentoCommonDAO());
	}

	/**
	 * The cast matches the DAO passed to super in the constructor, giving typed access without
	 * casts at call sites.
	 */
	@Override
	protected TipoDocumentoFinanceiroCondicaoPagamentoCommonDAO getDao() {
		return (TipoDocumentoFinanceiroCondicaoPagamentoCommonDAO) super.getDao();
	}

	public static TipoDocumentoFinanceiroCondicaoPagamentoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TipoDocumentoFinanceiroCondicaoPagamentoRN.class);
	}
}
