/*
 * Business rules for ProdutoConsulta records: it builds on the common rule over a new
 * OpcionalCommonDAO-style ProdutoConsultaCommonDAO and narrows getDao to that type.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.dao.ProdutoConsultaCommonDAO;
import br.telnerio.commons.domain.pojo.ProdutoConsulta;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ProdutoConsultaCommonRN;

public class ProdutoConsultaRN extends ProdutoConsultaCommonRN {

	public ProdutoConsultaRN() {
		super(new ProdutoConsultaCommonDAO());
	}

	@Override
	protected ProdutoConsultaCommonDAO getDao() {
		return (ProdutoConsultaCommonDAO) super.getDao();
	}

	/**
	 * Gets the instance from PoolRegraNegocio; calling the public constructor instead builds a
	 * separate one with its own DAO.
	 */
	public static ProdutoConsultaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoConsultaRN.class);
	}
}
