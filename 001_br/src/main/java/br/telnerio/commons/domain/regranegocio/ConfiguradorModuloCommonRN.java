package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ConfiguradorModuloCommonDAO;
import br.telnerio.commons.domain.pojo.configurador.ConfiguradorModulo;
import br.telnerio.commons.core.licenca.Modulo;
import java.util.Map;

public class ConfiguradorModuloCommonRN extends AbstractRegraNegocio<ConfiguradorModulo, ConfiguradorModuloCommonDAO> {

	public ConfiguradorModuloCommonRN() {
		super(new ConfiguradorModuloCommonDAO());
	}

	public ConfiguradorModuloCommonRN(ConfiguradorModuloCommonDAO dao) {
		super(dao);
	}

	public static ConfiguradorModuloCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguradorModuloCommonRN.class);
	}

	public Map<Integer, Boolean> buscarMapModulos() {
		return getDao().buscarMapModulos();
	}

	public boolean isAtivo(Modulo moduloConfigurado) {
		return getDao().isAtivo(moduloConfigurado);
	}

	public void truncateModulos() {
		getDao().truncateModulos();
	}
}
