/*
 * Business rules for ColunaTabela with no logic of their own: the class builds on a fresh
 * ColunaTabelaCommonDAO, narrows getDao to that type and is obtained through PoolRegraNegocio by
 * its class.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.domain.dao.ColunaTabelaCommonDAO;
import br.telnerio.commons.domain.pojo.ColunaTabela;
import br.telnerio.commons.domain.regranegocio.ColunaTabelaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class ColunaTabelaRN extends ColunaTabelaCommonRN {

	public ColunaTabelaRN() {
		super(new ColunaTabelaCommonDAO());
	}

	@Override
	protected ColunaTabelaCommonDAO getDao() {
		return (ColunaTabelaCommonDAO) super.getDao();
	}

	public static ColunaTabelaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ColunaTabelaRN.class);
	}
}
