/*
 * Business rule for PromocaoFornecedor records that adds nothing to the inherited operations and
 * works through a PromocaoFornecedorCommonDAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.PromocaoFornecedorCommonDAO;
import br.telnerio.commons.domain.pojo.PromocaoFornecedor;

public class PromocaoFornecedorCommonRN extends AbstractRegraNegocio<PromocaoFornecedor, PromocaoFornecedorCommonDAO> {

	public PromocaoFornecedorCommonRN() {
		super(new PromocaoFornecedorCommonDAO());
	}

	public PromocaoFornecedorCommonRN(PromocaoFornecedorCommonDAO dao) {
		super(dao);
	}

	/**
	 * Asks PoolRegraNegocio for the rule of this class instead of building a new one.
	 */
	public static PromocaoFornecedorCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PromocaoFornecedorCommonRN.class);
	}
}
