/*
 * Business rules for the e-commerce stock configuration per branch. Each call goes straight to the
 * DAO set by the constructor, and getInstance returns the instance held by PoolRegraNegocio
 * instead of building one.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ConfiguracaoEcommerceFilialEstoqueDAO;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerceFilialEstoque;
import java.util.List;

public class ConfiguracaoEcommerceFilialEstoqueRN extends AbstractRegraNegocio<ConfiguracaoEcommerceFilialEstoque, ConfiguracaoEcommerceFilialEstoqueDAO> {

	public ConfiguracaoEcommerceFilialEstoqueRN() {
		super(new ConfiguracaoEcommerceFilialEstoqueDAO());
	}

	public ConfiguracaoEcommerceFilialEstoqueRN(ConfiguracaoEcommerceFilialEstoqueDAO dao) {
		super(dao);
	}

	public static ConfiguracaoEcommerceFilialEstoqueRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguracaoEcommerceFilialEstoqueRN.class);
	}

	/**
	 * Rows that belong to one e-commerce configuration. The id reaches the DAO unchanged, so a
	 * null id is handled by the DAO's query.
	 */
	public List<ConfiguracaoEcommerceFilialEstoque> buscarListaPorIdConfiguracaoEcommerce(Long idConfiguracao) {
		return getDao().buscarListaPorIdConfiguracaoEcommerce(idConfiguracao);
	}
}
