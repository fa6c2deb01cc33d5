package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ConfiguracaoScanntechCommonDAO;
import br.telnerio.commons.domain.pojo.ConfiguracaoScanntech;

public class ConfiguracaoScanntechCommonRN extends AbstractRegraNegocio<ConfiguracaoScanntech, ConfiguracaoScanntechCommonDAO> {

	public ConfiguracaoScanntechCommonRN() {
		super(new ConfiguracaoScanntechCommonDAO());
	}

	public ConfiguracaoScanntechCommonRN(ConfiguracaoScanntechCommonDAO dao) {
		super(dao);
	}

	public static ConfiguracaoScanntechCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguracaoScanntechCommonRN.class);
	}

	public ConfiguracaoScanntech buscar() {
		return getDao().buscar();
	}

	/**
	 * The configuration, with its lazy attributes loaded when carregarLazy.
	 */
	public ConfiguracaoScanntech buscar(boolean carregarLazy) {
		ConfiguracaoScanntech configuracao = buscar();
		return carregarLazy && configuracao != null ? carregarAtributosLazy(configuracao) : configuracao;
	}

	/**
	 * True when the Scanntech configuration uses the CRM promotions.
	 */
	public boolean isCrmAtivo() {
		ConfiguracaoScanntech configuracao = buscar();
		return configuracao != null && configuracao.isUtilizaPromocaoCrm();
	}
}
