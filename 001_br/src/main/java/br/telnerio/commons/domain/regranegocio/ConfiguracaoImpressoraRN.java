package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ConfiguracaoImpressoraDAO;
import br.telnerio.commons.domain.pojo.ConfiguracaoImpressora;

public class ConfiguracaoImpressoraRN extends AbstractRegraNegocio<ConfiguracaoImpressora, ConfiguracaoImpressoraDAO> {

	public ConfiguracaoImpressoraRN() {
		super(new ConfiguracaoImpressoraDAO());
	}

	public ConfiguracaoImpressoraRN(ConfiguracaoImpressoraDAO dao) {
		super(dao);
	}

	public static ConfiguracaoImpressoraRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguracaoImpressoraRN.class);
	}
}
