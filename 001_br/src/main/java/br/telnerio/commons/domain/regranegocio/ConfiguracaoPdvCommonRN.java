/*
 * Business rules for PDV configuration entries, read through ConfiguracaoPdvCommonDAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ConfiguracaoPdvCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.ConfiguracaoPdv;

public class ConfiguracaoPdvCommonRN extends
		AbstractRegraNegocio<ConfiguracaoPdv, ConfiguracaoPdvCommonDAO> {

	/**
	 * Created once when the class loads, with its own DAO, rather than taken from
	 * PoolRegraNegocio; the public constructors can still make other instances.
	 */
	private final static ConfiguracaoPdvCommonRN instance = new ConfiguracaoPdvCommonRN();

	public static ConfiguracaoPdvCommonRN getInstance() {
		return instance;
	}

	public ConfiguracaoPdvCommonRN() {
		super(new ConfiguracaoPdvCommonDAO());
	}

	public ConfiguracaoPdvCommonRN(ConfiguracaoPdvCommonDAO dao) {
		super(dao);
	}
	
	@Deprecated
	public String buscarValorPorChave(String chave){
		
		ConfiguracaoPdv configuracao = this.getDao().buscarPor(chave);
		if (configuracao != null){
			return configuracao.getValor();
		}
		return null;
	}

	/**
	 * Pure delegation to the DAO.
	 */
	public String buscarConfiguracaoRestaurante() {
		return this.getDao().buscarConfiguracaoRestaurante();
	}
        
}
