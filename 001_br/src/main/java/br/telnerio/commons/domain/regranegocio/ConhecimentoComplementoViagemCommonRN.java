/*
 * Business-rule wrapper for ConhecimentoComplementoViagem records that adds nothing beyond
 * AbstractRegraNegocio. It is built over a new or a supplied DAO, and getInstance returns the copy
 * held by PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ConhecimentoComplementoViagemCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoComplementoViagem;

public class ConhecimentoComplementoViagemCommonRN extends AbstractRegraNegocio<ConhecimentoComplementoViagem, ConhecimentoComplementoViagemCommonDAO>{

	public ConhecimentoComplementoViagemCommonRN() {
		super(new ConhecimentoComplementoViagemCommonDAO());
	}

	/**
	 * Uses the given DAO instead of creating a new one.
	 */
	public ConhecimentoComplementoViagemCommonRN(ConhecimentoComplementoViagemCommonDAO dao) {
		super(dao);
	}

	public static ConhecimentoComplementoViagemCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoComplementoViagemCommonRN.class);
	}
	
	
}
