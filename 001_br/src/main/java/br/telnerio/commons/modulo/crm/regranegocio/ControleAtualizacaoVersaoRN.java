/*
 * Business-rule class for ControleAtualizacaoVersao built on its common RN. The constructor
 * supplies a new common DAO, getDao narrows the inherited DAO to that type, and getInstance
 * fetches the object from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.crm.regranegocio;

import br.telnerio.commons.domain.dao.ControleAtualizacaoVersaoCommonDAO;
import br.telnerio.commons.domain.pojo.crm.ControleAtualizacaoVersao;
import br.telnerio.commons.domain.regranegocio.ControleAtualizacaoVersaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class ControleAtualizacaoVersaoRN extends ControleAtualizacaoVersaoCommonRN {

	public ControleAtualizacaoVersaoRN() {
		super(new ControleAtualizacaoVersaoCommonDAO());
	}

	@Override
	protected ControleAtualizacaoVersaoCommonDAO getDao() {
		// The cast matches the DAO type given to super in the constructor.
		return (ControleAtualizacaoVersaoCommonDAO) super.getDao();
	}

	public static ControleAtualizacaoVersaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ControleAtualizacaoVersaoRN.class);
	}
}
