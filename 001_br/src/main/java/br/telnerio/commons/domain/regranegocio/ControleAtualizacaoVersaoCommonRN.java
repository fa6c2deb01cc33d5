/*
 * Business-rule object for ControleAtualizacaoVersao entities. It defines only how it is built and
 * obtained, so all behavior comes from AbstractRegraNegocio over the chosen DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ControleAtualizacaoVersaoCommonDAO;
import br.telnerio.commons.domain.pojo.crm.ControleAtualizacaoVersao;

public class ControleAtualizacaoVersaoCommonRN extends AbstractRegraNegocio<ControleAtualizacaoVersao, ControleAtualizacaoVersaoCommonDAO> {
    
	public ControleAtualizacaoVersaoCommonRN() {
		super(new ControleAtualizacaoVersaoCommonDAO());
	}

	/**
	 * Uses the caller's DAO in place of the new ControleAtualizacaoVersaoCommonDAO that the no-arg
	 * constructor creates.
	 */
	public ControleAtualizacaoVersaoCommonRN(ControleAtualizacaoVersaoCommonDAO dao) {
		super(dao);
	}
	
	public static ControleAtualizacaoVersaoCommonRN getInstance() {
		return (ControleAtualizacaoVersaoCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(ControleAtualizacaoVersaoCommonRN.class);
	}
}
