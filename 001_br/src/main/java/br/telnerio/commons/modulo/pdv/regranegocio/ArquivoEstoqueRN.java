/*
 * Business-rule object for ArquivoEstoque records that adds to ArquivoEstoqueCommonRN only a
 * narrower DAO type and a static accessor.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.dao.ArquivoEstoqueCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.ArquivoEstoque;
import br.telnerio.commons.domain.regranegocio.ArquivoEstoqueCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class ArquivoEstoqueRN extends ArquivoEstoqueCommonRN {

	public ArquivoEstoqueRN() {
		super();
	}

	@Override
	protected ArquivoEstoqueCommonDAO getDao() {
		// Narrows the inherited DAO by cast; it throws ClassCastException if the parent holds a
		// DAO of another type.
		return (ArquivoEstoqueCommonDAO) super.getDao();
	}

	public static ArquivoEstoqueRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ArquivoEstoqueRN.class);
	}
}
