/*
 * Handles business rules for FamiliaProduto on FamiliaProdutoCommonRN, built with a
 * FamiliaProdutoCommonDAO. buscarNome passes the family id to that DAO, and callers take the
 * shared instance from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.dao.FamiliaProdutoCommonDAO;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.regranegocio.FamiliaProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class FamiliaProdutoRN extends FamiliaProdutoCommonRN {

	public FamiliaProdutoRN() {
		super(new FamiliaProdutoCommonDAO());
	}

	public FamiliaProduto buscarNome(Long idFamilia) {
		return getDao().buscarNome(idFamilia);
	}

	public static FamiliaProdutoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FamiliaProdutoRN.class);
	}
}
