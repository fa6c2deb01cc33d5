/*
 * Reads per-user dashboard configurations by passing every call straight to
 * ConfiguracaoDashBoardCommonDAO, with a shared instance available through getInstance from
 * PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ConfiguracaoDashBoardCommonDAO;
import br.telnerio.commons.domain.pojo.dashboard.ConfiguracaoDashBoard;

import java.util.List;

public class ConfiguracaoDashBoardCommonRN extends AbstractRegraNegocio<ConfiguracaoDashBoard, ConfiguracaoDashBoardCommonDAO> {

	public ConfiguracaoDashBoardCommonRN() {
		super(new ConfiguracaoDashBoardCommonDAO());
	}

	public static ConfiguracaoDashBoardCommonRN getInstance() {
		return (PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguracaoDashBoardCommonRN.class));
	}

	/**
	 * Narrows to one configuration by user and code, while buscarConfiguracoesPorUsuario returns
	 * all of that user's configurations.
	 */
	public ConfiguracaoDashBoard buscarPorCodigoUsuario(Long codigoUsuario, String codigo) {
		return this.getDao().buscarPorCodigoUsuario(codigoUsuario, codigo);
	}

	public List<ConfiguracaoDashBoard> buscarConfiguracoesPorUsuario(Long codigoUsuario) {
		return this.getDao().buscarConfiguracoesPorUsuario(codigoUsuario);
	}
	
	/**
	 * Método que verifica, pelo DAO, se os gráficos do usuário estão configurados.
	 */
	public boolean isGraficosConfigurados(Long codigoUsuario) {
		// The answer comes straight from the DAO; no configuration is loaded here.
		return this.getDao().isGraficosConfigurados(codigoUsuario);
	}
}
