/*
 * Product families handled as a hierarchy. All behaviour comes from HierarquiaRN over the family
 * DAO, and getInstance returns the pooled instance instead of a new one.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.FamiliaProdutoCommonDAO;
import br.telnerio.commons.domain.pojo.FamiliaProduto;

public class FamiliaProdutoCommonRN extends HierarquiaRN<FamiliaProduto, FamiliaProdutoCommonDAO> {

	public FamiliaProdutoCommonRN() {
		super(new FamiliaProdutoCommonDAO());
	}

	public FamiliaProdutoCommonRN(FamiliaProdutoCommonDAO dao) {
		super(dao);
	}

	public static FamiliaProdutoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FamiliaProdutoCommonRN.class);
	}
}
