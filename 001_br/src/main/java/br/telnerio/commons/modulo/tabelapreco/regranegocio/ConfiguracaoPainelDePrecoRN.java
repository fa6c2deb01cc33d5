/*
 * Rule class that adds nothing to ConfiguracaoPainelDePrecoCommonRN beyond wiring in a new
 * ConfiguracaoPainelDePrecoCommonDAO and looking itself up in PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.tabelapreco.regranegocio;

import br.telnerio.commons.domain.dao.ConfiguracaoPainelDePrecoCommonDAO;
import br.telnerio.commons.domain.pojo.ConfiguracaoPainelDePreco;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoPainelDePrecoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class ConfiguracaoPainelDePrecoRN extends ConfiguracaoPainelDePrecoCommonRN {

	public ConfiguracaoPainelDePrecoRN() {
		super(new ConfiguracaoPainelDePrecoCommonDAO());
	}

	/**
	 * Overridden only to narrow the return type; the cast is valid because the constructor
	 * supplies a ConfiguracaoPainelDePrecoCommonDAO.
	 */
	@Override
	protected ConfiguracaoPainelDePrecoCommonDAO getDao() {
		return (ConfiguracaoPainelDePrecoCommonDAO) super.getDao();
	}

	public static ConfiguracaoPainelDePrecoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguracaoPainelDePrecoRN.class);
	}
}
