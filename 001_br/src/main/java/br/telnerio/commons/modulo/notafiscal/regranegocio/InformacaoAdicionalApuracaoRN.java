/*
 * Business-rule layer for InformacaoAdicionalApuracao that inherits all behaviour from
 * InformacaoAdicionalApuracaoCommonRN. It only wires in a new InformacaoAdicionalApuracaoCommonDAO
 * and narrows getDao to that type.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.domain.dao.InformacaoAdicionalApuracaoCommonDAO;
import br.telnerio.commons.domain.pojo.InformacaoAdicionalApuracao;
import br.telnerio.commons.domain.regranegocio.InformacaoAdicionalApuracaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class InformacaoAdicionalApuracaoRN extends InformacaoAdicionalApuracaoCommonRN {

	public InformacaoAdicionalApuracaoRN() {
		super(new InformacaoAdicionalApuracaoCommonDAO());
	}

	@Override
	protected InformacaoAdicionalApuracaoCommonDAO getDao() {
		return (InformacaoAdicionalApuracaoCommonDAO) super.getDao();
	}

	/**
	 * Instances are obtained from PoolRegraNegocio by class rather than through the public
	 * constructor.
	 */
	public static InformacaoAdicionalApuracaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(InformacaoAdicionalApuracaoRN.class);
	}
}
