/*
 * Business rules for cost-centre configuration (ConfiguracaoCentroCusto). It adds a lookup of the
 * configuration of one company.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ConfiguracaoCentroCustoCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.ConfiguracaoCentroCusto;

public class ConfiguracaoCentroCustoCommonRN extends AbstractRegraNegocio<ConfiguracaoCentroCusto, ConfiguracaoCentroCustoCommonDAO> {

	public ConfiguracaoCentroCustoCommonRN() {
		super(new ConfiguracaoCentroCustoCommonDAO());
	}

	public ConfiguracaoCentroCustoCommonRN(ConfiguracaoCentroCustoCommonDAO dao) {
		super(dao);
	}

	public static ConfiguracaoCentroCustoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguracaoCentroCustoCommonRN.class);
	}

	/**
	 * The DAO selects the configuration by company id.
	 */
	public ConfiguracaoCentroCusto buscaConfiguracao(Long idEmpresa) {
		return getDao().buscaConfiguracao(idEmpresa);
	}
}
