/*
 * Business rules for CabecalhoVenda records with no logic of their own; all behaviour comes from
 * AbstractRegraNegocio over a CabecalhoVendaCommonDAO, and getInstance returns the instance pooled
 * in PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.CabecalhoVendaCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.CabecalhoVenda;

public class CabecalhoVendaCommonRN extends AbstractRegraNegocio<CabecalhoVenda, CabecalhoVendaCommonDAO> {

	public CabecalhoVendaCommonRN() {

		super(new CabecalhoVendaCommonDAO());
	}

	public CabecalhoVendaCommonRN(CabecalhoVendaCommonDAO dao) {

		super(dao);
	}

	public static CabecalhoVendaCommonRN getInstance() {

		return PoolRegraNegocio.getInstance().getRegraNegocio(CabecalhoVendaCommonRN.class);
	}

}
