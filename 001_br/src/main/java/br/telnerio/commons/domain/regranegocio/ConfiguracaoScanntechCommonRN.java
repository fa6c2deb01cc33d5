package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ConfiguracaoScanntechCommonDAO;
import br.telnerio.commons.domain.pojo.ConfiguracaoScanntech;
import br.telnerio.commons.domain.pojo.Filial;

public class ConfiguracaoScanntechCommonRN extends AbstractRegraNegocio<ConfiguracaoScanntech, ConfiguracaoScanntechCommonDAO> {

	private static final int MAXIMO_DIAS_ENVIO_RETROATIVO = 30;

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
	 * How many days back the sales and closings not yet sent to Scanntech are still sent; none for a branch that
	 * does not take part in Scanntech.
	 */
	public int getMaximoDiasEnvioRetroativo(Filial filial) {
		if (filial != null && !filial.isAtivoScanntech()) {
			return 0;
		}
		return MAXIMO_DIAS_ENVIO_RETROATIVO;
	}

	/**
	 * True when the Scanntech configuration uses the CRM promotions.
	 */
	public boolean isCrmAtivo() {
		ConfiguracaoScanntech configuracao = buscar();
		return configuracao != null && configuracao.isUtilizaPromocaoCrm();
	}
}
