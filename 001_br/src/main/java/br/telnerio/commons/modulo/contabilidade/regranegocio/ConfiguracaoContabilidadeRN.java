/*
 * Business-rule class for accounting configuration. It pairs its common RN with a new
 * ConfiguracaoContabilidadeCommonDAO, narrows getDao back to that type, obtains instances from
 * PoolRegraNegocio, and adds a lookup of the configuration by accounting year.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio;

import br.telnerio.commons.domain.regranegocio.ConfiguracaoContabilidadeCommonRN;
import br.telnerio.commons.domain.dao.ConfiguracaoContabilidadeCommonDAO;
import br.telnerio.commons.domain.pojo.contabil.ConfiguracaoContabilidade;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class ConfiguracaoContabilidadeRN extends ConfiguracaoContabilidadeCommonRN {

	public ConfiguracaoContabilidadeRN() {
		super(new ConfiguracaoContabilidadeCommonDAO());
	}

	@Override
	protected ConfiguracaoContabilidadeCommonDAO getDao() {
		return (ConfiguracaoContabilidadeCommonDAO) super.getDao();
	}

	public static ConfiguracaoContabilidadeRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguracaoContabilidadeRN.class);
	}

	public ConfiguracaoContabilidade buscaConfiguracao(Long idExercicioContabil) {
		// Passes the year id straight to the DAO with no checks, so a null id and the no-match
		// result behave as the DAO query does.
		return getDao().buscaConfiguracaoPorExercicioContabil(idExercicioContabil);
	}
}
