package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ConfiguracaoEcommerceCommonDAO;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import java.util.List;

public class ConfiguracaoEcommerceCommonRN extends AbstractRegraNegocio<ConfiguracaoEcommerce, ConfiguracaoEcommerceCommonDAO> {

	public ConfiguracaoEcommerceCommonRN() {
		super(new ConfiguracaoEcommerceCommonDAO());
	}

	public ConfiguracaoEcommerceCommonRN(ConfiguracaoEcommerceCommonDAO dao) {
		super(dao);
	}

	public static ConfiguracaoEcommerceCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguracaoEcommerceCommonRN.class);
	}

	public List<ConfiguracaoEcommerce> buscarPorTipoIntegracaoEcommerce(TipoIntegracaoEcommerce tipoIntegracaoEcommerce) {
		return getDao().buscarPorTipoIntegracaoEcommerce(tipoIntegracaoEcommerce);
	}
}
