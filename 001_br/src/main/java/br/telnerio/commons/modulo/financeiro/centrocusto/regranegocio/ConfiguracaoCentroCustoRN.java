package br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio;

import br.telnerio.commons.domain.regranegocio.ConfiguracaoCentroCustoCommonRN;
import br.telnerio.commons.domain.dao.ConfiguracaoCentroCustoCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.ConfiguracaoCentroCusto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class ConfiguracaoCentroCustoRN extends ConfiguracaoCentroCustoCommonRN {

	public ConfiguracaoCentroCustoRN() {
		super(new ConfiguracaoCentroCustoCommonDAO());
	}

	@Override
	protected ConfiguracaoCentroCustoCommonDAO getDao() {
		return (ConfiguracaoCentroCustoCommonDAO) super.getDao();
	}

	public ConfiguracaoCentroCusto buscaConfiguracao(Long idEmpresa) {
		return getDao().buscaConfiguracao(idEmpresa);
	}

	public static ConfiguracaoCentroCustoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguracaoCentroCustoRN.class);
	}
}
