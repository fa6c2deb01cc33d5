package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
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

	/**
	 * The configuration with its lazy attributes, refused when the access to Scanntech (company, user, password
	 * and address) is not filled in.
	 */
	public ConfiguracaoScanntech buscarConfiguracaoValida() throws UnicoMensagemUsuarioException {
		ConfiguracaoScanntech configuracao = buscar(true);
		if (configuracao == null || Util.stringNullOrEmpty(configuracao.getCodigoEmpresa())
				|| Util.stringNullOrEmpty(configuracao.getUsuario()) || Util.stringNullOrEmpty(configuracao.getSenha())
				|| Util.stringNullOrEmpty(configuracao.getUrl1())) {
			throw new UnicoMensagemUsuarioException("Scanntech", "Configuração de acesso à Scanntech incompleta.");
		}
		return configuracao;
	}

	/**
	 * The valid configuration; when it uses the CRM promotions, the CPF tokenization access must be filled too.
	 */
	public ConfiguracaoScanntech buscarConfiguracaoValidaCRM() throws UnicoMensagemUsuarioException {
		ConfiguracaoScanntech configuracao = buscarConfiguracaoValida();
		if (configuracao.isUtilizaPromocaoCrm() && (Util.stringNullOrEmpty(configuracao.getUrlTokenizacao())
				|| Util.stringNullOrEmpty(configuracao.getUsuarioTokenizacao()))) {
			throw new UnicoMensagemUsuarioException(IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""));
		}
		return configuracao;
	}
}
