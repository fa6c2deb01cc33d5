/*
 * Business-rule object for ControleAtualizacao entities that adds no rules of its own and relies
 * on AbstractRegraNegocio with the DAO it is given.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ControleAtualizacaoCommonDAO;
import br.telnerio.commons.domain.pojo.crm.ControleAtualizacao;

public class ControleAtualizacaoCommonRN extends AbstractRegraNegocio<ControleAtualizacao, ControleAtualizacaoCommonDAO> {
    
	public ControleAtualizacaoCommonRN() {
		super(new ControleAtualizacaoCommonDAO());
	}

	public ControleAtualizacaoCommonRN(ControleAtualizacaoCommonDAO dao) {
		super(dao);
	}
	
	/**
	 * Looks up the instance by class in PoolRegraNegocio instead of constructing one.
	 */
	public static ControleAtualizacaoCommonRN getInstance() {		
		return (ControleAtualizacaoCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(ControleAtualizacaoCommonRN.class);
	}
}
